package com.baidu.rigel.sale.callout.coreword.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Non-core word (td_noncore_word): a word the search leaves out of customer names; delFlag 0 is live.
 */
@Getter
@Setter
public class NoncoreWord implements Serializable {

    private Long id;
    private String word;
    private Long creatorId;
    private Date createTime;
    private Short delFlag;
}
