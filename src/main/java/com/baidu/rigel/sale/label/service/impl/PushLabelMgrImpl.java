/*
 * Reads push labels through the injected PushLabelDao, which must be set through its setter first.
 * findPushing4FE reshapes the pushing labels into option maps for the front end, and
 * CustLabelMgrImpl then marks those maps for one customer.
 */
package com.baidu.rigel.sale.label.service.impl;

import com.baidu.rigel.sale.label.bo.PushLabel;
import com.baidu.rigel.sale.label.dao.PushLabelDao;
import com.baidu.rigel.sale.label.service.PushLabelMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushLabelMgrImpl implements PushLabelMgr {
	
	private PushLabelDao pushLabelDao;
	
	public PushLabelDao getPushLabelDao() {
		return pushLabelDao;
	}

	public void setPushLabelDao(PushLabelDao pushLabelDao) {
		this.pushLabelDao = pushLabelDao;
	}

	@Override
	public List<PushLabel> findPushing() {
		return pushLabelDao.findPushing();
	}

	@Override
	public PushLabel findById(Long pushLabelId) {
		return pushLabelDao.findById(pushLabelId);
	}

	@Override
	public List<PushLabel> findByRefer(Long refer) {
		return pushLabelDao.findByRefer(refer);
	}

	@Override
	public List<Map<String, Object>> findPushing4FE() {
		// One new map per label, in DAO order, with value as the id, text as the name and
		// isChecked as false; no pushing labels gives an empty list.
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		List<PushLabel> list = this.findPushing();
		for (int i=0; i<list.size(); i++) {
			PushLabel label = list.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("value", label.getId());
			map.put("text", label.getName());
			map.put("isChecked", Boolean.FALSE);
			mapList.add(map);
		}
		return mapList;
	}

}
