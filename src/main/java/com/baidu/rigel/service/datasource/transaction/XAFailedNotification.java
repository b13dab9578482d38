/*
 * Callback a target implements to learn of a partial XA commit or rollback failure.
 */
package com.baidu.rigel.service.datasource.transaction;

import java.lang.reflect.Method;

public interface XAFailedNotification {

    public void partialCommitFailed(Class targetClass, Method targetMethod, Exception e);

    public void partialRollbackFailed(Class targetClass, Method targetMethod, Exception e);

}
