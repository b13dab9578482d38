/*
 * Hibernate DAO for RejectAuditInfo records built on GenericDaoImpl. Every findByCriteria read is
 * sorted by updateTime descending, so the single-record lookups simply take the first row. State
 * changes are bulk HQL updates run through execute. All of them except
 * rollBackAuditRejectAuditInfo touch only rows in RejectAuditInfo.AUDIT_NEW, the same rows the
 * auditing queries return.
 */
package com.baidu.rigel.sale.callout.rejectaudit.dao.impl;

import com.baidu.rigel.sale.callout.rejectaudit.bo.RejectAuditInfo;
import com.baidu.rigel.sale.callout.rejectaudit.dao.RejectAuditPersistentDao;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class RejectAuditPersistentDaoImpl extends GenericDaoImpl<RejectAuditInfo, Long> implements
        RejectAuditPersistentDao {
    
    @SuppressWarnings("unchecked")
    @Override
    public List<RejectAuditInfo> getRejectAuditInfoByCustId(Long custId, Short state) {
        // Both restrictions must hold, and several records of one customer may match.
        Criterion[] criterion = new Criterion[2];
        Criterion criCustId = Restrictions.eq("custId", custId);
        Criterion criState = Restrictions.eq("state", state);
        criterion[0] = criCustId;
        criterion[1] = criState;
        List<RejectAuditInfo> list = findByCriteria(Order.desc("updateTime"), criterion);
        return list;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<RejectAuditInfo> getRejectAuditInfoByIdList(List<Long> IdList) {
        Criterion ID = Restrictions.in("id", IdList);
        List<RejectAuditInfo> list = findByCriteria(Order.desc("updateTime"), ID);
        return list;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<RejectAuditInfo> getRejectAuditInfoIsAuditing(List<Long> custIdList) {
        Criterion[] criterion = new Criterion[2];
        Criterion criCustId = Restrictions.in("custId", custIdList);
        // The state is fixed to AUDIT_NEW, making this the batch form of
        // getRejectAuditInfoIsAuditing(Long). Records for all given customers come back in one
        // ungrouped list.
        Criterion criState = Restrictions.eq("state", RejectAuditInfo.AUDIT_NEW);
        criterion[0] = criCustId;
        criterion[1] = criState;
        List<RejectAuditInfo> list = findByCriteria(Order.desc("updateTime"), criterion);
        
        return list;
    }
    
    @Override
    public RejectAuditInfo getRejectAuditInfoById(Long id) {
        return findById(id);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public RejectAuditInfo getRecenelyRejectAuditInfo(Long custId, Short state) {
        Criterion[] criterion = new Criterion[2];
        Criterion criCustId = Restrictions.eq("custId", custId);
        Criterion criState = Restrictions.eq("state", state);
        criterion[0] = criCustId;
        criterion[1] = criState;
        List<RejectAuditInfo> list = findByCriteria(Order.desc("updateTime"), criterion);
        // Returns null rather than an empty result when nothing matches, so callers must check for
        // null.
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
    
    @Override
    public RejectAuditInfo persistRejectAuditInfo(RejectAuditInfo auditInfo) {
        return makePersistent(auditInfo);
    }
    
    @Override
    public void removeRejectAuditInfo(Long id) {
        RejectAuditInfo audit = findById(id);
        delete(audit);
    }
    
    public RejectAuditInfo getRejectAuditInfoIsAuditing(Long custId) {
        // Delegates with AUDIT_NEW, so the result is the newest record still in that state.
        return getRecenelyRejectAuditInfo(custId, RejectAuditInfo.AUDIT_NEW);
    }
    
    @Override
    public void auditRejectAuditInfo(List<Long> custIdList, Short state, String note) {
        StringBuffer hql = new StringBuffer();
        hql.append("update RejectAuditInfo set state=");
        hql.append(state);
        // The note is written only when StringUtils.checkStr accepts it; otherwise auditMsg keeps
        // its stored value.
        boolean hasNote = StringUtils.checkStr(note);
        if (hasNote) {
            // note is bound as a parameter, not concatenated into the query
            hql.append(",auditMsg=?");
        }
        // The tokenizeListToString output is appended right after "in", so the customer ids become
        // part of the query text, while note and state are bound.
        hql.append(" where custId in");
        hql.append(StringUtils.tokenizeListToString(custIdList, ",", true, true));        
        hql.append(" and state=?");
        // Positional parameters follow the order of the ? marks. With a note, params is {note,
        // AUDIT_NEW}, matching auditMsg=? then state=?; without one it is just {AUDIT_NEW}. Only
        // rows still in AUDIT_NEW change.
        Object[] params;
        if (hasNote) {
            params = new Object[2];
            params[0] = note;
            params[1] = RejectAuditInfo.AUDIT_NEW;
        } else {
            params = new Object[1];
            params[0] = RejectAuditInfo.AUDIT_NEW;
        }
        execute(hql.toString(), params);
    }
    
    @Override
    public void rollBackAuditRejectAuditInfo(List<Long> auditIDSet, Short state) {
        StringBuffer hql = new StringBuffer();
        hql.append("update RejectAuditInfo set state=");
        hql.append(state);
        // This update has no state filter: every listed id gets the new state and a cleared
        // auditMsg, whatever its current state.
        hql.append(", auditMsg=null where id in");
        hql.append(StringUtils.tokenizeListToString(auditIDSet, ",", true, true));
        execute(hql.toString());
    }
    
    @Override
    public void rollBackByCustId(List<Long> custIdList) {
        StringBuffer hql = new StringBuffer();
        hql.append("update RejectAuditInfo set state=");
        hql.append(RejectAuditInfo.AUDIT_ROLLBACK);
        // Moves only AUDIT_NEW rows to AUDIT_ROLLBACK, with both constants written into the query
        // text.
        hql.append(" where state=" + RejectAuditInfo.AUDIT_NEW + " and custId in");
        hql.append(StringUtils.tokenizeListToString(custIdList, ",", true, true));
        execute(hql.toString());
        
    }
    
    @Override
    public void rollBackById(List<Long> idList) {
        StringBuffer hql = new StringBuffer();
        hql.append("update RejectAuditInfo set state=");
        hql.append(RejectAuditInfo.AUDIT_ROLLBACK);
        // Same as rollBackByCustId, but selects rows by record id instead of customer id.
        hql.append(" where state=" + RejectAuditInfo.AUDIT_NEW + " and id in");
        hql.append(StringUtils.tokenizeListToString(idList, ",", true, true));
        execute(hql.toString());
        
    }
    
}
