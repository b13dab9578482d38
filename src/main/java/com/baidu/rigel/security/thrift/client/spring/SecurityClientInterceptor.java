/*
 * Spring AOP interceptor that forwards every intercepted call to one shared SecurityClient. Host,
 * port and credentials arrive through setters. afterPropertiesSet requires a host and, when
 * lookupStubOnStartup is true (the default), connects at once; otherwise the client is created on
 * the first call. Lazy creation and every invocation share one lock, so calls through the client
 * run one at a time. close shuts the client and swallows any error.
 */
package com.baidu.rigel.security.thrift.client.spring;

import com.baidu.rigel.security.thrift.client.SecurityClient;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.AopUtils;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;

public class SecurityClientInterceptor implements MethodInterceptor {

    /**
     * When false, no connection is opened at startup, and a bad host or port only shows up on the
     * first call.
     */
    private boolean lookupStubOnStartup = true;
    private final Object lock = new Object();

    private String user;
    private String password;

    private String host;
    private int    port;

    private SecurityClient client;

    protected String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    protected String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private void prepare() throws Exception {
        if (this.lookupStubOnStartup) {
            this.client = createClient();
        }
    }

    /**
     * invoke already holds the lock when it calls this, and Java monitors are re-entrant, so
     * taking the lock again here does not deadlock.
     */
    protected SecurityClient getClient() throws Exception {
        synchronized (this.lock) {
            if (this.client == null) {
                this.client = createClient();
            }
        }
        return this.client;
    }

    /**
     * The credentials are copied into the client when it is created; changing them here afterwards
     * does not reach a client that already exists.
     */
    protected SecurityClient createClient() throws Exception {
        SecurityClient securityClient = new SecurityClient(this.host, this.port);
        securityClient.setUser(getUser());
        securityClient.setPassword(getPassword());
        return securityClient;
    }

    public void afterPropertiesSet() throws Exception {
        // Only host is checked; an unset port stays 0 and fails later, at connection time.
        Assert.notNull(host, "property 'host' is null.");
        prepare();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public Object invoke(MethodInvocation mi) throws Throwable {

        // The method is resolved on SecurityClient by name and parameter types. A method it lacks
        // throws NoSuchMethodException; exceptions from the client reach the caller unwrapped.
        Method method = SecurityClient.class.getMethod(mi.getMethod().getName(), mi.getMethod().getParameterTypes());
        // Holding the lock for the whole call means only one request at a time uses the single
        // shared client.
        synchronized (this.lock) {
            return AopUtils.invokeJoinpointUsingReflection(getClient(), method, mi.getArguments());
        }
    }

    protected boolean isLookupStubOnStartup() {
        return lookupStubOnStartup;
    }

    public void setLookupStubOnStartup(boolean lookupStubOnStartup) {
        this.lookupStubOnStartup = lookupStubOnStartup;
    }

    /**
     * The subclass passes this loader to proxy creation; it defaults to Spring's default class
     * loader.
     */
    private ClassLoader beanClassLoader = ClassUtils.getDefaultClassLoader();

    public void setBeanClassLoader(ClassLoader classLoader) {
        this.beanClassLoader = classLoader;
    }

    protected ClassLoader getBeanClassLoader() {
        return beanClassLoader;
    }

    /**
     * client is null if it was never created, for example when startup lookup was off and no call
     * was made.
     */
    public void close() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            // Do ignore
        }
    }
}
