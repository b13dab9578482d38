package com.baidu.rigel.sale.sfcustomer.dao;

import com.baidu.rigel.sale.sfcustomer.bo.SfCustomer;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

/**
 * SfCustomerDao
 * 
 */
public interface SfCustomerDao extends GenericDao<SfCustomer, Long> {

    /**
     * 推广账号或者最近推广日期在invalidateDays内的客户名称完全匹配
     * 
     * @param custName
     * @return customer id
     */
    List<Long> exactMatchCustName(String custName);

    /**
     * 根据客户网址和客户名称匹配
     * 
     * @param url
     * @param custName
     * @return customer id
     */
    List<Long> exactMatchAllCustUrlCustName(String url, String custName);

    /**
     * 推广账号或者最近推广日期在invalidateDays内的客户网址完全匹配
     * 
     * @param custUrl
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    List<Map<String, Object>> exactMatchCustUrl(String custUrl);

    /**
     * 推广账号或者最近推广日期在invalidateDays内的客户网址域名完全匹配
     * 
     * @param domain
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    List<Map<String, Object>> exactMatchDomain(String domain);

    /**
     * 网址以域名开头的匹配
     * 
     * @param preDomain
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    List<Map<String, Object>> getStartWithPreDomain(String preDomain);

    /**
     * 客户网站包含custUrl
     * 
     * @param custUrl
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    List<Map<String, Object>> containMatchCustUrl(String custUrl);

    /**
     * 客户网站包含custUrl
     * 
     * @param custUrl
     * @param count
     *            查询条数
     * @return Map{customerd, customername, companyname, realcompanyname}
     */
    List<Map<String, Object>> containMatchCustUrl(String custUrl, int count);

    /**
     * 联系电话前缀匹配
     * 
     * @param phone
     * @return Map{customerd, customername, fcontactorname, conphone, domain, custstatus}
     */
    List<Map<String, Object>> findSfCustByPhone(String phone);

    /**
     * 联系电话前缀匹配
     * 
     * @param phone
     * @param count
     * @return Map{customerd, customername, fcontactorname, conphone, domain, custstatus}
     */
    List<Map<String, Object>> findSfCustByPhone(String phone, int count);

    /**
     * 根据id列表获取SfCustomer列表
     * 
     * @param idList
     * @return SfCustomer
     */
    List<SfCustomer> getSfCustomerByIdList(List<Long> idList);

}
