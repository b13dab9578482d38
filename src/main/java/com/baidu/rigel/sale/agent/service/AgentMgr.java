/*
 * Declares the service-level agent operations. These cover create, update and delete; lookups by
 * primary key, ucId, agentId or dn; and helpers that key results by ucId. Batch operations switch
 * auto-idle, auto-answer and call-in state and report whether any agent failed. The interface also
 * covers paged AgentVO queries and counts, plus flag updates that mark the selected ucIds.
 */
package com.baidu.rigel.sale.agent.service;

import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.sale.agent.vo.AgentVO;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryCriterion;
import com.baidu.rigel.util.querybuilder.hql.pagination.PaginationSupport;

import java.util.List;
import java.util.Map;

public interface AgentMgr {
    public Agent addAgent(Agent agent);

    /**
     * Overload that takes a cno string alongside the agent; how cno is applied is decided by the
     * implementation.
     */
    public void updateAgent(Agent agent, String cno);    // 更新Agent表

    public void updateAgent(Agent agent);    // 更新Agent表
    
    public void updateAgent(List<Agent> agentList);    // 更新Agent表

    /**
     * deleteAgent takes the agent's primary key, while deleteAgentByUcId below takes the user id.
     */
    public void deleteAgent(Long agentId);
    
    public void deleteAgentByUcId(Long ucId);
    
    public Agent getAgentById(Long id);
    
    public Agent findAgentByUcId(Long ucId);
    
    public List<Agent> findAgentListByUcIds(Long[] ucIds);
    
    /**
     * Returns the agents for the given ucIds keyed by ucId, instead of as a list.
     */
    public Map<Long,Agent> findAgentMapByUcIds(Long[] ucIds);
    
    public Agent findAgentByAgentId(Long agentId);

    public List<Agent> findAgentsByAgentIds(Long[] agentIds);
    
    public Agent findAgentByDn(String dn);

    public Map<Long, Long> findAgentIdMapByUcIds(Long[] ucIds);
    
    public List<Long> getAllCallinUcids();
    
    public Map<Long, Boolean> getUcidsHavingAgentid(Long[] ucIds);
    
    /**
     * 批量设置AutoIdle模式
     * @return true表示执行成功，false表示有agent执行失败
     */
    public boolean batchSetAutoIdle(Long[] ucIds, boolean isAutoIdle);
    
    /**
     * 批量设置AutoAnswer。
     * @return true表示执行成功，false表示有agent执行失败
     */
    public boolean batchSetAutoAnswer(Long[] ucIds, boolean isAutoAnswer);
    
    /**
     * 批量设置为签入状态。
     * @return true表示执行成功，false表示有agent执行失败
     */
    public boolean batchSetCallin(Long[] ucIds);
    
    /**
     * 批量设置为所有坐席为签出状态。
     * @return true表示执行成功，false表示有agent执行失败
     */
    public boolean batchSetAllUnCallin();
    
    /**
     * agentvo的分页查询。
     */
    public List<AgentVO> findAgentVOs(QueryCriterion queryCriterion, PaginationSupport ps);

    /**
     * agent的count查询
     */
    public int countAgents(QueryCriterion queryCriterion);

    /**
     * agentvo的查询
     */
    public List<AgentVO> findAllAgentVOs(QueryCriterion queryCriterion);

    /**
     * 所有有效坐席的uc
     */
    public List<Long> findAllLiveAgentUcids();

    /**
     * 所有有效且呼入的坐席的uc
     */
    public List<Long> findAllLiveCallinAgentUcids();

    /**
     * 更新被勾选中的指定UCID的agents为支持网上预约，并更新未被勾选的agents为不支持网上预约。
     */
	public void updateAgentIsNetorder(List<Long> ucIds);

    /**
     * 更新被勾选中的指定UCID的agents为支持网上预约，并更新未被勾选的agents为不支持网上预约。
     */
	public void updateAgentIsNetorder(Long[] ucIds);

	/**
	 * Message-user counterpart of the netorder updaters; in the DAO it sets all live agents to N,
	 * then sets the given ucIds to Y.
	 */
	public void updateAgentIsMessage(List<Long> ucIds);

	/**
	 * Array overload of the message-user update, taking the same ucIds as the List form.
	 */
	public void updateAgentIsMessage(Long[] ucIds);
	
	/**
	 * <p>根据id，条件更新agent表的即时网预属性</P>
	 * @param ucIds 用户表id数组
	 */
	public void updateAgentIsInstantNetorder(Long[] ucIds);
}
