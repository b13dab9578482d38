package com.baidu.rigel.service.datasource;

import com.baidu.rigel.service.remote.support.transaction.TransactionSupport;
import com.baidu.rigel.service.remote.support.transaction.xa.XATransactionHolder;

import java.util.concurrent.Callable;

import org.springframework.transaction.support.TransactionSynchronizationManager;

/** Answers whether it runs in a transaction with a distributed (XA) holder. */
@TransactionSupport
public class XaProbe implements Callable<Boolean> {

    public Boolean call() {
        return XATransactionHolder.hasHolder() && TransactionSynchronizationManager.isActualTransactionActive();
    }
}
