/*
 * Holds string constants naming call types: RMI, MCPACK_RPC and a general RPC label.
 */
package com.baidu.rigel.service.remote.support;

public class MonitoringRemoteInvocation{

    private static final long serialVersionUID = -5950845750029526358L;

    public static final String TYPE_RMI = "RMI";

    public static final String MCPACK_TYPE = "MCPACK_RPC";

    public static final String RPC_DESC = "RPC";

}
