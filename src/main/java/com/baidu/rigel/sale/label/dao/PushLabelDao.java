/*
 * DAO for push labels: labels active now, labels by id with or without the show filter, and active
 * labels by refer.
 */
package com.baidu.rigel.sale.label.dao;

import com.baidu.rigel.sale.label.bo.PushLabel;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface PushLabelDao extends GenericDao<PushLabel, Long>{

	List<PushLabel> findPushing();

	List<PushLabel> findShowByIds(List<Long> ids);

	List<PushLabel> findByIds(List<Long> ids);

	List<PushLabel> findByRefer(Long refer);

}
