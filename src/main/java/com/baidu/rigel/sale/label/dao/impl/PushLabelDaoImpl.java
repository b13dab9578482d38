/*
 * Hibernate HQL queries over PushLabel. A label counts as active when its begin time is at or
 * before now and its end time is either null or at or after now. Id lookups return an empty list
 * for null or empty input without querying.
 */
package com.baidu.rigel.sale.label.dao.impl;

import com.baidu.rigel.sale.label.bo.PushLabel;
import com.baidu.rigel.sale.label.dao.PushLabelDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;

public class PushLabelDaoImpl extends GenericDaoImpl<PushLabel, Long> implements PushLabelDao{

	public List<PushLabel> findPushing() {
		// One Date is bound to both placeholders, so both bounds are checked against the same
		// instant.
		Date date = new Date();
		String hql = "from " + PushLabel.class.getName() + " as model where model.beginTime <= ? and (model.endTime is null or model.endTime>=?)";
		Query query = this.getSession().createQuery(hql);
		// setDate binds the value as a date-typed parameter, position 0 for the begin bound and 1
		// for the end bound.
		query.setDate(0, date);
		query.setDate(1, date);
		return query.list();
	}

	/**
	 * @param ids
	 * @return List<PushLabel>
	 * @description 根据id列表，返回PushLabel列表
	 */
	public List<PushLabel> findByIds(List<Long> ids) {
		if(ids == null || ids.size() == 0){
			return new ArrayList<PushLabel>();
		}
		// The ids are bound as a named list parameter; the empty check above keeps this from
		// running with an empty list.
		String hql = "from " + PushLabel.class.getName() + " as model where id in (:ids)";
		Query query = this.getSession().createQuery(hql);
		query.setParameterList("ids", ids);
		return query.list();
	}

	/* (non-Javadoc)
	 * @see com.baidu.rigel.sale.label.dao.PushLabelDao#findShowByIds(java.util.List)
	 */
	@Override
	public List<PushLabel> findShowByIds(List<Long> ids) {
		if(ids == null || ids.size() == 0){
			return new ArrayList<PushLabel>();
		}
		// Same as findByIds but only labels whose show equals SHOW_Y.
		String hql = "from " + PushLabel.class.getName() + " as model where id in (:ids) and show=" + PushLabel.SHOW_Y;
		Query query = this.getSession().createQuery(hql);
		query.setParameterList("ids", ids);
		return query.list();
	}

	/* (non-Javadoc)
	 * @see com.baidu.rigel.sale.label.dao.PushLabelDao#findByRefer(java.lang.Long)
	 */
	@Override
	public List<PushLabel> findByRefer(Long refer) {
		if(refer == null){
			return new ArrayList<PushLabel>();
		}
		Date date = new Date();
		// Same active window as findPushing, narrowed to labels whose refer matches; refer is
		// concatenated into the HQL text.
		String hql = "from " + PushLabel.class.getName() + " as model where model.beginTime <= ? and (model.endTime is null or model.endTime>=?) and refer=" + refer;
		Query query = this.getSession().createQuery(hql);
		query.setDate(0, date);
		query.setDate(1, date);
		return query.list();
	}

}
