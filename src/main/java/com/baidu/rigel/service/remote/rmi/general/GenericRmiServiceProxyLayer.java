/*
 * RMI exporter that works as a broker: each incoming invocation is routed by its
 * generic_service_name attribute to a GenericInterface that a ProxyBeansService looks up. An
 * invocation from another broker arrives wrapped in an "invoke" call whose single argument is a
 * RemoteInvocation flagged after_broker_layered_proxy; such calls are unwrapped. A first-hop
 * invocation is flagged so the next broker can recognise it. rmiProxyBeansService must be set
 * before afterPropertiesSet.
 */
package com.baidu.rigel.service.remote.rmi.general;

import com.baidu.rigel.platform.util.ExceptionUtils;
import com.baidu.rigel.service.remote.support.service.GenericInterface;
import com.baidu.rigel.service.remote.support.service.ProxyBeansService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.springframework.remoting.rmi.RmiServiceExporter;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.util.Assert;

public class GenericRmiServiceProxyLayer extends RmiServiceExporter {

    private static final Logger LOGGER = Logger.getLogger(GenericRmiServiceProxyLayer.class);
    
    private ProxyBeansService rmiProxyBeansService;

    /**
     * Becomes true only after afterPropertiesSet succeeds; destroy uses it to decide whether
     * exceptions from the superclass are thrown or swallowed.
     */
    private boolean isActive = false;
    
    private static final String AFTER_BROKER_LAYERED_PROXY = "after_broker_layered_proxy";
    
    /**
     * 设置用于查找服务的proxy服务类。
     * 
     * @param rmiProxyBeansService
     *            rmi proxy 类
     */
    public void setRmiProxyBeansService(ProxyBeansService rmiProxyBeansService) {
        this.rmiProxyBeansService = rmiProxyBeansService;
    }
    
    /**
     * 判断调用是否为层级代理调用。
     * 
     * @param invocation
     *            invocation
     * 
     * @return 是否为Broker 本级proxy调用
     */
    private boolean isInvocationFromProxyLayer(RemoteInvocation invocation){
        String methodName = invocation.getMethodName();
        // A call counts as layered only if the method is named invoke, it has one RemoteInvocation
        // argument, and that argument carries the flag set to "true".
        if (!"invoke".equals(methodName)) {
            return false;
        }
        RemoteInvocation ri = extractInvocationFromProxyLayer(invocation);
        if (ri == null) {
            return false;
        }
        String proxyKey = (String) ri.getAttribute(AFTER_BROKER_LAYERED_PROXY);
        if (proxyKey!=null && proxyKey.equals(Boolean.TRUE.toString())) {
            return true;
        }
        return false;
    }

    
    /**
     * 针对层级代理提供了二级封装，获取实际调用信息。
     * 
     * @param invocation
     *            invocation
     * 
     * @return 实际调用信息。
     */
    private RemoteInvocation extractInvocationFromProxyLayer( RemoteInvocation invocation){
        Object[] args = invocation.getArguments();
        if (args != null && args.length == 1
                && args[0] instanceof RemoteInvocation) {
            return (RemoteInvocation) args[0];
        }
        return null;
    }
    
    /**
     * 根据服务名称查找对应的服务，并将调用转发到该服务。
     */
    protected Object invoke(RemoteInvocation invocation, Object targetObject)
            throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException {

        //如果是层级代理，对调用进行解包
        if (isInvocationFromProxyLayer(invocation)) {
            // From here on the service name and attributes are read from the inner invocation.
            invocation = extractInvocationFromProxyLayer(invocation);
        } else if (invocation
                .getAttribute(AFTER_BROKER_LAYERED_PROXY) == null) {
            //增加层级代理标志
            invocation.addAttribute(
                    AFTER_BROKER_LAYERED_PROXY, Boolean.TRUE
                            .toString());
        }

        String serviceName = (String) invocation
                .getAttribute("generic_service_name");
        GenericInterface genericInterface = null;
        try {
            // Looked up with protocol "rmi", the service name and the invocation. A lookup
            // exception is wrapped so the caller sees InvocationTargetException.
            genericInterface = rmiProxyBeansService.getService("rmi",
                    serviceName, invocation);
        } catch (Exception e) {
            throw new InvocationTargetException(e, e.getMessage());
        }
        // A missing service is logged together with the caller's remote_host_address attribute,
        // then rejected with IllegalAccessException.
        if (genericInterface == null) {
            String msg = "no service registered. service name:" + serviceName
                    + " request by "
                    + invocation.getAttribute("remote_host_address");
            LOGGER.error(msg);
            throw new IllegalAccessException(msg);
        }
        try {
            return genericInterface.invoke(invocation);
        } catch (Exception e) {
            // The service provider is told about the failure before the exception is rethrown. The
            // throwable picked by ExceptionUtils.getSpecifiedException is wrapped again in
            // InvocationTargetException.
            rmiProxyBeansService.onServiceRequestFailed(invocation);
            Throwable t = ExceptionUtils.getSpecifiedException(e,
                    InvocationTargetException.class,
                    UndeclaredThrowableException.class);
            throw new InvocationTargetException(t, t.getMessage());
        }
    }

    public void afterPropertiesSet() throws RemoteException {
        // Checked before the superclass exports the service, so a missing lookup service stops
        // startup before anything is bound.
        Assert.notNull(rmiProxyBeansService,
                "Property 'rmiProxyService' is required");
        super.afterPropertiesSet();
        isActive = true;
    }

    
    public void destroy() throws RemoteException {
        // Once active, errors from the superclass propagate. If the exporter was never activated,
        // they are swallowed so shutdown continues.
        if (isActive) {
            super.destroy();
        } else {
            try {
                super.destroy();
            } catch (Exception e) {
            }
        }
        this.isActive = false;
    }

}
