/*
 * Serializable user position entry that has no fields beyond its version.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;

/**
 * 角色下的一个用户岗位
 */
public class UserPosEntry implements Serializable {

	private static final long serialVersionUID = 2358017736212937034L;
}
