package com.baidu.rigel.sale.callout.autoaudit.service;

import com.baidu.rigel.pangu.sale.cust.vo.CustomerVO;
import com.baidu.rigel.sale.callout.autoaudit.exception.AutoAuditException;
import com.baidu.rigel.sale.callout.autoaudit.vo.AutoAuditRecord;

import java.util.List;
import java.util.Map;

/**
 * Remote facade over AutoAuditMgr; AutoAuditMgrRmiImpl forwards each call unchanged.
 */
public interface AutoAuditMgrRmi {

    /**
     * 查重核心方法
     * @param cust
     * @param posids
     * @return
     */
    public List<AutoAuditRecord> auditCust(CustomerVO cust, Long[] posids) throws AutoAuditException;

    /**
     * 校验URL
     * @param url
     * @param addUser
     * @param custId
     * @param posids
     * @return
     */
    public List<AutoAuditRecord> validateURL(String url, Long addUser, Long custId, Long[] posids);

    /**
     * Returns AutoAuditMgr.auditCustName's result as is.
     */
    public boolean auditCustName(String custName);

    /**
     * 查重允许使用的客户名称
     * @param custName
     * @param custBranchName
     * @param custId
     * @param posid
     * @return
     */
    public boolean getSelfAuditCustName(String custName, String custBranchName, Long custId, Long posid);
    
    /**
     * Forwards the id list to AutoAuditMgr as given.
     */
    public List<Map<String, Object>> findCustByCustIds(List<Long> custIds);
    
    public void deleteCust(Long custId);

    /**
     * True when the customer falls under at least one shifen whitelist customer, as decided by
     * AutoAuditMgr.
     */
    public boolean checkInShifenWhitelist(CustomerVO customerVO);

    Map<String, Object> findCustByCustId(Long custId);
}
