/*
 * Joins one ParaDomain to one Para. Each side is held both as an object and as an id. The id
 * getters copy the object's id on the first call that finds it missing, then cache it.
 */
package com.baidu.rigel.sale.para.bo;

import java.io.Serializable;

/**
 * 功能：功能域与参数对应关系
 */
public class ParaDomainParaRelation implements Serializable {

    public ParaDomainParaRelation() {
    }

    /**
     * Leaves both id fields null; they are read from the objects on demand, which requires the
     * objects to have ids by then.
     */
    public ParaDomainParaRelation(ParaDomain paraDomain, Para para) {
        this.paraDomain = paraDomain;
        this.para = para;
    }

    private Long id;

    /** 功能域 **/
    private ParaDomain paraDomain;

    private Long paraDomainId;

    private Para para;

    private Long paraId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ParaDomain getParaDomain() {
        return paraDomain;
    }

    public void setParaDomain(ParaDomain paraDomain) {
        this.paraDomain = paraDomain;
    }

    public Long getParaDomainId() {
        // A domain without an id yields null here and nothing is cached, so a later call still
        // picks up the id once it is assigned.
        if (paraDomainId == null && paraDomain != null && paraDomain.getId() != null) {
            paraDomainId = paraDomain.getId();
        }
        return paraDomainId;
    }

    public void setParaDomainId(Long paraDomainId) {
        this.paraDomainId = paraDomainId;
    }

    public Para getPara() {
        return para;
    }

    public void setPara(Para para) {
        this.para = para;
    }

    public Long getParaId() {
        if (paraId == null && para != null && para.getId() != null) {
            paraId = para.getId();
        }
        return paraId;
    }

    public void setParaId(Long paraId) {
        this.paraId = paraId;
    }
}
