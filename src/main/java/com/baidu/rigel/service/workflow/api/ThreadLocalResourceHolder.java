package com.baidu.rigel.service.workflow.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Values bound to the current thread under a key while a workflow operation runs.
 */
public abstract class ThreadLocalResourceHolder {

    private static final ThreadLocal<Map<String, Object>> PROPERTIES = new ThreadLocal<Map<String, Object>>() {
        @Override
        protected Map<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };

    /**
     * @return the value bound to the key on this thread, or null
     */
    public static Object getProperty(String key) {
        return PROPERTIES.get().get(key);
    }

    /**
     * @throws IllegalStateException when a value is bound to the key already
     */
    public static void bindProperty(String key, Object value) {
        if (getProperty(key) != null) {
            throw new IllegalStateException("already bound to thread: " + key);
        }
        PROPERTIES.get().put(key, value);
    }

    public static Object unbindProperty(String key) {
        return PROPERTIES.get().remove(key);
    }
}
