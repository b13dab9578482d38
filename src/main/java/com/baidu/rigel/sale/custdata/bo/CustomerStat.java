/*
 * Carries one customer statistics record as a serializable bean, with a no-argument constructor, a
 * partial one, a full one, and a getter and setter per field. CustomerDataStatDaoImpl names the
 * class in HQL, reads lists of it ordered by lastFollowTime, and updates either the audit trio
 * (auditTime, auditUser, auditPass) or the cleanout trio (cleanoutTime, cleanoutUser,
 * cleanoutPass), keyed by custId. No field is checked, and any field may be null until a DAO call
 * unboxes it.
 */
package com.baidu.rigel.sale.custdata.bo;

import java.io.Serializable;
import java.util.Date;

public class CustomerStat implements Serializable {

	/**
	 * Key of the record; updateAuditOrCleanout matches on it and unboxes it with longValue, so it
	 * must be non-null before that call.
	 */
	private Long custId;
	private Long orgnzId;
	private Long poseId;
	private Long custType;
	private String custName;
	private String custFullName;
	/**
	 * Only the full constructor and setCustTrade1 set this; the partial constructor leaves it
	 * null.
	 */
	private Long custTrade1;
	private Long custPriority;
	private Long custStat1;
	private Long custStat2;
	private Long addUser;
	private Date addTime;
	private Long updUser;
	private Date updTime;
	/**
	 * This field and the ones down to precontractValue are left null by the partial constructor
	 * and are filled only through the full constructor or the setters.
	 */
	private Date auditAssignTime;
	private Date auditTime;
	private Date followAssignTime;
	private Date cleanoutTime;
	private Date firstFollowTime;
	/**
	 * findById sorts its results on this property, newest first, so a null here affects where the
	 * record lands in that list.
	 */
	private Date lastFollowTime;
	private Long followedCount;
	private Long onsiteCount;
	private Date preorderTime;
	private Long preorderWeek;
	private Long precontractValue;
	/**
	 * A Short, unlike the other numeric fields, which are Long; both argument constructors take
	 * it.
	 */
	private Short custInputType;
	/**
	 * When auditPass is non-null, the DAO unboxes this value for the update, so it must be set as
	 * well.
	 */
	private Long auditUser;
	/**
	 * A non-null value selects the audit branch of updateAuditOrCleanout and wins over
	 * cleanoutPass when both are set.
	 */
	private Long auditPass;
	/**
	 * Must be non-null when the cleanout branch runs, because the DAO unboxes it there.
	 */
	private Long cleanoutUser;
	/**
	 * Read only when auditPass is null; if both pass fields are null, the update returns without
	 * touching the database.
	 */
	private Long cleanoutPass;
	private Long followUser;
	
	/**
	 * Leaves every field null, for callers that fill the bean through setters.
	 */
	public CustomerStat() {
		
	}

    /**
     * Sets fifteen fields and leaves the rest null, so this bean reaches the audit branch of
     * updateAuditOrCleanout only after setAuditPass. In this constructor custPriority comes right
     * after custFullName, whereas the full constructor puts custTrade1 between them, so Long
     * arguments can shift place without a compile error.
     */
    public CustomerStat(Long custId, Long orgnzId, Long poseId, Long custType, String custName, String custFullName,
                        Long custPriority, Long custStat1, Long custStat2, Long addUser, Date addTime, Long updUser,
                        Date updTime, Short custInputType, Long auditUser) {
        super();
        this.custId = custId;
        this.orgnzId = orgnzId;
        this.poseId = poseId;
        this.custType = custType;
        this.custName = custName;
        this.custFullName = custFullName;
        this.custPriority = custPriority;
        this.custStat1 = custStat1;
        this.custStat2 = custStat2;
        this.addUser = addUser;
        this.addTime = addTime;
        this.updUser = updUser;
        this.updTime = updTime;
        this.custInputType = custInputType;
        this.auditUser = auditUser;
    }
	
