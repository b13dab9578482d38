/*
 * Wraps service calls in Spring transactions and, for annotated methods, in distributed XA
 * transactions, and points a dynamic data source at a read, write or named key before each call.
 * invoke first asks an annotation-based attribute source and, if nothing matches, the configured
 * one. It stores the chosen source in a thread-local so the superclass's transaction handling
 * reads it back through getTransactionAttributeSource. The superclass then drives the local
 * transaction, and the begin, commit and rollback hooks overridden here report to the monitor
 * manager and to registered listeners under a per-transaction id. Once the call returns or throws,
 * the invocation that opened the XA holder commits or rolls back every XA transaction in it.
 */
package com.baidu.rigel.service.datasource.transaction;

import com.baidu.rigel.platform.dao.ServiceTransactionEvent;
import com.baidu.rigel.service.datasource.DynamicDataSourceKey;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;
import com.baidu.rigel.service.remote.support.transaction.TransactionHelper;
import com.baidu.rigel.service.remote.support.transaction.xa.XATransactionHolder;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.annotation.Ejb3TransactionAnnotationParser;
import org.springframework.transaction.annotation.SpringTransactionAnnotationParser;
import org.springframework.transaction.annotation.TransactionAnnotationParser;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.interceptor.TransactionAttribute;
import org.springframework.transaction.interceptor.TransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;
import org.springframework.util.ClassUtils;
import org.springframework.util.CollectionUtils;

@SuppressWarnings({ "rawtypes", "serial" })
public class SmartTransactionInterceptor extends TransactionInterceptor implements ServiceTransactionEvent {
    private static Logger LOGGER = Logger.getLogger(SmartTransactionInterceptor.class);

    // True when javax.ejb.TransactionAttribute can be loaded; the EJB3 parser is added only in
    // that case, since it needs that class.
    private static final boolean ejb3Present = ClassUtils.isPresent("javax.ejb.TransactionAttribute",
                    AnnotationTransactionAttributeSource.class.getClassLoader());

    // Built once in the constructor from the parser set; invoke consults it before the configured
    // source, so a matching annotation wins.
    private final TransactionAttributeSource annotationTransactionAtrtibute;

    // Holds the attribute source chosen by invoke for the current thread;
    // getTransactionAttributeSource returns it so the superclass resolves attributes from the same
    // source that matched.
    private static final ThreadLocal<TransactionAttributeSource> TRANSACTION_ATTRIBUTE =
                    new ThreadLocal<TransactionAttributeSource>();

    // Keeps each new transaction's monitor id from begin until commit or rollback removes it; the
    // synchronized wrapper lets concurrent calls put and remove entries.
    private final Map<TransactionInfo, String> txInfoTempHolder = Collections
                    .synchronizedMap(new LinkedHashMap<TransactionInfo, String>());

    // Listeners told of each transaction event; when null or empty, every notify method returns at
    // once.
    private List<ServiceTransactionEvent> serviceTransactionEvents;

    // Required (checked in afterPropertiesSet); invoke sets its read, write or named key before
    // each transactional call.
    private DynamicDataSourceKey dataSourceKey;

    // The LinkedHashSet keeps the order Spring, EJB3 when present, then XA, and the annotation
    // source takes the first parser that yields an attribute.
    public SmartTransactionInterceptor() {
        Set<TransactionAnnotationParser> annotationParsers = new LinkedHashSet<TransactionAnnotationParser>(3);
        annotationParsers.add(new SpringTransactionAnnotationParser());
        if (ejb3Present) {
            annotationParsers.add(new Ejb3TransactionAnnotationParser());
        }
        annotationParsers.add(new XATransactionAnnotationParser());
        annotationTransactionAtrtibute = new AnnotationTransactionAttributeSource(annotationParsers);
    }

