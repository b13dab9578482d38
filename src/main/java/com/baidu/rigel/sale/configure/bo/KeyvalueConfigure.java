/*
 * One configuration entry pairing a string key with a string value, with Lombok accessors.
 */
package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 键值配置
 */
@Getter
@Setter
public class KeyvalueConfigure implements Serializable {

    private String key;
    private String value;

    /**
     * Leaves key and value null until the setters fill them.
     */
    public KeyvalueConfigure() {
    }

    public KeyvalueConfigure(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
