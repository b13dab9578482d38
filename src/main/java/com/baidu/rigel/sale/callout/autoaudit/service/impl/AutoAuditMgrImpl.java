/*
 * Answers duplicate-customer checks on names, URLs and phones by gathering matches from several
 * stores and reducing them. Lookup methods return lists of match maps built with
 * CustUrlAuditServiceImpl's match and tag, in the order shifen, then type 2, then sale. limit then
 * cuts each list, so the earlier sources win when the cap is hit. The audit methods turn matches
 * into AuditInfo entries kept once per id and source, drop the sale customer being audited, and
 * add blacklist hits; they wrap the result in one record or return null. Names are cut to core
 * words using the rules that init loads into the shared volatile list.
 */
package com.baidu.rigel.sale.callout.autoaudit.service.impl;

import static com.baidu.rigel.sale.callout.autoaudit.service.impl.CustUrlAuditServiceImpl.TYPE;
import static com.baidu.rigel.sale.callout.autoaudit.service.impl.CustUrlAuditServiceImpl.TYPE_SALE;
import static com.baidu.rigel.sale.callout.autoaudit.service.impl.CustUrlAuditServiceImpl.TYPE_SHIFEN;
import static com.baidu.rigel.sale.callout.autoaudit.service.impl.CustUrlAuditServiceImpl.TYPE_WISE;
import static com.baidu.rigel.sale.callout.autoaudit.service.impl.CustUrlAuditServiceImpl.match;
import static com.baidu.rigel.sale.callout.autoaudit.service.impl.CustUrlAuditServiceImpl.tag;

import com.baidu.rigel.pangu.sale.cust.vo.CustomerVO;
import com.baidu.rigel.pangu.sale.rmi.callout.facade.CustomerFacade;
import com.baidu.rigel.sale.callout.autoaudit.constant.AutoAuditConstant;
import com.baidu.rigel.sale.callout.autoaudit.exception.AutoAuditException;
import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgr;
import com.baidu.rigel.sale.callout.autoaudit.service.CustUrlAuditService;
import com.baidu.rigel.sale.callout.autoaudit.vo.AuditInfo;
import com.baidu.rigel.sale.callout.autoaudit.vo.AutoAuditRecord;
import com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr;
import com.baidu.rigel.sale.callout.shifencustwhitelist.bo.ShifenCustWhitelist;
import com.baidu.rigel.sale.callout.shifencustwhitelist.service.ShifenCustWhitelistMgr;
import com.baidu.rigel.sale.callout.whitelist.service.WhitelistMgr;
import com.baidu.rigel.sale.customer.bo.AutoAuditInfo;
import com.baidu.rigel.sale.customer.bo.CustContact;
import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.customer.bo.Phone;
import com.baidu.rigel.sale.customer.dao.CustomerDao;
import com.baidu.rigel.sale.customer.dao.PhoneDao;
import com.baidu.rigel.sale.sfcustomer.dao.SfCustomerDao;
import com.baidu.rigel.sale.system.service.BlacklistAllMgr;
import com.baidu.rigel.sale.tinyse.service.TinyseMgr;
import com.baidu.rigel.tinyse.data.SaleData;
import com.baidu.rigel.util.URLExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.util.StringUtils;

/**
 * The duplicate check over sale customers (type 3), shifen advertisers (type 1), the pangu customer
 * server (type 2, when customerFacade is set) and the blacklist. Methods taking posbu return at
 * most posbu matches. A name is searched by its core word: the name less the non-core words.
 */
public class AutoAuditMgrImpl implements AutoAuditMgr {

    private CustomerDao customerDao;

    private SfCustomerDao sfCustomerDao;

    private PhoneDao phoneDao;

    private CustUrlAuditService custUrlAuditService;

    private CoreWordMgr coreWordMgr;

    private TinyseMgr tinyseMgr;

    private WhitelistMgr whitelistMgr;

    private ShifenCustWhitelistMgr shifenCustWhitelistMgr;

