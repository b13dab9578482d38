package com.baidu.rigel.sale.callout.rejectaudit.dao;

import com.baidu.rigel.sale.callout.rejectaudit.bo.RejectAuditInfo;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * RejectAuditInfo records are keyed by Long ids.
 */
public interface RejectAuditPersistentDao extends GenericDao<RejectAuditInfo, Long> {

    /**
     * 保存审核信息
     * 
     * @param auditInfo
     * @return RejectAuditInfo
     */
    public RejectAuditInfo persistRejectAuditInfo(RejectAuditInfo auditInfo);

    /**
     * 删除审核信息
     * 
     * @param id
     */
    public void removeRejectAuditInfo(Long id);

    /**
     * 查询
     * 
     * @param id
     * @return RejectAuditInfo
     */
    public RejectAuditInfo getRejectAuditInfoById(Long id);

    /**
     * 查询退回审核信息
     * 
     * @param custId
     * @param state
     * @return List RejectAuditInfo
     */
    public List<RejectAuditInfo> getRejectAuditInfoByCustId(Long custId, Short state);

    /**
     * 查询最近的审核信息
     * 
     * @param custId
     * @param state
     * @return RejectAuditInfo
     */
    public RejectAuditInfo getRecenelyRejectAuditInfo(Long custId, Short state);

    /**
     * 查询正在审核的审核信息,每个客户最多有一条
     * 
     * @param custId
     * @return RejectAuditInfo
     */
    public RejectAuditInfo getRejectAuditInfoIsAuditing(Long custId);


    /**
     * 更新，是否退回，将去除退回的审核信息，使其他人可以操作
     * @param custIdList
     * @param state
     * @param note
     */
    public void auditRejectAuditInfo(List<Long> custIdList, Short state, String note);

    /**
     * 查询正在审核的审核信息,多个客户，每个客户最多有一条
     * 
     * @param custIdList
     * @return List RejectAuditInfo
     */
    public List<RejectAuditInfo> getRejectAuditInfoIsAuditing(List<Long> custIdList);

    /**
     * 根据id列表查询审核信息
     * 
     * @param idList
     * @return List RejectAuditInfo
     */
    public List<RejectAuditInfo> getRejectAuditInfoByIdList(List<Long> idList);
    
    /**
     * Sets the given state on the listed ids and clears auditMsg, whatever state they are in now.
     */
    public void rollBackAuditRejectAuditInfo(List<Long> idList, Short state);
    
    /**
     * Only records still in AUDIT_NEW for these customers move to AUDIT_ROLLBACK.
     */
    void rollBackByCustId(List<Long> custId);
    
    /**
     * Same as rollBackByCustId, but matched by record id.
     */
    void rollBackById(List<Long> id);
}
