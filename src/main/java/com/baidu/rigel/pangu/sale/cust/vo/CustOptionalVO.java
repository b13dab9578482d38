/*
 * Holds optional profile details for a customer: scale and fund type codes, a net-idea flag and
 * type with free text for other, a computer-use flag and product text, plus the updater and update
 * date. The fields are plain serializable properties. isEmpty tells callers whether any of the
 * optional details has been filled in.
 */
package com.baidu.rigel.pangu.sale.cust.vo;

import java.io.Serializable;
import java.util.Date;

import org.springframework.util.StringUtils;

public class CustOptionalVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    
    private Long custId;
    
    private Long scaleType;

    private Long fundType;

    private Short netIdeaFlag;
    
    private Long netIdeaType; //网络类型

    private String custNetIdeaOther;

    private Short usedComputerFlag; //使用方是否使用过电脑

    private String product;

    private Long updUcid;

    private Date updDate;
    
    private String netIdeaTypeLabel; //网络类型
    
    public String getNetIdeaTypeLabel() {
        netIdeaTypeLabel = "netIdeaTypeLabel";
        return netIdeaTypeLabel;
    }

    public void setNetIdeaTypeLabel(String netIdeaTypeLabel) {
        this.netIdeaTypeLabel = netIdeaTypeLabel;
    }

    public CustOptionalVO() {
    }
    
    /**
     * Sets only the customer id, so a new instance reports isEmpty true until a detail is set.
     */
    public CustOptionalVO(Long custId) {
        this.custId = custId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public Long getScaleType() {
        return scaleType;
    }

    public void setScaleType(Long scaleType) {
        this.scaleType = scaleType;
    }

    public Long getFundType() {
        return fundType;
    }

    public void setFundType(Long fundType) {
        this.fundType = fundType;
    }

    public Short getNetIdeaFlag() {
        return netIdeaFlag;
    }

    public void setNetIdeaFlag(Short netIdeaFlag) {
        this.netIdeaFlag = netIdeaFlag;
    }

    public Long getNetIdeaType() {
        return netIdeaType;
    }

    public void setNetIdeaType(Long netIdeaType) {
        this.netIdeaType = netIdeaType;
    }

    public String getCustNetIdeaOther() {
        return custNetIdeaOther;
    }

    public void setCustNetIdeaOther(String custNetIdeaOther) {
        this.custNetIdeaOther = custNetIdeaOther;
    }

    public Short getUsedComputerFlag() {
        return usedComputerFlag;
    }

    public void setUsedComputerFlag(Short usedComputerFlag) {
        this.usedComputerFlag = usedComputerFlag;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public Long getUpdUcid() {
        return updUcid;
    }

    public void setUpdUcid(Long updUcid) {
        this.updUcid = updUcid;
    }

    public Date getUpdDate() {
        return updDate;
    }

    public void setUpdDate(Date updDate) {
        this.updDate = updDate;
    }

    public String getScaleTypeLabel(){
        return "getScaleTypeLabel";
    }
    
    public String getFundTypeLabel(){
        return "getFundTypeLabel";
    }
    
    /**
     * True only when every code and flag is null and both text fields lack a non-whitespace
     * character, so product "  " with everything else null counts as empty. A flag of 0 counts as
     * filled. Id, customer, updater and date are ignored.
     */
    public boolean isEmpty(){
        return scaleType == null
                && fundType == null
                && netIdeaFlag == null
                && netIdeaType == null
                && !StringUtils.hasText(custNetIdeaOther)
                && usedComputerFlag == null
                && !StringUtils.hasText(product); 
    }
}
