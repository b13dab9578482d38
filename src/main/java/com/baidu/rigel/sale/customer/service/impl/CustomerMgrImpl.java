/*
 * Changes customer status, loads customers with their related records, replaces a customer's
 * website URL and domain, and rolls a customer back to a saved JSON snapshot. The single-customer
 * status paths go through baseCustStatChange, which saves the customer and a CustStatChange row.
 * Each caller then wraps the old snapshot and the updated customer in a CustEventSource and hands
 * a named CustomerEvent to the listener manager. Collaborators arrive through setters, except that
 * updateWebsite can fetch autoAuditMgr from ServiceLocator. Rollback reads the latest change
 * record, parses its before-JSON into CustChangeBo, and restores scalar fields. It then reconciles
 * contacts (with phones), domains and the first URL against that snapshot.
 */
package com.baidu.rigel.sale.customer.service.impl;

import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgr;
import com.baidu.rigel.sale.callout.autoaudit.vo.AutoAuditRecord;
import com.baidu.rigel.sale.callout.event.bo.CustChangeBo;
import com.baidu.rigel.sale.callout.event.bo.CustomerOptChange;
import com.baidu.rigel.sale.callout.event.bo.JsonContact;
import com.baidu.rigel.sale.callout.event.bo.JsonDomain;
import com.baidu.rigel.sale.callout.event.bo.JsonPhone;
import com.baidu.rigel.sale.callout.event.bo.JsonUrl;
import com.baidu.rigel.sale.callout.event.dao.CustomerEventDao;
import com.baidu.rigel.sale.callout.event.service.CustomerEventListenerManagerMgr;
import com.baidu.rigel.sale.callout.event.vo.CustEventSource;
import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;
import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.customer.bo.AutoAuditInfo;
import com.baidu.rigel.sale.customer.bo.CustContact;
import com.baidu.rigel.sale.customer.bo.CustDomain;
import com.baidu.rigel.sale.customer.bo.CustModifyRecord;
import com.baidu.rigel.sale.customer.bo.CustRecip;
import com.baidu.rigel.sale.customer.bo.CustStatChange;
import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.customer.bo.Phone;
import com.baidu.rigel.sale.customer.dao.AutoAuditInfoDao;
import com.baidu.rigel.sale.customer.dao.CustDomainDao;
import com.baidu.rigel.sale.customer.dao.CustModifyRecordDao;
import com.baidu.rigel.sale.customer.dao.CustStatChangeDao;
import com.baidu.rigel.sale.customer.dao.CustUrlDao;
import com.baidu.rigel.sale.customer.dao.CustomerDao;
import com.baidu.rigel.sale.customer.service.CustContactMgr;
import com.baidu.rigel.sale.customer.service.CustRecipMgr;
import com.baidu.rigel.sale.customer.service.CustomerMgr;
import com.baidu.rigel.sale.label.bo.PushLabel;
import com.baidu.rigel.sale.label.service.CustLabelMgr;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.util.ServiceLocator;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.URLExtractor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setter-injected service; every DAO and manager field must be set before the methods that use it
 * run, because none of them checks for null except autoAuditMgr in updateWebsite.
 */
public class CustomerMgrImpl implements CustomerMgr {

    private CustomerDao custDao;

    private CustStatChangeDao custStatChangeDao;

    private UserMgr userMgr;

    private CustContactMgr contactMgr;

    private CustRecipMgr recipMgr;

    private CustUrlDao urlDao;

    private CustDomainDao domainDao;

    private AutoAuditInfoDao aaInfoDao;

    private CustModifyRecordDao custModifyRecordDao;

    private AutoAuditMgr autoAuditMgr;

    /**
     * Receives every stateChangeEvent and addFollowEvent built in this class; listeners get the
     * old snapshot and the updated customer through CustEventSource.
     */
    private CustomerEventListenerManagerMgr customerListenerManagerMgr;

    private CustLabelMgr custLabelMgr;
    
    /**
     * Used only by rollbackCust to fetch the most recent change record that can be rolled back.
     */
    private CustomerEventDao customerEventDao;

