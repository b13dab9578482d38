package com.baidu.rigel.sale.label.service;

import com.baidu.rigel.sale.label.bo.PushLabel;

import java.util.List;
import java.util.Map;

/**
 * Read access to push labels. findPushing4FE turns the pushing labels into value, text and
 * isChecked maps for the front end.
 */
public interface PushLabelMgr {

	/**
	 * 根据状态查找推送标签信息、显示名称标签需要
	 * @return
	 */
	public List<PushLabel> findPushing();
	
	/**
	 * 根据PushLabelId查找信息
	 * @param pushLabelId
	 * @return
	 */
	public PushLabel findById(Long pushLabelId);
	
	/**
	 * 根据refer查找信息
	 * @param refer
	 * @return
	 */
	public List<PushLabel> findByRefer(Long refer);
	
	/**
	 * 给前端提供的获取标签列表接口
	 * @return 
	 */
	public List<Map<String, Object>> findPushing4FE();
}
