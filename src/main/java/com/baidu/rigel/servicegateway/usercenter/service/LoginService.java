/*
 * Declares a single batch call that maps a list of user ids to a list of ids.
 */
package com.baidu.rigel.servicegateway.usercenter.service;

import java.util.List;

public interface LoginService {

	public List<Long> isAllowLogin(List<Long> ids);
}
