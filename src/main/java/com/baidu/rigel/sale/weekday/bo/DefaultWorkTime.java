package com.baidu.rigel.sale.weekday.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A position's default work time template, as JSON.
 */
@Getter
@Setter
public class DefaultWorkTime implements Serializable {

    private Long id;
    private Long posId;
    private String timesJson;
    private Date modTime;
}
