package com.baidu.rigel.sale.callout.rejectaudit.service;

import com.baidu.rigel.sale.callout.rejectaudit.bo.RejectAuditInfo;

import java.util.List;

/**
 * 接受退回请求的mgr
 */
public interface RejectAuditPersistentMgr {
    /**
     * 保存审核信息
     * 
     * @param auditInfo
     * @return RejectAuditInfo
     */
    public RejectAuditInfo persistRejectAuditInfo(RejectAuditInfo auditInfo);
    
    /**
     * 根据id查询审核信息
     * 
     * @param id
     */
    public RejectAuditInfo getRejectAuditInfoById(Long id);
    
    /**
     * 根据id列表查询审核信息
     * 
     * @param id
     */
    public List<RejectAuditInfo> getRejectAuditInfoByIdList(List<Long> id);


    /**
     * 删除审核信息
     * 
     * @param id
     */
    public void removeRejectAuditInfo(Long id);
    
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
     * 查询正在审核的审核信息,多个客户，每个客户最多有一条
     * 
     * @param custIdList
     * @return List RejectAuditInfo
     */
    public List<RejectAuditInfo> getRejectAuditInfoIsAuditing(List<Long> custIdList);
    
    
    /**
     * 更新，是否退回，将去除退回的审核信息，使其他人可以操作
     * @param custIdList
     * @param state
     * @param note
     */
    public void auditRejectAuditInfo(List<Long> custIdList, Short state, String note);
    
    /**
     * 更新，不退回，将去除退回的审核信息，使其他人可以操作
     * @param idList
     * @param state
     */
    public void rollBackAuditRejectAuditInfo(List<Long> idList, Short state);
    
    /**
     * 去除正在审核的审核信息，更改状态为中间态，使其他人可以查询
     * @param custId
     */
    void rollBackByCustId(List<Long> custId);
    
    /**
     * Keyed by audit record ids, where rollBackByCustId above is keyed by customer ids.
     */
    void rollBackById(List<Long> id);
}
