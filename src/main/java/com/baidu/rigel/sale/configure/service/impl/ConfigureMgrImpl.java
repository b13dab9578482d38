/*
 * Implements the configuration service by combining DAOs for phone areas, agent ids, DNs, rule
 * skills, SkillAgent links and agents, plus AgentMgr for call-in flags. Binding works in two
 * steps: the rule first gets a free skill, then each agent found for the ucIds is linked to it.
 * Unbinding removes the links before releasing the skill. Call-in updates drop the skill links of
 * agents leaving call-in, reset every flag, then set the new ones. All collaborators are injected
 * through setters and must be set first.
 */
package com.baidu.rigel.sale.configure.service.impl;

import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.sale.agent.dao.AgentDao;
import com.baidu.rigel.sale.agent.service.AgentMgr;
import com.baidu.rigel.sale.configure.bo.RuleSkill;
import com.baidu.rigel.sale.configure.bo.SkillAgent;
import com.baidu.rigel.sale.configure.dao.AgentdnDao;
import com.baidu.rigel.sale.configure.dao.AgentidDao;
import com.baidu.rigel.sale.configure.dao.ConfigureDao;
import com.baidu.rigel.sale.configure.dao.RuleSkillDao;
import com.baidu.rigel.sale.configure.dao.SkillAgentDao;
import com.baidu.rigel.sale.configure.service.ConfigureMgr;
import com.baidu.rigel.util.PhoneNumSpliter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigureMgrImpl implements ConfigureMgr {

	private ConfigureDao configureDao;
	private AgentdnDao agentdnDao;
	private AgentidDao agentidDao;
	private RuleSkillDao ruleSkillDao;
	private SkillAgentDao skillAgentDao;
	private AgentDao agentDao;
	private AgentMgr agentMgr;


	public AgentMgr getAgentMgr() {
		return agentMgr;
	}
	public void setAgentMgr(AgentMgr agentMgr) {
		this.agentMgr = agentMgr;
	}
	public AgentdnDao getAgentdnDao() {
		return agentdnDao;
	}
	public void setAgentdnDao(AgentdnDao agentdnDao) {
		this.agentdnDao = agentdnDao;
	}
	public AgentidDao getAgentidDao() {
		return agentidDao;
	}
	public void setAgentidDao(AgentidDao agentidDao) {
		this.agentidDao = agentidDao;
	}
	public RuleSkillDao getRuleSkillDao() {
		return ruleSkillDao;
	}
	public void setRuleSkillDao(RuleSkillDao ruleSkillDao) {
		this.ruleSkillDao = ruleSkillDao;
	}
	public SkillAgentDao getSkillAgentDao() {
		return skillAgentDao;
	}
	public void setSkillAgentDao(SkillAgentDao skillAgentDao) {
		this.skillAgentDao = skillAgentDao;
	}
	public ConfigureDao getConfigureDao() {
		return configureDao;
	}

	public void setConfigureDao(ConfigureDao configureDao) {
		this.configureDao = configureDao;
	}
	public AgentDao getAgentDao() {
		return agentDao;
	}
	public void setAgentDao(AgentDao agentDao) {
		this.agentDao = agentDao;
	}
	public boolean addUcidsToSkillBind(Long ruleId, Long[] ucIds) {
		return addUcidsToSkillBind(ruleId, ucIds,true);
	}
	/**
	 * When isBindSkill is true, the rule is first given a free skill so that getSkillByRuleId
	 * finds one; the update path passes false because the rule keeps its skill. Returns true once
	 * at least one agent matches, whatever each bind call returns. A null ruleId or no ucIds gives
	 * false.
	 */
	private boolean addUcidsToSkillBind(Long ruleId, Long[] ucIds,boolean isBindSkill){
		boolean result = false;
		if(ruleId!=null)
		{
			if(isBindSkill){
				ruleSkillDao.bindRuleToFreeSkillId(ruleId);
			}
			if(ruleId!=null && ucIds!=null && ucIds.length>0)
			{
				// Only ucIds that resolve to an Agent get linked; unknown ids are skipped without
				// notice.
				List<Agent> agents = agentDao.findAgentListByUcIds(ucIds);
				if(agents!=null && agents.size()>0)
				{
					RuleSkill ruleSkill = ruleSkillDao.getSkillByRuleId(ruleId);
					for(Agent agent:agents)
					{
						skillAgentDao.bindAgentToSkill(ruleSkill, agent.getUcId());
					}
					result = true;
				}
			}

		}
		return result;
	}

	public Long bindAgentId(Long agentId) {
		return agentidDao.bindAgentId(agentId);
	}

	/**
	 * Always returns true, even for null or empty input, and ignores whatever each bind call
	 * returns.
	 */
	public boolean bindAgentIds(Long[] agentIds) {
		if(agentIds!=null && agentIds.length>0)
		{
			for(Long agentId:agentIds)
			{
				agentidDao.bindAgentId(agentId);
			}
		}
		return true;
	}

	public String bindDn(String dn) {
		return agentdnDao.bindDn(dn);
	}

	/**
	 * A missing or zero skill id means the rule has no skill, so nothing is changed and false is
	 * returned.
	 */
	public boolean deleteUcidsToSkillBind(Long ruleId) {
		Long skillId = ruleSkillDao.getSkillIdByRuleId(ruleId);
		if(skillId!=null && skillId!=0L)
		{
			List<SkillAgent> skillAgents = skillAgentDao.getSkillAgentsBySkillId(skillId);
			if(skillAgents!=null && skillAgents.size()>0)
			{
				for(SkillAgent skillAgent:skillAgents)
				{
					skillAgentDao.delete(skillAgent);
				}
			}
			// Runs after every link to the skill is deleted, so the skill is released with no
			// agents attached.
			ruleSkillDao.unbindRuleToSkill(ruleId);
			return true;
		}
		return false;
	}

	public Long findAreaIdByPhoneNum(String phoneNum) {
		// Stays 0 when the number is neither mobile nor telephone. The mobile check runs first, so
		// it decides when both would match.
		Long result = 0L;
		if(PhoneNumSpliter.isMobilephone(phoneNum))
		{
			result =configureDao.getCityAreaIdByMPhoneCode(Long.valueOf(PhoneNumSpliter.getPhoneCode(phoneNum)));
		}
		else if(PhoneNumSpliter.isTelephone(phoneNum))
		{
			result =configureDao.getCityAreaIdByTPhoneCode(Long.valueOf(PhoneNumSpliter.getPhoneCode(phoneNum)));
		}
		return result;
	}
	public Long findParentAreaIdByPhoneNum(String phoneNum) {
		Long result = 0L;
		if(PhoneNumSpliter.isMobilephone(phoneNum))
		{
			result =configureDao.getParentAreaIdByMPhoneCode(Long.valueOf(PhoneNumSpliter.getPhoneCode(phoneNum)));
		}
		else if(PhoneNumSpliter.isTelephone(phoneNum))
		{
			result =configureDao.getParentAreaIdByTPhoneCode(Long.valueOf(PhoneNumSpliter.getPhoneCode(phoneNum)));
		}
		return result;
	}

	public Map<Long, List<String>> findSkillDescListsByUcIds(Long[] ucIds) {
		return skillAgentDao.findSkillDescListsByUcIds(ucIds);
	}

	public List<String> findSkillDescsByUcId(Long ucId) {
		return skillAgentDao.findSkillDescsByUcId(ucId);
	}

	public String findSkillDescByRuleId(Long ruleId) {
		return ruleSkillDao.getSkillDescByRuleId(ruleId);
	}
	/**
	 * Always a one-element list holding whatever getSkillDescByRuleId returns, which may be null.
	 */
	public List<String> findSkillDescsByRuleId(Long ruleId) {
		List<String> result = new ArrayList<String>();
		result.add(findSkillDescByRuleId(ruleId));
		return result;

	}
	public String unbindDn(String dn) {
		return agentdnDao.unbindDn(dn);
	}
	/**
	 * Returns true only when old links existed and were removed and at least one new agent was
	 * linked. For example, a skill with no agents yet gives false even though the new links are
	 * still added.
	 */
	public boolean updateUcidsToSkillBind(Long ruleId, Long[] ucIds) {
		Long skillId = ruleSkillDao.getSkillIdByRuleId(ruleId);
		if(skillId!=null)
		{
			boolean result1 = deleteAllAgentsFromSkill(skillId);
			boolean result2 = addUcidsToSkillBind(ruleId, ucIds,false);
			if(result1&&result2)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}



	public List<String> findSkillDescsByAgentId(Long agentId) {
		return skillAgentDao.findSkillDescsByAgentId(agentId);
	}

	public Map<Long, List<String>> findSkillDescsByAgentIds(Long[] agentIds) {
		return skillAgentDao.findSkillDescListsByAgentIds(agentIds);
	}
	@Override
	public List<Long> getUcidRelteadRuleids(Long ucId) {
		// One rule id per link of the ucId, in the order the links are returned.
		List<Long> result = new ArrayList<Long>();
		List<SkillAgent> skillAgents = skillAgentDao.getSkillAgentsByUcId(ucId);
		if(skillAgents!=null && skillAgents.size()>0)
		{
			for(SkillAgent skillAgent:skillAgents)
			{
				result.add(skillAgent.getRuleSkill().getRuleId());
			}

		}
		return result;
	}
	@Override
	public Map<Long, Boolean> updateDistributionUcids(Long[] ucIds){
		List<Long> callins = this.getAllDistributionUcids();
		if(callins!=null&&ucIds!=null)
		callins.removeAll(Arrays.asList(ucIds));
		List<SkillAgent> needremove = this.skillAgentDao.findSkillAgentByUcIds(callins.toArray(new Long[0]));
		if(needremove!=null)
			this.skillAgentDao.deleteBatch(needremove);
		// Reset comes before set; reversing the two calls would clear the flags just set.
		agentMgr.batchSetAllUnCallin();
		agentMgr.batchSetCallin(ucIds);
		Map<Long, Boolean> result = new HashMap<Long, Boolean>();
		// The result covers every live agent, mapping its ucId to its call-in flag after the
		// update.
		List<Agent> agents = agentDao.findAllLiveAgents();
		if(agents!=null){
			for(Agent a : agents)
				result.put(a.getUcId(), (a.getIsCallin()==Agent.AGENT_ISCALLIN_Y));
		}
		return result;
	}
	/**
	 * Deletes the links one by one and returns false when the skill had no links to delete.
	 */
	public boolean deleteAllAgentsFromSkill(Long skillId) {
		List<SkillAgent> skillAgents = skillAgentDao.getSkillAgentsBySkillId(skillId);
		if(skillAgents!=null && skillAgents.size()>0)
		{
			for(SkillAgent skillAgent:skillAgents)
			{
				skillAgentDao.delete(skillAgent);
			}
			return true;
		}
		return false;
	}

	public List<String> findSkillDescsByAgent(Agent agent) {
		return skillAgentDao.findSkillDescsByAgent(agent);
	}
	public List<Long> findUcIdsByRuleId(Long ruleId) {
		return skillAgentDao.findUcIdsByRuleId(ruleId);
	}
	@Override
	public List<Long> getAllDistributionUcids() {
		return agentDao.getAllCallinUcids();
	}

	public List<Long> findAvaliableAgentids() {
		return agentidDao.findAvaliableAgentids();
	}

	public List<String> findAvaliableDns() {
		return agentdnDao.findAvaliableDns();
	}
	@Override
	public void deleteSkillAgentByUcid(Long[] ucIds) {
		List<SkillAgent> skillAgents = skillAgentDao.findSkillAgentByUcIds(ucIds);
		if(skillAgents!=null){
			for(SkillAgent skillAgent : skillAgents)
				skillAgentDao.delete(skillAgent);
		}
	}
	@Override
	public String getKeyValueConfigureByKey(String key) {
		// A null key returns null without reaching the DAO.
		if(null != key)
			return this.configureDao.getKeyValueConfigureByKey(key);
		return null;
	}

	@Override
	public void setKeyValueConfigure(String key, String value) {
		// A null key is ignored; a null value is passed to the DAO as is.
		if(null == key)
			return;
		this.configureDao.setKeyValueConfigure(key, value);
	}
}