    /**
     * One static instance shared by all calls; Gson instances are thread-safe, so concurrent
     * rollbacks can reuse it.
     */
    private static Gson gson = new GsonBuilder().serializeNulls().create();
    /**
     * Captures CustChangeBo as a reflective Type so fromJson in rollbackCust can build that class
     * from the stored before-JSON.
     */
    private static Type custChangeBoType = new TypeToken<CustChangeBo>() {}.getType();

    public CustomerEventDao getCustomerEventDao() {
        return customerEventDao;
    }

    public void setCustomerEventDao(CustomerEventDao customerEventDao) {
        this.customerEventDao = customerEventDao;
    }

    public UserMgr getUserMgr() {
        return userMgr;
    }

    public void setUserMgr(UserMgr userMgr) {
        this.userMgr = userMgr;
    }

    public CustStatChangeDao getCustStatChangeDao() {
        return custStatChangeDao;
    }

    public void setCustStatChangeDao(CustStatChangeDao custStatChangeDao) {
        this.custStatChangeDao = custStatChangeDao;
    }

    public CustomerDao getCustDao() {
        return custDao;
    }

    public void setCustDao(CustomerDao custDao) {
        this.custDao = custDao;
    }

    public CustContactMgr getContactMgr() {
        return contactMgr;
    }

    public void setContactMgr(CustContactMgr contactMgr) {
        this.contactMgr = contactMgr;
    }

    public CustRecipMgr getRecipMgr() {
        return recipMgr;
    }

    public void setRecipMgr(CustRecipMgr recipMgr) {
        this.recipMgr = recipMgr;
    }

    public CustUrlDao getUrlDao() {
        return urlDao;
    }

    public void setUrlDao(CustUrlDao urlDao) {
        this.urlDao = urlDao;
    }

    public CustDomainDao getDomainDao() {
        return domainDao;
    }

    public void setDomainDao(CustDomainDao domainDao) {
        this.domainDao = domainDao;
    }

    public AutoAuditInfoDao getAaInfoDao() {
        return aaInfoDao;
    }

    public void setAaInfoDao(AutoAuditInfoDao aaInfoDao) {
        this.aaInfoDao = aaInfoDao;
    }

    public CustModifyRecordDao getCustModifyRecordDao() {
        return custModifyRecordDao;
    }

    public void setCustModifyRecordDao(CustModifyRecordDao custModifyRecordDao) {
        this.custModifyRecordDao = custModifyRecordDao;
    }

    public AutoAuditMgr getAutoAuditMgr() {
        return autoAuditMgr;
    }

    public void setAutoAuditMgr(AutoAuditMgr autoAuditMgr) {
        this.autoAuditMgr = autoAuditMgr;
    }

    public CustomerEventListenerManagerMgr getCustomerListenerManagerMgr() {
        return customerListenerManagerMgr;
    }

    public void setCustomerListenerManagerMgr(CustomerEventListenerManagerMgr customerListenerManagerMgr) {
        this.customerListenerManagerMgr = customerListenerManagerMgr;
    }

    public CustLabelMgr getCustLabelMgr() {
        return custLabelMgr;
    }

    public void setCustLabelMgr(CustLabelMgr custLabelMgr) {
        this.custLabelMgr = custLabelMgr;
    }

    /**
     * 设置一个客户的状态
     */

    public boolean updCustStat(Long custId, Short stat1, Short stat2, Long poseId, Long userId) {
        // An unknown id returns false before anything is written or any event is fired.
        Customer customer = custDao.findById(custId);
        if (customer == null) {
            return false;
        }
        // 记录原客户
        Customer oldcust = baseCustStatChange(custId, stat1, stat2, userId, poseId, customer);
        // The event is built only after baseCustStatChange has saved the customer, so listeners
        // see the new status already persisted; rollback=false marks this as a forward change.
        CustEventSource source = new CustEventSource();
        source.setNewCust(customer);
        source.setOldCust(oldcust);
        source.setRollback(false);
        CustomerEvent stateChangeEvent = new CustomerEvent(source);
        // The event name is what separates this path from addFollow, which runs the same steps but
        // fires addFollowEvent.
        stateChangeEvent.setEventName("stateChangeEvent");
        customerListenerManagerMgr.manageEvent(stateChangeEvent);
        return true;
    }
    
