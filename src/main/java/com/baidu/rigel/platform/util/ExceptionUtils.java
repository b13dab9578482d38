package com.baidu.rigel.platform.util;

public class ExceptionUtils {

    /**
     * Walks the cause chain to the first throwable of one of the given (wrapper) types and returns
     * what it wraps, unwrapping further while the cause is again of those types. Returns the given
     * throwable when the chain holds none of them.
     */
    public static Throwable getSpecifiedException(Throwable t, Class<?>... types) {
        Throwable cur = t;
        while (cur != null && !isOneOf(cur, types)) {
            cur = cur.getCause();
        }
        if (cur == null) {
            return t;
        }
        while (isOneOf(cur, types) && cur.getCause() != null) {
            cur = cur.getCause();
        }
        return cur;
    }

    private static boolean isOneOf(Throwable t, Class<?>[] types) {
        for (Class<?> type : types) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }
}
