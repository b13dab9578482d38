/*
 * Records one functional domain as a parameter type plus a hash value, which
 * ParaDomainParaRelation links to individual parameters. As in Para, the type is kept both as the
 * enum and as its id, and the getters fill in whichever one is missing.
 */
package com.baidu.rigel.sale.para.bo;

import com.baidu.rigel.sale.para.constant.ParaConstant;

import java.io.Serializable;

/**
 * 功能：参数与功能域对应
 */
public class ParaDomain implements Serializable {

    public ParaDomain() {
    }

    /**
     * Sets only the enum; paraTypeId stays null until getParaTypeId copies it from the enum.
     */
    public ParaDomain(ParaType.ParaTypeEnum paraType, Integer paraHash) {
        this.paraType = paraType;
        this.paraHash = paraHash;
    }

    private Long id;

    /** 参数类型 **/
    private ParaType.ParaTypeEnum paraType;

    private Long paraTypeId;

    /** 参数HASH值 **/
    private Integer paraHash;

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
        // Replaces the enum with the lookup result for the new id.
        paraType = ParaConstant.allParaTypeMap.get(paraTypeId);
    }

    public Integer getParaHash() {
        return paraHash;
    }

    public void setParaHash(Integer paraHash) {
        this.paraHash = paraHash;
    }
}
