package com.baidu.rigel.sale.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A page request: curPageNum counts from 1; the DAO fills totalRecNum.
 */
@Getter
@Setter
public class Page implements Serializable {

    private int curPageNum;
    private int pageSize;
    private Long totalRecNum;
}
