/*
 * Tracks which elected cluster key each generic RMI transaction is bound to, keyed by the
 * invocation's XID_PROPERTY_NAME attribute. A TransactionManager beginTransaction call records the
 * key returned by the load-balance strategy. isDoElection and elect then report and return that
 * stored key for later calls with the same xid. afterElection logs each generic call and drops the
 * entry on commit or rollback, and onTargetFailed drops every entry pointing at a failed target.
 * All state lives in keyAndXids, a concurrent map shared across threads.
 */
package com.baidu.rigel.service.remote.rmi.general.transaction;

import com.baidu.rigel.service.lb.strategy.LoadBalanceStrategy;
import com.baidu.rigel.service.lb.strategy.StrategyInterceptor;
import com.baidu.rigel.service.remote.support.service.GenericInterface;
import com.baidu.rigel.service.remote.support.transaction.TransactionManager;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.log4j.Logger;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * 基于rmi协议的泛化调用事务处理策略；
 */
public class GenericRmiTransactionStrategyInterceptor implements
		StrategyInterceptor {
	private static final Logger LOGGER = Logger
			.getLogger(GenericRmiTransactionStrategyInterceptor.class);
	/**
	 * 根据事务id和集群负载策略算法的elect返回的值存储对应关系
	 */
	private Map<String, String> keyAndXids = new ConcurrentHashMap<String, String>();

	
	
	@Override
	public void afterElection(String electKey, MethodInvocation invocation) {
		// Calls that are not a generic invoke give null here and are neither logged nor tracked.
		RemoteInvocation ri = getRemoteInvocation(invocation);
		if (ri != null) {
			doLog(ri, electKey);

			String xid = getXid(ri);
			// Calls outside a transaction are still logged above but leave the map untouched.
			if (xid == null) {
				return;
			}
			String methodName = ri.getMethodName();
			String clazzName = (String) ri
					.getAttribute("proxy_interface_name");
			// Only the transaction's own end calls, routed through TransactionManager, end the
			// binding; ordinary service calls with the same xid keep it.
			if (TransactionManager.class.getName().equals(clazzName)) {
				if ("rollback".equals(methodName)
						|| "commit".equals(methodName)) {
					// 删除
					keyAndXids.remove(xid);
				}
			}

		}
	}

	/**
	 * Writes one line of the form
	 * T=time,U=ssl_name[remote_host_address],M=interface.method,X=xid,R=beanKey; a missing
	 * attribute appears as the text null.
	 */
	private void doLog(RemoteInvocation invocation, String beanKey) {
		StringBuffer buffer = new StringBuffer(300);
		Date d = new Date();
		String dateStr = DateFormatUtils.format(d, "yyyy-MM-dd HH:mm:ss");
		buffer.append("T=").append(dateStr).append(",");
		
		// U=sslid[remoteIp]
		buffer.append("U=")
				.append(((String) invocation.getAttribute("ssl_name")));
		buffer.append("[")
				.append(((String) invocation.getAttribute("remote_host_address")))
				.append("]").append(",");
		
		// M=xxxxinterface.method
		buffer.append("M=")
				.append(((String) invocation.getAttribute("proxy_interface_name")))
				.append(".");
		buffer.append(invocation.getMethodName()).append(",");

		buffer.append("X=")
				.append(((String) invocation
						.getAttribute("XID_PROPERTY_NAME")))
				.append(",");
		buffer.append("R=").append(beanKey);
		LOGGER.info(buffer.toString());
	}

	protected String getXid(RemoteInvocation ri) {
		if (ri != null) {
			String xid = (String) ri
					.getAttribute("XID_PROPERTY_NAME");
			return xid;
		}
		return null;
	}

	/**
	 * Unwraps the RemoteInvocation only from a GenericInterface invoke call with exactly one
	 * argument of that type; any other shape returns null, so every callback treats the call as
	 * untracked.
	 */
	protected RemoteInvocation getRemoteInvocation(MethodInvocation invocation) {

		Class clazz = invocation.getMethod().getDeclaringClass();
		String methodName = invocation.getMethod().getName();
		RemoteInvocation ri = null;
		if (GenericInterface.class.isAssignableFrom(clazz)
				&& "invoke".equals(methodName)) {
			Object[] args = invocation.getArguments();
			if (args != null && args.length == 1
					&& args[0] instanceof RemoteInvocation) {
				ri = (RemoteInvocation) args[0];
			}
		}
		return ri;
	}

	@Override
	public void beforeElection(LoadBalanceStrategy loadBalanceStrategy,
			MethodInvocation invocation) {

		RemoteInvocation ri = getRemoteInvocation(invocation);
		if (ri != null) {
			String xid = getXid(ri);
			if (xid == null) {
				return;
			}
			String methodName = ri.getMethodName();
			String clazzName = (String) ri
					.getAttribute("proxy_interface_name");
			if (TransactionManager.class.getName().equals(clazzName)) {
				// elect() is called once per beginTransaction and its result is stored for the
				// xid; a second begin with the same xid overwrites it.
				if ("beginTransaction".equals(methodName)) {
					// 插入
					keyAndXids.put(xid, loadBalanceStrategy.elect());
				}
			}

		}
	}

	@Override
	public String elect(MethodInvocation invocation) {
		RemoteInvocation ri = getRemoteInvocation(invocation);
		if (ri != null) {
			String xid = getXid(ri);
			if (xid != null) {
				// Null when the xid has no entry, the same answer as for any untracked call.
				return keyAndXids.get(xid);
			}
		}
		return null;
	}

	@Override
	public boolean isDoElection(MethodInvocation invocation) {
		RemoteInvocation ri = getRemoteInvocation(invocation);
		if (ri != null) {
			String xid = getXid(ri);
			if (xid != null) {
				// False once the xid has a stored key; true for new xids and for calls without a
				// generic invocation or xid.
				return !(keyAndXids.containsKey(xid));
			}
		}
		return true;
	}

	@Override
	public void onTargetFailed(String targetName, Object bean,
			MethodInvocation invocation) {
		// Removes every xid bound to the failed target, so later calls for those transactions find
		// no key; removing while iterating a ConcurrentHashMap key set throws no
		// ConcurrentModificationException.
		if (keyAndXids.containsValue(targetName)) {
			Set<String> keys = keyAndXids.keySet();
			for (String key : keys) {
				if (targetName.equals(keyAndXids.get(key))) {
					keyAndXids.remove(key);
				}
			}
		}

	}

	/**
	 * Recovery restores nothing: bindings removed on failure stay removed.
	 */
	@Override
	public void onTargetRecover(String targetName) {
		// 不处理
	}
}
