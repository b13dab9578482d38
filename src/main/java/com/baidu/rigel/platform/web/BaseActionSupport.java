/*
 * Base for Struts2 actions that holds state common to all of them: an error model and failure
 * reason for JSON replies, user center access through a helper and an injected UserMgr, and
 * paging, ordering and data-scope values, each behind a getter and setter.
 */
package com.baidu.rigel.platform.web;

import com.baidu.rigel.platform.vo.ErrorInfo;
import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.service.usercenter.tool.UserCenterHelper;
import com.opensymphony.xwork2.ActionSupport;

import javax.annotation.Resource;

/**
 * 所有action的父类，向其所有的子类提供通用的方法
 * 
 */
public class BaseActionSupport extends ActionSupport {

    /**
     * ActionSupport is Serializable, so a fixed id keeps saved action state readable after this
     * class changes.
     */
    private static final long serialVersionUID = 6064643228684372712L;

    /**
     * 前台Json返回错误信息model
     */
    protected ErrorInfo errorInfo;

    /**
     * 失败原因
     */
    protected String reason;

    /**
     * userCenterHelper UserCenter工具类
     */
    protected UserCenterHelper ucHelper = new UserCenterHelper();

    /**
     * userMgr 用户中心库
     */
    protected UserMgr userMgr;

    // 分页
    protected PagineBean page;

    /**
     * The fields below are private, so subclasses reach them only through their accessors.
     */
    private String orderBy;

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

    /**
     * 取得失败原因
     */
    public String getReason() {

        return reason;
    }

    /**
     * 设置失败原因
     */
    public void setReason(String reason) {

        this.reason = reason;
    }

    /**
     * 取得UserCenter的工具类
     */
    public UserCenterHelper getUcHelper() {

        // Not null unless a caller sets it to null, since the field is built when the action is
        // created.
        return ucHelper;
    }

    /**
     * 设置UserCenter工具类
     */
    public void setUcHelper(UserCenterHelper ucHelper) {

        this.ucHelper = ucHelper;
    }

    /**
     * 取得UserCenter的bean
     */
    public UserMgr getUserMgr() {

        return userMgr;

    }

    /**
     * 设置UserCenter的bean
     */
    @Resource(name = "userMgr")
    public void setUserMgr(UserMgr userMgr) {

        // The container fills this with the bean named userMgr; until then the field is null.
        this.userMgr = userMgr;

    }

    /**
     * 取得分页信息
     */
    public PagineBean getPage() {
        // Null until set, because this class builds no default page.
        return page;
    }

    /**
     * 设置分页信息
     */
    public void setPage(PagineBean page) {
        this.page = page;
    }

    /**
     * 取得排序
     */
    public String getOrderBy() {
        return orderBy;
    }

    /**
     * 设置排序
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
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

    /**
     * False until the setter runs, as for every boolean field here.
     */
    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }


}
