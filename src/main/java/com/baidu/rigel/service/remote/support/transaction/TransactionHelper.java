/*
 * Sends beginTransaction, commit or rollback to an object, keyed by its simple class name. If the
 * object implements TransactionManager, the call is made directly. Otherwise, if it is a JDK
 * dynamic proxy, the TransactionManager method is handed to the proxy's InvocationHandler.
 * Anything else raises UnsupportTransactionException. The three public methods follow the same
 * path and differ only in the method name.
 */
package com.baidu.rigel.service.remote.support.transaction;

import com.baidu.rigel.service.remote.support.transaction.exception.UnsupportTransactionException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 对实现了TransactionManager的对象或其动态代理发起事务操作
 */
public final class TransactionHelper {
    /**
     * Static helper only; it is not meant to be instantiated.
     */
    private TransactionHelper() {
    }

    public static void beginTransaction(Object object) {
        TransactionManager tx = getTransactionSupport(object);
        // Simple name of the runtime class, which for a dynamic proxy is the generated proxy class
        // name, not the interface name; a null object fails here with NullPointerException.
        String clazzName = object.getClass().getSimpleName();
        if (tx == null) {
            InvocationHandler handler = getTransactionProxy(object);
            if (handler == null) {
                throw new UnsupportTransactionException();
            }
            try {
                // Looked up reflectively so the handler gets the Method that a call through a
                // TransactionManager proxy would carry, with the class name as its single
                // argument.
                Method m = TransactionManager.class.getMethod("beginTransaction", new Class[] { String.class });
                handler.invoke(object, m, new Object[] { clazzName });
            } catch (Throwable e) {
                // Any failure, including an exception thrown by the handler, is wrapped in an
                // unchecked RuntimeException that keeps the cause.
                throw new RuntimeException(e.getMessage(), e);
            }
        } else {
            tx.beginTransaction(clazzName);
        }
    }

    public static void commit(Object object) {
        TransactionManager tx = getTransactionSupport(object);
        String clazzName = object.getClass().getSimpleName();
        if (tx == null) {
            InvocationHandler handler = getTransactionProxy(object);
            if (handler == null) {
                throw new UnsupportTransactionException();
            }
            try {
                Method m = TransactionManager.class.getMethod("commit", new Class[] { String.class });
                handler.invoke(object, m, new Object[] { clazzName });
            } catch (Throwable e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        } else {
            tx.commit(clazzName);
        }
    }

    public static void rollback(Object object) {
        TransactionManager tx = getTransactionSupport(object);
        String clazzName = object.getClass().getSimpleName();
        if (tx == null) {
            InvocationHandler handler = getTransactionProxy(object);
            if (handler == null) {
                throw new UnsupportTransactionException();
            }
            try {
                Method m = TransactionManager.class.getMethod("rollback", new Class[] { String.class });
                handler.invoke(object, m, new Object[] { clazzName });
            } catch (Throwable e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        } else {
            tx.rollback(clazzName);
        }
    }

    private static TransactionManager getTransactionSupport(Object o) {
        if (o instanceof TransactionManager) {
            return (TransactionManager) o;
        }
        return null;
    }

    /**
     * Only JDK Proxy instances qualify; other kinds of wrappers, such as subclass-based proxies,
     * return null.
     */
    private static InvocationHandler getTransactionProxy(Object o) {
        if (o instanceof Proxy) {
            InvocationHandler handler = Proxy.getInvocationHandler(o);
            if (handler != null) {
                return handler;
            }
        }
        return null;
    }

}
