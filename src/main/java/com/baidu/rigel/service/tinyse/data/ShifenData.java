package com.baidu.rigel.service.tinyse.data;

/**
 * 检索结果数据结构
 * 
 */
public class ShifenData extends TinyseData {
    /** 客户名称 */
    private String customername;
    /** 公司名称 */
    private String companyname;
    /** 公司电话 */
    private String phone;
    /** 公司真实名称 */
    private String realcompanyname;

    /**
     * 获取 公司名称
     * 
     * @return
     */
    public String getCompanyname() {
        return companyname;
    }

    /**
     * 获取 电话
     * 
     * @return
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 获取 真实的公司名称
     * 
     * @return
     */
    public String getRealcompanyname() {
        return realcompanyname;
    }

    /**
     * 设置 公司名称
     */
    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    /**
     * 设置 电话号码
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 设置 真实的公司名称
     */
    public void setRealcompanyname(String realcompanyname) {
        this.realcompanyname = realcompanyname;
    }

    /**
     * 获取 客户名称
     * 
     * @return
     */
    public String getCustomername() {
        return customername;
    }

    /**
     * @param customername the customername to set
     */
    public void setCustomername(String customername) {
        this.customername = customername;
    }

}