    /**
     * Same persistence and snapshot steps as the five-argument updCustStat; only the event name
     * differs, so listeners can react to a new follow-up separately from a plain status change.
     */
    public boolean addFollow(Long custId, Short stat1, Short stat2, Long poseId, Long userId) {
        Customer customer = custDao.findById(custId);
        if (customer == null) {
            return false;
        }
        // 记录原客户
        Customer oldcust = baseCustStatChange(custId, stat1, stat2, userId, poseId, customer);
        CustEventSource source = new CustEventSource();
        source.setNewCust(customer);
        source.setOldCust(oldcust);
        source.setRollback(false);
        CustomerEvent stateChangeEvent = new CustomerEvent(source);
        stateChangeEvent.setEventName("addFollowEvent");
        customerListenerManagerMgr.manageEvent(stateChangeEvent);
        return true;
    }

    public boolean updCustStat(Long custId, Short stat1, Short stat2, Long poseId, Long userId,
        Map<String, Object> paraMap) {
        // A null or empty paraMap falls back to the overload without parameters, so in that case
        // the event source carries no paraMap at all rather than an empty one.
        if (paraMap == null || paraMap.size() == 0) {
            return updCustStat(custId, stat1, stat2, poseId, userId);
        }
        Customer customer = custDao.findById(custId);
        if (customer == null) {
            return false;
        }
        // 记录原客户
        Customer oldcust = baseCustStatChange(custId, stat1, stat2, userId, poseId, customer);
        CustEventSource source = new CustEventSource();
        source.setNewCust(customer);
        source.setOldCust(oldcust);
        source.setRollback(false);
        // Extra values for the listeners ride on the event source; the status change itself is
        // identical to the plain overload.
        source.setParaMap(paraMap);
        CustomerEvent stateChangeEvent = new CustomerEvent(source);
        stateChangeEvent.setEventName("stateChangeEvent");
        customerListenerManagerMgr.manageEvent(stateChangeEvent);
        return true;
    }

    /**
     * 更新客户状态并记录状态变更，返回变更前客户的快照
     */
    private Customer baseCustStatChange(Long custId, Short stat1, Short stat2, Long userId, Long poseId,
        Customer customer) {
        // The snapshot copies only id, position, both status fields, addUser and updUser;
        // listeners reading any other field of the old customer get its default value.
        Customer oldcust = new Customer();
        oldcust.setCustId(customer.getCustId());
        oldcust.setPoseId(customer.getPoseId());
        // 客户状态
        oldcust.setCustStat1(customer.getCustStat1());
        oldcust.setCustStat2(customer.getCustStat2());
        oldcust.setAddUser(customer.getAddUser());
        oldcust.setUpdUser(customer.getUpdUser());
        // The previous status is moved into the history fields before the new one is written, so
        // perStat below can still read the old stat2. Example: stat2 3 changed to 5 gives perStat
        // 3 and curStat 5.
        customer.setCustHisStat1(customer.getCustStat1());
        customer.setCustHisStat2(customer.getCustStat2());
        customer.setCustStat1(stat1);
        customer.setCustStat2(stat2);
        // 除了状态，但是也要更新改时间和改人
        customer.setUpdTime(new Date());
        customer.setUpdUser(userId);
        // The customer is saved before the change row, and both happen before the caller fires its
        // event.
        custDao.makePersistent(customer);
        CustStatChange csChg = new CustStatChange();
        csChg.setCustId(custId);
        // Only the second-level status is logged in the change row; stat1 changes leave no trace
        // here apart from custHisStat1 on the customer.
        csChg.setCurStat(stat2);
        csChg.setPerStat(customer.getCustHisStat2());
        csChg.setOpId(userId);
        csChg.setOpTime(new Date());
        csChg.setPoseId(poseId);
        csChg.setCustId(custId);
        custStatChangeDao.makePersistent(csChg);
        return oldcust;
    }

    /**
     * (非 Javadoc)
     *
     * @see
     * com.baidu.rigel.sale.customer.service.CustomerMgr#findCustById(java.lang.Long)
     */