    private BlacklistAllMgr blacklistAllMgr;

    /**
     * Optional; when it is null, every type 2 lookup is skipped.
     */
    private CustomerFacade customerFacade;

    /** The non-core word rules (patterns and words), read again by every init(). */
    private volatile List<String> noncoreWords = Collections.emptyList();

    /**
     * Until this runs the rule list is empty and coreWord only trims the name. Calling it again
     * swaps in a fresh list, and the volatile field makes that list visible to request threads at
     * once.
     */
    public void init() {
        noncoreWords = coreWordMgr.getCoreWordListForSearch();
    }

    /**
     * Applies each rule in list order: a rule starting with "[" is used as a regular expression,
     * and any other is quoted and removed literally. With the rules "Co." and "[0-9]+", "Acme 123
     * Co." becomes "Acme 123 ", then "Acme  ", trimmed to "Acme". A null name gives "".
     */
    private String coreWord(String name) {
        String core = name == null ? "" : name;
        for (String w : noncoreWords) {
            core = core.replaceAll(w.startsWith("[") ? w : Pattern.quote(w), "");
        }
        return core.trim();
    }

    /**
     * Shifen hits come before sale hits, both carry custName as given rather than a stored name,
     * and the total is capped at RETURN_MAX_SIZE.
     */
    public List<Map<String, Object>> exactMatchCustName(String custName) {
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (Long id : sfCustomerDao.exactMatchCustName(custName)) {
            res.add(match(id, custName, TYPE_SHIFEN));
        }
        for (Long id : customerDao.exactMatchCustName(custName)) {
            res.add(match(id, custName, TYPE_SALE));
        }
        return limit(res, RETURN_MAX_SIZE);
    }

    public List<Map<String, Object>> exactMatchCustNameXi(String custFullName) {
        return exactMatchCustName(custFullName);
    }

    public List<Map<String, Object>> containMatchCustName(String custName, String custBranchName, int posbu) {
        // The sale results are already capped at posbu before type 2 matches are appended, and the
        // final limit keeps the first posbu of the combined list. With posbu 5, three sale and
        // four type 2 matches give the three sale matches and the first two type 2. Type 2 lookups
        // run only when the name has a non-empty core word, and their names come from a second
        // facade call keyed by the found ids.
        List<Map<String, Object>> res = containMatchCustNameXi(custName, custBranchName, posbu);
        if (customerFacade != null && validateCustName(custName)) {
            List<Long> ids = customerFacade.listMatchCustName(custName);
            Map<Long, String> names = customerFacade.findCustNameById(ids.toArray(new Long[ids.size()]));
            for (Long id : ids) {
                res.add(match(id, names.get(id), TYPE_WISE));
            }
        }
        return limit(res, posbu);
    }

    /** Sale customers whose name holds the core word of custName (and custBranchName when given). */
    public List<Map<String, Object>> containMatchCustNameXi(String custName, String custBranchName, int posBu) {
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        String core = coreWord(custName);
        if (core.length() == 0) {
            return res;
        }
        // The search returns up to TINYSE_QUERY_LIMIT rows before the branch filter, so fewer than
        // posBu can remain even when more customers would match.
        for (SaleData d : tinyseMgr.querySaleData(core, TINYSE_QUERY_LIMIT)) {
            // A blank branch keeps every row; otherwise only rows whose company name contains the
            // branch text are kept.
            if (!StringUtils.hasText(custBranchName) || d.getCompanyname().contains(custBranchName)) {
                res.add(match(d.getId(), d.getCompanyname(), TYPE_SALE));
            }
        }
        return limit(res, posBu);
    }

    public List<Map<String, Object>> exactMatchCustUrl(String url, int posbu) {
        // Exact URL matches from every source, in CustUrlAuditServiceImpl's order, cut to posbu.
        return limit(custUrlAuditService.listMatchCustUrl(url), posbu);
    }

