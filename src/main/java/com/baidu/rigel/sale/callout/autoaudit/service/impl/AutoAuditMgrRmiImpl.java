/*
 * Exposes part of AutoAuditMgr to remote callers by passing each call unchanged to the injected
 * autoAuditMgr, which must be set before any call. Only auditCust changes name: it goes to
 * auditCustRmi, because it takes a CustomerVO rather than a Customer.
 */
package com.baidu.rigel.sale.callout.autoaudit.service.impl;

import com.baidu.rigel.pangu.sale.cust.vo.CustomerVO;
import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgr;
import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgrRmi;
import com.baidu.rigel.sale.callout.autoaudit.vo.AutoAuditRecord;

import java.util.List;
import java.util.Map;

public class AutoAuditMgrRmiImpl implements AutoAuditMgrRmi {

    private AutoAuditMgr autoAuditMgr;

    public AutoAuditMgr getAutoAuditMgr() {
        return autoAuditMgr;
    }

    public void setAutoAuditMgr(AutoAuditMgr autoAuditMgr) {
        this.autoAuditMgr = autoAuditMgr;
    }

    /**
     * No throws clause appears because AutoAuditException must be unchecked for this call to
     * compile. Any such exception from auditCustRmi reaches the caller unchanged.
     */
    public List<AutoAuditRecord> auditCust(CustomerVO cust, Long[] posids) {
        return autoAuditMgr.auditCustRmi(cust, posids);
    }

    public boolean auditCustName(String custName) {
        return autoAuditMgr.auditCustName(custName);
    }

    /**
     * As with auditCust, AutoAuditException from the delegate passes through without being
     * declared here.
     */
    public List<AutoAuditRecord> validateURL(String url, Long addUser, Long custid, Long[] posids) {
        return autoAuditMgr.validateURL(url, addUser, custid, posids);
    }

    public boolean getSelfAuditCustName(String custName, String custBranchName, Long custId, Long posid) {
        return autoAuditMgr.getSelfAuditCustName(custName, custBranchName, custId, posid);
    }

    public List<Map<String, Object>> findCustByCustIds(List<Long> custIds) {
        return autoAuditMgr.findCustByCustIds(custIds);
    }

    /**
     * The whole effect of deletion is whatever AutoAuditMgr.deleteCust does; nothing is added
     * here.
     */
    public void deleteCust(Long custId) {
        autoAuditMgr.deleteCust(custId);
    }

    public boolean checkInShifenWhitelist(CustomerVO customerVO){
        return autoAuditMgr.checkInShifenWhitelist(customerVO);
    }

    public Map<String, Object> findCustByCustId(Long custId) {
        return autoAuditMgr.findCustByCustId(custId);
    }

}
