/*
 * Declares queries and updates over Shelved records keyed by customer id and position id:
 * per-customer lists, a view-object listing and a count filtered by a list of Position beans, a
 * maximum times value per customer and grouped by position, plus add, modify and delete.
 */
package com.baidu.rigel.sale.system.service;

import com.baidu.rigel.sale.system.bo.Shelved;
import com.baidu.rigel.sale.system.vo.ShelvedVO;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;

import java.util.List;
import java.util.Map;

public interface ShelvedMgr {

	public List<Map> getMapShelved(Long... userIdList);

	public List<Shelved> getShelved(Long customerId);

	public List<Shelved> getShelvedByIdAndPoseId(Long customerId, Long poseId);

	public List<Shelved> getShelvedById(Long poseId);

	public List<ShelvedVO> getShelvedByPage(List<Position> userIdList, int ufield, int sort);

	public Long countShelved(List<Position> userIdList);

	public void delShelvedById(Shelved shelved) throws IllegalArgumentException;

	public long getMaxTimes(Long customerId);

	public List<Shelved> getMaxTimesGroupByPose();

	public void addShelved(Shelved shelved) throws IllegalArgumentException;

	public void modShelved(Shelved shelved) throws IllegalArgumentException;
}
