/*
 * Links a city code to an area id and that area's parent area id.
 */
package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 城市码对应的区域
 */
@Getter
@Setter
public class CityArea implements Serializable {

    private Long areaId;
    private Long cityCode;
    private Long parentAreaId;
}
