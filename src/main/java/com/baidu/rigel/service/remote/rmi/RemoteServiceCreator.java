/*
 * Turns @RmiProxy and @RmiService annotation values into Spring RMI beans: a ready client proxy
 * factory, a ready service exporter, or a bean definition for an SslRmiServiceExporter that the
 * container builds later. String attributes go through the callback's placeholder resolution
 * before use, except the interceptor bean names. The authenticator attribute is parsed by toMap
 * into a name-to-password map. The two exporter paths read the same attributes but differ in
 * timing: one fetches the transaction manager bean at once and initializes everything, while the
 * other records it as a bean reference.
 */
package com.baidu.rigel.service.remote.rmi;

import com.baidu.rigel.service.remote.rmi.annotation.RmiProxy;
import com.baidu.rigel.service.remote.rmi.annotation.RmiService;
import com.baidu.rigel.service.remote.rmi.general.GenericProxyRemoteInvocationExecutor;
import com.baidu.rigel.service.remote.support.ssl.MapAuthenticator;
import com.baidu.rigel.service.remote.support.ssl.SslRemoteInvocationFactory;
import com.baidu.rigel.service.remote.support.transaction.TransactionManager;
import com.baidu.rigel.service.remote.support.transaction.XASslRemoteInvocationFactory;
import com.baidu.rigel.service.spring.factory.AbstractAnnotationParserCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;
import org.springframework.remoting.rmi.RmiServiceExporter;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * 创建远程服务
 */
public final class RemoteServiceCreator {

    private RemoteServiceCreator() {

    }

    /**
     * Returns a factory already initialized by afterPropertiesSet, so its getObject yields a
     * working proxy without the container calling that method again.
     */
    public static RmiProxyFactoryBean createRmiProxy(RmiProxy rmiProxy, Object bean, String beanName,
                                                     ConfigurableListableBeanFactory beanFactory, AbstractAnnotationParserCallback callback) {
        MultiInterfacesRmiProxyFactoryBean proxyBean = new MultiInterfacesRmiProxyFactoryBean();
        String serviceUrl = rmiProxy.serviceUrl();
        // The check sees only the raw annotation value; placeholder resolution comes after it.
        if (StringUtils.isBlank(serviceUrl)) {
            throw new RuntimeException("@RmiProxy create failed property 'serviceUrl' is null");
        }
        serviceUrl = callback.parsePlaceholder(serviceUrl);
        proxyBean.setServiceUrl(serviceUrl);
        proxyBean.setServiceInterface(rmiProxy.serviceInterface());
        proxyBean.setRefreshStubOnConnectFailure(rmiProxy.refreshOnConnectFailure());
        proxyBean.setLookupStubOnStartup(rmiProxy.activeOnStartUp());

        SslRemoteInvocationFactory riFactory;
        // With transaction support the XA factory carries the timeout, and TransactionManager is
        // added as an extra proxy interface so the proxy can also be used to begin, commit or roll
        // back.
        if (rmiProxy.transactionSupport()) {
            XASslRemoteInvocationFactory xariFactory = new XASslRemoteInvocationFactory();
            xariFactory.setTransactionTimeOut(rmiProxy.transactionTimeOut());
            riFactory = xariFactory;
            List<String> extraInterfaces = new ArrayList<String>(1);
            extraInterfaces.add(TransactionManager.class.getName());
            proxyBean.setExtraInterfaces(extraInterfaces);
        } else {
            riFactory = new SslRemoteInvocationFactory();
        }
        // Blank credentials are left unset on the factory instead of being passed as empty
        // strings.
        if (StringUtils.isNotBlank(rmiProxy.username())) {
            riFactory.setUserName(rmiProxy.username());
        }
        if (StringUtils.isNotBlank(rmiProxy.password())) {
            riFactory.setPassword(rmiProxy.password());
        }
        proxyBean.setCacheStub(rmiProxy.cacheStub());
        proxyBean.setRemoteInvocationFactory(riFactory);
        proxyBean.afterPropertiesSet();
        return proxyBean;
    }
    
