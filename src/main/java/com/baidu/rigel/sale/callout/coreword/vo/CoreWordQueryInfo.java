package com.baidu.rigel.sale.callout.coreword.vo;

import lombok.Getter;
import lombok.Setter;

/**
 * Filters of the non-core word list: creator, part of the word, and the rows to return.
 */
@Getter
@Setter
public class CoreWordQueryInfo {

    private Long addUserId;
    private String coreWord;
    private Integer dataLimitFrom;
    private Integer dataLimitLength;
}
