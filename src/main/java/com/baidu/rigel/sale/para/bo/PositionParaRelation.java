/*
 * Assigns a parameter of a given type to a position identified by positionId. The parameter is
 * held both as an object and as an id, and the type both as an enum and as an id. The getters fill
 * a missing id from its object and a missing enum from ParaConstant.allParaTypeMap, then cache the
 * result.
 */
package com.baidu.rigel.sale.para.bo;

import com.baidu.rigel.sale.para.constant.ParaConstant;

import java.io.Serializable;

/**
 * 功能：岗位与参数对应关系
 */
public class PositionParaRelation implements Serializable {

    public PositionParaRelation() {
    }

    /**
     * Sets only the objects; paraTypeId and paraId stay null until their getters derive them.
     */
    public PositionParaRelation(ParaType.ParaTypeEnum paraType, Para para, Long positionId) {
        this.paraType = paraType;
        this.para = para;
        this.positionId = positionId;
    }

    private Long id;

    /** 参数类型 **/
    private ParaType.ParaTypeEnum paraType;

    private Long paraTypeId;

    private Para para;

    private Long paraId;

    /** 岗位ID **/
    private Long positionId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ParaType.ParaTypeEnum getParaType() {
        if (paraType == null && paraTypeId != null) {
            paraType = ParaConstant.allParaTypeMap.get(paraTypeId);
        }
        return paraType;
    }

    public void setParaType(ParaType.ParaTypeEnum paraType) {
        this.paraType = paraType;
        // paraType must be non-null here, as its id is read straight away.
        this.paraTypeId = paraType.getParaTypeId();
    }

    public Long getParaTypeId() {
        if (paraTypeId == null && paraType != null && paraType.getParaTypeId() != null) {
            paraTypeId = paraType.getParaTypeId();
        }
        return paraTypeId;
    }

    public void setParaTypeId(Long paraTypeId) {
        this.paraTypeId = paraTypeId;
        paraType = ParaConstant.allParaTypeMap.get(paraTypeId);
    }

    public Para getPara() {
        return para;
    }

    public void setPara(Para para) {
        this.para = para;
    }

    public Long getParaId() {
        // Copies the Para's id only once it has one; an id cached earlier is not refreshed when
        // setPara is later called with another Para.
        if (paraId == null && para != null && para.getId() != null) {
            paraId = para.getId();
        }
        return paraId;
    }

    public void setParaId(Long paraId) {
        this.paraId = paraId;
    }

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }
}