    /**
     * Builds and initializes an exporter whose calls are handed to a
     * GenericProxyRemoteInvocationExecutor configured with the optional transaction manager,
     * authenticator, interceptors and timeout.
     */
    public static RmiServiceExporter createRmiServiceExporter(RmiService rmiService, Object bean, String beanName,
                                                              ConfigurableListableBeanFactory beanFactory,
                                                              AbstractAnnotationParserCallback callback) throws Exception {
        RmiServiceExporter exporter = new RmiServiceExporter();
        exporter.setServiceInterface(rmiService.serviceInterface());
        exporter.setService(bean);
        exporter.setServiceName(callback.parsePlaceholder(rmiService.serviceName()));
        String port = callback.parsePlaceholder(rmiService.port());
        int iPort = 0;
        try {
            // The port is parsed after placeholder resolution, so a placeholder resolving to
            // "1099" gives 1099, while text such as "abc" fails with an IllegalArgumentException
            // naming the bean.
            iPort = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("create bean " + beanName + "failed, invalid service port:"
                                               + port, e);
        }
        exporter.setRegistryPort(iPort);
        String host = rmiService.host();
        if (StringUtils.isNotBlank(host)) {
            host = callback.parsePlaceholder(host);
            exporter.setRegistryHost(host);
        }
        GenericProxyRemoteInvocationExecutor executor = new GenericProxyRemoteInvocationExecutor();
        String txbeanName = rmiService.transactionManagerBeanName();
        if (StringUtils.isNotBlank(txbeanName)) {
            // The bean is fetched immediately and must be a PlatformTransactionManager, otherwise
            // the cast throws ClassCastException here.
            Object tx = beanFactory.getBean(callback.parsePlaceholder(txbeanName));
            executor.setTransactionManager((PlatformTransactionManager) tx);
        }
        String authString = callback.parsePlaceholder(rmiService.authenticator());
        Map<String, String> authMap = toMap(authString);
        // With a blank authenticator attribute no authenticator is set on the executor.
        if (authMap != null) {
            executor.setAuthenticator(new MapAuthenticator(authMap));
        }
        exporter.setRegisterTraceInterceptor(rmiService.registerTraceInterceptor());
        String[] interceptorNames = rmiService.interceptorBeanNames();
        if (!ArrayUtils.isEmpty(interceptorNames)) {
            Object[] interceptors = new Object[interceptorNames.length];
            for (int i = 0; i < interceptorNames.length; i++) {
               // Interceptor names are looked up as written, without placeholder resolution, and
               // each bean must already be obtainable from the factory.
               interceptors[i] = beanFactory.getBean(interceptorNames[i]);
            }
            exporter.setInterceptors(interceptors);
        }
        executor.setTransactionTimeOut(rmiService.transactionTimeOut());
        executor.setIgnoreProxyBean(false);
        executor.setBeanFactory(beanFactory);
        executor.afterPropertiesSet();
        exporter.afterPropertiesSet();  
        exporter.setRemoteInvocationExecutor(executor);
        return exporter;
    }
    /**
     * 创建SslRmiServiceExporter的BeanDefinition
     * @param rmiService
     * @param bean
     * @param beanName
     * @param beanFactory
     * @param callback
     * @return
     * @throws Exception
     */
    public static BeanDefinitionBuilder createRmiServiceExporterBD(RmiService rmiService, Object bean, String beanName,
                                                              ConfigurableListableBeanFactory beanFactory,
                                                              AbstractAnnotationParserCallback callback) throws Exception {
        // Nothing is instantiated here; the caller must register the returned builder's
        // definition, and the container then creates and initializes the SslRmiServiceExporter
        // with these property values.
        BeanDefinitionBuilder builder = BeanDefinitionBuilder.rootBeanDefinition(SslRmiServiceExporter.class.getName());
        builder.addPropertyValue("serviceInterface",rmiService.serviceInterface());
        builder.addPropertyValue("service", bean);
        builder.addPropertyValue("serviceName",callback.parsePlaceholder(rmiService.serviceName()));
        String port = callback.parsePlaceholder(rmiService.port());
        int iPort = 0;
        try {
            iPort = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("create bean " + beanName + "failed, invalid service port:"
                                               + port, e);
        }
        // Same parsing rule as the eager exporter: the resolved port must be an integer or
        // creation fails with the bean name in the message.
        builder.addPropertyValue("registryPort",iPort);
        String host = rmiService.host();
        if (StringUtils.isNotBlank(host)) {
            host = callback.parsePlaceholder(host);
            builder.addPropertyValue("registryHost", host);
        }
        String txbeanName = rmiService.transactionManagerBeanName();
        if (StringUtils.isNotBlank(txbeanName)) {
            // Stored as a reference by resolved bean name, so the transaction manager is looked up
            // only when the container builds the exporter.
            builder.addPropertyReference("transactionManager", callback.parsePlaceholder(txbeanName));
        }
        String authString = callback.parsePlaceholder(rmiService.authenticator());
        Map<String, String> authMap = toMap(authString);
        if (authMap != null) {
            builder.addPropertyValue("authenticator", new MapAuthenticator(authMap));
        } else {
            // An authenticator is always supplied; with no authenticator attribute it is an empty
            // MapAuthenticator.
            builder.addPropertyValue("authenticator", new MapAuthenticator());
        }
        builder.addPropertyValue("registerTraceInterceptor", rmiService.registerTraceInterceptor());
        String[] interceptorNames = rmiService.interceptorBeanNames();
        if (!ArrayUtils.isEmpty(interceptorNames)) {
            Object[] interceptors = new Object[interceptorNames.length];
            for (int i = 0; i < interceptorNames.length; i++) {
               // These interceptor beans are still fetched now, while the definition is built, not
               // when the exporter is created.
               interceptors[i] = beanFactory.getBean(interceptorNames[i]);
            }
            builder.addPropertyValue("interceptors", interceptors);
        }
        builder.addPropertyValue("transactionTimeOut", rmiService.transactionTimeOut());
        return builder;
   }

    /**
     * 将authenticator字符串转化成map
     *
     * @param str
     * @return
     */
    private static Map<String, String> toMap(String str) {
        // Blank input gives null, which both exporter paths read as no authenticator configured.
        if (StringUtils.isBlank(str)) {
            return null;
        }
        // Entries are comma-separated name=value pairs, for example "alice=pw1,bob=pw2" gives
        // {alice=pw1, bob=pw2}. Nothing is trimmed, so spaces after a comma stay in the key.
        String[] strs = str.split(",");
        Map<String, String> mapRet = new HashMap<String, String>(strs.length);
        for (String string : strs) {
            // An entry without "=" is skipped. The split limit of 2 keeps later "=" in the value,
            // so "k=a=b" maps k to "a=b". A repeated key keeps its last value.
            if (string.indexOf("=") != -1) {
                String[] keyvalue = string.split("=", 2);
                mapRet.put(keyvalue[0], keyvalue[1]);
            }
        }
        return mapRet;
    }
}
