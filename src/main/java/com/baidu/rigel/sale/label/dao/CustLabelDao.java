/*
 * DAO for the links between customers and push labels, with lookups by customer id and a check for
 * whether a customer already has a given label.
 */
package com.baidu.rigel.sale.label.dao;

import com.baidu.rigel.sale.label.bo.CustLabel;
import com.baidu.rigel.sale.label.bo.PushLabel;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface CustLabelDao extends GenericDao<CustLabel, Long>{

	List<CustLabel> findByCustId(Long custId);

	List<PushLabel> findShowPushLabelByCustId(Long custId);

	/**
	 * Batch form of the show lookup, keyed by customer id.
	 */
	Map<Long, List<PushLabel>> findShowPushLabelByCustIds(List<Long> custIds);

	List<Long> findLabelIdByCustId(Long custId);

	boolean isExist(Long custId, Long labelId);

	List<PushLabel> findAllPushLabelByCustId(Long custId);

}
