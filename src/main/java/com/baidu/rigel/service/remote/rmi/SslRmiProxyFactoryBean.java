/*
 * Sends each RMI call as a RemoteInvocation tagged with the calling interface name, the local IP
 * address and any configured user name and password, plus a transaction id (xid) when the calling
 * proxy has one. Xids are kept in a thread-local map in XATransactionHolder keyed by proxy object,
 * one per proxy per thread. When the thread has an XA holder, the first call through a proxy
 * starts a transaction automatically. Manual begin, commit and rollback calls on
 * TransactionManager are then checked against the holder's status for that proxy.
 */
package com.baidu.rigel.service.remote.rmi;

import com.baidu.rigel.platform.util.NetworkInterfaceUtils;
import com.baidu.rigel.service.remote.support.transaction.TransactionHelper;
import com.baidu.rigel.service.remote.support.transaction.TransactionManager;
import com.baidu.rigel.service.remote.support.transaction.utils.TransactionManagerUtils;
import com.baidu.rigel.service.remote.support.transaction.xa.XATransactionHolder;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.aop.framework.ReflectiveMethodInvocation;
import org.springframework.aop.support.AopUtils;
import org.springframework.remoting.rmi.RmiInvocationHandler;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.util.Assert;

public class SslRmiProxyFactoryBean extends MonitoringRmiProxyFactoryBean {

    private static final Logger     LOGGER               = Logger.getLogger(SslRmiProxyFactoryBean.class);
    private String                  userName;
    private String                  password;
    private Object                  serviceProxy;
    /**
     * When true, afterPropertiesSet makes the proxy also implement TransactionManager so callers
     * can drive begin, commit and rollback through it.
     */
    private boolean                 transactionSupport   = false;                                           //默认不创建事务
    private Object                  uniCreateObject;
    private long                    transactionTimeOut;

    /**
     * Static, so it is shared by all instances on a thread. True means an automatic XA begin is in
     * progress, and the next call through a proxy already in the holder consumes the mark.
     */
    private static ThreadLocal<Boolean> xaBeginMark        = new ThreadLocal<Boolean>();

    protected boolean isTransactionSupport() {
        return transactionSupport;
    }