    public Customer findCustById(Long custId) {
        // Returns null for an unknown id; otherwise attaches only the push labels marked for
        // display, leaving contacts, URLs and domains unloaded.
        Customer cust = custDao.findById(custId);
        if (cust != null) {
            // 查询客户的消息推荐
            List<PushLabel> pushLabelList = custLabelMgr.findShowPushLabelByCustId(custId);
            cust.setPushLabelList(pushLabelList);
        }
        return cust;
    }

    /**
     * (非 Javadoc)
     *
     * @see
     * com.baidu.rigel.sale.customer.service.CustomerMgr#findCustWithInfoById(java.lang.Long)
     */

    public Customer findCustWithInfoById(Long custId) {
        // Loads the customer plus push labels, contacts with phones, recipients, URLs, domains and
        // auto-audit info, one query per collection; callers that need only the base record should
        // use findCustById.
        Customer cust = custDao.findById(custId);
        if (cust == null) {
            return cust;// 客户不存在就return null
        }
        // 查询客户的消息推荐
        List<PushLabel> pushLabelList = custLabelMgr.findShowPushLabelByCustId(custId);
        cust.setPushLabelList(pushLabelList);
        List<CustContact> contactList = contactMgr.findWithPhoneByCustId(custId);
        cust.setContactList(contactList);
        List<CustRecip> recipList = recipMgr.findWithPhoneByCustId(custId);
        cust.setRecipList(recipList);
        List<CustUrl> urlList = urlDao.findByCustId(custId);
        cust.setUrlList(urlList);
        List<CustDomain> domainList = domainDao.findByCustId(custId);
        cust.setDomainList(domainList);
        List<AutoAuditInfo> aaInfolist = aaInfoDao.findByCustId(custId);
        cust.setAaInfolist(aaInfolist);
        return cust;
    }

    public boolean updCustStat(List<Long> custId, Short stat1, Short stat2, Long poseId, Long userId) {
        // All ids are loaded in one query; only customers that findCustInfo returns are changed,
        // and an empty or null result returns false with nothing written.
        List<Customer> list = custDao.findCustInfo(custId);
        List<CustStatChange> listStatChg = new ArrayList<CustStatChange>();
        if (list == null || list.size() == 0) {
            return false;
        } else {
            // Each customer gets the same snapshot, history and status steps as
            // baseCustStatChange, done inline so the writes can be batched after the loop.
            for (Customer customer : list) {
                // 保留原客户
                Customer oldcust = new Customer();
                oldcust.setCustId(customer.getCustId());
                oldcust.setPoseId(customer.getPoseId());
                // 客户状态
                oldcust.setCustStat1(customer.getCustStat1());
                oldcust.setCustStat2(customer.getCustStat2());
                oldcust.setAddUser(customer.getAddUser());
                oldcust.setUpdUser(customer.getUpdUser());
                // 原客户内容已将结束
                customer.setCustHisStat1(customer.getCustStat1());
                customer.setCustHisStat2(customer.getCustStat2());
                customer.setCustStat1(stat1);
                customer.setCustStat2(stat2);
                // 除了状态，但是也要更新改时间和改人
                customer.setUpdTime(new Date());
                customer.setUpdUser(userId);
                CustStatChange csChg = new CustStatChange();
                csChg.setCustId(customer.getCustId());
                csChg.setCurStat(stat2);
                csChg.setPerStat(customer.getCustHisStat2());
                csChg.setOpId(userId);
                csChg.setOpTime(new Date());
                csChg.setPoseId(poseId);
                csChg.setCustId(customer.getCustId());
                // Change rows are collected here and saved together after the loop instead of one
                // by one.
                listStatChg.add(csChg);
                CustEventSource source = new CustEventSource();
                source.setNewCust(customer);
                source.setOldCust(oldcust);
                source.setRollback(false);
                CustomerEvent stateChangeEvent = new CustomerEvent(source);
                stateChangeEvent.setEventName("stateChangeEvent");
                // Unlike the single-customer overloads, each event fires inside the loop, before
                // the batch save below, so listeners run while the new status is not yet written.
                customerListenerManagerMgr.manageEvent(stateChangeEvent);
            }
            // The customers and then their change rows are written in two bulk calls once every
            // event has been dispatched.
            custDao.updateAllCustomerState(list);
            custStatChangeDao.saveOrUpdateAll(listStatChg);
            return true;
        }
    }

