/*
 * Declares one call that takes a list of user ids and returns a list of ids.
 */
package com.baidu.rigel.service.usercenter.service;

import java.util.List;

public interface LoginService {
    public List<Long> isAllowLogin(List<Long> ucids);
}
