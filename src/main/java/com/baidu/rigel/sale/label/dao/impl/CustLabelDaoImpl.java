/*
 * Hibernate and JDBC queries over customer-to-label links in tb_cust_label, joined to
 * td_push_label for the label data. Single-customer label lookups use native SQL mapped onto
 * PushLabel with addEntity, while the batch lookup uses JdbcTemplate rows and copies each column
 * into a new PushLabel by hand. Every method that takes an id returns an empty result or false
 * when given null, without querying. Ids are numbers concatenated straight into the query text.
 */
package com.baidu.rigel.sale.label.dao.impl;

import com.baidu.rigel.sale.label.bo.CustLabel;
import com.baidu.rigel.sale.label.bo.PushLabel;
import com.baidu.rigel.sale.label.dao.CustLabelDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;

public class CustLabelDaoImpl extends GenericDaoImpl<CustLabel, Long> implements CustLabelDao{

	public List<CustLabel> findByCustId(Long custId){
		if(custId == null) return new ArrayList<CustLabel>();
		String hql = "from " + CustLabel.class.getName() + " as model where model.custId = " + custId;
		return findByHql(hql);
	}

	public List<PushLabel> findShowPushLabelByCustId(Long custId) {
		if(custId == null) return new ArrayList<PushLabel>();
		String sql = "select label.* from tb_cust_label custLabel";
		// The condition on label.show in the WHERE clause drops rows where the left join found no
		// label, so only linked labels marked SHOW_Y come back.
		sql +=" left join td_push_label label on custLabel.label_id = label.id where custLabel.cust_id =" + custId + " and label.show=" + PushLabel.SHOW_Y;
		
		SQLQuery query = this.getSession().createSQLQuery(sql);
		// addEntity maps the label.* columns of each row onto a managed PushLabel entity.
		query.addEntity(PushLabel.class);
		List list = query.list();
		return (List<PushLabel>)list;
		
	}
	/**
	 * @param custId
	 * @return List<Long>
	 * @description 根据custId获取labelId
	 */
	public List<Long> findLabelIdByCustId(Long custId) {
		if(custId == null) return new ArrayList<Long>();
		String hql = "select model.labelId from " + CustLabel.class.getName() + " as model where model.custId = " + custId;
		List list = findByHql(hql);
		List<Long> returnList = new ArrayList<Long>();
		for(int i=0; i<list.size(); i++){
			// Only numeric results are kept and turned into long; any other value is skipped.
			if(list.get(i) instanceof Number){
				Number n = (Number)list.get(i);
				if(n != null){
					returnList.add(n.longValue());
				}
			}
		}
		return returnList;
	}

	/* (non-Javadoc)
	 * @see com.baidu.rigel.sale.label.dao.CustLabelDao#isExist(java.lang.Long, java.lang.Long)
	 */
	@Override
	public boolean isExist(Long custId, Long labelId) {
		if(custId == null || labelId == null) return false;
		String hql = "from " + CustLabel.class.getName() + " as model where model.custId = " + custId + " and model.labelId=" + labelId;
		List list = findByHql(hql);
		// Any matching link row, even several, counts as existing.
		if(list == null || list.size()==0){
			return false;
		}else{
			return true;
		}
	}

	/* (non-Javadoc)
	 * @see com.baidu.rigel.sale.label.dao.CustLabelDao#findAllPushLabelByCustId(java.lang.Long)
	 */
	@Override
	public List<PushLabel> findAllPushLabelByCustId(Long custId) {
		if(custId == null) return new ArrayList<PushLabel>();
		String sql = "select label.* from tb_cust_label custLabel";
		// Unlike findShowPushLabelByCustId there is no show filter, so every label linked to the
		// customer is returned.
		sql +=" left join td_push_label label on custLabel.label_id = label.id where custLabel.cust_id =" + custId;
		
		SQLQuery query = this.getSession().createSQLQuery(sql);
		query.addEntity(PushLabel.class);
		List list = query.list();
		return (List<PushLabel>)list;
	}

	/**
	 * 查询客户对应标签
	 * 
	 * <p><b>入参</b></p>
	 * <p>custIds:List&lt;Long&gt; 客户ID</p>
	 * @return Map<Long, List<PushLabel>>
	 * key为客户ID，value为客户对应显示的标签
	 */
	@Override
	public Map<Long, List<PushLabel>> findShowPushLabelByCustIds(
			List<Long> custIds) {
		Map<Long, List<PushLabel>> map = new HashMap<Long, List<PushLabel>>();
		if(custIds==null||custIds.size()==0){
			return map;
		}
		// cust_id is selected next to the label columns so each row can be grouped by its
		// customer.
		String sql = "select label.*,custLabel.cust_id from tb_cust_label custLabel";
		// ArrayUtil.toStringForSql formats the id array as the IN list; the empty-list return
		// above keeps this from running with no ids.
		sql +=" left join td_push_label label on custLabel.label_id = label.id where custLabel.cust_id in " +ArrayUtil.toStringForSql(custIds.toArray(new Long[0])) + " and label.show=" + PushLabel.SHOW_Y;
		
		// Rows come back as column-name maps, not entities, so each field is copied by hand below.
		List<Map<String, Object>> list = this.getJdbcTemplate().queryForList(sql);
		for(int i=0;i<list.size();i++){
			Map<String,Object> temp = list.get(i);
			
			// Groups rows by customer: the first row for a customer creates its list and later
			// rows append. Customers with no shown labels get no map entry at all.
			Long custId = ((Number)temp.get("cust_id")).longValue();
			List<PushLabel> pushLabelList = map.get(custId);
			if(pushLabelList == null){
				pushLabelList = new ArrayList<PushLabel>();
				map.put(custId, pushLabelList);
			}
			
			PushLabel label = new PushLabel();
			
			// Optional columns are set only when not null; dates are cast to Date and numbers
			// narrowed from Number.
			Object addTime = temp.get("add_time");
			if(addTime!=null){
				label.setAddTime((Date)addTime);
			}
			
			Object addUser = temp.get("add_user");
			if(addUser != null){
				label.setAddUser(((Number)addUser).longValue());
			}
			
			Object beginTime = temp.get("begin_time");
			if(beginTime != null){
				label.setBeginTime((Date)beginTime);
			}
			
			Object endTime = temp.get("end_time");
			if(endTime != null){
				label.setEndTime((Date)endTime);
			}
			
			// id and name are read without a null check; String.valueOf turns a null name into the
			// text "null".
			label.setId(((Number)temp.get("id")).longValue());
			label.setName(String.valueOf(temp.get("name")));
			
			Object refer = temp.get("refer");
			if(refer != null){
				label.setRefer(((Number)refer).longValue());
			}
			
			Object remark = temp.get("remark");
			if(remark != null){
				label.setRemark(String.valueOf(remark));
			}
			
			Object show = temp.get("show");
			if(show != null){
				label.setShow(((Number)show).shortValue());
			}
			
			Object updTime = temp.get("upd_time");
			if(updTime != null){
				label.setUpdTime((Date)temp.get("upd_time"));
			}
			
			Object updUser = temp.get("upd_user");
			if(updUser != null){
				label.setUpdUser(((Number)updUser).longValue());
			}
			
			pushLabelList.add(label);
		}
		return map;
	}

}
