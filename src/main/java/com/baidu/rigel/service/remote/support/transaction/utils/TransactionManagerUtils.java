/*
 * Classifies a method name as begin, commit or rollback by exact, case-sensitive comparison;
 * isTransactionMethod is true when any one of the three checks matches.
 */
package com.baidu.rigel.service.remote.support.transaction.utils;

public class TransactionManagerUtils {

    /**
     * A null or differently cased name such as "Commit" matches none of the checks and yields
     * false, because equals is always called on the literal.
     */
    public static boolean isTransactionMethod(String methodName) {
        if (isBeginTransactionMethod(methodName)) {
            return true;
        }
        if (isCommitMethod(methodName)) {
            return true;
        }
        if (isRollbackMethod(methodName)) {
            return true;
        }
        return false;
    }

    public static boolean isBeginTransactionMethod(String methodName) {
        if ("beginTransaction".equals(methodName)) {
            return true;
        }
        return false;
    }

    public static boolean isCommitMethod(String methodName) {
        if ("commit".equals(methodName)) {
            return true;
        }
        return false;
    }

    public static boolean isRollbackMethod(String methodName) {
        if ("rollback".equals(methodName)) {
            return true;
        }
        return false;
    }
}
