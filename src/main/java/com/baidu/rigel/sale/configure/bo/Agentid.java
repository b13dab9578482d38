package com.baidu.rigel.sale.configure.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 网通座席的AgentId, keyed by the id; status records whether it has been handed out.
 */
@Getter
@Setter
public class Agentid implements Serializable {

    public static final Short AGENTID_STATUS_ASSIGN = 1; //分配的AgentId
    public static final Short AGENTID_STATUS_UNASSIGN = 0; //未分配的AgentId

    private Long agentId;
    private Short status;
}
