/*
 * Checked exception, carrying only a message, for a failed call to the rights service.
 */
package com.baidu.rigel.crm.rights.service;

/**
 * 权限中心服务调用失败
 */
public class RemoteServiceException extends Exception {

	private static final long serialVersionUID = -5361049734016372518L;

	public RemoteServiceException(String message) {
		super(message);
	}
}
