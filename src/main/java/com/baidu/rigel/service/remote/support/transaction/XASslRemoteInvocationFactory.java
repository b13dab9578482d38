/*
 * Builds each outgoing remote invocation and tags it with the xid of the transaction the caller
 * has open on that proxy object. Xids are kept in the map behind
 * XATransactionHolder.trasactionIds, keyed by proxy. A begin-type call on a TransactionManager
 * method creates an xid, and commit or rollback drops it. When XATransactionHolder reports a
 * holder, a proxy's first call opens its transaction automatically through TransactionHelper, and
 * manual begin, commit or rollback calls are marked with ignore_xa_method_action unless the holder
 * records the matching status. XASslRemoteInvocationExecutor reads these same attributes on the
 * receiving side.
 */
package com.baidu.rigel.service.remote.support.transaction;

import com.baidu.rigel.service.remote.support.ssl.SslRemoteInvocationFactory;
import com.baidu.rigel.service.remote.support.transaction.utils.TransactionManagerUtils;
import com.baidu.rigel.service.remote.support.transaction.xa.XATransactionHolder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;
import org.springframework.aop.framework.ReflectiveMethodInvocation;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.util.Assert;

/**
 * Ssl RemoteInvocationFactory
 * 
 */
public class XASslRemoteInvocationFactory extends SslRemoteInvocationFactory {

    private static final Logger LOGGER = Logger.getLogger(XASslRemoteInvocationFactory.class);

    private long transactionTimeOut;

    /**
     * Per-thread flag set just before the automatic begin. The next invocation built on this
     * thread while it is set gets ignore_xa_method_action false and clears the flag.
     */
    private static ThreadLocal<Boolean> xaBeginMark = new ThreadLocal<Boolean>();

