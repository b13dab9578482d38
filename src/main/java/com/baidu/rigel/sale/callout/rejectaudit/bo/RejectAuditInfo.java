package com.baidu.rigel.sale.callout.rejectaudit.bo;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A customer's reject waiting for audit: AUDIT_NEW while it waits, then the state the audit gives it.
 * The database keeps updateTime.
 */
@Getter
@Setter
public class RejectAuditInfo implements Serializable {

    public static final Short AUDIT_NEW = 0;
    public static final Short AUDIT_ROLLBACK = 3;

    private Long id;
    private Long custId;
    private Short state;
    private String auditMsg;
    private Date updateTime;
}