    @Override
    public TransactionAttributeSource getTransactionAttributeSource() {
        // Before invoke has run on this thread, the configured source is used.
        if (TRANSACTION_ATTRIBUTE.get() == null) {
            return super.getTransactionAttributeSource();
        } else {
            return TRANSACTION_ATTRIBUTE.get();
        }
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Class targetClass = (invocation.getThis() != null ? invocation.getThis().getClass() : null);
        TransactionAttribute txAttr =
                        annotationTransactionAtrtibute.getTransactionAttribute(invocation.getMethod(), targetClass);
        boolean xaTransactionNew = false;
        // Resetting to the configured source first keeps a source left on this thread by an
        // earlier call from being reused; the annotation branch overrides it.
        TRANSACTION_ATTRIBUTE.set(super.getTransactionAttributeSource());
        if (txAttr != null) {
            TRANSACTION_ATTRIBUTE.set(annotationTransactionAtrtibute);
            LOGGER.info(targetClass.getName() + "#" + invocation.getMethod().getName() + " uses annotation transaction "
                            + txAttr);
            // Only the outermost annotated call creates the XA holder, and xaTransactionNew marks
            // it as the owner; nested annotated calls join the holder and leave commit, rollback
            // and clearing to that owner.
            if (!XATransactionHolder.hasHolder()) {
                XATransactionHolder.createHolder();
                xaTransactionNew = true;
            }
        } else {
            txAttr =
                            super.getTransactionAttributeSource().getTransactionAttribute(invocation.getMethod(),
                                            targetClass);
            if (txAttr == null) {
                // With no attribute from either source, the call goes straight to the superclass,
                // with no data source key set and no XA handling.
                return super.invoke(invocation);
            }
        }
        // Read-only transactions go to the read key, all others to the write key.
        boolean readOnly = txAttr.isReadOnly();
        if (readOnly) {
            getDataSourceKey().setReadKey();
        } else {
            getDataSourceKey().setWriteKey();
        }
        // A named dynamic data source replaces the read key only for read-only attributes; for a
        // write transaction the name is ignored and the write key stays.
        if (txAttr instanceof SmartRuleBasedTransactionAttribute) {
            SmartRuleBasedTransactionAttribute srbta = (SmartRuleBasedTransactionAttribute) txAttr;
            if (srbta.hasDynamicDataSourceKey() && readOnly) {
                LOGGER.info(targetClass.getName() + "#" + invocation.getMethod().getName()
                                + " uses specified dynamic datasource name " + srbta.getDynamicDataSourceKey());
                getDataSourceKey().clearKey();
                getDataSourceKey().setKey(srbta.getDynamicDataSourceKey());
            }
        }
        Object retVal = null;
        try {
            // The superclass runs the local transaction through the hooks below. XA commit follows
            // only if it returned normally. If XA commit throws, the catch below also runs, so
            // rollback is then tried on every holder entry.
            retVal = super.invoke(invocation);
            commitXAtransaction(xaTransactionNew, invocation);
        } catch (Throwable e) {
            rollbackXAtransaction(xaTransactionNew, invocation);
            throw e;
        } finally {
            // Runs on every exit from the try, including a failed XA rollback, and receives the
            // ownership flag set at the holder check.
            XATransactionHolder.clearHolder(xaTransactionNew);
        }
        return retVal;
    }

    @Override
    protected TransactionInfo createTransactionIfNecessary(PlatformTransactionManager tm, TransactionAttribute txAttr,
                    String joinpointIdentification) {
        // Monitoring starts only when this call began a new transaction; a joined transaction has
        // a status that is not new and records nothing, so each transaction is reported once.
        TransactionInfo txInfo = super.createTransactionIfNecessary(tm, txAttr, joinpointIdentification);
        TransactionStatus status = txInfo.getTransactionStatus();
        if (status != null && status.isNewTransaction()) {
            monitorBeginTranactionComplete(txInfo, txAttr, joinpointIdentification);
        }
        return txInfo;
    }

    @Override
    protected void commitTransactionAfterReturning(TransactionInfo txInfo) {
        // The id is read before the superclass completes the transaction, while its name is still
        // bound to the thread, so it matches the id issued at begin.
        String txId = TransactionManagerStatus.getTransactionStatusUniqueId();
        try {
            super.commitTransactionAfterReturning(txInfo);
        } catch (RuntimeException ex) {
            montiorBeforeCompleteTransactionAfterThrowing(txInfo, ex, txId);
            throw ex;
        } catch (Error err) {
            montiorBeforeCompleteTransactionAfterThrowing(txInfo, err, txId);
            throw err;
        }
        // Reached only after a successful commit.
        monitorCommitTransactionAfterReturning(txInfo, txId);
    }

