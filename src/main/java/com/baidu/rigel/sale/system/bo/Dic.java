/*
 * Dictionary entry whose composite DicId key carries the group and serial number.
 */
package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 字典项, keyed by (groupid, sn).
 */
@Getter
@Setter
public class Dic implements Serializable {

    private DicId id;
    private String name;
    private String remark;
}
