package com.baidu.rigel.service.usercenter.service;

import java.io.Serializable;

/**
 * CupidService.getFuncIdsByBizIds 的返回结果
 */
public class UpperLevelPosIds implements Serializable {
}