    @Override
    protected void completeTransactionAfterThrowing(TransactionInfo txInfo, Throwable ex) {
        String txId = TransactionManagerStatus.getTransactionStatusUniqueId();
        try {
            // The before-rollback report goes first. The finally makes sure the superclass still
            // completes the transaction (a rollback, or a commit for exceptions not marked for
            // rollback) even if reporting throws; the completion notice follows.
            montiorBeforeCompleteTransactionAfterThrowing(txInfo, ex, txId);
        } finally {
            super.completeTransactionAfterThrowing(txInfo, ex);
            montiorCompleteTransactionAfterThrowing(txInfo, ex, txId);
        }
    }

    // Commits each holder entry in iteration order, marking it "commit" first. The first failure
    // ends the loop: earlier entries stay committed and later ones are untouched. The target is
    // notified and a RuntimeException wrapping the cause is thrown.
    private void commitXAtransaction(boolean xaTransactionNew, MethodInvocation invocation) {
        if (!XATransactionHolder.hasHolder()) {
            return;
        }
        if (!xaTransactionNew) {
            LOGGER.info("XA transaction detecting has parent transaction, commit ignores");
            return;
        }
        Map<Object, String> xaTransactions = XATransactionHolder.getHolder();
        Iterator<Entry<Object, String>> iter = xaTransactions.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<Object, String> entry = iter.next();
            Object transactoon = entry.getKey();
            try {
                entry.setValue("commit");
                TransactionHelper.commit(transactoon);
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                LOGGER.fatal("Distributed XA commit failed. due to partial commit failed");
                partialFailed(true, invocation, e);
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    // Notifies only a target that implements XAFailedNotification; a null target or any other
    // class is skipped. A failing notification is only logged, so the caller's RuntimeException is
    // what propagates.
    private void partialFailed(boolean commit, MethodInvocation invocation, Exception e) {
        Object target = invocation.getThis();
        if (target == null) {
            return;
        }
        Class targetClass = (invocation.getThis() != null ? invocation.getThis().getClass() : null);
        if (!XAFailedNotification.class.isAssignableFrom(targetClass)) {
            return;
        }
        XAFailedNotification notification = (XAFailedNotification) target;
        try {
            if (commit) {
                notification.partialCommitFailed(targetClass, invocation.getMethod(), e);
            } else {
                notification.partialRollbackFailed(targetClass, invocation.getMethod(), e);
            }
        } catch (Exception e2) {
            LOGGER.error(e2.getMessage(), e2);
        }
    }

    // Mirrors commitXAtransaction, marking each entry "rollback"; the first failure stops the
    // loop, notifies the target and throws.
    private void rollbackXAtransaction(boolean xaTransactionNew, MethodInvocation invocation) {
        if (!XATransactionHolder.hasHolder()) {
            return;
        }
        if (!xaTransactionNew) {
            LOGGER.info("XA transaction detecting has parent transaction, rollback ignores");
            return;
        }
        Map<Object, String> xaTransactions = XATransactionHolder.getHolder();
        Iterator<Entry<Object, String>> iter = xaTransactions.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<Object, String> entry = iter.next();
            Object transaction = entry.getKey();
            try {
                entry.setValue("rollback");
                TransactionHelper.rollback(transaction);
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                LOGGER.fatal("Distributed XA rollback failed. due to partial rollback failed");
                partialFailed(false, invocation, e);
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    @Override
    public void afterPropertiesSet() {
        // The data source key is checked before the superclass runs its own property checks.
        if (getDataSourceKey() == null) {
            throw new IllegalArgumentException("Property 'dataSourceKey' is required");
        }
        super.afterPropertiesSet();
    }

    protected DynamicDataSourceKey getDataSourceKey() {
        return dataSourceKey;
    }

    public void setDataSourceKey(DynamicDataSourceKey dataSourceKey) {
        this.dataSourceKey = dataSourceKey;
    }

    public final void setServiceTransactionEvents(List<ServiceTransactionEvent> serviceTransactionEvents) {
        this.serviceTransactionEvents = serviceTransactionEvents;
    }

    // Listeners are told first, then the monitor begins under txId, and the new status record's id
    // is kept against txInfo for the matching commit or rollback.
    private void monitorBeginTranactionComplete(TransactionInfo txInfo, TransactionAttribute txAttr,
                    String joinpointIdentification) {
        String txId = TransactionManagerStatus.getTransactionStatusUniqueId();
        beginTransactionComplete(joinpointIdentification, txId);
        TransactionMonitorManager.begin(txId);
        String txMonitorId =
                        TransactionMonitorManager.addTransactionMonitorStatus(txAttr.toString(), joinpointIdentification);
        txInfoTempHolder.put(txInfo, txMonitorId);
    }

    @Override
    public void beginTransactionComplete(String joinpointIdentification, String txId) {
        // A single try wraps the whole loop, so a listener that throws stops the remaining
        // listeners for this event; the error is only logged and the transaction carries on.
        if (CollectionUtils.isEmpty(serviceTransactionEvents)) {
            return;
        }
        try {
            for (ServiceTransactionEvent event : serviceTransactionEvents) {
                event.beginTransactionComplete(joinpointIdentification, txId);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void monitorCommitTransactionAfterReturning(TransactionInfo txInfo, String txId) {
        // Same guards as at begin, so only the call that started the transaction reports its
        // commit.
        if (!txInfo.hasTransaction()) {
            return;
        }
        if (!txInfo.getTransactionStatus().isNewTransaction()) {
            return;
        }
        commitTransactionAfterReturning(txInfo.getJoinpointIdentification(), txId);
        // The id mapping is dropped right after the notice, so a later lookup under the same
        // transaction name issues a fresh id.
        TransactionManagerStatus.removeTransactionStatusUnqiueId(txId);
        // The monitor record is closed only if begin stored one; end runs even if updating the
        // commit status throws.
        if (txInfoTempHolder.containsKey(txInfo)) {
            try {
                String txMonitorId = txInfoTempHolder.remove(txInfo);
                TransactionMonitorManager.commitTransactionMonitorStatus(txMonitorId);
            } finally {
                TransactionMonitorManager.end(txId);
            }
        }
    }

    @Override
    public void commitTransactionAfterReturning(String joinpointIdentification, String txId) {
        if (CollectionUtils.isEmpty(serviceTransactionEvents)) {
            return;
        }
        try {
            for (ServiceTransactionEvent event : serviceTransactionEvents) {
                event.commitTransactionAfterReturning(joinpointIdentification, txId);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    // Also reached from a failed commit. Like the commit path, it closes the monitor record, here
    // as rolled back with the exception message, before the superclass completes the transaction.
    private void montiorBeforeCompleteTransactionAfterThrowing(TransactionInfo txInfo, Throwable ex, String txId) {
        if (!txInfo.hasTransaction()) {
            return;
        }
        if (!txInfo.getTransactionStatus().isNewTransaction()) {
            return;
        }
        beforeRollbackTransactionAfterThrowing(txInfo.getJoinpointIdentification(), ex, txId);
        TransactionManagerStatus.removeTransactionStatusUnqiueId(txId);
        if (txInfoTempHolder.containsKey(txInfo)) {
            try {
                String txMonitorId = txInfoTempHolder.remove(txInfo);
                TransactionMonitorManager.rollbackTransactionMonitorStatus(txMonitorId, ex.getMessage());
            } finally {
                TransactionMonitorManager.end(txId);
            }
        }
    }

    // Unlike the before-rollback report, this has no new-transaction guard, so listeners get the
    // completion notice for joined transactions too.
    private void montiorCompleteTransactionAfterThrowing(TransactionInfo txInfo, Throwable ex, String txId) {
        completeTransactionAfterThrowing(txInfo.getJoinpointIdentification(), ex, txId);
    }

    @Override
    public void beforeRollbackTransactionAfterThrowing(String joinpointIdentification, Throwable ex, String txId) {
        if (CollectionUtils.isEmpty(serviceTransactionEvents)) {
            return;
        }
        try {
            for (ServiceTransactionEvent event : serviceTransactionEvents) {
                event.beforeRollbackTransactionAfterThrowing(joinpointIdentification, ex, txId);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

    }

    @Override
    public void completeTransactionAfterThrowing(String joinpointIdentification, Throwable ex, String txId) {
        if (CollectionUtils.isEmpty(serviceTransactionEvents)) {
            return;
        }
        try {
            for (ServiceTransactionEvent event : serviceTransactionEvents) {
                event.completeTransactionAfterThrowing(joinpointIdentification, ex, txId);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

    }
}
