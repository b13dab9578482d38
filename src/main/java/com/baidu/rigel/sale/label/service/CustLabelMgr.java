package com.baidu.rigel.sale.label.service;

import com.baidu.rigel.sale.label.bo.CustLabel;
import com.baidu.rigel.sale.label.bo.PushLabel;

import java.util.List;
import java.util.Map;

/**
 * Service linking customers to push labels. In the implementation, the single-customer lookups
 * return an empty list for a null custId, and save skips the insert when the customer and label
 * pair already exists.
 */
public interface CustLabelMgr {

	/**
	 * 根据顾客id找出关联的推送标签信息
	 * @param custId
	 * @return
	 */
	public List<PushLabel> findShowPushLabelByCustId(Long custId);
	
	/**
	 * 根据顾客id找出关联的推送标签信息(名称为空时不显示)
	 * @param custIds
	 * @return
	 */
	public Map<Long, List<PushLabel>> findShowPushLabelByCustIds(List<Long> custIds);
	
	/**
	 * 保存标签信息
	 * @param custLabel
	 * @return
	 */
	public CustLabel save(CustLabel custLabel);
	
	/**
	 * 查找对应客户的label列表
	 * 
	 * @param custId
	 * @param labelList
	 * @return
	 */
	public List<Map<String, Object>> findByCustIdId4FE(Long custId,List<Map<String, Object>> labelList);
	
	/**
	 * 查询某个顾客的标签信息是否已存在
	 * @param custId
	 * @param pushLabelId
	 * @return
	 */
	public boolean isExist(Long custId, Long pushLabelId);
	
	/**
	 * 根据顾客id找出所有的推送标签信息
	 * @param custId
	 * @return
	 */
	public List<PushLabel> findAllPushLabelByCustId(Long custId);
	
	/**
	 * 根据顾客id找出所有标签id信息
	 * @param custId
	 * @return
	 */
	public List<Long> findLabelIdByCustId(Long custId);
}
