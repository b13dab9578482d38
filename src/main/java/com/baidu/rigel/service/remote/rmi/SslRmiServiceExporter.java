/*
 * Exports an RMI service that checks a user name and password on each call and can stretch one
 * Spring transaction across several remote calls linked by an xid attribute. invoke authenticates
 * first. isDoTransaction then either handles the begin, commit and rollback calls itself, or
 * rebinds the xid's saved transaction resources to the current thread before the target runs, and
 * every call ends by clearing the thread's bindings. Begin stores a TransactionInfo and a copy of
 * the thread's resource map under the xid, in two concurrent maps shared with a background cleaner
 * that rolls back transactions older than their timeout. afterPropertiesSet starts the cleaner and
 * destroy stops it.
 */
package com.baidu.rigel.service.remote.rmi;

import com.baidu.rigel.service.datasource.DynamicDataSourceKeyImpl;
import com.baidu.rigel.service.remote.support.ssl.Authenticator;
import com.baidu.rigel.service.remote.support.transaction.XATransactionCallback;
import com.baidu.rigel.service.remote.support.transaction.exception.InvalidTransactionException;
import com.baidu.rigel.service.remote.support.transaction.utils.TransactionManagerUtils;
import com.baidu.rigel.service.remote.support.transaction.xa.XATransactionHolder;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;
import org.springframework.remoting.rmi.RmiServiceExporter;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.interceptor.TransactionAttribute;
import org.springframework.transaction.interceptor.TransactionAttributeEditor;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.Assert;

public class SslRmiServiceExporter extends RmiServiceExporter {
    private static final Logger LOGGER = Logger
            .getLogger(SslRmiServiceExporter.class);

    private Authenticator authenticator;

    private PlatformTransactionManager transactionManager;

    /**
     * Single-thread pool that runs the cleaner. It is recreated in afterPropertiesSet if it is
     * missing or already shut down.
     */
    private ExecutorService exe;

    /**
     * Default timeout in milliseconds, compared against elapsed wall-clock millis: 300000 is five
     * minutes. It is used when a begin call carries no usable tx_time_out.
     */
    private long transactionTimeOut = 300000 ;

    private ExpirationTransactionCleaner cleaner;
    
    /**
     * Optional hook told about every method called inside an xid, before the call is dispatched.
     */
    private XATransactionCallback transactionCallback;

    protected PlatformTransactionManager getTransactionManager() {
        return transactionManager;
    }

    public void setTransactionManager(
            PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    /**
     * Maps each xid to its open transaction. Begin adds an entry, and commit, rollback and the
     * cleaner remove it, so a missing entry means the xid has finished or expired.
     */
    private final Map<String, TransactionInfo> transactionInfoHolder = new ConcurrentHashMap<String, TransactionInfo>() ;
    
    /**
     * Maps each xid to a snapshot of the thread-bound resources taken right after the transaction
     * began. Later calls on any thread rebind this snapshot to join the same transaction.
     */
    private final Map<String, Map<Object, Object>> transactionResources = new ConcurrentHashMap<String, Map<Object, Object>>() ;
    

    private static final String TRANSACTON_PROPAGATION_REQUIRED = "PROPAGATION_REQUIRED";

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * Fails fast when no authenticator is configured. It then starts the expiry cleaner unless
     * that cleaner's loop is already running, reusing the existing cleaner object.
     */
    public void afterPropertiesSet() throws RemoteException {
        Assert.notNull(authenticator,
                "authenticator property must be set");
        super.afterPropertiesSet();
        if (cleaner == null){
            cleaner = new ExpirationTransactionCleaner(this);
        }
        
        if (!cleaner.isRuning()){
            if (exe == null || exe.isShutdown()){
                exe = Executors.newFixedThreadPool(1) ;
            }
            exe.execute(cleaner) ;
        }
    }
    
    protected Object invoke(RemoteInvocation invocation, Object targetObject)
        throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        
        checkInvokerSecurity(invocation, targetObject) ;
        
        // a call in a known xid holds its TransactionInfo, which the cleaner takes before it rolls back
        String xid = (String) invocation.getAttribute("XID_PROPERTY_NAME");
        TransactionInfo txInfo = xid == null ? null : transactionInfoHolder.get(xid);
        // Without an xid, or with an xid that is already gone, this locks a fresh object and so
        // serializes nothing.
        synchronized (txInfo != null ? txInfo : new Object()) {
            //处理事务
            if (isDoTransaction(invocation, targetObject)){
                return null ;
            }
        
            try{
                return doInvoke(invocation,targetObject);
            }catch(NoSuchMethodException e){
                LOGGER.error(e.getMessage(),e);
                throw e ;
            }catch(IllegalAccessException e){
                LOGGER.error(e.getMessage(),e);
                throw e ;
            } catch (InvocationTargetException e) {
                LOGGER.error(e.getMessage(),e);
                throw e ;
            }finally{
                try{
                    // Clears whatever the call bound to this pooled RMI thread, so the next call
                    // on the same thread starts with no leftover transaction. Any failure here is
                    // swallowed so it cannot hide the call's own result or exception.
                    unbindResource();
                }catch(Exception exp){
                
                }
            }
        }
    }
    
