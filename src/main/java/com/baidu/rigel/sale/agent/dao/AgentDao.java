/*
 * Declares the persistence operations for Agent records keyed by Long ids: single and batch
 * lookups by primary key, agent id, ucId or dn; criterion-based paged search and counting; and
 * bulk flag updates that take a set of ucIds as either a List or an array.
 */
package com.baidu.rigel.sale.agent.dao;

import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryCriterion;
import com.baidu.rigel.util.querybuilder.hql.pagination.PaginationSupport;

import java.util.List;
import java.util.Map;

public interface AgentDao extends GenericDao<Agent, Long>{
    public Agent addAgent(Agent agent);
    public void updateAgent(Agent agent);
    public boolean deleteAgent(Long agentId);
    public void deleteAgent(Agent agent);
    public Agent getAgentById(Long id);
    public Agent findAgentByAgentId(Long agentId);
    public Agent findAgentByDn(String dn);
    /**
     * 无匹配的有效坐席时返回null
     * @see com.baidu.rigel.sale.agent.bo.Agent
     * */
    public Agent findAgentByUcId(Long ucId);
    /**
     * Batch form of the ucId lookup that returns every matching agent in a single list.
     */
    public List<Agent> findAgentListByUcIds(Long[] ucIds);
    public List<Long> getAllCallinUcids();
    public List<Agent> getAllCallinAgents();
    /**
     * Maps each matched ucId to whether that agent is a call-in agent; a ucId with no matching
     * agent has no entry in the map.
     */
    public Map<Long, Boolean> getUcidsHavingAgentid(Long[] ucIds);
    public List<Agent> findAllLiveAgents();
    public List<Agent> findAgents(QueryCriterion queryCriterion, PaginationSupport ps);
    public List<Agent> findAllAgents(QueryCriterion queryCriterion);
    public int countAgents(QueryCriterion queryCriterion);
    
    public List<Long> findAllLiveAgentUcids();
    public List<Long> findAllLiveCallinAgentUcids();

    /**
     * Each flag updater comes as a List overload and an array overload that take the same ucIds.
     */
    public void updateAgentIsNetorder(List<Long> ucIds);

	public void updateAgentIsNetorder(Long[] ucIds);

	public void updateAgentIsMessage(List<Long> ucIds);

	public void updateAgentIsMessage(Long[] ucIds);
	
	public void updateAgentIsInstantNetorder(Long[] ucIds);

	public List<Agent> findAgentsByAgentIds(Long[] agentIds);
    
}
