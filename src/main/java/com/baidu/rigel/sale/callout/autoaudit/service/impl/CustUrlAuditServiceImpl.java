/*
 * Gathers URL and domain matches from the shifen store, the optional customer facade and the sale
 * store, appending each source's rows to one list in that order through tag. Each row becomes a
 * small map built by match, so callers such as AutoAuditMgrImpl can merge, cap and filter results
 * from every source alike. The type constants and both helpers are package-visible for that use.
 */
package com.baidu.rigel.sale.callout.autoaudit.service.impl;

import com.baidu.rigel.pangu.sale.rmi.callout.facade.CustomerFacade;
import com.baidu.rigel.sale.callout.autoaudit.constant.AutoAuditConstant;
import com.baidu.rigel.sale.callout.autoaudit.service.CustUrlAuditService;
import com.baidu.rigel.sale.customer.dao.CustUrlDao;
import com.baidu.rigel.sale.sfcustomer.dao.SfCustomerDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * URL and domain lookups over shifen (type 1), the pangu customer server (type 2, when
 * customerFacade is set) and sale (type 3); each match is a map of custId, custName and type.
 */
public class CustUrlAuditServiceImpl implements CustUrlAuditService {

    /**
     * Map key holding a match's source; the id and name keys come from AutoAuditConstant.
     */
    static final String TYPE = "type";

    static final Integer TYPE_SHIFEN = 1;

    static final Integer TYPE_WISE = 2;

    static final Integer TYPE_SALE = 3;

    private CustUrlDao custUrlDao;

    private SfCustomerDao sfCustomerDao;

    private CustomerFacade customerFacade;

    /**
     * The shifen and sale stores get posbu, while the facade receives the URL's length as its
     * second argument. The combined list is not capped here.
     */
    public List<Map<String, Object>> listPreMatchCustUrl(String custUrl, int posbu) {
        List<Map<String, Object>> res = tag(sfCustomerDao.containMatchCustUrl(custUrl, posbu), TYPE_SHIFEN, null);
        if (customerFacade != null) {
            tag(customerFacade.listPreMatchCustUrl(custUrl, custUrl.length()), TYPE_WISE, res);
        }
        return tag(custUrlDao.containMatchCustUrl(custUrl, posbu), TYPE_SALE, res);
    }

    public List<Map<String, Object>> listMatchCustUrl(String custUrl) {
        List<Map<String, Object>> res = tag(sfCustomerDao.exactMatchCustUrl(custUrl), TYPE_SHIFEN, null);
        if (customerFacade != null) {
            tag(customerFacade.findByUrl(custUrl), TYPE_WISE, res);
        }
        return tag(custUrlDao.exactMatchCustUrl(custUrl), TYPE_SALE, res);
    }

    public List<Map<String, Object>> listMatchDomain(String domain) {
        List<Map<String, Object>> res = tag(sfCustomerDao.exactMatchDomain(domain), TYPE_SHIFEN, null);
        if (customerFacade != null) {
            tag(customerFacade.findByDomain(domain), TYPE_WISE, res);
        }
        return tag(custUrlDao.exactMatchDomain(domain), TYPE_SALE, res);
    }

    /**
     * No shifen lookup is made here; only type 2 and then sale matches are returned.
     */
    public List<Map<String, Object>> listPreMatchDomain(String domain) {
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        if (customerFacade != null) {
            tag(customerFacade.listPreMatchCustDomain(domain), TYPE_WISE, res);
        }
        return tag(custUrlDao.getStartWithPreDomain(domain), TYPE_SALE, res);
    }

    /**
     * Appends the rows to res (a new list when null) as matches of the type; shifen rows carry
     * customerd and companyname, the others cust_id and cust_full_name.
     */
    static List<Map<String, Object>> tag(List<Map<String, Object>> rows, Integer type, List<Map<String, Object>> res) {
        if (res == null) {
            res = new ArrayList<Map<String, Object>>();
        }
        boolean shifen = TYPE_SHIFEN.equals(type);
        for (Map<String, Object> row : rows) {
            // Ids are read as Number, so Integer, Long or decimal columns all work. A shifen row
            // {customerd=7, companyname="X"} becomes CUST_ID 7, CUST_NAME "X", type 1.
            Long id = ((Number) row.get(shifen ? "customerd" : "cust_id")).longValue();
            res.add(match(id, (String) row.get(shifen ? "companyname" : "cust_full_name"), type));
        }
        return res;
    }

    static Map<String, Object> match(Long custId, String custName, Integer type) {
        // A new mutable HashMap on each call, so callers can add keys to it.
        Map<String, Object> m = new HashMap<String, Object>();
        m.put(AutoAuditConstant.CUST_ID, custId);
        m.put(AutoAuditConstant.CUST_NAME, custName);
        m.put(TYPE, type);
        return m;
    }

    public void setCustUrlDao(CustUrlDao custUrlDao) {
        this.custUrlDao = custUrlDao;
    }

    public void setSfCustomerDao(SfCustomerDao sfCustomerDao) {
        this.sfCustomerDao = sfCustomerDao;
    }

    public void setCustomerFacade(CustomerFacade customerFacade) {
        this.customerFacade = customerFacade;
    }
}
