/*
 * Base Struts action that carries state shared by its subclasses: error details, a reason text,
 * user-center helpers, the page bean, and request values such as orderBy, desc, isAllData,
 * localDataId and fdebug, each exposed through a plain getter and setter.
 */
package com.baidu.rigel.util.web;

import com.baidu.rigel.platform.vo.ErrorInfo;
import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.servicegateway.usercenter.tool.UserCenterHelper;
import com.opensymphony.xwork2.ActionSupport;

import javax.annotation.Resource;

/**
 * 销售系统action的父类: 平台BaseActionSupport的成员, UserCenter工具类读Struts的session Map
 */
public class BaseActionSupport extends ActionSupport {

    /**
     * ActionSupport is Serializable; a fixed UID keeps the serialized form stable across
     * recompiles.
     */
    private static final long serialVersionUID = 3950326498213466537L;

    protected ErrorInfo errorInfo;

    protected String reason;

    /**
     * Each action instance gets its own helper unless setUcHelper replaces it.
     */
    protected UserCenterHelper ucHelper = new UserCenterHelper();

    /**
     * Stays null until setUserMgr runs.
     */
    protected UserMgr userMgr;

    protected PagineBean page;

    /**
     * Stored as given; no check on the column text happens here.
     */
    private String orderBy;

    /**
     * Like isAllData and fdebug, this keeps its primitive zero value (false) until a setter runs.
     */
    private boolean desc;

    private int isAllData;

    private String localDataId;

    private boolean fdebug;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public UserCenterHelper getUcHelper() {
        return ucHelper;
    }

    public void setUcHelper(UserCenterHelper ucHelper) {
        this.ucHelper = ucHelper;
    }

    public UserMgr getUserMgr() {
        return userMgr;
    }

    @Resource(name = "userMgr")
    public void setUserMgr(UserMgr userMgr) {
        this.userMgr = userMgr;
    }

    public PagineBean getPage() {
        return page;
    }

    public void setPage(PagineBean page) {
        this.page = page;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }

    public int getIsAllData() {
        return isAllData;
    }

    public void setIsAllData(int isAllData) {
        this.isAllData = isAllData;
    }

    public String getLocalDataId() {
        return localDataId;
    }

    public void setLocalDataId(String localDataId) {
        this.localDataId = localDataId;
    }

    public boolean isFdebug() {
        return fdebug;
    }

    public void setFdebug(boolean fdebug) {
        this.fdebug = fdebug;
    }
}
