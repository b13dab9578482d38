/*
 * Holds the filters and sort request for querying modification records: position ids, a time range
 * as strings, a type and user ids. getOrderby turns the requested sort field and direction into an
 * SQL ORDER BY fragment. It uses the static SORT_FIELD map, so only the four listed field names
 * can reach the query.
 */
package com.baidu.rigel.sale.customer.vo;

import com.baidu.rigel.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改记录
 */
public class ModifyRecordCondition {

	private List<Long> posId;
	private String startTime;
	private String endTime;
	private Short type;
	private List<Long> userIdSet;
	private String orderbyType;
	private String orderByField;
	
	/**
	 * Maps sort field names sent by the caller to database column names; a name not in this map
	 * yields no ordering at all.
	 */
	public static final Map<String,String> SORT_FIELD = new HashMap<String, String>();
	
	static{
		SORT_FIELD.put("companyName",	"cust_name");	//客户名称
		SORT_FIELD.put("state",  	"cust_stat_1");		//客户状态
		SORT_FIELD.put("modifyTime", "modify_time");	//修改时间
		SORT_FIELD.put("modifyType", "column_name");	//修改类型
	}
	
	/**
	 * Returns null if either field or direction fails StringUtils.checkStr, or if the field is
	 * unknown.
	 */
	public String getOrderby() {
		if(!StringUtils.checkStr(orderByField)){
			return null;
		}
		
		if(!StringUtils.checkStr(orderbyType)){
			return null;
		}
		
		String column = SORT_FIELD.get(orderByField);
		if(column == null) return null;
		// Direction "0" gives asc and "1" gives desc; any other value keeps this empty string. For
		// example "modifyTime" with "1" returns "modify_time desc", while "modifyTime" with "2"
		// returns just "modify_time".
		String type = "";
		if("0".equals(orderbyType)){
			type =" asc";
		}
		if("1".equals(orderbyType)){
			type =" desc";
		}
		return column+type;
	}
	
	public String getOrderbyType() {
		return orderbyType;
	}
	public void setOrderbyType(String orderbyType) {
		this.orderbyType = orderbyType;
	}
	public String getOrderByField() {
		return orderByField;
	}
	public void setOrderByField(String orderByField) {
		this.orderByField = orderByField;
	}
	public List<Long> getUserIdSet() {
		return userIdSet;
	}
	public void setUserIdSet(List<Long> userIdSet) {
		this.userIdSet = userIdSet;
	}
	public List<Long> getPosId() {
		return posId;
	}
	public void setPosId(List<Long> posId) {
		this.posId = posId;
	}
	
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public Short getType() {
		return type;
	}
	public void setType(Short type) {
		this.type = type;
	}
}
