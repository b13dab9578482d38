package com.baidu.rigel.sale.callout.coreword.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One non-core word as the pages list it, with its creator's name.
 */
@Getter
@Setter
public class CoreWord implements Serializable {

    private Long coreWordId;
    private String coreWord;
    private Long addUserId;
    private String addUser;
    private Date addTime;
}
