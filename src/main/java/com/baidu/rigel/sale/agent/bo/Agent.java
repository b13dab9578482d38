/*
 * Holds one seat (坐席) record as a mutable Serializable bean. Its Short flag fields carry codes
 * defined by the class's constants, and each code has a matching display-label constant. A caller
 * fills it either through the fourteen-argument constructor or through the setters. toString dumps
 * every field for logging.
 */
package com.baidu.rigel.sale.agent.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 坐席表
 *
 */
public class Agent implements Serializable {
    /**
     * Codes for the status field. These constants and the flags below are boxed Shorts, so compare
     * them with equals: AGENT_STATUS_LIVE.equals(status) gives false for a null field rather than
     * throwing.
     */
    public static final Short AGENT_STATUS_LIVE = 1;            //正常
    public static final Short AGENT_STATUS_DEAD = 0;            //删除
    /**
     * Codes for isCallin: 1 means inbound (接入) and 0 means outbound dialling (拨出).
     */
    public static final Short AGENT_ISCALLIN_Y = 1;             //接入
    public static final Short AGENT_ISCALLIN_N = 0;             //拨出
    /**
     * Codes for isAutoEnteridle and isAutoAnswer, both using 1 for on and 0 for off, the same
     * encoding as status.
     */
    public static final Short AGENT_ISAUTOIDLE_Y = 1;             //自动置闲
    public static final Short AGENT_ISAUTOIDLE_N = 0;             //非自动置闲
    public static final Short AGENT_ISAUTOANS_Y = 1;             //自动应答
    public static final Short AGENT_ISAUTOANS_N = 0;             //非自动应答
    
    /**
     * Display labels paired with the codes above. Status shows 正常 or 已删除, while the other flags
     * all share the words 是 and 否, so a label alone cannot tell which flag it came from.
     */
    public static final String AGENT_STATUS_LIVE_NAME = "正常";            //正常
    public static final String AGENT_STATUS_DEAD_NAME = "已删除";            //删除
    public static final String AGENT_ISCALLIN_Y_NAME = "是";             //接入
    public static final String AGENT_ISCALLIN_N_NAME = "否";             //拨出
    public static final String AGENT_ISAUTOIDLE_Y_NAME = "是";             //是否自动置闲
    public static final String AGENT_ISAUTOIDLE_N_NAME = "否";             //非自动置闲
    public static final String AGENT_ISAUTOANS_Y_NAME = "是";             //是否自动应答
    public static final String AGENT_ISAUTOANS_N_NAME = "否";             //非自动应答
    
    /**
     * Labels for the batch-setting choices, which spell out the option instead of a bare yes or
     * no.
     */
    public static final String AGENT_BATCHSET_ISAUTOIDLE_Y_WNAME = "自动置闲";        //是否自动置闲
    public static final String AGENT_BATCHSET_ISAUTOIDLE_N_WNAME = "非自动置闲";        //非自动置闲
    public static final String AGENT_BATCHSET_ISAUTOANS_Y_WNAME = "自动应答";        //是否自动应答
    public static final String AGENT_BATCHSET_ISAUTOANS_N_WNAME = "非自动应答";        //非自动应答
    
    /**
     * Batch-setting option codes use their own numbering rather than the 1/0 flags: auto-idle
     * options are 2 and 3, and auto-answer options are 0 and 1. Because all four values are
     * distinct, one value identifies both the flag and the setting. For example, 3 means auto-idle
     * off, yet it differs from AGENT_ISAUTOIDLE_N (0), the value isAutoEnteridle holds for that
     * state.
     */
    public static final Short AGENT_BATCHSET_ISAUTOIDLE_Y = 2;           //批量设置是否自动置闲选项
    public static final Short AGENT_BATCHSET_ISAUTOIDLE_N = 3;
    public static final Short AGENT_BATCHSET_ISAUTOANS_Y = 0;
    public static final Short AGENT_BATCHSET_ISAUTOANS_N = 1;
    
    /**
     * Codes for isMessageUser and isNetorderUser: 1 means the agent receives them and 0 means it
     * does not.
     */
    public static final Short AGENT_ISMESSAGE_Y = 1;             //接收
    public static final Short AGENT_ISMESSAGE_N = 0;             //不接收
    public static final Short AGENT_ISNETORDER_Y = 1;             //接收
    public static final Short AGENT_ISNETORDER_N = 0;             //不接收
    
    /**
     * Record id; the full constructor leaves it null, so it stays null until setId runs.
     */
    private Long id;
    private Long ucId;
    private Long agentId;
    private String dn;
    private Short isAutoAnswer;
    private Short isAutoEnteridle;
    private Long autoEnteridleTime;
    private Short status;
    /**
     * calledpeople and ucName are not constructor parameters and are filled only through their
     * setters.
     */
    private String calledpeople;
    private String ucName;
    private Short isCallin;
    private Long addUser;
    private Date addTime;
    private Long updUser;
    private Date updTime;
    private Short isNetorderUser;
    private Short isMessageUser;
    
