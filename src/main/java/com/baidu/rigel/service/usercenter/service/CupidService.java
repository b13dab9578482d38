/*
 * Declares one call that maps upper-level and functional position id arrays, plus string
 * parameters, to an UpperLevelPosIds.
 */
package com.baidu.rigel.service.usercenter.service;

import java.util.Map;

public interface CupidService {
    public UpperLevelPosIds getFuncIdsByBizIds(Long[] upLevelPosIds, Long[] funcPosIds,
            Map<String, String> extParams);
}
