/*
 * Flat dictionary row: serial number, group id, name and remark as separate fields.
 */
package com.baidu.rigel.sale.system.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** One td_dic row. */
@Getter
@Setter
public class CustDicVO implements Serializable {

    private Long sn;
    private Long groupid;
    private String name;
    private String remark;
}
