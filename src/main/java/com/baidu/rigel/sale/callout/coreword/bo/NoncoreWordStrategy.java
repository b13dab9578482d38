package com.baidu.rigel.sale.callout.coreword.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * The non-core word rule: enableFilter sets bit n for each enabled Constant.CORE_WORD_RULE_TYPE_* n.
 */
@Getter
@Setter
public class NoncoreWordStrategy implements Serializable {

    private Long id;
    private Long enableFilter;
    private Long updateId;
    private Date updateTime;
}