    public void updateCust(Customer cust) {
        // Writes the caller's customer as given, with no status history, change record or event.
        custDao.updateEntity(cust);
    }

    /**
     * (非 Javadoc)
     *
     * @see com.baidu.rigel.sale.customer.service.CustomerMgr#findCustPosIdById(java.lang.Long)
     */

    public Map<Long, Long> findCustPosIdById(Long... custId) {
        // A null or empty id array returns an empty map without calling the DAO.
        if (custId == null || custId.length == 0) {
            return new HashMap<Long, Long>();
        }
        return custDao.findCustPosIdById(custId);
    }

    public boolean updateWebsite(Long custId, List<CustDomain> domainList, List<CustUrl> urlList) {
        // Every list must be non-null, though either may be empty; an empty one then fails the
        // blank check below.
        if (null == custId || domainList == null || urlList == null) {
            return false;
        }
        Customer cust = findCustById(custId);
        if (cust == null) {
            return false;
        }
        // Only the first domain and the first URL of the incoming lists are used; further entries
        // are ignored.
        String newUrl = "";
        String newDomain = "";
        if (domainList.size() > 0) {
            newDomain = domainList.get(0).getCustDomainName();
        }
        if (urlList.size() > 0) {
            newUrl = urlList.get(0).getCustUrlName();
        }
        // Both values must pass StringUtils.isNull as non-blank, or the update is refused before
        // any check or write.
        if (StringUtils.isNull(newUrl) || StringUtils.isNull(newDomain)) {
            return false;
        }

        // When autoAuditMgr was not injected it is looked up once and kept in the field for later
        // calls; if the lookup also fails the update is refused.
        if (autoAuditMgr == null) {
            autoAuditMgr = (AutoAuditMgr) ServiceLocator.getInstance().getBean("autoAuditMgr");
        }
        if (autoAuditMgr == null) {
            return false;
        }
        // Duplicate check on the new URL, passing the first URL's addUser (0 when that entry is
        // null), the customer id and the customer's position.
        List<AutoAuditRecord> recordList =
            autoAuditMgr.validateURL(newUrl, urlList != null && urlList.get(0) != null ? urlList.get(0).getAddUser()
                .longValue() : 0L, custId, new Long[] {cust.getPoseId()});
        // Only the first audit record is inspected; if its type equals AUTO_AUDIT_TYPE_EXIST the
        // URL is treated as a duplicate and nothing is saved.
        if (recordList != null && recordList.get(0) != null
            && recordList.get(0).getAutoAuditType().shortValue() == Customer.AUTO_AUDIT_TYPE_EXIST.shortValue()) {
            return false;// 自动查重不通过
        }
        String oldUrl = "";
        // Current domain and URL rows are loaded so they can be updated in place, keeping their
        // ids, instead of adding new rows.
        List<CustDomain> domain = domainDao.findByCustId(custId);
        List<CustUrl> url = urlDao.findByCustId(custId);
        if (url != null && url.size() > 0) {
            oldUrl = url.get(0).getCustUrlName();
        }
        // A modify record is made only when the URL text changes; domain changes alone produce no
        // record.
        if (!oldUrl.equals(newUrl)) {
            CustModifyRecord modify = new CustModifyRecord();
            modify.setAfterContent(newUrl);
            modify.setBeforeContent(oldUrl);
            modify.setColumnName("cust_url_name");
            modify.setDataId(custId);
            modify.setFatherId(custId);
            modify.setModifyTime(new Date());
            // The operator is taken from the first domain's addUser, falling back to the first
            // URL's; with neither the update is refused.
            if (domainList.size() > 0) {
                modify.setModifyUserId(domainList.get(0).getAddUser()); // 域名操作人id
            }
            if ((modify.getModifyUserId() == null) && (urlList.size() > 0)) {
                modify.setModifyUserId(urlList.get(0).getAddUser()); // 网址操作人id
            }
            if (modify.getModifyUserId() == null) {
                return false; // 操作id不能为空
            }
            // The operator's name is looked up before any write, so an unknown user aborts the
            // whole update.
            User user = userMgr.getUserById(modify.getModifyUserId());
            if (user == null) {
                return false;
            }
            modify.setModifyUserName(user.getUcname());
            modify.setTabeleName(urlDao.getTableName(CustUrl.class));
            modify.setPosid(cust.getPoseId());
            modify.setCustStat1(cust.getCustStat1());
            modify.setCustStat2(cust.getCustStat2());
            cust.getModifyList().add(modify);
        }
        // An existing first domain is renamed in place; with no stored domain the incoming list is
        // attached so it is saved as new below.
        if (domain != null && domain.size() > 0) {
            domain.get(0).setCustDomainName(newDomain);
        } else {
            cust.setDomainList(domainList);
        }
        // An existing first URL keeps its id and takes the new name and domain; otherwise the
        // incoming list is used as is.
        if (url != null && url.size() > 0) {
            url.get(0).setCustUrlName(newUrl);
            url.get(0).setDomain(urlList.get(0).getDomain());
            cust.setUrlList(url);
        } else {
            cust.setUrlList(urlList);
        }
        // The customer is flagged as having a website whichever branch ran.
        cust.setHaveWebSite(Customer.HAVE_WEB_SITE_Y);
        if (cust.getUrlList() != null && cust.getUrlList().size() > 0) {
            CustUrl temp = (CustUrl) cust.getUrlList().get(0);
            // A blank domain on the URL is filled from the URL text by URLExtractor before saving.
            if (StringUtils.isNull(temp.getDomain())) {
                temp.setDomain(URLExtractor.getDomain(temp.getCustUrlName()));
            }
            temp.setCustId(custId);
            urlDao.makePersistent(temp);
        }
        if (cust.getDomainList() != null && cust.getDomainList().size() > 0) {
            CustDomain temp = (CustDomain) cust.getDomainList().get(0);
            temp.setCustId(custId);
            domainDao.makePersistent(temp);
        }
        // Only the first modify record is saved; this method adds at most one per call.
        if (cust.getModifyList() != null && cust.getModifyList().size() > 0) {
            CustModifyRecord temp = (CustModifyRecord) cust.getModifyList().get(0);
            custModifyRecordDao.makePersistent(temp);
        }
        // The customer is saved last, after URL, domain and modify record, so its haveWebSite flag
        // is written together with the new site data.
        custDao.makePersistent(cust);
        return true;

    }

