/*
 * Records one change operation on a customer, with JSON text of the data before and after, the
 * time of the change, the acting user and post, and a state flag. NEED_ROLLBACK and
 * NOT_NEED_ROLLBACK are the two values written into state. CustomerEventDaoImpl filters on custId
 * and on a state equal to NEED_ROLLBACK, then orders by addTime to find the newest change that can
 * still be undone. It is Serializable, with a fixed serialVersionUID.
 */
package com.baidu.rigel.sale.callout.event.bo;

import java.io.Serializable;
import java.util.Date;

public class CustomerOptChange implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable; changing it makes older serialized copies
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 4210371367131128983L;

	/**
	 * 可以undo
	 */
	public static final Long NEED_ROLLBACK = 1L;
	
	/**
	 * 不可以undo
	 */
	public static final Long NOT_NEED_ROLLBACK = 0L;
	
	/**
	 * Key of the record, of type Long to match the GenericDao<CustomerOptChange, Long> key type.
	 */
	private Long id;
	//poseId
	private Long poseId;
	//人名，用户名
	private Long optUser;
	/**
	 * The DAO matches on this property name, "custId", in its criteria query.
	 */
	private Long custId;
	/**
	 * 丢弃客户，恢复客户，分配跟进客户，重新分配所属营销客户，
	 */
	private Long optType;
	//变动的名字
	private String optTypeName;
	//变动前的json
	private String beforJson;
	//变动后的json
	private String afterJson;
	//改变的时间
	private Date addTime;
	//操作说明
	private String optPostil;
	//是否可回滚  1可以， 0不可以
	private Long state;
	//状态的变动
	private Short custState1;
	//状态的变动
	private Short custState2;
	//跟进人变更，户回滚使用
	private Long followUser;
	
	/**
	 * Boxed Long, so it stays null for changes that do not involve a follower.
	 */
	public Long getFollowUser() {
		return followUser;
	}
	public void setFollowUser(Long followUser) {
		this.followUser = followUser;
	}
	public Short getCustState1() {
		return custState1;
	}
	public void setCustState1(Short custState1) {
		this.custState1 = custState1;
	}
	public Short getCustState2() {
		return custState2;
	}
	public void setCustState2(Short custState2) {
		this.custState2 = custState2;
	}
	/**
	 * The DAO compares this against NEED_ROLLBACK (1L) with an equality restriction, so only an
	 * exact value of 1 counts as undoable; null or 0 does not.
	 */
	public Long getState() {
		return state;
	}
	public void setState(Long state) {
		this.state = state;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getPoseId() {
		return poseId;
	}
	public void setPoseId(Long poseId) {
		this.poseId = poseId;
	}
	public Long getOptUser() {
		return optUser;
	}
	public void setOptUser(Long optUser) {
		this.optUser = optUser;
	}
	public Long getCustId() {
		return custId;
	}
	public void setCustId(Long custId) {
		this.custId = custId;
	}
	public Long getOptType() {
		return optType;
	}
	public void setOptType(Long optType) {
		this.optType = optType;
	}
	public String getOptTypeName() {
		return optTypeName;
	}
	public void setOptTypeName(String optTypeName) {
		this.optTypeName = optTypeName;
	}
	/**
	 * Holds JSON text as a plain String; it is not parsed or checked here.
	 */
	public String getBeforJson() {
		return beforJson;
	}
	public void setBeforJson(String beforJson) {
		this.beforJson = beforJson;
	}
	public String getAfterJson() {
		return afterJson;
	}
	public void setAfterJson(String afterJson) {
		this.afterJson = afterJson;
	}
	/**
	 * The DAO sorts on this property in descending order, so a null or wrong time changes which
	 * record counts as the latest.
	 */
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public String getOptPostil() {
		return optPostil;
	}
	public void setOptPostil(String optPostil) {
		this.optPostil = optPostil;
	}
	
}
