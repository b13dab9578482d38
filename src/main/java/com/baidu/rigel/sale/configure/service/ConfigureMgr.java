/*
 * Declares the configuration service: phone-number to area lookups, agent id and DN binding,
 * linking agents by ucId to a rule's skill, call-in distribution updates, skill-description
 * queries by ucId or agentId, and a key-value store. ConfigureMgrImpl implements it by delegating
 * to several DAOs.
 */
package com.baidu.rigel.sale.configure.service;

import com.baidu.rigel.sale.agent.bo.Agent;

import java.util.List;
import java.util.Map;

public interface ConfigureMgr {

	public Long findAreaIdByPhoneNum(String phoneNum);

	public Long findParentAreaIdByPhoneNum(String phoneNum);

	public Long bindAgentId(Long agentId);

	public boolean bindAgentIds(Long[] agentIds);

	public String bindDn(String dn);

	public String unbindDn(String dn);

	public List<String> findSkillDescsByRuleId(Long ruleId);

	public String findSkillDescByRuleId(Long ruleId);

	public List<String> findSkillDescsByUcId(Long ucId);

	public List<String> findSkillDescsByAgent(Agent agent);

	public Map<Long, List<String>> findSkillDescListsByUcIds(Long[] ucIds);

	public boolean addUcidsToSkillBind(Long ruleId, Long[] ucIds);

	public boolean deleteUcidsToSkillBind(Long ruleId);

	/**
	 * In ConfigureMgrImpl this clears the skill's existing agent links, then adds links for the
	 * given ucIds, keeping the rule bound to the same skill.
	 */
	public boolean updateUcidsToSkillBind(Long ruleId, Long[] ucIds);

	public List<String> findSkillDescsByAgentId(Long agentId);

    public Map<Long, List<String>> findSkillDescsByAgentIds(Long[] agentIds);

	public Map<Long, Boolean> updateDistributionUcids(Long[] ucIds);

	public List<Long> getUcidRelteadRuleids(Long ucId);

	public boolean deleteAllAgentsFromSkill(Long skillId);

	public List<Long> findUcIdsByRuleId(Long ruleId);

	public List<Long> getAllDistributionUcids();

	public List<Long> findAvaliableAgentids();

	public List<String> findAvaliableDns();

	public void deleteSkillAgentByUcid(Long[] ucIds);

	public String getKeyValueConfigureByKey(String key);

	public void setKeyValueConfigure(String key,String value);

}
