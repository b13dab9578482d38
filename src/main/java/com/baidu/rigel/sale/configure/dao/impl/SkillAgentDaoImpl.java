/*
 * Reads and writes the links between agents, keyed by ucId, and rule skills, using HQL run through
 * the inherited findByHql and makePersistent. Single-key lookups bind one positional parameter.
 * The batch lookups build an IN list with one placeholder per id, then group the rows into maps of
 * skill descriptions. A link matches a skill by the skill's skillId. The agentId-based queries
 * join Agent on ucId and keep only agents whose status equals AGENT_STATUS_LIVE.
 */
package com.baidu.rigel.sale.configure.dao.impl;

import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.sale.configure.bo.RuleSkill;
import com.baidu.rigel.sale.configure.bo.SkillAgent;
import com.baidu.rigel.sale.configure.dao.SkillAgentDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;
import com.baidu.rigel.sale.system.util.property.SysProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillAgentDaoImpl extends BaseHibernateDAO<SkillAgent,Long> implements SkillAgentDao
{
	/**
	 * Creates one SkillAgent link. It returns false without touching the database when ruleSkill
	 * is null; otherwise it returns true exactly when makePersistent hands back a non-null entity.
	 */
	public boolean bindAgentToSkill(RuleSkill ruleSkill, Long ucId)
	{
		if(ruleSkill!=null)
		{
			SkillAgent skillAgent=new SkillAgent();
			skillAgent.setUcId(ucId);
			skillAgent.setRuleSkill(ruleSkill);
			SkillAgent result=makePersistent(skillAgent);
			if(result!=null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
	/**
	 * Matches by the skill's skillId rather than by object identity, so any RuleSkill carrying the
	 * right id works; ruleSkill itself must not be null because getSkillId is called on it.
	 */
	public List<Long> getAgentUcIdsBySkill(RuleSkill ruleSkill)
	{
		String hql="select skillAgent.ucId from SkillAgent skillAgent where skillAgent.ruleSkill.skillId=?";
		return(List<Long>)findByHql(hql,ruleSkill.getSkillId());	
	}

	public List<RuleSkill> getSkillsByAgent(Long ucId)
	{
		String hql="select skillAgent.ruleSkill from SkillAgent skillAgent where skillAgent.ucId=?";
		return(List<RuleSkill>)findByHql(hql,ucId);
	}
	public List<SkillAgent> getSkillAgentsByAgent(Long ucId)
	{
		String hql="from SkillAgent skillAgent where skillAgent.ucId=?";
		return(List<SkillAgent>)findByHql(hql,ucId);
	}
	public List<SkillAgent> getSkillAgentsBySkill(RuleSkill ruleSkill)
	{
		String hql = "from SkillAgent skillAgent where skillAgent.ruleSkill.skillId=?";
		return(List<SkillAgent>)findByHql(hql,ruleSkill.getSkillId());
	}

	public List<String> findSkillDescsByUcId(Long ucId) {
		String hql="select skillAgent.ruleSkill.skillDesc from SkillAgent skillAgent where skillAgent.ucId=?";
		return(List<String>)findByHql(hql,ucId);
		
	}
	/**
	 * For a call-in agent, returns its skill descriptions followed by SKILL_DESC_RANDOM as the
	 * last entry. For any other agent, returns a one-element list holding only SKILL_DESC_OTHER.
	 */
	public List<String> findSkillDescsByAgent(Agent agent)
	{
		List<String> result = new ArrayList<String>();
		if(agent.getIsCallin().intValue() == Agent.AGENT_ISCALLIN_Y.intValue())
		{
			String hql="select skillAgent.ruleSkill.skillDesc from SkillAgent skillAgent where skillAgent.ucId=?";
			result= findByHql(hql,agent.getUcId());
			// A null query result is replaced by an empty list so the random marker can still be
			// appended.
			if(result == null)result = new ArrayList<String>();
			result.add(SysProperty.SKILL_DESC_RANDOM);
		}
		else
		{
			result.add(SysProperty.SKILL_DESC_OTHER);
		}
		return result;
	}
	public Map<Long, List<String>> findSkillDescListsByUcIds(Long[] ucIds)
	{
		Map<Long,List<String>> result = new HashMap<Long,List<String>>();
		// The guard is needed because with no ids the trailing-comma removal below would delete
		// the opening parenthesis, leaving a malformed IN clause. Null or empty input yields an
		// empty map.
		if(ucIds!=null && ucIds.length>0)
		{
			StringBuffer hql = new StringBuffer();
			List<Object> objects = new ArrayList<Object>();
			hql.append("from SkillAgent skillAgent where skillAgent.ucId in(");
			for(Long ucId:ucIds)
			{
				hql.append("?,");
				objects.add(ucId);
			}
			// Drops the comma after the last placeholder: ids {7, 9} give "in(?,?," then "in(?,?"
			// and finally "in(?,?)", with parameters [7, 9].
			hql.deleteCharAt(hql.length()-1);
			hql.append(")");
			List<SkillAgent> skillAgents = findByHql(hql.toString(), objects.toArray());
			if(skillAgents!=null && skillAgents.size()>0)
			{
				// Groups descriptions per ucId in query order. A ucId linked to two skills ends up
				// with a two-element list, and ids with no links get no map entry at all.
				for(SkillAgent skillAgent:skillAgents)
				{
					if(result.get(skillAgent.getUcId())==null)
					{
						List<String> tmpList = new ArrayList<String>();
						tmpList.add(skillAgent.getRuleSkill().getSkillDesc());
						result.put(skillAgent.getUcId(), tmpList);
					}
					else
					{
						List<String> tmpList = result.get(skillAgent.getUcId());
						tmpList.add(skillAgent.getRuleSkill().getSkillDesc());
						result.put(skillAgent.getUcId(), tmpList);
					}
				}
			}
		}
		return result;
	}
	public List<SkillAgent> getSkillAgentsBySkillId(Long skillId) {
		String hql="from SkillAgent skillAgent where skillAgent.ruleSkill.skillId=?";
		return(List<SkillAgent>)findByHql(hql,skillId);
	}
	public List<SkillAgent> getSkillAgentsByUcId(Long ucId) {
		String hql="from SkillAgent skillAgent where skillAgent.ucId=?";
		return(List<SkillAgent>)findByHql(hql,ucId);
	}
	public List<String> findSkillDescsByAgentId(Long agentId) {
		// Reaches the links through the agent's ucId; an agent whose status is not the live one
		// yields an empty list.
		String hql="select skillAgent.ruleSkill.skillDesc from SkillAgent skillAgent,Agent agent"
				+ " where skillAgent.ucId=agent.ucId and agent.status="  + Agent.AGENT_STATUS_LIVE 
                + " and agent.agentId=?";
		return(List<String>)findByHql(hql,agentId);
	}
	public Map<Long, List<String>> findSkillDescListsByAgentIds(Long[] agentIds) {
		Map<Long,List<String>> result = new HashMap<Long,List<String>>();
		if(agentIds!=null && agentIds.length>0)
		{
			StringBuffer hql = new StringBuffer();
			List<Object> objects = new ArrayList<Object>();
			// Each row is a pair of the SkillAgent and the agentId it joined to, so the grouping
			// below keys the map by agentId instead of ucId.
			hql.append("select skillAgent,agent.agentId from SkillAgent skillAgent,Agent agent where " +
					" skillAgent.ucId=agent.ucId and agent.status="  + Agent.AGENT_STATUS_LIVE + 
					" and " +
					" agent.agentId in(");
			for(Long agentId:agentIds)
			{
				hql.append("?,");
				objects.add(agentId);
			}
			hql.deleteCharAt(hql.length()-1);
			hql.append(")");
			List<Object[]> results = findByHql(hql.toString(), objects.toArray());
			if(results!=null && results.size()>0)
			{
				for(Object[] obj:results)
				{
					SkillAgent skillAgent = (SkillAgent) obj[0];
					Long agentId = (Long) obj[1];
					if(result.get(agentId)==null)
					{
						List<String> tmpList = new ArrayList<String>();
						tmpList.add(skillAgent.getRuleSkill().getSkillDesc());
						result.put(agentId, tmpList);
					}
					else
					{
						List<String> tmpList = result.get(agentId);
						tmpList.add(skillAgent.getRuleSkill().getSkillDesc());
						result.put(agentId, tmpList);
					}
				}
			}
		}
		return result;
	}
	public List<Long> findUcIdsByRuleId(Long ruleId) {
		// distinct keeps each ucId once even when several links tie it to skills of the same rule.
		String hql = "select distinct skillAgent.ucId from SkillAgent skillAgent where "
				+ " skillAgent.ruleSkill.ruleId=?";
		return (List<Long>)findByHql(hql, ruleId);
	}
	@Override
	public List<SkillAgent> findSkillAgentByUcIds(Long[] ucIds) {
		List<SkillAgent> skillAgents = new ArrayList<SkillAgent>();
		// Null or empty input returns the empty list created above instead of running a query with
		// an empty IN clause.
		if(ucIds!=null && ucIds.length>0)
		{
			StringBuffer hql = new StringBuffer();
			List<Object> objects = new ArrayList<Object>();
			hql.append("from SkillAgent skillAgent where skillAgent.ucId in(");
			for(Long ucId:ucIds)
			{
				hql.append("?,");
				objects.add(ucId);
			}
			hql.deleteCharAt(hql.length()-1);
			hql.append(")");
			skillAgents = findByHql(hql.toString(), objects.toArray());
		}
		return skillAgents;
	}
}