    /**
     * Restores a customer from the before-JSON of its latest rollbackable change: eight scalar
     * fields first, then contacts, domains and URL. Returns silently when there is no change
     * record, the JSON parses to null, the customer is gone, or the ids differ.
     */
    @Override
    public void rollbackCust(Long custId) {
        //首先找到最近一次回退的记录
       CustomerOptChange optChange = customerEventDao.getLastChangeForRollback(custId);
       if(optChange == null){
           return;
       }
       String beforejson = optChange.getBeforJson();
       // The stored JSON is parsed into CustChangeBo; this snapshot is the only source for every
       // restored field.
       CustChangeBo bcust = gson.fromJson(beforejson, custChangeBoType);
       Customer cust = findCustById(custId);
       if(bcust == null || cust==null || !bcust.getCustId().equals(cust.getCustId())){
           //客户不存在或者变更前客户Id和搜索Id不同，直接返回
           return;
       }
       // Only these name, trade, type and website fields are restored; status, position and other
       // fields keep their current values.
       cust.setCustName(bcust.getCustName());
       cust.setCustTrade1(bcust.getCustTrade1());
       cust.setCustTrade2(bcust.getCustTrade2());
       cust.setCustType(bcust.getCustType());
       cust.setHaveWebSite(bcust.getHaveWebSite());
       cust.setNoWebSiteType(bcust.getNoWebSiteType());
       cust.setCustFullName(bcust.getCustFullName());
       cust.setCustBranchName(bcust.getCustBranchName());
       // The customer row is written before the child collections are reconciled against the
       // snapshot.
       updateCust(cust);
       rollbackContact(custId, bcust.getContactList());
       rollbackDomain(custId, bcust.getDomainList());
       rollbackUrl(custId, bcust.getUrlList());
    }
    
