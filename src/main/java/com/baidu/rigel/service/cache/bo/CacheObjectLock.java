/*
 * Keeps a process-wide registry of marked keys: lock adds a key, unLock drops it and isLock
 * reports whether it is present. All three synchronize on the class, and keys match by their
 * toString form.
 */
package com.baidu.rigel.service.cache.bo;

import java.util.HashMap;
import java.util.Map;

public class CacheObjectLock {
    private static Map<String, Object> ObjectLockMap = new HashMap<String, Object>();

    public static synchronized void lock(Object key, Object o) {
        // A second lock on the same string replaces the stored object instead of failing.
        ObjectLockMap.put(key.toString(), o);
    }

    public static synchronized void unLock(Object key) {
        ObjectLockMap.remove(key.toString());
    }

    public static synchronized boolean isLock(Object key) {
        if (ObjectLockMap.containsKey(key.toString())) {
            return true;
        } else {
            return false;
        }
    }
}
