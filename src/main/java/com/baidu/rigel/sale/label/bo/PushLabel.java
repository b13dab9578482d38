package com.baidu.rigel.sale.label.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Push label (td_push_label): pushed between beginTime and endTime, shown when show is SHOW_Y.
 */
@Getter
@Setter
public class PushLabel implements Serializable {

    public static final Short SHOW_Y = 1;

    private Long id;
    private String name;
    private Long refer;
    private String remark;
    private Short show;
    private Date beginTime;
    private Date endTime;
    private Long addUser;
    private Date addTime;
    private Long updUser;
    private Date updTime;
}
