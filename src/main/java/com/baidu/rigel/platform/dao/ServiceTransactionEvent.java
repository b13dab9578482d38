package com.baidu.rigel.platform.dao;

/**
 * Told of the begin, commit and rollback of each new service transaction; txId names the transaction.
 */
public interface ServiceTransactionEvent {

    void beginTransactionComplete(String joinpointIdentification, String txId);

    void commitTransactionAfterReturning(String joinpointIdentification, String txId);

    void beforeRollbackTransactionAfterThrowing(String joinpointIdentification, Throwable ex, String txId);

    void completeTransactionAfterThrowing(String joinpointIdentification, Throwable ex, String txId);
}
