/*
 * Declares a contract for starting, committing and rolling back transactions named by an xid
 * string, and for reading the current transaction's id.
 */
package com.baidu.rigel.service.remote.support.transaction;

public interface TransactionManager {
    public static final String XID_PROPERTY = "XID_PROPERTY_NAME";

    /**
     * These strings equal the names of the four methods declared below, so code can refer to those
     * methods by name.
     */
    public static final String BEGIN_TRANSACTION_METHODNAME = "beginTransaction";
    public static final String COMMIT_METHODNAME = "commit";
    public static final String ROLLBACK_METHODNAME = "rollback";
    public static final String ISTRANSACTION_METHODNAME = "getTransactionId";

    /** the time-out value of a transaction:5minuter default **/
    public static final String TIME_OUT_PROP = "tx_time_out";
    /**
     * 5*60*1000 = 300000, which is five minutes when read as milliseconds.
     */
    public static final long TIME_OUT = 5*60*1000;
    public static final String IGNORE_XA_METHOD_ACTION = "ignore_xa_method_action";

    public void beginTransaction(String xid);
    public void commit(String xid);
    public void rollback(String xid);
    public String getTransactionId();
}
