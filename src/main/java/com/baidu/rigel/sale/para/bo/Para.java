/*
 * Holds one maintained parameter: a name/value pair of a given type, optionally under a parent
 * parameter, with display order, sharing and soft-delete flags and creator details. The type and
 * the parent can each be held as an object, as an id, or both. The getters fill in whichever side
 * is missing and keep it. A new instance starts at level 1, display position 0, shared, not
 * deleted and unselected, stamped with its construction time. The share flag uses 0 for yes, the
 * reverse of the delete flag, where 1 means deleted.
 */
package com.baidu.rigel.sale.para.bo;

import com.baidu.rigel.sale.para.constant.ParaConstant;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能：参数维护
 */
public class Para implements Serializable {

    /** 删除标识：Y */
    public static final Short DELETE_FLAG_Y = (short) 1;

    /** 删除标识：N */
    public static final Short DELETE_FLAG_N = (short) 0;

    /** 是否共享：否 */
    public static final Short IS_SHARE_N = (short) 1;

    /** 是否共享：是 **/
    public static final Short IS_SHARE_Y = (short) 0;

    private Long id;

    /** 参数类型 **/
    private ParaType.ParaTypeEnum paraType;

    private Long paraTypeId;

    /** 父级参数 **/
    private Para parentPara;

    /**
     * Filled lazily from parentPara by getParentParaId; setParentPara alone does not change it.
     */
    private Long parentParaId;

    /** 参数名字 **/
    private String paraName;

    /** 参数值 **/
    private String paraValue;

    /** 参数级别 **/
    private Short paraLevel = 1;

    /** 显示顺序 **/
    private Integer showNumber = 0;

    /** 是否共享：0-是；1-否 **/
    private Short isShare = IS_SHARE_Y;

    /** 备注 **/
    private String remark;

    /** 创建时间 **/
    private Date createTime = new Date();

    /** 创建人 **/
    private Long creator;

    /** 创建人名字 **/
    private String creatorName;

    /** 删除标识 **/
    private Short delFlag = DELETE_FLAG_N;

    /** 是否被选中 **/
    private Boolean isSelect = false;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ParaType.ParaTypeEnum getParaType() {
        // Resolves the enum from the id only when no enum is held yet, and stores it so later
        // calls skip the lookup.
        if (paraType == null && paraTypeId != null) {
            paraType = ParaConstant.allParaTypeMap.get(paraTypeId);
        }
        return paraType;
    }

    public void setParaType(ParaType.ParaTypeEnum paraType) {
        this.paraType = paraType;
        // paraType must not be null, since its id is read at once to keep paraTypeId in step.
        this.paraTypeId = paraType.getParaTypeId();
    }

    public Long getParaTypeId() {
        // Once copied here, the id stays cached, so a later change to the held enum's id does not
        // reach this field.
        if (paraTypeId == null && paraType != null && paraType.getParaTypeId() != null) {
            paraTypeId = paraType.getParaTypeId();
        }
        return paraTypeId;
    }

    public void setParaTypeId(Long paraTypeId) {
        this.paraTypeId = paraTypeId;
        // The enum is replaced by whatever the lookup returns for the new id, so the two fields
        // are set together.
        paraType = ParaConstant.allParaTypeMap.get(paraTypeId);
    }

    public Para getParentPara() {
        return parentPara;
    }

    public void setParentPara(Para parentPara) {
        this.parentPara = parentPara;
    }

    public Long getParentParaId() {
        // Copies the parent's id only if none is stored yet and the parent already has one; an id
        // cached earlier is not refreshed when a different parent is set.
        if (parentParaId == null && parentPara != null && parentPara.getId() != null) {
            parentParaId = parentPara.getId();
        }
        return parentParaId;
    }

    public void setParentParaId(Long parentParaId) {
        this.parentParaId = parentParaId;
    }

    public String getParaName() {
        return paraName;
    }

    public void setParaName(String paraName) {
        this.paraName = paraName;
    }

    public String getParaValue() {
        return paraValue;
    }

    public void setParaValue(String paraValue) {
        this.paraValue = paraValue;
    }

    public Short getParaLevel() {
        return paraLevel;
    }

    public void setParaLevel(Short paraLevel) {
        this.paraLevel = paraLevel;
    }

    public Integer getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(Integer showNumber) {
        this.showNumber = showNumber;
    }

    public Short getIsShare() {
        return isShare;
    }

    public void setIsShare(Short isShare) {
        this.isShare = isShare;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreator() {
        return creator;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public Short getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Short delFlag) {
        this.delFlag = delFlag;
    }

    public String showCreateTime() {
        if(createTime != null) {
            // Renders the date as year-month-day, a space, then 24-hour time with seconds, in the
            // default time zone; returns null when no time is set.
            return String.format("%1$tF %1$tT", createTime);
        } else {
            return null;
        }
    }

    public Boolean isSelect() {
        return isSelect;
    }

    public void setSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }
}
