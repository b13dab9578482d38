package com.baidu.rigel.sale.system.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** One row of the shelving list; only the latest times of a position can be deleted. */
@Getter
@Setter
public class ShelvedVO implements Serializable {

    private Long id;
    private String company;
    private Long giveuptimes;
    private Long asidetime;
    private boolean canDel;
    private String operator;
    private Date optime;
}
