/*
 * Serializable record for one DN, holding the DN string and a Short status. The status takes one
 * of the two constants below. The DN DAO flips it between them and lists DNs by the unassigned
 * value.
 */
package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;

public class Agentdn implements Serializable {

    public static final Short DN_STATUS_ASSIGN = 1; //分配的分机号
    public static final Short DN_STATUS_UNASSIGN = 0; //未分配的分机号

    // Fields
    private String dn;
    private Short status;

    // Constructors

    /** default constructor */
    public Agentdn() {
    }

    /** full constructor */
    public Agentdn(Short status) {
        // Only status is set here; dn stays null until setDn is called.
        this.status = status;
    }


    // Property accessors
    public String getDn() {
        return this.dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public Short getStatus() {
        return this.status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

}
