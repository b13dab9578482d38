/*
 * Struts action base adding one Boolean property, contd, that defaults to false and is exposed
 * through its getter and setter.
 */
package com.baidu.rigel.util.web;

import com.opensymphony.xwork2.ActionSupport;

public class BeidouActionSupport extends ActionSupport {

	protected Boolean contd = false;

	public Boolean getContd() {
		return contd;
	}

	public void setContd(Boolean contd) {
		this.contd = contd;
	}
}
