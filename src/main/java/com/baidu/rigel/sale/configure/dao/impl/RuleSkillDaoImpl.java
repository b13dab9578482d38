/*
 * Manages a pool of skill slots, each a RuleSkill row whose ruleId is null or 0 while free.
 * Binding picks the first free slot via getFreeSkillId and writes the rule id into it. Unbinding
 * finds the slot by rule id and resets ruleId to 0, which returns it to the pool. The id lookups
 * return 0 rather than null when nothing matches.
 */
package com.baidu.rigel.sale.configure.dao.impl;

import com.baidu.rigel.sale.configure.bo.RuleSkill;
import com.baidu.rigel.sale.configure.dao.RuleSkillDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;

import java.util.List;

public class RuleSkillDaoImpl extends BaseHibernateDAO<RuleSkill, Long>  implements RuleSkillDao {

	@Override
	public Long bindRuleToFreeSkillId(Long ruleId) {
		// A 0 from getFreeSkillId is still looked up and returned as is; the rule id is written
		// only when findById yields a row.
		Long skillid = this.getFreeSkillId(); 
		RuleSkill ruleSkill = this.findById(skillid);
		if(ruleSkill!=null){
			ruleSkill.setRuleId(ruleId);
			this.updateEntity(ruleSkill);
		}
		
		return skillid;
	}

	@Override
	public Long getFreeSkillId() {
		Long result = 0L;
		// Both null and 0 count as free, matching how unbindRuleToSkill resets ruleId to 0. When
		// several slots are free, the first row returned is used.
		String hql = "select ruleSkill.skillId from RuleSkill ruleSkill where ruleSkill.ruleId is null or ruleSkill.ruleId=0";
		List<Long> skillids = this.findByHql(hql);
		if(skillids != null && skillids.size() > 0){
			result = skillids.get(0);
		}
		return result;
	}

	@Override
	public Long getRuleIdBySkillId(Long skillId) {
		RuleSkill ruleSkill =this.findById(skillId);
		// 空闲技能组的规则Id可能为null
		return ruleSkill!=null && ruleSkill.getRuleId()!=null?ruleSkill.getRuleId():0L;
	}

	@Override
	public String getSkillDescByRuleId(Long ruleId) {
		Long skillId = getSkillIdByRuleId(ruleId);
		String result = "";
		if(skillId!=null){
			RuleSkill ruleSkill =this.findById(skillId);
			// Falls back to an empty string when no row exists for the skill id.
			result = ruleSkill!=null?ruleSkill.getSkillDesc():"";
		}
		return result;
		
	}
	@Override
	public Long getSkillIdByRuleId(Long ruleId) {
		// Stays 0 when no slot holds the rule; if several do, the first row returned wins.
		Long skillid = 0L;
		String hql = "select ruleSkill.skillId from RuleSkill ruleSkill where ruleSkill.ruleId=?";
		List<Long> skillids = this.findByHql(hql,ruleId);
		if(skillids != null && skillids.size() > 0){
			skillid = skillids.get(0);
		}
		return skillid;
	}

	@Override
	public Long unbindRuleToSkill(Long ruleId) {
		Long skillid = getSkillIdByRuleId(ruleId); 
		if(skillid!=null){
			RuleSkill ruleSkill = this.findById(skillid);
			if(ruleSkill!=null){
				// Writing 0 rather than null marks the slot free again, and getFreeSkillId accepts
				// either value.
				ruleSkill.setRuleId(0L);
				this.updateEntity(ruleSkill);
			}
		}
		return skillid;
	}

	@Override
	public RuleSkill getSkillByRuleId(Long ruleId) {
		String hql = "from RuleSkill ruleSkill where ruleSkill.ruleId=?";
		List<RuleSkill> ruleSkills = this.findByHql(hql, ruleId);
		return (ruleSkills != null && ruleSkills.size() > 0)?ruleSkills.get(0):null;
	}
}
