/*
 * One CTI server record: id, name, main and backup IP addresses and audio path, with Lombok
 * accessors.
 */
package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * CTI服务器
 */
@Getter
@Setter
public class CTI implements Serializable {

    private Long id;
    private String name;
    private String mainIp;
    private String backIp;
    private String audioPath;
}
