/*
 * Exposes AutoAuditMgr's wise-side matchers for name, URL and contact phone, each in exact and
 * contain forms. Every call passes straight to the injected autoAuditMgr, which must be set first.
 */
package com.baidu.rigel.sale.callout.autoaudit.service.impl;

import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgr;
import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditXiMgrRmi;

import java.util.List;
import java.util.Map;

public class AutoAuditXiMgrImpl implements AutoAuditXiMgrRmi {

    private AutoAuditMgr autoAuditMgr;

    public AutoAuditMgr getAutoAuditMgr() {
        return autoAuditMgr;
    }

    public void setAutoAuditMgr(AutoAuditMgr autoAuditMgr) {
        this.autoAuditMgr = autoAuditMgr;
    }

    public List<Map<String, Object>> exactMatchCustNameXi(String custFullName) {
        return autoAuditMgr.exactMatchCustNameXi(custFullName);
    }

    /**
     * The value named count here lands in AutoAuditMgr's posBu parameter, so callers supply what
     * they would pass as posbu.
     */
    public List<Map<String, Object>> containMatchCustNameXi(String custName, String custBranchName, int count) {
        return autoAuditMgr.containMatchCustNameXi(custName, custBranchName, count);
    }

    /**
     * count is passed as AutoAuditMgr's posbu argument, as in the other URL and phone matchers.
     */
    public List<Map<String, Object>> exactMatchCustUrl(String custUrl, int count) {
        return autoAuditMgr.exactMatchCustUrl(custUrl, count);
    }

    public List<Map<String, Object>> containMatchCustUrl(String custUrl, int count) {
        return autoAuditMgr.containMatchCustUrl(custUrl, count);
    }

    /**
     * phoneArea and phoneNumber arrive in AutoAuditMgr's areaCode and phone parameters, with count
     * as posbu.
     */
    public List<Map<String, Object>> exactMatchContactPhone(String phoneArea, String phoneNumber, int count) {
        return autoAuditMgr.exactMatchContactPhone(phoneArea, phoneNumber, count);
    }

    public List<Map<String, Object>> containMatchContactPhone(String phoneArea, String phoneNumber, int count) {
        return autoAuditMgr.containMatchContactPhone(phoneArea, phoneNumber, count);
    }
    
    
}
