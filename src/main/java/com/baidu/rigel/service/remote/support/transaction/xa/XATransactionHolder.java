/*
 * Keeps per-thread maps in two ThreadLocals and describes the Spring-bound transaction resources
 * of the current thread. The XA map exists only after createHolder runs on that thread: hasHolder
 * and getHolder read it, and clearHolder(true) removes it. So getHolder returns null until the
 * same thread has called createHolder.
 */
package com.baidu.rigel.service.remote.support.transaction.xa;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.springframework.jdbc.datasource.ConnectionHolder;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * xa事务容器&事务ID容器(按线程保存)
 * 
 */
public final class XATransactionHolder {

    /**
     * 当前线程的xa事务容器
     */
    public static final ThreadLocal<Map<Object, String>> XA_HOLDER = new ThreadLocal<Map<Object, String>>();

    /**
     * 保存事务id
     */
    public static final ThreadLocal<Map<Object, String>> trasactionIds = new ThreadLocal<Map<Object, String>>();

    public static boolean hasHolder() {
        return XA_HOLDER.get() != null;
    }

    /**
     * Replaces any map this thread already had with a new empty one, discarding its entries.
     */
    public static void createHolder() {
        Map<Object, String> xaTransactions = new HashMap<Object, String>();
        XA_HOLDER.set(xaTransactions);
    }

    public static Map<Object, String> getHolder() {
        return XA_HOLDER.get();
    }

    /**
     * With false nothing happens, so a caller that did not open a new XA transaction leaves the
     * map intact; only XA_HOLDER is removed, trasactionIds is untouched.
     */
    public static void clearHolder(boolean xaTransactionNew) {
        if (!xaTransactionNew) {
            return;
        }
        XA_HOLDER.remove();
    }

    /**
     * 描述当前线程绑定的连接和会话资源的事务状态
     */
    public static String getResourceDecription() {
        Map map = TransactionSynchronizationManager.getResourceMap();
        if (map == null) {
            return "";
        }
        ConnectionHolder ch = null;
        SessionHolder sh = null;
        // If several keys are DataSources or SessionFactories, the last one met in the key set's
        // iteration order wins.
        for (Object key : map.keySet()) {
            if (key instanceof DataSource) {
                ch = (ConnectionHolder) map.get(key);
            }
            if (key instanceof SessionFactory) {
                sh = (SessionHolder) map.get(key);
            }
        }

        // Example: with a synchronized connection and no session the result is "[has
        // connctionHolder,SynchronizedWithTransaction=true][sessionHolder is null]".
        String strRet = "";
        if (ch != null) {
            strRet = "[has connctionHolder";
            strRet = strRet + ",SynchronizedWithTransaction="
                    + ch.isSynchronizedWithTransaction();
            strRet = strRet + "]";

        } else {
            strRet = "[connctionHolder is null]";
        }
        if (sh != null) {
            strRet = strRet + "[has sessionHolder";
            if (sh.getTransaction() != null) {
                strRet = strRet + ",has SpringManagedTransaction]";

            } else {
                strRet = strRet + ",has no SpringManagedTransaction]";
            }
        } else {
            strRet = strRet + "[sessionHolder is null]";
        }
        return strRet;

    }

}
