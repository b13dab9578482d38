/*
 * Serializable menu type that holds only its serialization version.
 */
package com.baidu.rigel.crm.rights.bo;

import java.io.Serializable;

/**
 * 菜单
 */
public class Menu implements Serializable {

	private static final long serialVersionUID = -1827305146839582390L;
}