    @Override
    public RemoteInvocation createRemoteInvocation(MethodInvocation methodInvocation) {
        RemoteInvocation ri = super.createRemoteInvocation(methodInvocation);
        Object proxyObject = ((ReflectiveMethodInvocation) methodInvocation).getProxy();
        String xid = null;
        // Null unless this proxy already has an open xid.
        xid = getTransactionIds().get(proxyObject);
        String methodName = methodInvocation.getMethod().getName();
        Class clazz = methodInvocation.getMethod().getDeclaringClass();

        // 在XA事务内不允许调用本地事务，以免产生异常，策略是统一升级为XA事务
        if (isXaHolderFound()) {
            Map<Object, String> holder = XATransactionHolder.getHolder();
            // The first call on a proxy inside an XA holder opens a transaction for it before this
            // call is sent.
            if (!holder.containsKey(proxyObject)) {
                holder.put(proxyObject, "beginTransaction");
                xid = beginTransaction(proxyObject);
                // isAssignableFrom is true when the declaring class is TransactionManager or one
                // of its supertypes. For ordinary business methods, the false mark tells the
                // server to run the call normally.
                if (!clazz.isAssignableFrom(TransactionManager.class)) {
                    ri.addAttribute("ignore_xa_method_action", "false");// 远程客户端正常执行
                }
                // local call upgrade to XA Transaction
                xaBeginMark.set(true);
                try {
                    TransactionHelper.beginTransaction(proxyObject);
                } catch (Throwable t) {
                    xaBeginMark.remove();
                    holder.remove(proxyObject);
                    getTransactionIds().remove(proxyObject);
                    LOGGER.error("Failed to begin XA transaction for " + clazz.getName(), t);
                    throw new RuntimeException("Failed to begin XA transaction for " + clazz.getName(), t);
                }
            } else {
                // upgrade xa Transaction.
                if (xaBeginMark.get() != null && xaBeginMark.get() == true) {
                    ri.addAttribute("ignore_xa_method_action", "false");// 远程客户端正常执行
                    xaBeginMark.remove();
                }
            }
        }
        if (clazz.isAssignableFrom(TransactionManager.class)) {
            if (TransactionManagerUtils.isBeginTransactionMethod(methodName)) {
                if (isXaHolderFound()) {
                    // Inside a holder, a manual begin not already marked false by the automatic
                    // begin is flagged for the server to skip, and it is returned without an xid.
                    if (ri.getAttribute("ignore_xa_method_action") == null) {
                        ri.addAttribute("ignore_xa_method_action", "true");
                        LOGGER.warn("Ingore to invoke begin transaction method manually for " + clazz.getName());
                        return ri;
                    }
                } else {
                    xid = beginTransaction(proxyObject);
                }
            } else if (TransactionManagerUtils.isCommitMethod(methodName)) {
                // Throws IllegalArgumentException when this proxy has no open xid.
                Assert.hasText(xid, "No transaction begin in current requestion");

                if (isXaHolderFound()) {
                    Map<Object, String> holder = XATransactionHolder.getHolder();
                    String status = holder.get(proxyObject);
                    if (status == null) {
                        throw new RuntimeException("No transaction begin in current requestion");
                    }
                    // Only a commit the holder has recorded as "commit" for this proxy reaches the
                    // server. Others are marked to be skipped and sent without an xid.
                    if (!status.equals("commit")) {
                        LOGGER.warn("Ingore to invoke commit transaction method manually for " + clazz.getName());
                        if (ri.getAttribute("ignore_xa_method_action") == null) {
                            ri.addAttribute("ignore_xa_method_action", "true");
                        }
                        return ri;
                    } else {
                        getTransactionIds().remove(proxyObject);
                    }
                } else {
                    // The local xid still tags this commit, but later calls on the proxy no longer
                    // carry it.
                    getTransactionIds().remove(proxyObject);
                }
            } else if (TransactionManagerUtils.isRollbackMethod(methodName)) {
                if (isXaHolderFound()) {
                    Map<Object, String> holder = XATransactionHolder.getHolder();
                    String status = holder.get(proxyObject);
                    if (status == null) {
                        throw new RuntimeException("No transaction begin in current requestion");
                    }
                    if (!status.equals("rollback")) {
                        LOGGER.warn("Ingore to invoke rollback transaction method manually for " + clazz.getName());
                        if (ri.getAttribute("ignore_xa_method_action") == null) {
                            ri.addAttribute("ignore_xa_method_action", "true");
                        }
                        return ri;
                    } else {
                        getTransactionIds().remove(proxyObject);
                    }
                } else {
                    getTransactionIds().remove(proxyObject);
                }
            }
        }

        if (xid != null) {
            // An xid already present on the invocation is kept as it is.
            if (ri.getAttribute("XID_PROPERTY_NAME") == null) {
                ri.addAttribute("XID_PROPERTY_NAME", xid);
                String xaMark = (String) ri.getAttribute("ignore_xa_method_action");
                if (xaMark == null || "false".equals(xaMark)) {
                    LOGGER.info("transaction xid = " + xid + " methodName=" + methodName);
                }
                // The factory default is 0, so no tx_time_out is sent and the server uses its own
                // default. For example, 60000 is sent as the string "60000".
                if (transactionTimeOut > 0) {
                    // 超时时间设定的是TX交易的时间，其他操作时间暂不统计.
                    ri.addAttribute("tx_time_out", transactionTimeOut + "");
                }
            }
        }
        return ri;
    }

    private String beginTransaction(Object target) {
        String xid = generateTransactionId();
        getTransactionIds().put(target, xid);
        return xid;
    }

    private boolean isXaHolderFound() {
        return XATransactionHolder.hasHolder();
    }

    /**
     * Produces 32 hexadecimal characters: a random UUID with its dashes removed.
     */
    private String generateTransactionId() {
        // current only a uuid here. each transaction id should be unique in a
        // period time across the different client and different transaction
        // usually.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Creates the xid map lazily; LinkedHashMap keeps proxies in the order their transactions
     * began.
     */
    private Map<Object, String> getTransactionIds() {
        if (XATransactionHolder.trasactionIds.get() == null) {
            XATransactionHolder.trasactionIds.set(new LinkedHashMap<Object, String>());
        }
        return XATransactionHolder.trasactionIds.get();
    }

    public void setTransactionTimeOut(long transactionTimeOut) {
        this.transactionTimeOut = transactionTimeOut;
    }

}
