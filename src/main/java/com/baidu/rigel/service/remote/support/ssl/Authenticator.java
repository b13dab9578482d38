package com.baidu.rigel.service.remote.support.ssl;

/**
 * 提供权限认证接口
 */
public interface Authenticator {
    /**
     * 根据用户名和密码进行认证
     * 
     * @param username 用户名
     * @param password 密码
     * @return true:访问认证通过;false:访问不通过
     */
    boolean authenticate(String username, String password);

}