    /**
     * Matches current contacts to snapshot contacts by contactId: matches are overwritten,
     * snapshot-only entries are created, and current-only entries are deleted. Example: current
     * {1,2,3}, snapshot {2,4} updates 2, creates a new contact from 4, and deletes 1 and 3.
     */
    private void rollbackContact(Long custId, List<JsonContact> before) {
        List<CustContact> contactList = contactMgr.findWithPhoneByCustId(custId);
        //传入列表为空，直接删除
        if(before==null || before.size()==0){
            // An empty snapshot deletes every current contact; with no current contacts there is
            // nothing to do.
            if(contactList == null){
                return;
            }
            for(CustContact contact : contactList){
                contactMgr.deleteByContactId(contact.getContactId());
            }
            return;
        }
        Map<Long, CustContact> contactMap = new HashMap<Long, CustContact>();
        if(contactList != null){
            for(CustContact contact : contactList){
                contactMap.put(contact.getContactId(), contact);
            }
        }
        for(JsonContact bcontact : before){
            CustContact contact = contactMap.get(bcontact.getContactId());
            // Removing the matched id leaves only contacts absent from the snapshot in the map,
            // and these are deleted at the end.
            contactMap.remove(bcontact.getContactId());
            if (contact == null) {
                // 传入的客户联系人没有id，或者原客户联系人列表中找不到
                contact = new CustContact();
                contact.setAddTime(bcontact.getAddTime());
                contact.setAddUser(bcontact.getAddUser());
            }
            contact.setCompanyMail(bcontact.getCompanyMail());
            contact.setContactDuty(bcontact.getContactDuty());
            contact.setContactName(bcontact.getContactName());
            contact.setContactPolicyType(bcontact.getContactPolicyType());
            contact.setContactRemark(bcontact.getContactRemark());
            contact.setContactSex(bcontact.getContactSex());
            contact.setCustId(bcontact.getCustId());
            contact.setDelFlag(bcontact.getDelFlag());
            contact.setDisabled(bcontact.getDisabled());
            contact.setDisabledReason(bcontact.getDisabledReason());
            contact.setIntPutType(bcontact.getIntPutType());
            contact.setPersonalMail(bcontact.getPersonalMail());
            contact.setPolicyTypeName(bcontact.getPolicyTypeName());
            // Phones are reconciled on the contact's own list before save, so the contact and its
            // phones are written in one save call.
            List<Phone> phoneList = rollbackPhone(contact.getPhoneList(), bcontact.getPhoneList());
            contact.setPhoneList(phoneList);
            contactMgr.save(contact);            
        }
        for(CustContact contact : contactMap.values()){
            contactMgr.deleteByContactId(contact.getContactId());
        }
    }
    


    /**
     * Reconciles phones by phId like contacts, but deletion is soft: unmatched current phones get
     * DELETE_FLAG_Y and stay in the returned list. Example: current {10,11}, snapshot {11,12}
     * updates 11, appends a new phone for 12, and flags 10.
     */
    private List<Phone> rollbackPhone(List<Phone> phonList, List<JsonPhone> bphonList){
        if(phonList == null){
            phonList = new ArrayList<Phone>();
        }
        // An empty snapshot flags every current phone as deleted instead of removing it.
        if(bphonList==null || bphonList.size() == 0){
            for(Phone ph : phonList){
                ph.setDelFlag(Constant.DELETE_FLAG_Y);
            }
            return phonList;
        }
        Map<Long, Phone> phoneMap = new HashMap<Long, Phone>();
        for(Phone ph: phonList){
            phoneMap.put(ph.getPhId(), ph);
        }
        for(JsonPhone bph: bphonList){
            Phone ph = phoneMap.get(bph.getPhId());
            phoneMap.remove(bph.getPhId());
            if (ph == null) {
                // 原电话列表中找不到，说明是新增
                ph = new Phone();
                // New phones are appended to the same list that is returned, so the caller's
                // contact keeps existing and new entries together.
                phonList.add(ph);
                ph.setAddTime(bph.getAddTime());
                ph.setAddUser(bph.getAddUser());
            }
            ph.setCustId(bph.getCustId());
            ph.setDelFlag(bph.getDelFlag());
            ph.setDisabled(bph.getDisabled());
            ph.setDisabledReason(bph.getDisabledReason());
            ph.setFlag(bph.getFlag());
            ph.setFullPhone(bph.getFullPhone());
            ph.setIntPutType(bph.getIntPutType());
            ph.setPhAreaCode(bph.getPhAreaCode());
            ph.setPhExtension(bph.getPhExtension());
            ph.setPhNum(bph.getPhNum());
            ph.setPhType(bph.getPhType());
        }
        for(Phone ph : phoneMap.values()){
            ph.setDelFlag(Constant.DELETE_FLAG_Y);
        }
        return phonList;
    }


