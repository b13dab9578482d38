package com.baidu.rigel.sale.callout.autoaudit.service;

import java.util.List;
import java.util.Map;

/**
 * Wise-side remote facade; AutoAuditXiMgrImpl hands each call to AutoAuditMgr.
 */
public interface AutoAuditXiMgrRmi {


    /**
     * 精确匹配客户名称(wise)
     * @param custFullName
     * @return  List<Map<String, Object>>             精确匹配=1
     *      
     */
    public List<Map<String, Object>> exactMatchCustNameXi(String custFullName);

    /**
     * 包含匹配客户名称(wise)
     *@param custName
     * @param custBranchName
     *@return：                                                   List<Map<String, Object>>         
     *                 精确匹配=1                  
     */
    public List<Map<String, Object>> containMatchCustNameXi(String custName, String custBranchName, int count);

    /**
     * Exact URL match; count is passed to AutoAuditMgr as its posbu argument.
     */
    public List<Map<String, Object>> exactMatchCustUrl(String custUrl, int count);

    /**
     * Containment URL match, with count passed through as posbu in the same way.
     */
    public List<Map<String, Object>> containMatchCustUrl(String custUrl, int count);

    /**
     *精确匹配-联系人电话（联系人电话、扩展的联系人电话）（wise）
     *@param phoneArea
     * @param phoneNumber
     *@return：                                                   List<Map<String, Object>>         
     *                 精确匹配=1                  
     */
    public List<Map<String, Object>> exactMatchContactPhone(String phoneArea, String phoneNumber, int count);

    /**
     * Containment counterpart of exactMatchContactPhone; count again reaches AutoAuditMgr as
     * posbu.
     */
    public List<Map<String, Object>> containMatchContactPhone(String phoneArea, String phoneNumber, int count);





}
