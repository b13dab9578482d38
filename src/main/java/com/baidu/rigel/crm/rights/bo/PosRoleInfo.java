/*
 * Serializable role entry of a position, exposing its role tag through a getter only.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;

/**
 * 岗位的一个角色
 */
public class PosRoleInfo implements Serializable {

	private static final long serialVersionUID = 6690371526104528150L;
	// 角色标识
	private String roletag;

	public String getRoletag() {
		return roletag;
	}
}
