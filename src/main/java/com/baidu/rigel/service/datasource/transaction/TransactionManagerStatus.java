/*
 * Gives each active Spring transaction name a random 32-hex-character id, built from a UUID with
 * its dashes removed. Paired name-to-id and id-to-name maps make repeated lookups within one
 * transaction return the same id until it is removed. When no transaction name is bound to the
 * thread, DEFAULT_NOT_TX_ID is returned and nothing is stored.
 */
package com.baidu.rigel.service.datasource.transaction;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class TransactionManagerStatus {
    private static final Logger LOGGER = Logger.getLogger(TransactionManagerStatus.class);

    private static final Map<String, String> txUniqueId = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private static final Map<String, String> txUniqueName = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public static final String DEFAULT_NOT_TX_ID = "NoneInTransacionId";

    /**
     * Synchronized so that two threads asking for the same name cannot both create an id.
     */
    public static final synchronized String getTransactionStatusUniqueId() {
        String name = getTransactionStatusName();
        if (name == null) {
            return DEFAULT_NOT_TX_ID;
        }
        if (txUniqueName.containsKey(name)) {
            return txUniqueName.get(name);
        }
        String txId = UUID.randomUUID().toString().replace("-", "");
        LOGGER.info("create transaction unique id " + txId + " for " + name);
        txUniqueName.put(name, txId);
        txUniqueId.put(txId, name);
        return txId;
    }

    public static final String getTransactionStatusName() {
        return TransactionSynchronizationManager.getCurrentTransactionName();
    }

    /**
     * If the current transaction has no id yet, one is created and then removed at once.
     */
    public static final void removeTransactionStatusUnqiueId() {
        String txId = getTransactionStatusUniqueId();
        removeTransactionStatusUnqiueId(txId);
    }

    /**
     * An unknown or already removed id does nothing; otherwise the name entry goes too, so that
     * name gets a new id next time.
     */
    public static final void removeTransactionStatusUnqiueId(String txId) {
        String txName = txUniqueId.remove(txId);
        if (txName != null) {
            txUniqueName.remove(txName);
        }
    }
}
