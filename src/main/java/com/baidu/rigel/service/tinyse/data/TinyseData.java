/*
 * Serializable base for tinyse search records, whose Long id is the record's primary key and stays
 * null until set.
 */
package com.baidu.rigel.service.tinyse.data;

import java.io.Serializable;

/**
 * tinyse检索数据的基类，id为数据主键
 */
public class TinyseData implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
