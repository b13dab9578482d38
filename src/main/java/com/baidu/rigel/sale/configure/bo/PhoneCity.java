/*
 * Maps a mobile-number prefix code to its city code.
 */
package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 手机号码前缀对应的城市码
 */
@Getter
@Setter
public class PhoneCity implements Serializable {

    private Long phoneCode;
    private Long cityCode;
}