    public void setTransactionSupport(boolean transactionSupport) {
        this.transactionSupport = transactionSupport;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void afterPropertiesSet() {
        super.afterPropertiesSet();
        if (transactionSupport) {
            // 不将此bean自身作为目标对象, 表示不代理此bean自己的方法, 而是把方法调用转发到远程服务上去.
            ProxyFactory pf = new ProxyFactory(getServiceInterface(), this);
            // 支持事务 ，增加暴露服务的接口
            pf.addInterface(TransactionManager.class);
            serviceProxy = pf.getProxy(getBeanClassLoader());
        } else {
            serviceProxy = new ProxyFactory(getServiceInterface(), this).getProxy(getBeanClassLoader());
        }
    }

    @Override
    public Object getObject() {
        initUniCreateObject();
        return serviceProxy;
    }

    protected void initUniCreateObject(){
        uniCreateObject = new Object();
    }
    
    private String getToString(){
        if(uniCreateObject !=null){
            return uniCreateObject.toString();
        }
        return "BLANK_TO_STRING";
    }
    
    @Override
    protected Object doInvoke(MethodInvocation methodInvocation, RmiInvocationHandler invocationHandler) throws RemoteException,NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // toString is answered locally with the service URL, so printing the proxy never makes a
        // remote call.
        if (AopUtils.isToStringMethod(methodInvocation.getMethod())) {
            return "RMI invoker proxy for service URL [" + getServiceUrl() + "]";
        }
        // Calls go to the invocation handler directly instead of through the parent's doInvoke, so
        // no RpcMonitorResult is recorded for this class.
        RemoteInvocation ri = createRemoteInvocation(methodInvocation);
        String clazzName = methodInvocation.getMethod().getDeclaringClass().getName();
        ri.addAttribute("proxy_interface_name", clazzName);
        ri.addAttribute("remote_host_address", NetworkInterfaceUtils.getLocalIpAddress());
        if (userName != null) {
            ri.addAttribute("ssl_name", userName);
        }
        if (password != null) {
            ri.addAttribute("ssl_pwd", password);
        }
        // Relies on Spring's reflective invocation; the proxy object from it is the key for both
        // the xid map and the XA holder.
        Object proxyObject = ((ReflectiveMethodInvocation) methodInvocation).getProxy();
        String xid = null;
        xid = getTransactionIds().get(proxyObject);
        Class clazz = methodInvocation.getMethod().getDeclaringClass();
        
        //XA情况
        if (isXaHolderFound()) {
            Map<Object, String> holder = XATransactionHolder.getHolder();
            // On the first call through this proxy under an XA holder, status "beginTransaction"
            // is stored and the xid created before the begin below runs. Any call made during that
            // begin therefore finds the proxy in the holder and takes the else branch.
            if (!holder.containsKey(proxyObject)) {
                holder.put(proxyObject, "beginTransaction");
                xid = beginTransaction(proxyObject);
                //公共服务调用过程中，没有手动开启事务，则标注该事务由系统自动提交
                if (!clazz.isAssignableFrom(TransactionManager.class)) {
                    // isAssignableFrom is true only for TransactionManager itself or one of its
                    // supertypes, so ordinary service calls get the "false" tag.
                    ri.addAttribute("ignore_xa_method_action", "false");
                }
                //事务由XA管理开启
                xaBeginMark.set(true);
                try {
                    TransactionHelper.beginTransaction(proxyObject);
                } catch (Throwable t) {
                    // Every trace of the automatic begin is undone (the mark, the holder entry and
                    // the xid), so a later call can try again.
                    xaBeginMark.remove();
                    holder.remove(proxyObject);
                    getTransactionIds().remove(proxyObject);
                    throw new RemoteException("Failed to begin transaction for " + clazz.getName(), t);
                }
            } else if(xaBeginMark.get()!=null && xaBeginMark.get()){
                ri.addAttribute("ignore_xa_method_action", "false");
                xaBeginMark.remove();
            }
        }
        
        String methodName = methodInvocation.getMethod().getName();
        if (clazz.equals(TransactionManager.class)) {
            if (TransactionManagerUtils.isBeginTransactionMethod(methodName)) {
                if (isXaHolderFound()) {
                    // @see xaBeginMark的使用位置
                    if (ri.getAttribute("ignore_xa_method_action") == null) {
                        // Under XA an untagged begin, one the caller made by hand, is skipped and
                        // returns null without any remote call.
                        LOGGER.warn("Ingore to invoke begin transaction method manually for " + clazz.getName());
                        return null;
                    }
                } else {
                    // Outside XA a manual begin replaces any xid this proxy had on the thread with
                    // a fresh one, then falls through to the remote call below carrying it.
                    xid = beginTransaction(proxyObject);
                }
            } else if (TransactionManagerUtils.isCommitMethod(methodName)
                       || TransactionManagerUtils.isRollbackMethod(methodName)) {
                // Assert.hasText throws IllegalArgumentException when this proxy has no xid on the
                // thread.
                Assert.hasText(xid, "No transaction begin in current requestion");
                if (isXaHolderFound()) {
                    //获取方法调用状态信息
                    Map<Object, String> holder = XATransactionHolder.getHolder();
                    String status = holder.get(proxyObject);
                    if (status == null) {
                        //使用方法调用状态信息判断是否存在事务，是否已经有事务提交或者回滚方法执行
                        throw new RuntimeException("No transaction begin in current requestion");
                    }
                    // A commit or rollback matches only when the holder status equals that word.
                    // Otherwise a call already tagged returns null, and an untagged one is sent
                    // tagged "true".
                    if (TransactionManagerUtils.isCommitMethod(methodName)) {
                        if (!status.equals("commit")) {
                            LOGGER.warn("Ingore to invoke commit transaction method manually for " + clazz.getName());
                            // @see xaBeginMark的使用位置
                            if (ri.getAttribute("ignore_xa_method_action") != null) {
                                return null;
                            }
                            ri.addAttribute("ignore_xa_method_action", "true");
                        }
                    } else {
                        if (!status.equals("rollback")) {
                            LOGGER.warn("Ingore to invoke rollback transaction method manually for " + clazz.getName());
                            // @see xaBeginMark的使用位置
                            if (ri.getAttribute("ignore_xa_method_action") != null) {
                                return null;
                            }
                            ri.addAttribute("ignore_xa_method_action", "true");
                        }
                    }
                }
                ri.addAttribute("XID_PROPERTY_NAME", xid);
                Object o = invocationHandler.invoke(ri);
                String xaMark = (String) ri.getAttribute("ignore_xa_method_action");
                // Only an untagged or "false" call drops the xid; a "true" call keeps it, so the
                // proxy goes on sending that xid.
                if (xaMark == null || "false".equals(xaMark)) {
                    LOGGER.info("transaction xid = " + xid + " methodName=" + methodName);
                    getTransactionIds().remove(proxyObject);
                }
                return o;
            } else if("getTransactionId".equals(methodName)){
                // Returns the thread's whole proxy-to-xid map, not a single id, and it is null if
                // no xid was ever requested on this thread.
                return XATransactionHolder.trasactionIds.get();
            }
        }

        // Any other call joins the open transaction by carrying its xid, plus the timeout as a
        // decimal string when positive, for example 30000 becomes "30000".
        if (xid != null) {
            ri.addAttribute("XID_PROPERTY_NAME", xid);
            LOGGER.info("transaction xid = " + xid + " methodName=" + methodName);
            if (transactionTimeOut > 0) {
                ri.addAttribute("tx_time_out", transactionTimeOut + "");
            }
        }
        return invocationHandler.invoke(ri);
    }

    private String generateTransactionId() {
        // A random UUID without its four hyphens, giving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String beginTransaction(Object targetKey) {
        String xid = generateTransactionId();
        getTransactionIds().put(targetKey, xid);
        return xid;
    }

    /**
     * 是否存在有效的事务上下文
     *
     * @return
     */
    private boolean isXaHolderFound() {
        return XATransactionHolder.hasHolder();
    }

    private Map<Object, String> getTransactionIds() {
        // Creates the thread's map on first use; LinkedHashMap keeps proxies in first-insertion
        // order.
        if (XATransactionHolder.trasactionIds.get() == null) {
            XATransactionHolder.trasactionIds.set(new LinkedHashMap<Object, String>());
        }
        return XATransactionHolder.trasactionIds.get();
    }

    public void setTransactionTimeOut(long transactionTimeOut) {
        this.transactionTimeOut = transactionTimeOut;
    }

}
