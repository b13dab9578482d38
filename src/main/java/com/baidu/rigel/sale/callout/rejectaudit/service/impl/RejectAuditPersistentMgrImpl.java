/*
 * Service for reject-audit records that hands every call straight to the RejectAuditPersistentDao
 * held in its one field, returning whatever the DAO returns. The DAO must be injected through
 * setRejectAuditPersistentDao before any other method is called. Only auditRejectAuditInfo checks
 * its input. Every other method, including the list-taking rollback and lookup methods, passes its
 * arguments to the DAO unchanged, so how they treat null or empty input is left to the DAO.
 */
package com.baidu.rigel.sale.callout.rejectaudit.service.impl;

import com.baidu.rigel.sale.callout.rejectaudit.bo.RejectAuditInfo;
import com.baidu.rigel.sale.callout.rejectaudit.dao.RejectAuditPersistentDao;
import com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr;

import java.util.List;

/**
 * 退审核记录现在服务实现
 * 
 * @Package com.baidu.rigel.sale.callout.rejectaudit.service.impl
 */
public class RejectAuditPersistentMgrImpl implements RejectAuditPersistentMgr {

    /**
     * The only collaborator; it stays null until the setter runs, and any delegating method called
     * before then throws NullPointerException.
     */
    private RejectAuditPersistentDao rejectAuditPersistentDao;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr
     * #getRejectAuditInfoByCustId(java.lang.Long, java.lang.Short)
     */
    @Override
    public List<RejectAuditInfo> getRejectAuditInfoByCustId(Long custId, Short state) {
        // Returns every record the DAO finds for this customer in the given state, not just one.
        return rejectAuditPersistentDao.getRejectAuditInfoByCustId(custId, state);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr
     * #getRejectAuditInfoById(java.lang.Long)
     */
    @Override
    public RejectAuditInfo getRejectAuditInfoById(Long id) {
        return rejectAuditPersistentDao.getRejectAuditInfoById(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr
     * #getRecenelyRejectAuditInfo(java.lang.Long, java.lang.Short)
     */
    @Override
    public RejectAuditInfo getRecenelyRejectAuditInfo(Long custId, Short state) {
        // Returns a single record for the customer and state, the one the DAO picks as the most
        // recent.
        return rejectAuditPersistentDao.getRecenelyRejectAuditInfo(custId, state);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr
     * #persistRejectAuditInfo
     * (com.baidu.rigel.sale.callout.rejectaudit.bo.RejectAuditInfo)
     */
    @Override
    public RejectAuditInfo persistRejectAuditInfo(RejectAuditInfo auditInfo) {
        // Returns the DAO's result rather than the argument, so callers should use the returned
        // object afterwards.
        return rejectAuditPersistentDao.persistRejectAuditInfo(auditInfo);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr
     * #removeRejectAuditInfo(java.lang.Long)
     */
    @Override
    public void removeRejectAuditInfo(Long id) {
        rejectAuditPersistentDao.removeRejectAuditInfo(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr
     * #getRejectAuditInfoIsAuditing(java.lang.Long)
     */
    @Override
    public RejectAuditInfo getRejectAuditInfoIsAuditing(Long custId) {
        return rejectAuditPersistentDao.getRejectAuditInfoIsAuditing(custId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr
     * #auditRejectAuditInfo(java.util.List, java.lang.Short, java.lang.String)
     */
    @Override
    public void auditRejectAuditInfo(List<Long> custIdList, Short state, String note) {
        // A null or empty customer list returns at once without reaching the DAO, so no update is
        // issued; for example, an empty list changes no records.
        if (custIdList == null || custIdList.isEmpty()) {
            return;
        }
        rejectAuditPersistentDao.auditRejectAuditInfo(custIdList, state, note);
    }

    @Override

    public void rollBackAuditRejectAuditInfo(List<Long> auditIDSet, Short state) {
        // Unlike auditRejectAuditInfo, this passes the ID list on without a null or empty check.
        rejectAuditPersistentDao.rollBackAuditRejectAuditInfo(auditIDSet, state);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr
     * #getRejectAuditInfoIsAuditing(java.util.List)
     */
    @Override
    public List<RejectAuditInfo> getRejectAuditInfoIsAuditing(List<Long> custIdList) {
        // Overload of the single-customer lookup that takes many customer IDs and returns a list.
        return rejectAuditPersistentDao.getRejectAuditInfoIsAuditing(custIdList);
    }

    public RejectAuditPersistentDao getRejectAuditPersistentDao() {
        return rejectAuditPersistentDao;
    }

    /**
     * Injection point for the DAO; it must be called before any service method.
     */
    public void setRejectAuditPersistentDao(RejectAuditPersistentDao rejectAuditPersistentDao) {
        this.rejectAuditPersistentDao = rejectAuditPersistentDao;
    }

    @Override
    public List<RejectAuditInfo> getRejectAuditInfoByIdList(List<Long> IdList) {
        return rejectAuditPersistentDao.getRejectAuditInfoByIdList(IdList);
    }

    @Override
    public void rollBackByCustId(List<Long> custIdList) {
        rejectAuditPersistentDao.rollBackByCustId(custIdList);
    }

    @Override
    public void rollBackById(List<Long> idList) {
        rejectAuditPersistentDao.rollBackById(idList);
    }

}
