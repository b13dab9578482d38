/*
 * Contract for skill-to-agent links stored as SkillAgent rows. It binds an agent to a skill, lists
 * agents per skill or skills per agent, and reports skill descriptions for one agent. For a batch
 * of ucIds or agent ids, descriptions come back as a map keyed by those ids. Agents are identified
 * by ucId in some methods and by agent id or an Agent record in others, and these are separate
 * parameters.
 */
package com.baidu.rigel.sale.configure.dao;

import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.sale.configure.bo.RuleSkill;
import com.baidu.rigel.sale.configure.bo.SkillAgent;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

/**
 * 技能规则座席关系的DAO
 * category：rule
 */
public interface SkillAgentDao extends GenericDao<SkillAgent, Long> {

	//绑定规则与座席
	public boolean bindAgentToSkill(RuleSkill ruleSkill, Long agentId);

	public List<Long> getAgentUcIdsBySkill(RuleSkill ruleSkill);

	public List<RuleSkill> getSkillsByAgent(Long ucId);

	
	public List<SkillAgent> getSkillAgentsByAgent(Long ucId);
	
	public List<SkillAgent> getSkillAgentsBySkill(RuleSkill ruleSkill);
	
	public List<SkillAgent> getSkillAgentsBySkillId(Long skillId);
	
	public List<SkillAgent> getSkillAgentsByUcId(Long ucId);
	
	//座席拥有的技能组名称
	public List<String> findSkillDescsByUcId(Long ucId);
	
	/**
	 * Same result shape as the ucId variant, but the agent is given as an Agent record.
	 */
	public List<String> findSkillDescsByAgent(Agent agent);

	public List<String> findSkillDescsByAgentId(Long agentId);
	
	//得到agent对应的technicalGroup
	public Map<Long,List<String>> findSkillDescListsByUcIds(Long[] ucIds);

	//得到agent对应的technicalGroup
	public Map<Long,List<String>> findSkillDescListsByAgentIds(Long[] agentIds);
	
	//规则ID得到UCId的列表
	public List<Long>  findUcIdsByRuleId(Long ruleId);

	//根据UcIds找到所有SkillAgent
	public List<SkillAgent> findSkillAgentByUcIds(Long[] ucIds);
}