    /**
     * Assigns all 31 fields in declaration order, with no checks; any argument may be null.
     */
    public CustomerStat(Long custId, Long orgnzId, Long poseId, Long custType, String custName, String custFullName,
            Long custTrade1, Long custPriority, Long custStat1, Long custStat2, Long addUser, Date addTime,
            Long updUser, Date updTime, Date auditAssignTime, Date auditTime, Date followAssignTime,
             Date cleanoutTime, Date firstFollowTime, Date lastFollowTime, Long followedCount,
             Long onsiteCount, Date preorderTime, Long preorderWeek, Long precontractValue,
            Short custInputType, Long auditUser, Long auditPass, Long cleanoutUser,
            Long cleanoutPass, Long followUser) {
        super();
        this.custId = custId;
        this.orgnzId = orgnzId;
        this.poseId = poseId;
        this.custType = custType;
        this.custName = custName;
        this.custFullName = custFullName;
        this.custTrade1 = custTrade1;
        this.custPriority = custPriority;
        this.custStat1 = custStat1;
        this.custStat2 = custStat2;
        this.addUser = addUser;
        this.addTime = addTime;
        this.updUser = updUser;
        this.updTime = updTime;
        this.auditAssignTime = auditAssignTime;
        this.auditTime = auditTime;
        this.followAssignTime = followAssignTime;
        this.cleanoutTime = cleanoutTime;
        this.firstFollowTime = firstFollowTime;
        this.lastFollowTime = lastFollowTime;
        this.followedCount = followedCount;
        this.onsiteCount = onsiteCount;
        this.preorderTime = preorderTime;
        this.preorderWeek = preorderWeek;
        this.precontractValue = precontractValue;
        this.custInputType = custInputType;
        this.auditUser = auditUser;
        this.auditPass = auditPass;
        this.cleanoutUser = cleanoutUser;
        this.cleanoutPass = cleanoutPass;
        this.followUser = followUser;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public Long getOrgnzId() {
        return orgnzId;
    }

    public void setOrgnzId(Long orgnzId) {
        this.orgnzId = orgnzId;
    }

    public Long getPoseId() {
        return poseId;
    }

    public void setPoseId(Long poseId) {
        this.poseId = poseId;
    }

    public Long getCustType() {
        return custType;
    }

    public void setCustType(Long custType) {
        this.custType = custType;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustFullName() {
        return custFullName;
    }

    public void setCustFullName(String custFullName) {
        this.custFullName = custFullName;
    }

    public Long getCustTrade1() {
        return custTrade1;
    }

    public void setCustTrade1(Long custTrade1) {
        this.custTrade1 = custTrade1;
    }

    public Long getCustPriority() {
        return custPriority;
    }

    public void setCustPriority(Long custPriority) {
        this.custPriority = custPriority;
    }

    public Long getCustStat1() {
        return custStat1;
    }

    public void setCustStat1(Long custStat1) {
        this.custStat1 = custStat1;
    }

    public Long getCustStat2() {
        return custStat2;
    }

    public void setCustStat2(Long custStat2) {
        this.custStat2 = custStat2;
    }

    public Long getAddUser() {
        return addUser;
    }

    public void setAddUser(Long addUser) {
        this.addUser = addUser;
    }

    public Date getAddTime() {
        return addTime;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show through this
     * bean; every Date setter and getter here shares references in the same way.
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Long getUpdUser() {
        return updUser;
    }

    public void setUpdUser(Long updUser) {
        this.updUser = updUser;
    }

    public Date getUpdTime() {
        return updTime;
    }

    public void setUpdTime(Date updTime) {
        this.updTime = updTime;
    }

    public Date getAuditAssignTime() {
        return auditAssignTime;
    }

    public void setAuditAssignTime(Date auditAssignTime) {
        this.auditAssignTime = auditAssignTime;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    /**
     * The DAO binds this value as the timestamp in the audit update.
     */
    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public Date getFollowAssignTime() {
        return followAssignTime;
    }

    public void setFollowAssignTime(Date followAssignTime) {
        this.followAssignTime = followAssignTime;
    }

    public Date getCleanoutTime() {
        return cleanoutTime;
    }

    /**
     * The DAO binds this value as the timestamp in the cleanout update.
     */
    public void setCleanoutTime(Date cleanoutTime) {
        this.cleanoutTime = cleanoutTime;
    }

    public Date getFirstFollowTime() {
        return firstFollowTime;
    }

    public void setFirstFollowTime(Date firstFollowTime) {
        this.firstFollowTime = firstFollowTime;
    }

    public Date getLastFollowTime() {
        return lastFollowTime;
    }

    public void setLastFollowTime(Date lastFollowTime) {
        this.lastFollowTime = lastFollowTime;
    }

    public Long getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(Long followedCount) {
        this.followedCount = followedCount;
    }

    public Long getOnsiteCount() {
        return onsiteCount;
    }

    public void setOnsiteCount(Long onsiteCount) {
        this.onsiteCount = onsiteCount;
    }

    public Date getPreorderTime() {
        return preorderTime;
    }

    public void setPreorderTime(Date preorderTime) {
        this.preorderTime = preorderTime;
    }

    public Long getPreorderWeek() {
        return preorderWeek;
    }

    public void setPreorderWeek(Long preorderWeek) {
        this.preorderWeek = preorderWeek;
    }

    public Long getPrecontractValue() {
        return precontractValue;
    }

    public void setPrecontractValue(Long precontractValue) {
        this.precontractValue = precontractValue;
    }

    public Short getCustInputType() {
        return custInputType;
    }

    public void setCustInputType(Short custInputType) {
        this.custInputType = custInputType;
    }

    public Long getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(Long auditUser) {
        this.auditUser = auditUser;
    }

    public Long getAuditPass() {
        return auditPass;
    }

    /**
     * Any non-null value, 0 included, sends the next updateAuditOrCleanout down the audit branch.
     */
    public void setAuditPass(Long auditPass) {
        this.auditPass = auditPass;
    }

    public Long getCleanoutUser() {
        return cleanoutUser;
    }

    public void setCleanoutUser(Long cleanoutUser) {
        this.cleanoutUser = cleanoutUser;
    }

    public Long getCleanoutPass() {
        return cleanoutPass;
    }

    /**
     * Takes effect in updateAuditOrCleanout only while auditPass stays null.
     */
    public void setCleanoutPass(Long cleanoutPass) {
        this.cleanoutPass = cleanoutPass;
    }

    public Long getFollowUser() {
        return followUser;
    }

    public void setFollowUser(Long followUser) {
        this.followUser = followUser;
    }
}
