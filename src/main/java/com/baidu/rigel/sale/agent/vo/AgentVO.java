/*
 * A mutable bean holding one agent row as shown on screen. In AgentMgrImpl.buildAgentVOs, ids,
 * flags and times arrive as display strings, and the names come from the user-center user and
 * position. Its fields carry the editing state and an allocation marker alongside the stored agent
 * data.
 */
package com.baidu.rigel.sale.agent.vo;

public class AgentVO {
    /*
     * 用于批量操作
     */
    public static final Short BATCHTYPE_AUTOANSWER_Y = 0;
    /**
     * The four batch codes pair each of two flags with on and off: 0 and 1 for auto-answer, 2 and
     * 3 for auto-idle.
     */
    public static final Short BATCHTYPE_AUTOANSWER_N = 1;
    public static final Short BATCHTYPE_AUTOIDLE_Y = 2;
    public static final Short BATCHTYPE_AUTOIDLE_N = 3;
    // 对应QM帐号主键ID
    private Long id;
    // 对应QM帐号IDCARD
    private Long accountId;
    /**
     * Text form of the agent's numeric id, filled by string concatenation in AgentMgrImpl.
     */
    private String agentId;
    // 坐席打标
    private String dn;
    // 当前打标, 用于编辑坐席，比dn先显示
    private String curDn;
    // 当前操作, 用于编辑坐席，比dn先显示
    private String curOpt;
    // 是否自动接听
    private String isAutoAnswer;
    // 是否空闲入队
    private String isAutoEnterIdle;
    // 自动入队,是否有默认值？
    private String autoEnterIdleTime;
    // 姓名
    private String contactPerson;
    // 坐席帐号
    private String accountName;
    // 组
    private String unit;
    // 部门
    private String department;
    // 用于标识该用户是否已经在Agent表有分配记录, 如果已有记录，则为true
    private boolean isSetScope;
    // CTI名称
    private String ctiName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * The accessor pair isSetScope/setSetScope follows the boolean bean convention, so the
     * property is exposed as setScope.
     */
    public boolean isSetScope() {
        return isSetScope;
    }

    public void setSetScope(boolean isSetScope) {
        this.isSetScope = isSetScope;
    }

    public String getCurDn() {
        return curDn;
    }

    public void setCurDn(String curDn) {
        this.curDn = curDn;
    }

    public String getCurOpt() {
        return curOpt;
    }

    public void setCurOpt(String curOpt) {
        this.curOpt = curOpt;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * Holds display text, 是 or 否 as set by AgentMgrImpl, not the stored numeric flag.
     */
    public String getIsAutoAnswer() {
        return isAutoAnswer;
    }

    public void setIsAutoAnswer(String isAutoAnswer) {
        this.isAutoAnswer = isAutoAnswer;
    }

    public String getIsAutoEnterIdle() {
        return isAutoEnterIdle;
    }

    public void setIsAutoEnterIdle(String isAutoEnterIdle) {
        this.isAutoEnterIdle = isAutoEnterIdle;
    }

    /**
     * Text form of the stored idle time; a null time becomes the text null.
     */
    public String getAutoEnterIdleTime() {
        return autoEnterIdleTime;
    }

    public void setAutoEnterIdleTime(String autoEnterIdleTime) {
        this.autoEnterIdleTime = autoEnterIdleTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Set from the default position's name, or to an empty string when the user has no such
     * position.
     */
    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCtiName() {
        return ctiName;
    }

    public void setCtiName(String ctiName) {
        this.ctiName = ctiName;
    }

}
