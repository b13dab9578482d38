/*
 * Declares position lookups by user and role: a default Position, all positions as a UserPos, and
 * position paths for a list of users.
 */
package com.baidu.rigel.service.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.PosPath;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.UserPos;

import java.util.List;

public interface PosDataService {

    public Position getDefaultPos(Long ucid, String role);

    public UserPos getAllPos(Long ucid, String role);

    public List<PosPath> getPosPathByUcid(List<Long> ucids, String role);
}