    public List<Map<String, Object>> containMatchCustUrl(String url, int posbu) {
        // posbu is passed down to the stores and applied again here, because the stores' results
        // together can exceed it.
        return limit(custUrlAuditService.listPreMatchCustUrl(url, posbu), posbu);
    }

    public List<Map<String, Object>> exactMatchContactPhone(String areaCode, String phone, int posbu) {
        return matchContactPhone(areaCode, phone, posbu, true);
    }

    public List<Map<String, Object>> containMatchContactPhone(String areaCode, String phone, int posbu) {
        return matchContactPhone(areaCode, phone, posbu, false);
    }

    /** Contacts' phones of sale and pangu match in full; shifen phones match in full or by prefix. */
    private List<Map<String, Object>> matchContactPhone(String areaCode, String phone, int posbu, boolean exact) {
        // With an area code the search uses "areaCode-phone", so "010" and "12345678" give
        // "010-12345678". Without one it uses the bare number.
        String fullPhone = StringUtils.hasText(areaCode) ? areaCode + "-" + phone : phone;
        List<Map<String, Object>> shifen = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : sfCustomerDao.findSfCustByPhone(fullPhone, posbu)) {
            // Exact mode keeps only the shifen rows whose conphone equals the full number; contain
            // mode keeps every row the query returned.
            if (!exact || fullPhone.equals(row.get("conphone"))) {
                // The company name is looked up by customerd for each kept row and written into
                // the row itself, because tag reads companyname for shifen rows.
                row.put("companyname", sfCustomerDao.findById((Long) row.get("customerd")).getCompanyname());
                shifen.add(row);
            }
        }
        List<Map<String, Object>> res = tag(shifen, TYPE_SHIFEN, null);
        if (customerFacade != null) {
            tag(customerFacade.findByPhone(fullPhone), TYPE_WISE, res);
        }
        // The sale lookup matches area code and number exactly in both modes. The merged list runs
        // shifen, then type 2, then sale, and is cut to posbu.
        return limit(tag(phoneDao.exactMatchContactPhone(areaCode, phone), TYPE_SALE, res), posbu);
    }

    public boolean validateCustName(String custName) {
        // False for a null name or for a name made only of non-core words and spaces.
        return coreWord(custName).length() > 0;
    }

    public boolean auditCustName(String custName) {
        // True only when neither the shifen and sale exact lookup nor the blacklist holds the
        // name.
        return exactMatchCustName(custName).isEmpty() && blacklistAllMgr.exactMatchCustName(custName).isEmpty();
    }

    /** False when the position holds another live customer of the full name custName + custBranchName. */
    public boolean getSelfAuditCustName(String custName, String custBranchName, Long custId, Long posid) {
        // The parts are joined with no separator, so "Acme" and "Beijing" give "AcmeBeijing"; a
        // null branch adds nothing.
        String fullName = custName + (custBranchName == null ? "" : custBranchName);
        return !customerDao.findByCustIdsAndPosid(customerDao.exactMatchCustName(fullName), posid, custId);
    }

    /**
     * Checks the full name, every URL (as validateURL) and every contact phone; the customers found
     * come back in one AUTO_AUDIT_TYPE_EXIST record, or null when none is found.
     */
    public List<AutoAuditRecord> auditCust(Customer cust, Long[] posid) {
        List<AuditInfo> found = new ArrayList<AuditInfo>();
        String name = cust.getCustFullName();
        // A blank name skips both the name check and the blacklist check; URLs and phones are
        // still checked.
        if (StringUtils.hasText(name)) {
            add(found, exactMatchCustName(name), cust.getCustId());
            blacklisted(found, blacklistAllMgr.exactMatchCustName(name));
        }
        for (Object url : cust.getUrlList()) {
            // Each URL goes through all of validateURL's rules, so a blank URL in the list raises
            // AutoAuditException and ends the audit. The entries of the single record it returns
            // are merged into found with the same dedup.
            List<AutoAuditRecord> byUrl = validateURL(((CustUrl) url).getCustUrlName(), cust.getAddUser(), cust.getCustId(), posid);
            if (byUrl != null) {
                for (AuditInfo info : byUrl.get(0).getCustomer()) {
                    add(found, info);
                }
            }
        }
        for (Object contact : cust.getContactList()) {
            for (Object p : ((CustContact) contact).getPhoneList()) {
                Phone phone = (Phone) p;
                // Each phone is matched exactly and capped at RETURN_MAX_SIZE per phone before the
                // customer's own id is dropped.
                add(found, exactMatchContactPhone(phone.getPhAreaCode(), phone.getPhNum(), RETURN_MAX_SIZE), cust.getCustId());
            }
        }
        return records(found);
    }

    public List<AutoAuditRecord> auditCustRmi(CustomerVO vo, Long[] posids) {
        // Copies only the id, the name (into custName) and the URL when it is non-blank; no
        // contacts are added here.
        Customer cust = new Customer();
        cust.setCustId(vo.getCustId());
        cust.setCustName(vo.getCustFullName());
        if (StringUtils.hasText(vo.getCustUrl())) {
            CustUrl url = new CustUrl();
            url.setCustUrlName(vo.getCustUrl());
            cust.getUrlList().add(url);
        }
        return auditCust(cust, posids);
    }

    /**
     * Customers other than custId that hold the URL, unless its domain is whitelisted for posids;
     * shifen advertisers are left out when the shifen whitelist assigns the URL to addUser.
     */
    public List<AutoAuditRecord> validateURL(String url, Long addUser, Long custId, Long[] posids) {
        if (!StringUtils.hasText(url)) {
            throw new AutoAuditException("no URL to validate");
        }
        // A domain whitelisted for these positions ends the check with null before the blacklist
        // is consulted.
        if (whitelistMgr.isExist(URLExtractor.getDomain(url), posids)) {
            return null;
        }
        ShifenCustWhitelist kept = shifenCustWhitelistMgr.exactMatchURL(url);
        // The whitelist entry counts only when it names a user and that user is addUser. A null
        // addUser never matches, because equals on a non-null id returns false.
        boolean keptForUser = kept != null && kept.getUserId() != null && kept.getUserId().equals(addUser);
        List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : custUrlAuditService.listMatchCustUrl(url)) {
            // Only shifen matches are dropped; type 2 and sale matches of the same URL stay.
            if (!(keptForUser && TYPE_SHIFEN.equals(m.get(TYPE)))) {
                matches.add(m);
            }
        }
        List<AuditInfo> found = new ArrayList<AuditInfo>();
        add(found, matches, custId);
        // Blacklist hits for the URL are added even when every customer match was dropped.
        blacklisted(found, blacklistAllMgr.exactMatchUrl(url));
        return records(found);
    }

    public List<Map<String, Object>> findCustByCustIds(List<Long> custIds) {
        return customerDao.findCustByCustIds(custIds);
    }

    public Map<String, Object> findCustByCustId(Long custId) {
        // Reuses the list query with one id, returning null when nothing is found and the first
        // row otherwise.
        List<Map<String, Object>> custs = customerDao.findCustByCustIds(Collections.singletonList(custId));
        return custs.isEmpty() ? null : custs.get(0);
    }

    public void deleteCust(Long custId) {
        // An unknown id does nothing.
        Customer cust = customerDao.findById(custId);
        if (cust != null) {
            customerDao.delete(cust);
        }
    }

    public boolean checkInShifenWhitelist(CustomerVO customerVO) {
        // Only an exact URL entry counts.
        return shifenCustWhitelistMgr.exactMatchURL(customerVO.getCustUrl()) != null;
    }

    public boolean checkUrlInShifenCust(String url) {
        return !sfCustomerDao.exactMatchCustUrl(url).isEmpty();
    }

    private static List<Map<String, Object>> limit(List<Map<String, Object>> list, int max) {
        // Returns the same list when it is within max, and otherwise a new list of the first max
        // entries, so callers can keep appending without writing through a subList view.
        return list.size() > max ? new ArrayList<Map<String, Object>>(list.subList(0, max)) : list;
    }

    /** Adds the matches other than the sale customer custId itself. */
    private static void add(List<AuditInfo> found, List<Map<String, Object>> matches, Long custId) {
        for (Map<String, Object> m : matches) {
            // Anything not shifen, type 2 included, is recorded as a sale source, so a type 2
            // match carrying the audited custId is dropped as well.
            boolean sale = !TYPE_SHIFEN.equals(m.get(TYPE));
            Long id = (Long) m.get(AutoAuditConstant.CUST_ID);
            // A shifen advertiser with the same numeric id as custId is kept, because only
            // sale-side entries are compared with custId.
            if (!(sale && id.equals(custId))) {
                add(found, info(id, (String) m.get(AutoAuditConstant.CUST_NAME),
                    sale ? AutoAuditInfo.CUST_SOURCE_SALE : AutoAuditInfo.CUST_SOURCE_SHIFEN));
            }
        }
    }

    private void blacklisted(List<AuditInfo> found, List<Long> blacklistIds) {
        for (Long id : blacklistIds) {
            // Makes one blacklist lookup per id to fetch the company name.
            add(found, info(id, blacklistAllMgr.queryBlacklist(id).getCompanyName(), AutoAuditInfo.CUST_SOURCE_BLACKLIST));
        }
    }

    private static void add(List<AuditInfo> found, AuditInfo info) {
        // Dedup is a linear scan on custId and custSource. The first entry wins, so the name from
        // the earlier source is kept, and the same id under two sources gives two entries.
        for (AuditInfo f : found) {
            if (f.getCustId().equals(info.getCustId()) && f.getCustSource().equals(info.getCustSource())) {
                return;
            }
        }
        found.add(info);
    }

    private static AuditInfo info(Long custId, String custName, Short custSource) {
        AuditInfo info = new AuditInfo();
        info.setCustId(custId);
        info.setCustName(custName);
        info.setCustSource(custSource);
        return info;
    }

    private static List<AutoAuditRecord> records(List<AuditInfo> found) {
        // Callers get null rather than an empty list when nothing was found, which is why
        // auditCust checks validateURL's result for null.
        if (found.isEmpty()) {
            return null;
        }
        AutoAuditRecord record = new AutoAuditRecord();
        // All findings go into one record typed AUTO_AUDIT_TYPE_EXIST.
        record.setAutoAuditType(Customer.AUTO_AUDIT_TYPE_EXIST);
        record.setCustomer(found);
        List<AutoAuditRecord> records = new ArrayList<AutoAuditRecord>();
        records.add(record);
        return records;
    }

    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    public void setSfCustomerDao(SfCustomerDao sfCustomerDao) {
        this.sfCustomerDao = sfCustomerDao;
    }

    public void setPhoneDao(PhoneDao phoneDao) {
        this.phoneDao = phoneDao;
    }

    public void setCustUrlAuditService(CustUrlAuditService custUrlAuditService) {
        this.custUrlAuditService = custUrlAuditService;
    }

    public void setCoreWordMgr(CoreWordMgr coreWordMgr) {
        this.coreWordMgr = coreWordMgr;
    }

    public void setTinyseMgr(TinyseMgr tinyseMgr) {
        this.tinyseMgr = tinyseMgr;
    }

    public void setWhitelistMgr(WhitelistMgr whitelistMgr) {
        this.whitelistMgr = whitelistMgr;
    }

    public void setShifenCustWhitelistMgr(ShifenCustWhitelistMgr shifenCustWhitelistMgr) {
        this.shifenCustWhitelistMgr = shifenCustWhitelistMgr;
    }

    public void setBlacklistAllMgr(BlacklistAllMgr blacklistAllMgr) {
        this.blacklistAllMgr = blacklistAllMgr;
    }

    public void setCustomerFacade(CustomerFacade customerFacade) {
        this.customerFacade = customerFacade;
    }
}
