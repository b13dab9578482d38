/*
 * Hook that the executor calls with the method name and xid of each transactional call.
 */
package com.baidu.rigel.service.remote.support.transaction;

public interface XATransactionCallback {

    public void onTransaction(String methodName,String xid);
}
