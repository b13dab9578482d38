/*
 * Hooks into load-balancer election for methods declared on TransactionManager. beginTransaction
 * stores a target elected by the strategy in a thread-local. While that target is set,
 * isDoElection answers false and elect returns it. Commit, rollback or a failure of that target
 * clears it.
 */
package com.baidu.rigel.service.remote.rmi.transaction;

import com.baidu.rigel.service.lb.strategy.LoadBalanceStrategy;
import com.baidu.rigel.service.lb.strategy.StrategyInterceptor;
import com.baidu.rigel.service.remote.support.transaction.TransactionManager;
import com.baidu.rigel.service.remote.support.transaction.utils.TransactionManagerUtils;

import org.aopalliance.intercept.MethodInvocation;

/**
 * Keeps the calls of one remote transaction on one target: the target elected for
 * beginTransaction serves the thread's calls up to its commit or rollback.
 */
public class RmiTransactionStrategyInterceptor implements StrategyInterceptor {

    /**
     * Per thread, so concurrent transactions on different threads hold different targets.
     */
    private final ThreadLocal<String> transactionTarget = new ThreadLocal<String>();

    public void beforeElection(LoadBalanceStrategy strategy, MethodInvocation mi) {
        if (isTransactionMethod(mi) && TransactionManagerUtils.isBeginTransactionMethod(mi.getMethod().getName())) {
            // Elected through the strategy itself, so the pinned target follows the same balancing
            // rule as any other call.
            transactionTarget.set(strategy.elect());
        }
    }

    public void afterElection(String targetKey, MethodInvocation mi) {
        String methodName = mi.getMethod().getName();
        if (isTransactionMethod(mi)
                && (TransactionManagerUtils.isCommitMethod(methodName) || TransactionManagerUtils.isRollbackMethod(methodName))) {
            // Cleared after the election for commit or rollback, so that call itself is still
            // routed to the pinned target.
            transactionTarget.remove();
        }
    }

    public boolean isDoElection(MethodInvocation mi) {
        return transactionTarget.get() == null;
    }

    public String elect(MethodInvocation mi) {
        return transactionTarget.get();
    }

    public void onTargetFailed(String beanKey, Object proxy, MethodInvocation mi) {
        // Only a failure of the pinned target releases it; later calls return to normal election.
        if (beanKey.equals(transactionTarget.get())) {
            transactionTarget.remove();
        }
    }

    public void onTargetRecover(String beanKey) {
    }

    private boolean isTransactionMethod(MethodInvocation mi) {
        // Only methods declared on TransactionManager count, so a same-named method on another
        // interface is ignored.
        return TransactionManager.class.equals(mi.getMethod().getDeclaringClass());
    }
}
