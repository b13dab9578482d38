/*
 * Service for the push labels attached to customers, delegating storage and queries to the
 * injected CustLabelDao and the option list to PushLabelMgr; both must be set through their
 * setters before any call. A null customer id on the single-customer lookups gets a new empty list
 * without touching the DAO. save checks isExist first, so each customer and label pair is
 * persisted at most once. findByCustIdId4FE merges the two sources, marking the front-end options
 * whose id the customer already holds.
 */
package com.baidu.rigel.sale.label.service.impl;

import com.baidu.rigel.sale.label.bo.CustLabel;
import com.baidu.rigel.sale.label.bo.PushLabel;
import com.baidu.rigel.sale.label.dao.CustLabelDao;
import com.baidu.rigel.sale.label.service.CustLabelMgr;
import com.baidu.rigel.sale.label.service.PushLabelMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustLabelMgrImpl implements CustLabelMgr {

	private CustLabelDao custLabelDao;
	
	private PushLabelMgr pushLabelMgr;

	public CustLabelDao getCustLabelDao() {
		return custLabelDao;
	}

	public void setCustLabelDao(CustLabelDao custLabelDao) {
		this.custLabelDao = custLabelDao;
	}

	public PushLabelMgr getPushLabelMgr() {
		return pushLabelMgr;
	}

	public void setPushLabelMgr(PushLabelMgr pushLabelMgr) {
		this.pushLabelMgr = pushLabelMgr;
	}

	@Override
	public List<PushLabel> findShowPushLabelByCustId(Long custId) {
		if(custId == null) {
			return new ArrayList<PushLabel>();
		}
		return custLabelDao.findShowPushLabelByCustId(custId);
	}

	@Override
	public Map<Long, List<PushLabel>> findShowPushLabelByCustIds(List<Long> custIds) {
		return custLabelDao.findShowPushLabelByCustIds(custIds);
	}
	
	@Override
	public CustLabel save(CustLabel custLabel) {
		// For a pair that already exists, the argument is returned unchanged and nothing is
		// written.
		if(!isExist(custLabel.getCustId(), custLabel.getLabelId())) {
			custLabelDao.makePersistent(custLabel);
		}
		return custLabel;
	}

	@Override
	public List<Map<String, Object>> findByCustIdId4FE(Long custId, List<Map<String, Object>> labelList) {
		if (labelList == null || labelList.size()==0) {
			// The fallback list has every entry at isChecked false, so only the matches found
			// below become true.
			labelList = pushLabelMgr.findPushing4FE();
		}
		// The custId here goes to the DAO as given, without the null screen that
		// findLabelIdByCustId applies.
		List<Long> labelIdList = custLabelDao.findLabelIdByCustId(custId);
		if (labelList!=null) {
			for(int i=0; i<labelList.size(); i++) {
				Map<String, Object> map = labelList.get(i);
				// Each "value" must be a Number: an Integer 7 becomes 7L, so contains can match
				// the Long 7 returned by the DAO. Maps are changed in place, and entries with no
				// match keep whatever isChecked they already had.
				Long labelId = ((Number)map.get("value")).longValue();
				if(labelIdList.contains(labelId)) {
					map.put("isChecked", Boolean.TRUE);
				}
			}
		}
		return labelList;
	}
	
	@Override
	public boolean isExist(Long custId, Long pushLabelId) {
		return custLabelDao.isExist(custId, pushLabelId);
	}

	@Override
	public List<PushLabel> findAllPushLabelByCustId(Long custId) {
		if(custId == null) {
			return new ArrayList<PushLabel>();
		}
		return custLabelDao.findAllPushLabelByCustId(custId);	}

	@Override
	public List<Long> findLabelIdByCustId(Long custId) {
		if(custId == null) {
			return new ArrayList<Long>();
		}
		return custLabelDao.findLabelIdByCustId(custId);
	}
}