    /**
     * Returns true when the call was fully handled here. It returns false when the target should
     * still be invoked, whether inside the xid's transaction or without one. A non-null xid with
     * no transaction manager just logs a warning and runs the call without a transaction.
     */
    protected boolean isDoTransaction(RemoteInvocation invocation, Object targetObject){
        String methodName = invocation.getMethodName() ;
        String xid = (String)invocation.getAttribute("XID_PROPERTY_NAME") ;
        
        String className = (String)invocation.getAttribute("proxy_interface_name");
        
        LOGGER.warn("Rmi-Invoke(before invoke):" + className + "#" + methodName + "(xid="+xid+","+XATransactionHolder.getResourceDecription()+")");
        
        try{
            // Pre-clean: drops any bindings left on this thread by an earlier call before this
            // call's transaction state is set up.
            unbindResource();
        }catch (Exception exp){
            
        }
        
        LOGGER.warn("Rmi-Invoke(after pre-clean):" + className + "#" + methodName + "(xid="+xid+","+XATransactionHolder.getResourceDecription()+")");

        String timeOutStr = (String) invocation.getAttribute("tx_time_out");
        // Missing or non-numeric values become -1. For example, "60000" gives a 60-second timeout,
        // while null or "abc" falls back to transactionTimeOut.
        long timeOut = NumberUtils.toLong(timeOutStr, -1);
        
        String xaIngoreMark = (String) invocation.getAttribute("ignore_xa_method_action");
        // Only the exact string "true" skips the call. This check comes before the xid handling,
        // so such a call is skipped even inside a transaction.
        if (xaIngoreMark != null && xaIngoreMark.equals("true")){
            return true ;
        }

        if (xid != null && isTransactionSupport(getTransactionManager())){
            //如果是在事务里，则只在master里面开打执行
            DynamicDataSourceKeyImpl.setWriteKeyForce() ;
            LOGGER.info("set to database by write key in distribute transaction(XA)");
            
            if (transactionCallback != null){
                transactionCallback.onTransaction(methodName, xid) ;
            }
            
            if (TransactionManagerUtils.isBeginTransactionMethod(methodName)){
                // Begin must start from an empty thread so that getTransaction opens a new
                // transaction instead of joining a stale one.
                unbindResource();
                
                if (timeOut == -1){
                    timeOut = transactionTimeOut ;
                }
                
                //create new transaction
                createTransaction(xid, timeOut) ;

                // The snapshot is copied because the live bindings are removed from this thread
                // when invoke finishes, while later calls of the xid still need them.
                Map txResource = TransactionSynchronizationManager.getResourceMap() ;
                if (txResource != null){
                    Map mapCopy = new HashMap(txResource) ;
                    transactionResources.put(xid, mapCopy) ;
                }
                return true;
            } else if (TransactionManagerUtils.isCommitMethod(methodName)){
                doCommit(xid) ;
                return true;
            }else if (TransactionManagerUtils.isRollbackMethod(methodName)){
                doRollback(xid) ;
                return true;
            }
            // Ordinary method inside the xid: rebinds the saved resources so the target joins the
            // open transaction. An unknown or expired xid throws InvalidTransactionException here.
            resetResource(xid);
        }
        
        return false ;
    }
    
