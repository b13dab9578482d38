/*
 * Server-side executor that authenticates each remote invocation before running it on the target.
 * invoke first calls checkInvokerSecurity, which reads the credentials SslRemoteInvocationFactory
 * puts into the invocation attributes and asks the configured Authenticator. Only then does
 * doInvokeAfterAuthentication pass the call to Spring's default reflective execution. With no
 * authenticator set, the check is skipped and every call proceeds.
 */
package com.baidu.rigel.service.remote.support.ssl;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.springframework.remoting.support.DefaultRemoteInvocationExecutor;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * 在{@link org.springframework.remoting.support.DefaultRemoteInvocationExecutor}的
 * 基础上实现安全认证
 */
public class SslRemoteInvocationExecutor extends DefaultRemoteInvocationExecutor {
    private static final Logger LOGGER = Logger.getLogger(SslRemoteInvocationExecutor.class);

    /**
     * Optional; when null, checkInvokerSecurity only logs a warning and lets the call through.
     */
    private Authenticator authenticator;

    /**
     * 校验请求的invoker是否认证通过
     * 
     * @param invocation 远程请求
     * @param targetObject 请求服务
     * @throws IllegalAccessException 当远程请求根据invocation的contains的相关信息访问认证失败时,<br>
     *             抛出此异常, 并给予提示
     */
    protected void checkInvokerSecurity(RemoteInvocation invocation, Object targetObject)
            throws IllegalAccessException {
        // These keys must match the ones SslRemoteInvocationFactory writes; a missing attribute
        // yields null, and that null is passed to the authenticator as is.
        String user = (String) invocation.getAttribute("ssl_name");
        String password = (String) invocation.getAttribute("ssl_pwd");

        // Logged before the check, so rejected attempts are recorded too, e.g. user=null when the
        // client sent no credentials.
        LOGGER.info("service access by user=" + user + "["
                + invocation.getAttribute("remote_host_address") + "], " + "invoke method name="
                + targetObject.getClass().getName()
                + "." + invocation.getMethodName());
        if (authenticator == null) {
            LOGGER.warn("security disabled. due to not set 'authenticator' property");
        } else if (!authenticator.authenticate(user, password)) {
            // Thrown out of invoke, so the target method is never reached.
            throw new IllegalAccessException("illegal username or password");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * org.springframework.remoting.support.DefaultRemoteInvocationExecutor#invoke(org.springframework.remoting.support.RemoteInvocation
     * , java.lang.Object)
     */
    @Override
    public Object invoke(RemoteInvocation invocation, Object targetObject) throws NoSuchMethodException,
            IllegalAccessException,
            InvocationTargetException {
        // Order matters: authentication must pass before the target method is called.
        checkInvokerSecurity(invocation, targetObject);
        return doInvokeAfterAuthentication(invocation, targetObject);
    }

    /**
     * 根据invocation进行真实的远程调用
     * 
     * @param invocation 远程访问
     * @param targetObject 请求服务
     * @return 远程访问结果
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    protected Object doInvokeAfterAuthentication(RemoteInvocation invocation, Object targetObject)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Each reflective failure is logged with its stack trace and rethrown unchanged, so
        // callers still see the original exception type.
        try {
            return super.invoke(invocation, targetObject);
        } catch (NoSuchMethodException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (IllegalAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (InvocationTargetException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }

    }

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

}
