package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 技能组与规则的对应; a skill is free while ruleId is null or 0.
 */
@Getter
@Setter
public class RuleSkill implements Serializable {

    private Long skillId;
    private Long ruleId;
    private String skillDesc;
}
