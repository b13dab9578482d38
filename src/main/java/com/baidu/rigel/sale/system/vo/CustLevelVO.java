/*
 * Level list row with Lombok accessors.
 */
package com.baidu.rigel.sale.system.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** One row of the level list. */
@Getter
@Setter
public class CustLevelVO implements Serializable {

    private Long id;
    private String levelname;
    /**
     * Primitive booleans read false until set, and Lombok names their getters isExpectTime and
     * isApplyBill.
     */
    private boolean expectTime;
    private boolean applyBill;
    private Long sortIndex;
    private String operator;
    private Date optime;
}
