/*
 * Contract for RuleSkill rows keyed by skill id, where each skill slot may carry a rule id.
 * Callers take a free slot, bind a rule to it, later unbind it, and translate between rule ids and
 * skill ids, descriptions or whole records.
 */
package com.baidu.rigel.sale.configure.dao;

import com.baidu.rigel.sale.configure.bo.RuleSkill;
import com.baidu.rigel.util.dao.GenericDao;

public interface RuleSkillDao extends GenericDao<RuleSkill, Long> {

	/*
	 * category：rule
	 * */  
	//得到空闲的技能Id
	public Long getFreeSkillId();
	
	//分配规则给技能组
	public Long bindRuleToFreeSkillId(Long ruleId);
	
	//技能组对应的规则Id解绑
	public Long unbindRuleToSkill(Long ruleId);
	
	//根据技能组Id得到规则Id
	public Long getRuleIdBySkillId(Long skillId); 
	
	//根据规则Id得到技能组Id
	public Long getSkillIdByRuleId(Long ruleId); 
	
	//根据规则Id得到技能组描述
	public String getSkillDescByRuleId(Long ruleId); 
	
	//根据规则Id得到技能组
	public RuleSkill getSkillByRuleId(Long ruleId); 
}