    private void doCommit(String xid){
        // Rebinds the xid's resources so the manager commits the right connection, and drops the
        // snapshot. An unknown xid throws before the commit is attempted.
        resetAndCleanResource(xid);
        try {
            commitTransactionAfterReturning(xid) ;
        } finally {
            unbindResource();
        }
    }
    
    private void doRollback(String xid){
        // Same as doCommit but rolls back. The cleaner also calls this for expired xids.
        resetAndCleanResource(xid);
        try {
            rollbackTransactionAfterReturning(xid) ;
        } finally {
            unbindResource();
        }
    }
    
    /**
     * Hook around the plain reflective call of the target method, which callers can override.
     */
    protected Object doInvoke(RemoteInvocation invocation, Object targetObject)
            throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException { 
        return super.invoke(invocation,targetObject);
    }

    protected void checkInvokerSecurity(RemoteInvocation invocation, Object targetObject)
            throws IllegalAccessException {
        // Credentials travel as invocation attributes. A failed check throws before any
        // transaction work or target call happens.
        String user = (String) invocation.getAttribute("ssl_name");
        String password = (String) invocation.getAttribute("ssl_pwd");
        
        LOGGER.info("Rmi service access by user=" + user + "[" + invocation.getAttribute("remote_host_address") + "]" + ", invoke method name=" + targetObject.getClass().getName() +"."+ invocation.getMethodName());
        
        // With no authenticator every caller is let through, with only a warning.
        if (authenticator == null){
            LOGGER.warn("Rmi security disabled. due to not set 'authenticator' property");
        }else if (!authenticator.authenticate(user, password)) {
            throw new IllegalAccessException("illegal username or password");
        }        
    }

    private void resetResource(String xid) {
        Map map = transactionResources.get(xid) ;
        if (map == null){
            throw new InvalidTransactionException("transaction id is invalid maybe xid is already time out.");
        }
        
        // Each saved key is bound again, replacing whatever this thread already holds under that
        // key.
        for (Object key : map.keySet()){
            bindResourceIfNecessary(key, map.get(key)) ;
        }
    }
    
