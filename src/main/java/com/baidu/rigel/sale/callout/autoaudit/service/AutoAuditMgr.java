package com.baidu.rigel.sale.callout.autoaudit.service;

import com.baidu.rigel.pangu.sale.cust.vo.CustomerVO;
import com.baidu.rigel.sale.callout.autoaudit.exception.AutoAuditException;
import com.baidu.rigel.sale.callout.autoaudit.vo.AutoAuditRecord;
import com.baidu.rigel.sale.customer.bo.Customer;

import java.util.List;
import java.util.Map;

/**
 * Core duplicate-check service; AutoAuditMgrRmiImpl, AutoAuditXiMgrImpl and ShifenAuditMgrRmiImpl
 * all delegate to it.
 */
public interface AutoAuditMgr {
    public static final int TINYSE_QUERY_LIMIT = 10;
    public static final short RETURN_MAX_SIZE = 10;

    /**
     * 精确匹配客户名称
     * @param custName
     * @return List<Map<String, Object>>         (sale,shifen)
     */
    public List<Map<String, Object>> exactMatchCustName(String custName);

    /**
     * 精确匹配客户名称
     * @param custFullName
     * @return List<Map<String, Object>>         (wise)
     */
    public List<Map<String, Object>> exactMatchCustNameXi(String custFullName);

    /**
     * 包含匹配推广名称
     *@param custName
     * @param custBranchName
     *@return List<Map<String, Object>>         （type = 1|2|3）
     *      @return:  type=1                 （shifen）
     *                       type=2                 (wise prestore highsea)       
     *                       type=3                 (sale)
     */
    public List<Map<String, Object>> containMatchCustName(String custName, String custBranchName, int posbu);

    /**
     * 包含匹配推广名称
     *@param custName
     * @param custBranchName
     *@return List<Map<String, Object>> xi
     */
    public List<Map<String, Object>> containMatchCustNameXi(String custName, String custBranchName, int posBu);

    /**
     * 精确匹配URL
     */
    public List<Map<String, Object>> exactMatchCustUrl(String url, int posbu);

    /**
     * Containment counterpart of exactMatchCustUrl, taking the same url and posbu.
     */
    public List<Map<String, Object>> containMatchCustUrl(String url, int posbu);

    /**
     * 精确匹配联系人电话（联系人电话、扩展的联系人电话）
     */
    public List<Map<String, Object>> exactMatchContactPhone(String areaCode, String phone, int posbu);

    /**
     * Containment counterpart of exactMatchContactPhone, taking the same area code, phone and
     * posbu.
     */
    public List<Map<String, Object>> containMatchContactPhone(String areaCode, String phone, int posbu);

    /**
     * 校验客户名称
     * @param custName
     * @return true|false
     */
    public boolean validateCustName(String custName);

    /**
     * 查重检验核心方法
     * @param cust
     * @param posid
     * @return
     */
    public List<AutoAuditRecord> auditCust(Customer cust, Long[] posid) throws AutoAuditException;

    /**
     * 校验URL的方法
     * @param url
     * @param addUser
     * @param custId
     * @param posids
     * @return
     */
    public List<AutoAuditRecord> validateURL(String url, Long addUser, Long custId, Long[] posids)
            throws AutoAuditException;

    /**
     * 校验企业名称
     * @param custName
     * @return
     */
    public boolean auditCustName(String custName);

    /**
     * 查重允许使用的客户名称
     * @param custName
     * @param custBranchName
     * @param custId
     * @return
     */
    public boolean getSelfAuditCustName(String custName, String custBranchName, Long custId, Long posid);

    /**
     * InitLazyServiceInterceptor calls this before every intercepted method, so it runs many times
     * and must tolerate repeated calls.
     */
    public void init();

    /**
     * Form of auditCust that takes a CustomerVO instead of a Customer;
     * AutoAuditMgrRmiImpl.auditCust forwards here.
     */
    List<AutoAuditRecord> auditCustRmi(CustomerVO cust, Long[] posids)
            throws AutoAuditException;

    public List<Map<String, Object>> findCustByCustIds(List<Long> custIds);

    public void deleteCust(Long custId);

    /**
     * 检查URL是否在至少一个白名单客户之内，若在，返回true，若不在，返回false
     * @param customerVO
     * @return
     */
    public boolean checkInShifenWhitelist(CustomerVO customerVO);

    /**
     * Single-id counterpart of findCustByCustIds.
     */
    Map<String, Object> findCustByCustId(Long custId);

    /**
     * 根据url校验是否在至少一个shifen客户之内，若在，返回true，若不在，返回false
     * @param url
     * @return
     */
    boolean checkUrlInShifenCust(String url);
}
