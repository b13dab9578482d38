/*
 * Traces a call to a service method as a nested node. start records the class, the method, the
 * combined interface name and the parameters, then pushes the node under whatever is already on
 * the thread's stack. end records the returned value, and exception records the thrown one.
 */
package com.baidu.rigel.logclient.core.tracer.impl;

import com.baidu.rigel.logclient.core.consts.ReturnCode;
import com.baidu.rigel.logclient.core.lognode.ServiceLogNode;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.service.impl.InfoFillingService;
import com.baidu.rigel.logclient.core.service.impl.LocalIdService;
import com.baidu.rigel.logclient.core.service.impl.TimeCostService;
import com.baidu.rigel.logclient.core.tracer.AbstractTracer;

public class ServiceTracer extends AbstractTracer {

	public ServiceTracer() {
		// start
		startServiceList.add(new InfoFillingService());
		startServiceList.add(new LocalIdService());
		// end
		endServiceList.add(new TimeCostService());
	}

	public TraceLogNode start(String className, String methodName, Object[] methodParams) {
		ServiceLogNode logNode = new ServiceLogNode();
		logNode.setLogType("service");
		logNode.setTreeNode(true);
		logNode.setClassName(className);
		logNode.setMethodName(methodName);
		// For example, class OrderService and method save give the interface name
		// OrderService.save.
		logNode.setInterfaceName(className + "." + methodName);
		logNode.setMethodParams(methodParams);

		return super.start(logNode);
	}

	public TraceLogNode end(Object result) {
		return super.end(result, null, ReturnCode.NORMAL);
	}

	public TraceLogNode exception(Throwable exception) {
		return super.end(null, exception, ReturnCode.EXCEPTION);
	}

}