    /**
     * Same matching as rollbackContact keyed on custDomainId, but domains absent from the snapshot
     * are removed with makeTransient, not flagged.
     */
    private void rollbackDomain(Long custId, List<JsonDomain> before) {
        List<CustDomain> domainList = domainDao.findByCustId(custId);
        if(before==null || before.size()==0){
            if(domainList == null){
                return;
            }
            for(CustDomain domain : domainList){
                domainDao.makeTransient(domain);
            }
            return;
        }
        Map<Long, CustDomain> domainMap = new HashMap<Long, CustDomain>();
        if(domainList != null){
            for(CustDomain domain : domainList){
                domainMap.put(domain.getCustDomainId(), domain);
            }
        }
        for(JsonDomain bdomain: before){
            CustDomain domain = domainMap.get(bdomain.getCustDomainId());
            domainMap.remove(bdomain.getCustDomainId());
            if(domain == null){
                domain = new CustDomain();
                domain.setAddTime(bdomain.getAddTime());
                domain.setAddUser(bdomain.getAddUser());
            }
            domain.setCustId(bdomain.getCustId());
            domain.setCustDomainName(bdomain.getCustDomainName());
            // Each snapshot domain is saved as soon as it is matched or created, before leftovers
            // are removed.
            domainDao.makePersistent(domain);
        }
        for(CustDomain domain : domainMap.values()){
            domainDao.makeTransient(domain);
        }
    }


    /**
     * Handles only the first URL on each side. With both present the current row is overwritten;
     * with only a current URL it is removed; with only a snapshot URL a new row is created; with
     * neither nothing changes.
     */
    private void rollbackUrl(Long custId, List<JsonUrl> before) {
        List<CustUrl> urlList = urlDao.findByCustId(custId);
        JsonUrl burl = null;
        CustUrl url = null;
        if(before != null && before.size() > 0){
            burl = before.get(0);
        }
        if(urlList!=null && urlList.size()>0){
            url = urlList.get(0);
        }
        if(url != null && burl != null){
            // With the same id only name, domain and customer are restored; with different ids the
            // current row also takes the snapshot's add time and user, but keeps its own id.
            if(url.getCustUrlId().equals(burl.getCustUrlId())){
                //只更新没有新增
                url.setCustId(burl.getCustId());
                url.setCustUrlName(burl.getCustUrlName());
                url.setDomain(burl.getDomain());
            }else{
                //用变更前的网址覆盖当前网址
                url.setCustId(burl.getCustId());
                url.setCustUrlName(burl.getCustUrlName());
                url.setDomain(burl.getDomain());
                //添加时间和人
                url.setAddTime(burl.getAddTime());
                url.setAddUser(burl.getAddUser());
                
            }
            urlDao.makePersistent(url);
        }else if(url!=null && burl==null){
            urlDao.makeTransient(url);
        }else if(url == null && burl != null){
            url = new CustUrl();
            url.setCustId(burl.getCustId());
            url.setCustUrlName(burl.getCustUrlName());
            url.setDomain(burl.getDomain());
            //添加时间和人
            url.setAddTime(burl.getAddTime());
            url.setAddUser(burl.getAddUser());
            urlDao.makePersistent(url);
        }
    }

    /**
     * (非 Javadoc)
     *
     * @see com.baidu.rigel.sale.customer.service.CustomerMgr#getDistributeTime(java.lang.Long)
     */

    public Date getDistributeTime(Long custId) {

        // Plain lookup; a null result is passed straight to the caller.
        return custDao.getDistributeTime(custId);
    }

    /**
     * (非 Javadoc)
     *
     * @see com.baidu.rigel.sale.customer.service.CustomerMgr#getFollower(java.lang.Long)
     */

    public Long getFollower(Long custid) {
        // Returns whatever id the DAO reports for the current follower, with no checks added.
        return custDao.getCurrFollowID(custid);
    }

}
