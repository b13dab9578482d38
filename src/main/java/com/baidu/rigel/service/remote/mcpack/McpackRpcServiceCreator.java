/*
 * Builds the Spring-side objects for mcpack RPC from annotations: a server-side RpcExporter,
 * either as a ready instance or as a bean definition, and a client-side proxy factory bean. Both
 * exporter paths set up the same GenericProxyRemoteInvocationExecutor. It gets an optional
 * transaction manager looked up by a placeholder-resolved bean name and an optional map
 * authenticator parsed from a comma-separated key=value string. It also gets a timeout and the
 * bean factory, and is initialized before being attached. The proxy path chooses an SSL or XA
 * invocation factory depending on transaction support.
 */
package com.baidu.rigel.service.remote.mcpack;

import com.baidu.rigel.service.remote.mcpack.annotation.McpackRpcProxy;
import com.baidu.rigel.service.remote.mcpack.annotation.McpackRpcService;
import com.baidu.rigel.service.remote.mcpack.annotation.McpackRpcServiceAnnotationResolver;
import com.baidu.rigel.service.remote.mcpack.server.RpcExporter;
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

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.transaction.PlatformTransactionManager;

public final class McpackRpcServiceCreator {

    private McpackRpcServiceCreator() {
        // Utility classes should not have a public or default constructor.
    }

    /**
     * Create mcpack rpc service exporter
     */
    public static RpcExporter createMcpackRpcServiceExporter(
            McpackRpcService mcpackRpcService, Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory,
            AbstractAnnotationParserCallback callback) throws Exception {
        RpcExporter rpcExporter = new RpcExporter();
        rpcExporter.setServiceInterfaceName(mcpackRpcService
                .serviceInterface().getName());
        rpcExporter.setServiceBean(bean);
        GenericProxyRemoteInvocationExecutor executor = new GenericProxyRemoteInvocationExecutor();
        // A blank name means no transaction manager. Otherwise the placeholder-resolved name must
        // name a bean that is a PlatformTransactionManager, or the cast throws ClassCastException.
        String txbeanName = mcpackRpcService.transactionManagerBeanName();
        if (StringUtils.isNotBlank(txbeanName)) {
            Object tx = beanFactory.getBean(callback.parsePlaceholder(txbeanName));
            executor.setTransactionManager((PlatformTransactionManager) tx);
        }
        // The authenticator attribute also goes through placeholder resolution. toMap returns null
        // for a blank result, which leaves the executor without an authenticator.
        String authString = callback.parsePlaceholder(mcpackRpcService.authenticator());
        Map<String, String> authMap = toMap(authString);
        if (authMap != null) {
            executor.setAuthenticator(new MapAuthenticator(authMap));
        }
        executor.setTransactionTimeOut(mcpackRpcService.transactionTimeOut());
        executor.setIgnoreProxyBean(false);
        executor.setBeanFactory(beanFactory);
        executor.afterPropertiesSet(); // starts the expiry cleaner of its transactions
        rpcExporter.setRemoteInvocationExecutor(executor);
        return rpcExporter;
    }

