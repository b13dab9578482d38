/*
 * Runs authenticated remote calls inside server-side transactions that a client drives through an
 * xid carried as an invocation attribute. doInvokeAfterAuthentication lets isDoTransaction handle
 * begin, commit and rollback calls itself. Begin starts a Spring transaction and keeps a snapshot
 * of the thread-bound resources and transaction flags for that xid. Later business calls rebind
 * that snapshot before the target runs, and commit or rollback rebind it once more and complete
 * the stored status. Per-xid state lives in three concurrent maps shared with a background
 * cleaner, which afterPropertiesSet starts and destroy stops, and which rolls back transactions
 * older than their timeout. Each call first strips whatever is bound to its thread, so bindings
 * never carry over between calls on a pooled thread.
 */
package com.baidu.rigel.service.remote.support.transaction;

import com.baidu.rigel.service.datasource.DynamicDataSourceKeyImpl;
import com.baidu.rigel.service.remote.support.ssl.SslRemoteInvocationExecutor;
import com.baidu.rigel.service.remote.support.transaction.exception.InvalidTransactionException;
import com.baidu.rigel.service.remote.support.transaction.exception.UnsupportTransactionException;
import com.baidu.rigel.service.remote.support.transaction.utils.TransactionManagerUtils;
import com.baidu.rigel.service.remote.support.transaction.xa.XATransactionHolder;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sql.DataSource;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jdbc.datasource.ConnectionHolder;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.interceptor.DelegatingTransactionAttribute;
import org.springframework.transaction.interceptor.TransactionAttribute;
import org.springframework.transaction.interceptor.TransactionAttributeEditor;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * for Xa transaction support
 * 
 */
