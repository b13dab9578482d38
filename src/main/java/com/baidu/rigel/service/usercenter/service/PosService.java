/*
 * Declares position queries by id list and type, by tag, or by company. They return position
 * details and paths, the parent, children and subtree of a position, and unit positions under a
 * position or company.
 */
package com.baidu.rigel.service.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.PositionPath;

import java.util.List;

public interface PosService {
    public List<Position> getPosInfo(List<Long> posids, int type);

    public List<PositionPath> getPosPathByPosid(List<Long> posids, int type);

    public Position getPosInfoByTag(String tag);

    public List<Position> getUnitPosByPos(Long posid);

    public List<Position> getPosSubTree(Long posid);

    public Position getPPos(Long posid);

    public List<Position> getSonPos(Long posid);

    public List<Position> getUnitPosByCompid(Long compid, String uintName);
}
