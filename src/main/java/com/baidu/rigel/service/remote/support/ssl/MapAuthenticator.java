/*
 * Checks credentials by looking up the username in a map from names to expected passwords.
 */
package com.baidu.rigel.service.remote.support.ssl;

import java.util.Map;

/**
 * 基于Map接口来提供权限认证
 */
public class MapAuthenticator implements Authenticator {
    private Map<String, String> pricipals;

    @Override
    public boolean authenticate(String username, String password) {
        // With no map set, or with an unknown username, authentication fails; a null password
        // never equals the stored one.
        if (pricipals != null && pricipals.containsKey(username)) {
            return pricipals.get(username).equals(password);
        }
        return false;
    }

    public void setPricipals(Map<String, String> pricipals) {
        this.pricipals = pricipals;
    }

    public MapAuthenticator() {
    }

    public MapAuthenticator(Map<String, String> pricipals) {
        this.pricipals = pricipals;
    }
}
