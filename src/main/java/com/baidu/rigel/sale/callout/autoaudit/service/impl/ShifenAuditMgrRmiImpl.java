/*
 * Answers whether URLs or phones belong to shifen customers. Single URL checks go to AutoAuditMgr,
 * while batched checks loop over the URLs and stop at the first hit. URL lookup goes through
 * SfCustomerDao, and phone lookup maps a phone to customer ids through PhoneMgr, then those ids to
 * URLs through CustUrlMgr. checkShifenCustByPhone chains these: first the given URLs, then the
 * URLs of customers found by phone.
 */
package com.baidu.rigel.sale.callout.autoaudit.service.impl;

import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgr;
import com.baidu.rigel.sale.callout.autoaudit.service.ShifenAuditMgrRmi;
import com.baidu.rigel.sale.customer.service.CustUrlMgr;
import com.baidu.rigel.sale.customer.service.PhoneMgr;
import com.baidu.rigel.sale.sfcustomer.bo.SfCustomer;
import com.baidu.rigel.sale.sfcustomer.dao.SfCustomerDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ShifenAuditMgrRmiImpl implements ShifenAuditMgrRmi {

    private AutoAuditMgr autoAuditMgr;

    private PhoneMgr phoneMgr;

    private CustUrlMgr custUrlMgr;

    private SfCustomerDao sfCustomerDao;

    public CustUrlMgr getCustUrlMgr() {
        return custUrlMgr;
    }

    public void setCustUrlMgr(CustUrlMgr custUrlMgr) {
        this.custUrlMgr = custUrlMgr;
    }

    public PhoneMgr getPhoneMgr() {
        return phoneMgr;
    }

    public void setPhoneMgr(PhoneMgr phoneMgr) {
        this.phoneMgr = phoneMgr;
    }

    public AutoAuditMgr getAutoAuditMgr() {
        return autoAuditMgr;
    }

    public void setAutoAuditMgr(AutoAuditMgr autoAuditMgr) {
        this.autoAuditMgr = autoAuditMgr;
    }

    public SfCustomerDao getSfCustomerDao() {
        return sfCustomerDao;
    }

    public void setSfCustomerDao(SfCustomerDao sfCustomerDao) {
        this.sfCustomerDao = sfCustomerDao;
    }

    public boolean checkUrlInShifenCust(String url) {
        return this.autoAuditMgr.checkUrlInShifenCust(url);
    }

    /**
     * Concatenates the matches for each URL, so duplicates across URLs are kept; an empty overall
     * result returns null rather than an empty list.
     */
    public List<String> getSfCustUrlByUrls(List<String> urls) {
        List<String> res = new ArrayList<String>();
        for (String url : urls) {
            List<String> data = this.getSfCustUrlByUrl(url);
            if (data != null && data.size() >= 0) {
                res.addAll(data);
            }
        }
        if (res.size() <= 0) {
            return null;
        }
        return res;
    }

    /**
     * Makes two lookups: exact URL matches give customer ids under the customerd key, then those
     * ids load SfCustomer records whose siteurl values are returned. The result is null when
     * either lookup finds nothing.
     */
    public List<String> getSfCustUrlByUrl(String url) {
        List<String> res = null;
        // 查找相关信息
        List<Map<String, Object>> sflist = this.sfCustomerDao.exactMatchCustUrl(url);
        // 如果列表不为空
        if (sflist != null && sflist.size() > 0) {
            List<Long> ids = new ArrayList<Long>();
            for (Map<String, Object> item : sflist) {
                ids.add((Long) item.get("customerd"));
            }
            List<SfCustomer> custs = this.sfCustomerDao.getSfCustomerByIdList(ids);
            if (custs != null && custs.size() > 0) {
                res = new ArrayList<String>();
                for (SfCustomer cust : custs) {
                    res.add(cust.getSiteurl());
                }
            }
        }
        return res;
    }

    public boolean checkUrlsInShifenCust(List<String> urlList) {
        // Stops at the first URL that passes; an empty list gives false.
        Boolean pass = false;
        for (String url : urlList) {
            if (checkUrlInShifenCust(url)) {
                pass = true;
                break;
            }
        }
        return pass;
    }

    public Map<Long, String> listXuanYuanCustsByPhone(String phone) {
        // A null or empty phone skips both lookups and returns an empty map.
        if (StringUtils.isEmpty(phone)) {
            return new HashMap<Long, String>();
        }
        List<Long> custIds = phoneMgr.exactMatchPhoneContact(phone);
        return this.custUrlMgr.findByCustIds(custIds);
    }

    public Boolean checkShifenCustByPhone(String phone, List<String> urlList) {
        // The caller's URLs are tried first; the phone lookup runs only when none of them matches.
        if (checkUrlsInShifenCust(urlList)) {
            return true;
        }

        Map<Long, String> xyURLMap = listXuanYuanCustsByPhone(phone);
        // Reuses the parameter for a fresh list of the phone-matched customers' URLs. For example,
        // two customer ids found by phone yield two URLs to check.
        urlList = new ArrayList<String>();
        for (Long custId : xyURLMap.keySet()) {
            urlList.add(xyURLMap.get(custId));
        }

        if (checkUrlsInShifenCust(urlList)) {
            return true;
        }
        return false;
    }

}