    @SuppressWarnings("rawtypes")
    private void unbindResource(){
        Map map = TransactionSynchronizationManager.getResourceMap() ;
        
        if (map == null){
            return ;
        }
        
        // The copy lets the loop unbind keys without iterating the map that each unbind changes.
        Map mapCopy = new HashMap(map) ;
        
        for (Object key : mapCopy.keySet()){
            TransactionSynchronizationManager.unbindResource(key) ;
        }
        
        // Also drops synchronization state so none leaks to the next call on this thread.
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.clearSynchronization();
        }
    }
    
    private void resetAndCleanResource(String xid){
        resetResource(xid);
        transactionResources.remove(xid) ;
    }
    
    /**
     * Null resources are skipped. An existing binding is removed first, because Spring refuses to
     * bind a key that is already bound.
     */
    private void bindResourceIfNecessary(Object sf, Object txResource){
        if (txResource != null){
            if (TransactionSynchronizationManager.hasResource(sf)){
                TransactionSynchronizationManager.unbindResource(sf) ;
            }
            TransactionSynchronizationManager.bindResource(sf, txResource) ;
        }
    }
    
    private boolean isTransactionSupport(PlatformTransactionManager transactionManager){
        boolean bRet = transactionManager != null;
        if (!bRet){
            LOGGER.warn("rmi service not support transaction now. if need transaction please set 'transactionManager' property to support it");
        }
        return bRet ;
    }
    
    /**
     * 事务回滚
     * @param xid
     */
    protected void rollbackTransactionAfterReturning(String xid) {

        // With no stored info, or with info that has no status, nothing is rolled back, but the
        // entry is still removed in the finally block.
        TransactionInfo txInfo = transactionInfoHolder.get(xid) ;

        try{
            if (txInfo != null && txInfo.hasTransaction()) {
                if (logger.isTraceEnabled()) {
                    logger.trace("Completing transaction for [" + txInfo.getJoinpointIdentification() + "]");
                }

                // Ensures a fresh, empty synchronization list on this thread before the manager
                // completes the transaction, whatever an earlier call left behind.
                if (!TransactionSynchronizationManager.isSynchronizationActive()) {
                    TransactionSynchronizationManager.initSynchronization();
                } else {
                    TransactionSynchronizationManager.clearSynchronization();
                    TransactionSynchronizationManager.initSynchronization();
                }

                getTransactionManager().rollback(txInfo.getTransactionStatus());
            }
        } finally{
            transactionInfoHolder.remove(xid) ;
        }
    }
    
    protected void commitTransactionAfterReturning(String xid) {
        
        // Same flow as the rollback method: only an info with a status is committed, and the xid
        // entry is always removed, even when the commit throws.
        TransactionInfo txInfo = transactionInfoHolder.get(xid) ;
        
        try{
            if (txInfo != null && txInfo.hasTransaction()) {
                if (logger.isTraceEnabled()) {
                    logger.trace("Completing transaction for [" + txInfo.getJoinpointIdentification() + "]");
                }
                
                if (! TransactionSynchronizationManager.isSynchronizationActive()) {
                    TransactionSynchronizationManager.initSynchronization();
                }else{
                    TransactionSynchronizationManager.clearSynchronization() ;
                    TransactionSynchronizationManager.initSynchronization() ;
                }
                getTransactionManager().commit(txInfo.getTransactionStatus());
            }
        } finally{
            transactionInfoHolder.remove(xid) ;
        }
    }
    
    private void createTransaction(String xid, long transactionTimeOut){
        TransactionAttributeEditor editor = new TransactionAttributeEditor();
        // The editor parses the propagation name into a rule-based attribute, so getTransaction
        // starts a new transaction when this thread has none bound.
        editor.setAsText(TRANSACTON_PROPAGATION_REQUIRED);
        TransactionAttribute txAttr = (TransactionAttribute)editor.getValue();
        TransactionStatus status = null;
        
        if (txAttr != null){
            PlatformTransactionManager tm = getTransactionManager();
            if (tm != null) {
                status = tm.getTransaction(txAttr);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("Skipping transactional joinpoint [" + xid +
                            "] because no transaction manager has been configured");
                }
            }
        }
        
        // Registers the info under the xid even when no status was obtained. In that case later
        // commit or rollback calls find the entry but skip the manager.
        prepareTransactionInfo(txAttr, xid, status, transactionTimeOut) ;
    }
    
    /**
     * Per-xid record of the Spring status and the creation time that the cleaner measures expiry
     * from.
     */
    protected class TransactionInfo{
        private final TransactionAttribute transactionAttribute;
        private final String joinpointIdentification;
        private TransactionStatus transactionStatus;
        private Date createDate ;
        private long timeOut ;
        
        public TransactionInfo(TransactionAttribute transactionAttribute, String joinpointIdentification, long timeOut){
            this.transactionAttribute = transactionAttribute;
            this.joinpointIdentification = joinpointIdentification;
            this.createDate = new Date() ;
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
            // Registers this info under its xid so later commit/rollback calls can find it.
            transactionInfoHolder.put(this.joinpointIdentification, this) ;
        }

        public String toString(){
            return this.transactionAttribute.toString() ;
        }
        
        /**
         * The argument is a timeout in milliseconds. The result is true once the elapsed time
         * reaches it: with a 300000 timeout, an info created 300001 ms ago is expired.
         */
        public boolean isExpired(long passSeconds){
            return passSeconds <= getExpirationTime() ;
        }

        public boolean isExpired(){
            return isExpired(timeOut) ;
        }
        
        /**
         * Despite its name, this returns milliseconds elapsed since creation, not a deadline.
         */
        public long getExpirationTime(){
            if (createDate == null){
                return -1 ;
            }
            long passed = System.currentTimeMillis() - createDate.getTime();
            return passed ;
        }
    }
    
    protected TransactionInfo prepareTransactionInfo(TransactionAttribute txAttr,
            String joinpointIdentification, TransactionStatus status, long transactionTimeOut) {

        TransactionInfo txInfo = new TransactionInfo(txAttr,joinpointIdentification, transactionTimeOut);
        if (txAttr != null) {
            // We need a transaction for this method...
            if (logger.isTraceEnabled()) {
                logger.trace("Getting transaction for [" + txInfo.getJoinpointIdentification() + "]");
            }
            txInfo.newTransactionStatus(status);
        } else {
            // The TransactionInfo.hasTransaction() method will return false.
            if (logger.isTraceEnabled()) {
                logger.trace("Don't need to create transaction for [" + joinpointIdentification +
                        "]: This method isn't transactional.");
            }
        }

        // Always registered, even if no transaction was created here.
        txInfo.bindToThread();
        return txInfo;
    }


    /**
     * Unexports first and only logs a failure, so the cleaner and its pool are stopped even when
     * unexporting fails.
     */
    public void destroy(){
        try {
            super.destroy() ;
        } catch (RemoteException e) {
            LOGGER.error(e.getMessage(), e) ;
        }

        if (cleaner != null){
           // Ends the cleaner loop after its current pass or sleep, so it can take up to about two
           // seconds to exit.
           cleaner.close() ;
        }

        if (exe != null){
            exe.shutdown() ;
            exe = null ;
        }
    }
    
    private class ExpirationTransactionCleaner implements Runnable {
        
        private final Logger LOGGER = Logger
                .getLogger(ExpirationTransactionCleaner.class);

        /**
         * Set only while run is inside its loop. afterPropertiesSet reads it to avoid submitting a
         * second loop.
         */
        private volatile boolean runing;
        
        private volatile boolean close = false ;
        
        private SslRmiServiceExporter serviceExporter ;

        public ExpirationTransactionCleaner(SslRmiServiceExporter serviceExporter){
            this.serviceExporter = serviceExporter ;
        }
        
        public boolean isRuning(){
            return runing;
        }

        public void close(){
            close = true ;
        }
        
        public void run() {
            
            runing = true;
            
            while(!close){
                // Iterates a copy because rollbacks remove entries from the live map during the
                // pass.
                Map<String,TransactionInfo> ts = new HashMap<String,TransactionInfo>(serviceExporter.transactionInfoHolder) ;
                Set<String> xids = ts.keySet() ;
                for (String xid : xids){
                    TransactionInfo info = ts.get(xid) ;
                    // Checked every two seconds, so a transaction is rolled back up to about two
                    // seconds after its timeout passes.
                    if (info.isExpired()){
                        try{
                            LOGGER.info("begin to clean expiration xid="+xid+" expired time="+info.getExpirationTime());
                            // Holds the same lock that invoke takes for this xid, so the rollback
                            // waits for any call in progress on that transaction.
                            synchronized (info) {
                                serviceExporter.doRollback(xid) ;
                            }
                            LOGGER.info("clean xid="+xid+" success");
                        }catch (Exception e){
                            if (LOGGER.isDebugEnabled()){
                                LOGGER.debug(e.getMessage(), e);
                            }
                        }
                    }
                }
                
                try{
                    Thread.sleep(1000*2) ;
                }catch (Exception e){
                    if (LOGGER.isDebugEnabled()){
                        LOGGER.debug(e) ;
                    }
                }
            }
            
            runing = false;
        }
    }

    /**
     * Value in milliseconds. It only affects transactions begun after it is set.
     */
    public void setTransactionTimeOut(long transactionTimeOut) {
        this.transactionTimeOut = transactionTimeOut;
    }
    
    

    public void setTransactionCallback(XATransactionCallback transactionCallback) {
        this.transactionCallback = transactionCallback;
    }
}