public class XASslRemoteInvocationExecutor extends SslRemoteInvocationExecutor implements InitializingBean,
        DisposableBean {

    private static final Logger LOGGER = Logger.getLogger(XASslRemoteInvocationExecutor.class);

    /**
     * Needed for any xid work. When it is null, calls carrying an xid run without a transaction
     * and transaction-control calls are refused.
     */
    private PlatformTransactionManager transactionManager;

    /**
     * Single-thread pool created in afterPropertiesSet to host the cleaner loop.
     */
    private ExecutorService exe;

    /**
     * Default timeout in milliseconds (300000), used for a begin call whose tx_time_out attribute
     * is missing or not a number.
     */
    private long transactionTimeOut = 5 * 60 * 1000;// 5 min

    private ExpirationTransactionCleaner cleaner;

    /**
     * One TransactionInfo per xid, added at begin and removed after commit or rollback. The
     * cleaner scans it for expired entries, and calls with the same xid lock on the entry.
     */
    private final Map<String, TransactionInfo> transactionInfoHolder = new ConcurrentHashMap<String, TransactionInfo>();

    /**
     * Copy of the thread's resource map taken right after begin, keyed by xid. Business calls
     * rebind it, and commit or rollback consume it and drop it.
     */
    private final Map<String, Map<Object, Object>> transactionResources = new ConcurrentHashMap<String, Map<Object, Object>>();

    /**
     * Transaction flags captured at begin, which the resource map does not hold, so that they can
     * be restored together with the resources.
     */
    private final Map<String, TransactionHolderInfo> transactionHolders = new ConcurrentHashMap<String, TransactionHolderInfo>();

    /**
     * Optional hook told about each call that has an xid while a transaction manager is set,
     * before the call is classified.
     */
    private XATransactionCallback transactionCallback;

    private static final String TRANSACTON_PROPAGATION_REQUIRED = "PROPAGATION_REQUIRED";

    protected PlatformTransactionManager getTransactionManager() {
        return transactionManager;
    }

    public void setTransactionManager(PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    /**
     * A transaction-control call (or one flagged to be ignored) is fully handled in
     * isDoTransaction and answers null without invoking the target. A call in a known xid holds
     * that xid's TransactionInfo, which the cleaner takes before it rolls the xid back.
     */
    @Override
    public Object doInvokeAfterAuthentication(RemoteInvocation invocation, Object targetObject)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        String xid = (String) invocation.getAttribute("XID_PROPERTY_NAME");
        TransactionInfo txInfo = xid == null ? null : transactionInfoHolder.get(xid);
        // Calls for the same known xid serialize on its TransactionInfo, the same monitor the
        // cleaner holds while rolling that xid back. With no xid, or an unknown one, a fresh
        // object is locked, so the call does not wait.
        synchronized (txInfo != null ? txInfo : new Object()) {
            if (isDoTransaction(invocation, targetObject)) {
                return null;
            }
            return doInvokeAfterTransactionFilter(invocation, targetObject);
        }
    }

    /**
     * 去除事务变量往后执行
     * 
     * @param invocation
     * @param targetObject
     * @return
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    public Object doInvokeAfterTransactionFilter(RemoteInvocation invocation, Object targetObject)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        try {
            Object result = super.doInvokeAfterAuthentication(invocation, targetObject);
            return result;
        } finally {
            try {
                // Removes the resources rebound for this call from the thread even if the target
                // threw. Failures here are swallowed so they cannot replace the call's own result
                // or exception.
                unbindResource();
            } catch (Exception e) {
                // ignore here.
            }
        }
    }

    /**
     * 处理事务调用 如果为事务相关的方法则直接在后置返回，只做相应事务的处理
     * 
     * @param invocation
     * @param targetObject
     * @return
     */
    protected boolean isDoTransaction(RemoteInvocation invocation, Object targetObject) {
        String methodName = invocation.getMethodName();
        String xid = (String) invocation.getAttribute("XID_PROPERTY_NAME");
        String className = (String) invocation.getAttribute("proxy_interface_name");
        LOGGER.warn("Rmi-Invoke(before invoke):" + className + "#" + methodName + "(xid=" + xid + ","
                + XATransactionHolder.getResourceDecription() + ")");
        try {
            // Runs before every branch, including ignored calls, so nothing bound by an earlier
            // call on this pooled thread is visible here.
            unbindResource();// clean current thread transaction mark.
        } catch (Exception e) {
            // ignore here.
        }
        LOGGER.warn("Rmi-Invoke(after pre-clean):" + className + "#" + methodName + "(xid=" + xid + ","
                + XATransactionHolder.getResourceDecription() + ")");

        String timeOutStr = (String) invocation.getAttribute("tx_time_out");
        // A missing or non-numeric value becomes -1, which the begin branch replaces with
        // transactionTimeOut. For example, "60000" gives 60000 ms, while "abc" gives the 300000 ms
        // default.
        long timeOut = NumberUtils.toLong(timeOutStr, -1);
        String xaIngoreMark = (String) invocation.getAttribute("ignore_xa_method_action");
        // The client marked this call to be skipped, so it answers null without reaching the
        // target.
        if (xaIngoreMark != null && xaIngoreMark.equals("true")) {
            return true;
        }
        // Without an xid the call is a plain one and falls through to invoke the target.
        if (xid != null) {
            if (isTransactionSupport(getTransactionManager())) {
                // 指定事务上下文强制走主库.
                DynamicDataSourceKeyImpl.setWriteKeyForce();
                LOGGER.info("set to database by write key in distribute transaction(XA)");
                if (transactionCallback != null) {
                    transactionCallback.onTransaction(methodName, xid);
                }
                // Begin opens the transaction on this thread and keeps what it bound, keyed by
                // xid, so later calls can reuse it on any thread.
                if (TransactionManagerUtils.isBeginTransactionMethod(methodName)) {
                    unbindResource();// 防止出现残余,各个事务上下文应该是独立的
                    if (timeOut == -1) {
                        timeOut = transactionTimeOut;
                    }
                    // The thread was just emptied, so the REQUIRED propagation finds nothing to
                    // join and opens a new transaction.
                    createTransaction(xid, timeOut, invocation);
                    // The snapshot is copied because the thread's own bindings are removed by the
                    // next pre-clean. If nothing was bound, no snapshot is kept, and later
                    // business calls with this xid fail in checkResourceValid.
                    Map txResource = TransactionSynchronizationManager.getResourceMap();
                    if (txResource != null) {
                        Map mapCopy = new HashMap(txResource);
                        transactionResources.put(xid, mapCopy);
                        // save manual for transaction config.
                        snapShotTransactionHolder(xid);
                    }
                    return true;
                } else if (TransactionManagerUtils.isCommitMethod(methodName)) {
                    doCommit(xid);
                    return true;
                } else if (TransactionManagerUtils.isRollbackMethod(methodName)) {
                    doRollback(xid);
                    return true;
                } else {
                    // A business call inside the transaction rebinds the snapshot only if it holds
                    // a usable transaction. Otherwise it runs with nothing bound.
                    if (checkResourceValid(xid)) {
                        resetResource(xid);
                    } else {
                        // 资源不对，客户端需要使用本地事务，去除客户端hibernate事务标志
                        unbindResource();
                    }
                }
            } else {
                /**
                 * current rmi service not support two phases transaction
                 * resources CurrentThread Transaction resources.
                 */
                if (TransactionManagerUtils.isTransactionMethod(methodName)) {
                    // With no transaction manager, control methods are refused, while ordinary
                    // calls carrying an xid run untransacted.
                    throw new UnsupportTransactionException("current rmi service didn't set transaction enabeld ");
                }
            }
        }
        // False tells doInvokeAfterAuthentication to invoke the target.
        return false;
    }

    /**
     * Records the four thread-bound flags the transaction manager set at begin;
     * recoverTransctionHolder writes them back.
     */
    private void snapShotTransactionHolder(String xid) {
        TransactionHolderInfo holder = new TransactionHolderInfo();
        holder.active = TransactionSynchronizationManager.isActualTransactionActive();
        holder.isolationLevel = TransactionSynchronizationManager.getCurrentTransactionIsolationLevel();
        holder.readOnly = TransactionSynchronizationManager.isCurrentTransactionReadOnly();
        holder.name = TransactionSynchronizationManager.getCurrentTransactionName();
        transactionHolders.put(xid, holder);
    }

    /**
     * Does nothing when no flags were captured for the xid, which happens when begin found no
     * resource map.
     */
    private void recoverTransctionHolder(String xid) {
        TransactionHolderInfo holder = transactionHolders.get(xid);
        if (holder == null) {
            return;
        }
        TransactionSynchronizationManager.setActualTransactionActive(holder.active);
        TransactionSynchronizationManager.setCurrentTransactionIsolationLevel(holder.isolationLevel);
        TransactionSynchronizationManager.setCurrentTransactionReadOnly(holder.readOnly);
        TransactionSynchronizationManager.setCurrentTransactionName(holder.name);
    }

    /**
     * Throws for an xid with no snapshot, for example one already committed, rolled back or
     * cleaned as expired. If several DataSource or SessionFactory keys are present, the last one
     * iterated wins.
     */
    private boolean checkResourceValid(String xid) {
        Map map = transactionResources.get(xid);
        if (map == null) {
            throw new InvalidTransactionException("transaction id is invalid maybe xid is already time out.");
        }
        ConnectionHolder ch = null;
        SessionHolder sh = null;
        for (Object key : map.keySet()) {
            if (key instanceof DataSource) {
                ch = (ConnectionHolder) map.get(key);
            }
            if (key instanceof SessionFactory) {
                sh = (SessionHolder) map.get(key);
            }
        }
        /**
         * Hibernate SessionHolder and Datasource ConnectionHolder should NONE
         * null, and either the SessionHolder's transaction should NONE null or
         * the ConnectionHolder should be synchronized with a transaction;
         * otherwise the client uses a local transaction.
         */
        if (sh == null) {
            return false;
        }
        if (ch == null) {
            return false;
        }
        if (sh.getTransaction() == null && ch.isSynchronizedWithTransaction() == false) {
            LOGGER.error("Found XA Hibernate transaction SessionHolder's transaction is null, "
                    + "ignore to use XA transaction uses local transaction.");
            return false;
        }
        return true;
    }

    /**
     * 执行客户端事务提交命令
     * 
     * @param xid
     */
    private void doCommit(String xid) {
        // The snapshot is restored and dropped first, so the commit runs against the begin-time
        // resources and any later call with this xid is rejected by checkResourceValid.
        resetAndCleanResource(xid);
        try {
            commitTransactionAfterReturning(xid);
        } finally {
            // Leaves the thread empty whether or not the commit threw.
            unbindResource();
        }
    }

    /**
     * 执行客户端事务回滚命令
     * 
     * @param xid
     */
    private void doRollback(String xid) {
        // The cleaner also calls this, under the xid's TransactionInfo lock, for expired
        // transactions.
        resetAndCleanResource(xid);
        try {
            rollbackTransactionAfterReturning(xid);
        } finally {
            unbindResource();
        }
    }

    /**
     * 如果是客户端事务中的业务处理，先恢复远程资源
     * 
     * @param xid
     */
    private void resetResource(String xid) {
        // Each snapshot entry with a non-null value is bound, replacing any binding already
        // present for the same key.
        Map map = transactionResources.get(xid);
        if (map == null) {
            throw new InvalidTransactionException("transaction id is invalid maybe xid is already time out.");
        }
        for (Object key : map.keySet()) {
            bindResourceIfNecessary(key, map.get(key));
        }
        recoverTransctionHolder(xid);
    }

    /**
     * 解绑XA事务资源
     */
    private void unbindResource() {
        Map map = TransactionSynchronizationManager.getResourceMap();
        if (map == null) {
            return;
        }
        // Iterates a copy because unbinding removes entries from the thread's live map.
        Map mapCopy = new HashMap(map);
        for (Object key : mapCopy.keySet()) {
            TransactionSynchronizationManager.unbindResource(key);
        }
        // Synchronizations registered by the transaction manager are dropped too, so the next call
        // can initialize its own.
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.clearSynchronization();
        }
    }

    /**
     * 恢复远程资源，并从缓存集合中清除已经使用的资源
     * 
     * @param xid
     */
    private void resetAndCleanResource(String xid) {
        resetResource(xid);
        transactionResources.remove(xid);
        transactionHolders.remove(xid);
    }

    private void bindResourceIfNecessary(Object sf, Object txResource) {
        if (txResource != null) {
            // Spring refuses to bind a key that is already bound, so any existing binding is
            // removed first.
            if (TransactionSynchronizationManager.hasResource(sf)) {
                TransactionSynchronizationManager.unbindResource(sf);
            }
            TransactionSynchronizationManager.bindResource(sf, txResource);
        }
    }

    private boolean isTransactionSupport(PlatformTransactionManager transactionManager) {
        boolean bRet = transactionManager != null;
        if (!bRet) {
            LOGGER
                    .warn("rmi service not support transaction now. if need transaction please set 'transactionManager' property to support it");
        }
        return bRet;
    }

    /**
     * A missing info, or one without a status because begin had no manager, skips the rollback.
     * The entry is removed either way.
     */
    protected void rollbackTransactionAfterReturning(String xid) {
        TransactionInfo txInfo = transactionInfoHolder.get(xid);
        try {
            if ((txInfo != null) && txInfo.hasTransaction()) {
                if (LOGGER.isTraceEnabled()) {
                    LOGGER.trace("Completing transaction for [" + txInfo.getJoinpointIdentification() + "]");
                }
                // Synchronization state belongs to the thread and is not part of the snapshot, so
                // a fresh, empty set is made active here before the manager completes the
                // begin-time status.
                if (!TransactionSynchronizationManager.isSynchronizationActive()) {
                    TransactionSynchronizationManager.initSynchronization();
                } else {
                    TransactionSynchronizationManager.clearSynchronization();
                    TransactionSynchronizationManager.initSynchronization();
                }
                getTransactionManager().rollback(txInfo.getTransactionStatus());
            }
        } finally {
            // Because removal is in finally, the cleaner will not retry this xid even if the
            // rollback threw.
            transactionInfoHolder.remove(xid);
        }
    }

    /**
     * Mirrors rollbackTransactionAfterReturning, so a failed commit still forgets the xid.
     */
    protected void commitTransactionAfterReturning(String xid) {
        TransactionInfo txInfo = transactionInfoHolder.get(xid);
        try {
            if ((txInfo != null) && txInfo.hasTransaction()) {
                if (LOGGER.isTraceEnabled()) {
                    LOGGER.trace("Completing transaction for [" + txInfo.getJoinpointIdentification() + "]");
                }
                if (!TransactionSynchronizationManager.isSynchronizationActive()) {
                    TransactionSynchronizationManager.initSynchronization();
                } else {
                    TransactionSynchronizationManager.clearSynchronization();
                    TransactionSynchronizationManager.initSynchronization();
                }
                getTransactionManager().commit(txInfo.getTransactionStatus());
            }
        } finally {
            transactionInfoHolder.remove(xid);
        }
    }

    /**
     * Starts a PROPAGATION_REQUIRED transaction for the given xid and
     * registers its TransactionInfo.
     * 
     * @param xid
     *            the transaction id, also used as joinpoint identification
     * @param transactionTimeOut
     *            the time out of the transaction in milliseconds
     * @param invocation
     *            the remote invocation used to name the transaction
     */
    private void createTransaction(String xid, long transactionTimeOut, final RemoteInvocation invocation) {
        TransactionAttributeEditor editor = new TransactionAttributeEditor();
        editor.setAsText(TRANSACTON_PROPAGATION_REQUIRED);
        TransactionAttribute value = (TransactionAttribute) editor.getValue();
        // The parsed attribute has no name, so it is wrapped to report the begin call's interface
        // and method. For example, proxy_interface_name a.B with method begin gives a.B.begin.
        if ((value != null) && (value.getName() == null)) {
            value = new DelegatingTransactionAttribute(value) {
                public String getName() {
                    String className = (String) invocation.getAttribute("proxy_interface_name");
                    return className + "." + invocation.getMethodName();
                }
            };
        }
        TransactionStatus status = null;
        if (value != null) {
            PlatformTransactionManager tm = getTransactionManager();
            if (tm != null) {
                status = tm.getTransaction(value);
            } else {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Skipping transactional joinpoint [" + xid
                            + "] because no transaction manager has been configured");
                }
            }
        }
        // Registered even when status is null, so later commit or rollback calls for this xid
        // still find and remove an entry.
        prepareTransactionInfo(value, xid, status, transactionTimeOut);
    }

    protected TransactionInfo prepareTransactionInfo(TransactionAttribute txAttr, String joinpointIdentification,
            TransactionStatus status, long transactionTimeOut) {

        // The creation time is taken here, so the timeout counts from begin and not from the last
        // call.
        TransactionInfo txInfo = new TransactionInfo(txAttr, joinpointIdentification, transactionTimeOut);
        if (txAttr != null) {
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("Getting transaction for [" + txInfo.getJoinpointIdentification() + "]");
            }
            txInfo.newTransactionStatus(status);
        } else {
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("Don't need to create transaction for [" + joinpointIdentification
                        + "]: This method isn't transactional.");
            }
        }

        // We always bind the TransactionInfo, even if we didn't create a new
        // transaction here.
        txInfo.bindToThread();
        return txInfo;
    }

    /**
     * In milliseconds. Used only by begin calls without a usable tx_time_out attribute.
     */
    public void setTransactionTimeOut(long transactionTimeOut) {
        this.transactionTimeOut = transactionTimeOut;
    }

    /**
     * Holds the transaction information of one xid.
     */
    protected class TransactionInfo {

        private final TransactionAttribute transactionAttribute;

        private final String joinpointIdentification;

        /**
         * Null when no transaction was started. Then hasTransaction is false, and commit or
         * rollback skip the manager.
         */
        private TransactionStatus transactionStatus;

        private Date createDate;

        /**
         * Milliseconds after createDate at which the cleaner treats the xid as expired.
         */
        private long timeOut;

        public TransactionInfo(TransactionAttribute transactionAttribute, String joinpointIdentification, long timeOut) {
            this.transactionAttribute = transactionAttribute;
            this.joinpointIdentification = joinpointIdentification;
            this.createDate = new Date();
            this.timeOut = timeOut;
        }

        public TransactionAttribute getTransactionAttribute() {
            return this.transactionAttribute;
        }

        public String getJoinpointIdentification() {
            return this.joinpointIdentification;
        }

        public void newTransactionStatus(TransactionStatus status) {
            this.transactionStatus = status;
        }

        public TransactionStatus getTransactionStatus() {
            return this.transactionStatus;
        }

        public boolean hasTransaction() {
            return (this.transactionStatus != null);
        }

        private void bindToThread() {
            // Register this info under its joinpoint identification (the xid).
            transactionInfoHolder.put(joinpointIdentification, this);
        }

        @Override
        public String toString() {
            return this.transactionAttribute.toString();
        }

        /**
         * True once the elapsed milliseconds reach the given limit. For example, a limit of 300000
         * with 301000 ms elapsed is expired; with 299000 ms elapsed it is not.
         */
        public boolean isExpired(long passSeconds) {
            return passSeconds <= getExpirationTime();
        }

        public boolean isExpired() {
            return isExpired(timeOut);
        }

        /**
         * Milliseconds since creation, or -1 when there is no creation date.
         */
        public long getExpirationTime() {
            if (createDate == null) {
                return -1;
            }
            long passed = System.currentTimeMillis() - createDate.getTime();
            return passed;
        }
    }

    /**
     * Flags read from TransactionSynchronizationManager at begin. isolationLevel is null when no
     * level was set.
     */
    private class TransactionHolderInfo {
        boolean active;
        Integer isolationLevel;
        boolean readOnly;
        String name;
    }

    /**
     * Polls every two seconds until it is closed, rolling back each expired xid.
     */
    private class ExpirationTransactionCleaner implements Runnable {

        private final Logger LOGGER = Logger.getLogger(ExpirationTransactionCleaner.class);

        /**
         * Set while run() executes; afterPropertiesSet checks it so that it does not submit the
         * loop again.
         */
        private volatile boolean runing;

        /**
         * Checked once per pass, so after close() the loop ends within one pass and one sleep.
         */
        private volatile boolean close = false;

        private XASslRemoteInvocationExecutor executer;

        public ExpirationTransactionCleaner(XASslRemoteInvocationExecutor executer) {
            this.executer = executer;
        }

        public boolean isRuning() {
            return runing;
        }

        public void close() {
            close = true;
        }

        public void run() {
            runing = true;
            while (!close) {
                // Works on a snapshot, so commits, rollbacks or this loop removing entries during
                // the pass do not change what is iterated.
                Map<String, TransactionInfo> ts = new HashMap<String, TransactionInfo>(executer.transactionInfoHolder);
                Set<String> xids = ts.keySet();
                for (String xid : xids) {
                    TransactionInfo info = ts.get(xid);
                    if (info.isExpired()) {
                        try {
                            LOGGER.info("begin to clean expiration xid=" + xid + " expired time="
                                    + info.getExpirationTime());
                            // Holding the info's monitor waits out any call currently running
                            // under this xid in doInvokeAfterAuthentication.
                            synchronized (info) {
                                executer.doRollback(xid);
                            }
                            LOGGER.info("clean xid=" + xid + " success");
                        } catch (Exception e) {
                            if (LOGGER.isInfoEnabled()) {
                                LOGGER.info(e.getMessage(), e);
                            }
                        }
                    }
                }
                try {
                    // Expiry is therefore noticed up to about two seconds late.
                    Thread.sleep(2 * 1000);
                } catch (Exception e) {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug(e);
                    }
                }
            }
            runing = false;
        }
    }

    /**
     * Signals the loop to stop and shuts the pool down. shutdown does not interrupt, so the loop
     * finishes its current pass first.
     */
    public void destroy() throws Exception {
        if (cleaner != null) {
            cleaner.close();
        }
        if (exe != null) {
            exe.shutdown();
            exe = null;
        }
    }

    /**
     * Starts the cleaner on a single-thread pool. Repeated calls reuse the same cleaner and
     * recreate the pool only when it is missing or shut down.
     */
    public void afterPropertiesSet() throws Exception {
        if (cleaner == null) {
            cleaner = new ExpirationTransactionCleaner(this);
        }
        if (!cleaner.isRuning()) {
            if (exe == null || exe.isShutdown()) {
                exe = Executors.newFixedThreadPool(1);
            }
            exe.execute(cleaner);
        }
    }

    public void setTransactionCallback(XATransactionCallback transactionCallback) {
        this.transactionCallback = transactionCallback;
    }
}
