/*
 * Wraps each RMI client call in a timing and outcome record. A RpcMonitorResult is begun before
 * the call is delegated to the standard invocation, and it is finished afterwards whatever
 * happens. It is marked failed with the error message when one of the declared checked exceptions
 * escapes, and it is then handed to TransactionMonitorManager under the "RPC" key.
 */
package com.baidu.rigel.service.remote.rmi;

import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;
import com.baidu.rigel.service.remote.support.RpcMonitorResult;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.remoting.rmi.RmiInvocationHandler;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;

public class MonitoringRmiProxyFactoryBean extends RmiProxyFactoryBean{

    private static final String RMI_RPC_CLIENT = "rmi rpc client interceptor";
    
    @Override
    protected Object doInvoke(MethodInvocation methodInvocation, RmiInvocationHandler invocationHandler) throws RemoteException,NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        String clazzName = methodInvocation.getMethod().getDeclaringClass().getName();
        Object result = null;
        Throwable t = null;
        RpcMonitorResult mr = new RpcMonitorResult(getServiceUrl(),RMI_RPC_CLIENT,
                clazzName, methodInvocation.getMethod().getName(), methodInvocation.getArguments());
        mr.begin();
        mr.setType("RMI");
        try {
            result = super.doInvoke(methodInvocation, invocationHandler);
        }catch(RemoteException e){
            t = e;
            throw e;
        }catch(NoSuchMethodException e){
            t = e;
            throw e;
        }catch(IllegalAccessException e){
            t = e;
            throw e;
        }catch(InvocationTargetException e){
            // When a remote method threw, the wrapped target exception supplies the failure
            // message instead of the reflection wrapper.
            t = (e.getTargetException() != null ? e.getTargetException() : e);
            throw e;
        }finally{
            mr.finish();
            if(t !=null){
                mr.failed(t.getLocalizedMessage());
            }
            TransactionMonitorManager.addMonitorResult("RPC", mr);
        }
        return result;
    }
}