    /**
     * ctiId and isInstantNetorderUser are likewise left out of the constructor and stay null until
     * set.
     */
    private Long ctiId;   
    private Short isInstantNetorderUser;   
    
    
    /**
     * Leaves every field null, for code that creates the object first and fills it through
     * setters.
     */
    public Agent() {
    }
    
    /**
     * Copies fourteen values straight into fields without checks. The Date arguments are stored by
     * reference, so later changes to those Date objects show through this agent.
     */
    public Agent(Long ucId, Long agentId, String dn, Short isAutoAnswer,
            Short isAutoEnteridle, Long autoEnteridleTime, Short status,
            Short isCallin, Long addUser, Date addTime, Long updUser,
            Date updTime, Short isNetorderUser, Short isMessageUser) {
        this.ucId = ucId;
        this.agentId = agentId;
        this.dn = dn;
        this.isAutoAnswer = isAutoAnswer;
        this.isAutoEnteridle = isAutoEnteridle;
        this.autoEnteridleTime = autoEnteridleTime;
        this.status = status;
        this.isCallin = isCallin;
        this.addUser = addUser;
        this.addTime = addTime;
        this.updUser = updUser;
        this.updTime = updTime;
        this.isNetorderUser = isNetorderUser;
        this.isMessageUser = isMessageUser;
    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAgentId() {
        return agentId;
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public Short getIsAutoAnswer() {
        return isAutoAnswer;
    }

    public void setIsAutoAnswer(Short isAutoAnswer) {
        this.isAutoAnswer = isAutoAnswer;
    }

    public Short getIsAutoEnteridle() {
        return isAutoEnteridle;
    }

    public void setIsAutoEnteridle(Short isAutoEnteridle) {
        this.isAutoEnteridle = isAutoEnteridle;
    }

    public Long getAutoEnteridleTime() {
        return autoEnteridleTime;
    }

    public void setAutoEnteridleTime(Long autoEnteridleTime) {
        this.autoEnteridleTime = autoEnteridleTime;
    }

    /**
     * Returns the raw code, to be compared against AGENT_STATUS_LIVE or AGENT_STATUS_DEAD; it is
     * null when never set.
     */
    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Long getUcId() {
        return ucId;
    }

    public void setUcId(Long ucId) {
        this.ucId = ucId;
    }

    public Short getIsCallin() {
        return isCallin;
    }

    public void setIsCallin(Short isCallin) {
        this.isCallin = isCallin;
    }

    public String getUcName() {
        return ucName;
    }

    public void setUcName(String ucName) {
        this.ucName = ucName;
    }

    public String getCalledpeople() {
        return calledpeople;
    }

    public void setCalledpeople(String calledpeople) {
        this.calledpeople = calledpeople;
    }

    public Long getAddUser() {
        return addUser;
    }

    public void setAddUser(Long addUser) {
        this.addUser = addUser;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this agent's addTime.
     */
    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Long getUpdUser() {
        return updUser;
    }

    public void setUpdUser(Long updUser) {
        this.updUser = updUser;
    }

    /**
     * Like addTime, the returned Date is the same object held in the field.
     */
    public Date getUpdTime() {
        return updTime;
    }

    public void setUpdTime(Date updTime) {
        this.updTime = updTime;
    }

    public Short getIsNetorderUser() {
        return isNetorderUser;
    }

    public void setIsNetorderUser(Short isNetorderUser) {
        this.isNetorderUser = isNetorderUser;
    }

    public Short getIsMessageUser() {
        return isMessageUser;
    }

    public void setIsMessageUser(Short isMessageUser) {
        this.isMessageUser = isMessageUser;
    }

    public Short getIsInstantNetorderUser() {
        return isInstantNetorderUser;
    }

    public void setIsInstantNetorderUser(Short isInstantNetorderUser) {
        this.isInstantNetorderUser = isInstantNetorderUser;
    }

    public Long getCtiId() {
        return ctiId;
    }

    public void setCtiId(Long ctiId) {
        this.ctiId = ctiId;
    }

    

    @Override
    public String toString() {
        // Lists all nineteen fields in alphabetical order rather than declaration order. Null
        // fields print as null, and dates print through Date.toString.
        return "Agent [addTime=" + addTime + ", addUser=" + addUser
                + ", agentId=" + agentId + ", autoEnteridleTime="
                + autoEnteridleTime + ", calledpeople=" + calledpeople
                + ", ctiId=" + ctiId + ", dn=" + dn + ", id=" + id
                + ", isAutoAnswer=" + isAutoAnswer + ", isAutoEnteridle="
                + isAutoEnteridle + ", isCallin=" + isCallin
                + ", isInstantNetorderUser=" + isInstantNetorderUser
                + ", isMessageUser=" + isMessageUser + ", isNetorderUser="
                + isNetorderUser + ", status=" + status + ", ucId=" + ucId
                + ", ucName=" + ucName + ", updTime=" + updTime + ", updUser="
                + updUser + "]";
    }
    
}
