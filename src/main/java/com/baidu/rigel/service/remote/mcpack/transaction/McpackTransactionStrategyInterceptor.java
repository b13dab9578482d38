/*
 * Exposes the RMI transaction strategy interceptor unchanged for mcpack use, adding no members.
 */
package com.baidu.rigel.service.remote.mcpack.transaction;

import com.baidu.rigel.service.remote.rmi.transaction.RmiTransactionStrategyInterceptor;

public class McpackTransactionStrategyInterceptor extends RmiTransactionStrategyInterceptor {

}