    /**
     * Create mcpack rpc proxy bean.
     */
    public static McpackRpcProxyFactoryBean createMcpackRpcProxy(
            McpackRpcProxy mcpackRpcProxy, Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory,
            AbstractAnnotationParserCallback callback) {
        MultiInterfacesMcpackRpcProxyFactoryBean proxyBean = new MultiInterfacesMcpackRpcProxyFactoryBean();
        String serviceUrl = mcpackRpcProxy.serviceUrl();
        // The blank check runs on the raw annotation value, before placeholder resolution is
        // applied on the next step.
        if (StringUtils.isBlank(serviceUrl)) {
            throw new RuntimeException(
                    "@McpackRpcProxy create failed property 'serviceUrl' is null");
        }
        serviceUrl = callback.parsePlaceholder(serviceUrl);
        proxyBean.setServiceUrl(serviceUrl);
        proxyBean.setServiceInterface(mcpackRpcProxy.serviceInterface());
        SslRemoteInvocationFactory riFactory = null;
		// With transaction support, the XA factory carries the timeout. TransactionManager's name
		// is also registered as an extra interface, so the built proxy can be cast to
		// TransactionManager as well as to the service interface.
		if (mcpackRpcProxy.transactionSupport()) {
			XASslRemoteInvocationFactory xariFactory = new XASslRemoteInvocationFactory();
			xariFactory.setTransactionTimeOut(mcpackRpcProxy.transactionTimeOut());
			riFactory = xariFactory;
			List<String> extraInterfaces = new ArrayList<String>(1);
			extraInterfaces.add(TransactionManager.class.getName());
			proxyBean.setExtraInterfaces(extraInterfaces);
		} else {
			riFactory = new SslRemoteInvocationFactory();
		}
		// Credentials are set only when non-blank, and they are used as written, without
		// placeholder resolution.
		if (StringUtils.isNotBlank(mcpackRpcProxy.username())) {
			riFactory.setUserName(mcpackRpcProxy.username());
		}
		if (StringUtils.isNotBlank(mcpackRpcProxy.password())) {
			riFactory.setPassword(mcpackRpcProxy.password());
		}
		proxyBean.setRemoteInvocationFactory(riFactory);
		// The proxy is built here from the service interface and the extra interfaces set above,
		// so those setters must run first; the returned bean is already complete.
		proxyBean.afterPropertiesSet();
		return proxyBean;
    }

    /**
     * Builds the same executor as createMcpackRpcServiceExporter, but returns an RpcExporter bean
     * definition whose properties the container applies later. The executor is still passed in as
     * a fully initialized instance.
     */
    public static BeanDefinitionBuilder createMcpackRpcServiceExporterBD(
            McpackRpcService mcpackRpcService, Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory,
            McpackRpcServiceAnnotationResolver callback)
            throws Exception {
        BeanDefinitionBuilder builder = BeanDefinitionBuilder
                .rootBeanDefinition(RpcExporter.class.getName());
        builder.addPropertyValue("serviceInterfaceName", mcpackRpcService
                .serviceInterface().getName());
        builder.addPropertyValue("serviceBean", bean);
        GenericProxyRemoteInvocationExecutor executor = new GenericProxyRemoteInvocationExecutor();
        String txbeanName = mcpackRpcService.transactionManagerBeanName();
        if (StringUtils.isNotBlank(txbeanName)) {
            Object tx = beanFactory.getBean(callback.parsePlaceholder(txbeanName));
            executor.setTransactionManager((PlatformTransactionManager) tx);
        }
        String authString = callback.parsePlaceholder(mcpackRpcService.authenticator());
        Map<String, String> authMap = toMap(authString);
        if (authMap != null) {
            executor.setAuthenticator(new MapAuthenticator(authMap));
        }
        executor.setTransactionTimeOut(mcpackRpcService.transactionTimeOut());
        executor.setIgnoreProxyBean(false);
        executor.setBeanFactory(beanFactory);
        executor.afterPropertiesSet(); // a finished instance, not a bean: its expiry cleaner is started here
        builder.addPropertyValue("remoteInvocationExecutor", executor);
        return builder;
    }

    /**
     * Splits on commas, then on the first '=' only. Entries without '=' are dropped, a repeated
     * key keeps its last value, and whitespace is not trimmed. For example, 'a=1,b=x=y,c' gives
     * {a=1, b=x=y}, while a blank string gives null rather than an empty map.
     */
    private static Map<String, String> toMap(String str) {
        if (StringUtils.isBlank(str)) {
            return null;
        }
        String[] strs = str.split(",");
        Map<String, String> mapRet = new HashMap<String, String>(strs.length);
        for (String string : strs) {
            if (string.indexOf("=") != -1) {
                String[] keyvalue = string.split("=", 2);
                mapRet.put(keyvalue[0], keyvalue[1]);
            }
        }
        return mapRet;
    }

}
