/*
 * Serializable link between a rule skill and an agent's ucId, with its own surrogate id. Equality
 * and hash codes use only the skill id reached through ruleSkill plus the ucId, and ignore id. Two
 * links to the same skill and agent therefore collapse to one entry in hash-based sets and maps.
 */
package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;

public class SkillAgent implements Serializable {

    // Fields
    private Long id;
    private RuleSkill ruleSkill;
    private Long  ucId;//座席的ucId

    // Constructors

    /** default constructor */
    public SkillAgent() {
    }

    /** full constructor */
    public SkillAgent(RuleSkill ruleSkill, Long ucId) {
        this.ruleSkill = ruleSkill;
        this.ucId = ucId;
    }


    /**
     * Each key matches when both are the same reference, or both are non-null and equal, so two
     * null keys count as equal. ruleSkill must be set on both objects, because getSkillId is
     * called on it without a null check.
     */
    @Override
    public boolean equals(Object other) {
        if ( (this == other ) ) return true;
        if ( (other == null ) ) return false;
        if ( !(other instanceof SkillAgent) ) return false;
        SkillAgent castOther = (SkillAgent) other; 

        return ( (this.getRuleSkill().getSkillId()==castOther.getRuleSkill().getSkillId()) || ( this.getRuleSkill().getSkillId()!=null && castOther.getRuleSkill().getSkillId()!=null && this.getRuleSkill().getSkillId().equals(castOther.getRuleSkill().getSkillId()) ) )
                && ( (this.getUcId()==castOther.getUcId()) || ( this.getUcId()!=null && castOther.getUcId()!=null && this.getUcId().equals(castOther.getUcId()) ) );
    }
    
    /**
     * Built from the same two keys as equals, so equal links hash alike; a null key adds 0.
     * Example: a null skill id and a null ucId give 37*(37*17+0)+0 = 23273.
     */
    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + ( getRuleSkill().getSkillId() == null ? 0 : this.getRuleSkill().getSkillId().hashCode() );
        result = 37 * result + ( getUcId() == null ? 0 : this.getUcId().hashCode() );
        return result;
    }

    // Property accessors
    public RuleSkill getRuleSkill() {
        return this.ruleSkill;
    }

    public void setRuleSkill(RuleSkill ruleSkill) {
        this.ruleSkill = ruleSkill;
    }

    public Long getUcId() {
        return ucId;
    }

    public void setUcId(Long ucId) {
        this.ucId = ucId;
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
