/*
 * Builds one Spring AOP proxy, over several RMI stubs of one interface, for each field or setter
 * marked RmiProxyLB. createProxy skips URLs that are blank or still hold "${" after
 * parsePlaceholder, makes one stub per URL keyed by that URL, and records the URLs in the static
 * rmiurls set, which destroy clears. On each call LoadBalanceInterceptor first runs recover, then
 * elects a target by round robin or through the transaction strategy interceptor and invokes it.
 * On a connection or lookup failure it drops that target and retries. RoundRobinStrategy holds the
 * live and failed lists that both steps share.
 */
package com.baidu.rigel.service.lb.annotation;

import com.baidu.rigel.service.lb.failover.FailOverInterceptor;
import com.baidu.rigel.service.lb.failover.support.UrlBaseFailOverInterceptor;
import com.baidu.rigel.service.lb.strategy.LoadBalanceStrategy;
import com.baidu.rigel.service.lb.strategy.StrategyInterceptor;
import com.baidu.rigel.service.remote.rmi.RemoteServiceCreator;
import com.baidu.rigel.service.remote.rmi.annotation.RmiProxy;
import com.baidu.rigel.service.remote.rmi.transaction.RmiTransactionStrategyInterceptor;
import com.baidu.rigel.service.remote.support.transaction.TransactionManager;
import com.baidu.rigel.service.spring.factory.AbstractAnnotationParserCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.remoting.RemoteConnectFailureException;
import org.springframework.remoting.RemoteLookupFailureException;

/**
 * Turns RmiProxyLB on a field or setter into one proxy over the RMI services whose URLs resolve:
 * calls go round the targets; a target that cannot be reached is left out until its port
 * answers again, and the call goes to the next one.
 */
public class RmiProxyLBAnnotationParser extends AbstractAnnotationParserCallback {

    private static final Logger LOGGER = Logger.getLogger(RmiProxyLBAnnotationParser.class);

    /**
     * Minimum gap of 30 000 ms between recovery rounds while at least one target is still live.
     */
    private static final long RECOVER_CHECK_INTERVAL = 30 * 1000;

    /**
     * URLs of targets accepted by every parser instance, in insertion order. Iterating this
     * synchronizedSet needs a lock on the set.
     */
    private static final Set<String> rmiurls = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** An RMI target is failed over when its service cannot be reached. */
    private static final FailOverInterceptor RMI_FAIL_OVER = new UrlBaseFailOverInterceptor() {

        public boolean isAvailable(Object proxy, Method method, String beanKey) {
            return true;
        }

        // Only connection and lookup failures drop a target. LoadBalanceInterceptor rethrows any
        // other exception, including one thrown by the remote method, to the caller.
        public boolean isDoFailover(Throwable e, String beanKey) {
            return e instanceof RemoteConnectFailureException || e instanceof RemoteLookupFailureException;
        }
    };

    public static Set<String> getRmiurls() {
        return rmiurls;
    }

    public Object annotationAtField(Annotation annotation, Object bean, String beanName, PropertyValues pvs,
            ConfigurableListableBeanFactory beanFactory) throws BeansException {
        return createProxy((RmiProxyLB) annotation, bean, beanName, beanFactory);
    }

    public Object annotationAtMethod(Annotation annotation, Object bean, String beanName, PropertyValues pvs,
            ConfigurableListableBeanFactory beanFactory) throws BeansException {
        return createProxy((RmiProxyLB) annotation, bean, beanName, beanFactory);
    }

    private Object createProxy(RmiProxyLB annotation, Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory) {
        // Insertion order makes round robin start at the first accepted URL. A URL listed twice
        // keeps one entry, holding the later stub.
        Map<String, Object> targets = new LinkedHashMap<String, Object>();
        // Ends as the last accepted proxy's interface, and the load-balanced proxy exposes only
        // that one.
        Class serviceInterface = null;
        boolean transactionSupport = false;
        for (RmiProxy rmiProxy : annotation.value()) {
            String url = parsePlaceholder(rmiProxy.serviceUrl());
            // An unresolved placeholder such as "${rmi.url}" still contains "${", so it is skipped
            // like a blank URL.
            if (StringUtils.isBlank(url) || url.contains("${")) {
                LOGGER.info("@RmiProxyLB of '" + beanName + "': url " + rmiProxy.serviceUrl() + " not set, left out");
                continue;
            }
            // The resolved URL is the target's key; UrlBaseFailOverInterceptor later parses it as
            // a URI to probe the host and port.
            targets.put(url, RemoteServiceCreator.createRmiProxy(rmiProxy, bean, beanName, beanFactory, this).getObject());
            serviceInterface = rmiProxy.serviceInterface();
            transactionSupport |= rmiProxy.transactionSupport();
        }
        // When every URL was skipped, no proxy is built and this exception leaves createProxy.
        if (targets.isEmpty()) {
            throw new IllegalArgumentException("@RmiProxyLB of '" + beanName + "': none of its urls is set");
        }
        rmiurls.addAll(targets.keySet());
        // The transaction strategy interceptor is added only when at least one accepted proxy asks
        // for transaction support; otherwise invoke uses plain round robin.
        ProxyFactory pf = new ProxyFactory(serviceInterface, new LoadBalanceInterceptor(targets,
                transactionSupport ? new RmiTransactionStrategyInterceptor() : null, RMI_FAIL_OVER));
        if (transactionSupport) {
            // Calls through TransactionManager pass the same LoadBalanceInterceptor as service
            // calls.
            pf.addInterface(TransactionManager.class);
        }
        LOGGER.info("Annotation 'RmiProxyLB' for target '" + beanName + "' created over " + targets.keySet());
        return pf.getProxy();
    }

    public Object annotationAtType(Annotation annotation, Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory) throws BeansException {
        return bean;
    }

    public void annotationAtTypeAfterStarted(Annotation annotation, Object bean, String beanName,
            ConfigurableListableBeanFactory beanFactory) throws BeansException {
    }

    public Class<? extends Annotation> getTypeAnnotation() {
        return null;
    }

    public Class<? extends Annotation> getMethodFieldAnnotation() {
        return RmiProxyLB.class;
    }

    /**
     * rmiurls is static, so this clears the URLs recorded by every instance.
     */
    public void destroy() throws Exception {
        rmiurls.clear();
    }

    /**
     * Calls one target after the other; a target the fail-over interceptor gives up on is left out. A target that is
     * a MethodInterceptor (a generic client such as remoteClientBeanLb's) takes the call itself.
     */
    public static class LoadBalanceInterceptor implements MethodInterceptor {

        /**
         * Fixed after construction. A failed target stays in this map, and only the strategy
         * leaves it out.
         */
        private final Map<String, Object> targets;

        private final LoadBalanceStrategy strategy;

        private final StrategyInterceptor strategyInterceptor;

        private final FailOverInterceptor failOver;

        /**
         * Starts at construction, so while some target is live the first probe comes 30 s later at
         * the earliest.
         */
        private volatile long recoverCheckedAt = System.currentTimeMillis();

        public LoadBalanceInterceptor(Map<String, Object> targets, StrategyInterceptor strategyInterceptor,
                FailOverInterceptor failOver) {
            this.targets = targets;
            this.strategy = new RoundRobinStrategy(targets.keySet());
            this.strategyInterceptor = strategyInterceptor;
            this.failOver = failOver;
        }

        public Object invoke(MethodInvocation mi) throws Throwable {
            // Runs before election, so when every target has failed they are all restored before
            // one is picked.
            recover(mi.getMethod());
            String key;
            if (strategyInterceptor == null) {
                key = strategy.elect();
            } else {
                strategyInterceptor.beforeElection(strategy, mi);
                // When isDoElection is false, the strategy interceptor names the key itself.
                // afterElection sees whichever key was chosen.
                key = strategyInterceptor.isDoElection(mi) ? strategy.elect() : strategyInterceptor.elect(mi);
                strategyInterceptor.afterElection(key, mi);
            }
            Object target = targets.get(key);
            try {
                if (target instanceof MethodInterceptor) {
                    return ((MethodInterceptor) target).invoke(mi);
                }
                // Spring unwraps InvocationTargetException here, so the fail-over check sees the
                // remote exception type itself.
                return AopUtils.invokeJoinpointUsingReflection(target, mi.getMethod(), mi.getArguments());
            } catch (Throwable e) {
                if (!failOver.isDoFailover(e, key)) {
                    throw e;
                }
                LOGGER.warn("Target " + key + " failed, left out: " + e.getMessage());
                strategy.removeTarget(key);
                if (strategyInterceptor != null) {
                    strategyInterceptor.onTargetFailed(key, target, mi);
                }
                // The failing target was the last live one, so the error goes to the caller
                // instead of another retry.
                if (!strategy.hasTargets()) {
                    throw e;
                }
                // The retry runs recover again and elects among the targets still live; with A, B
                // and C live and A failing, B or C gets the call.
                return invoke(mi);
            }
        }

        /** With every target left out all are tried again; else now and then the failed ones whose port answers. */
        private void recover(Method method) {
            boolean all = !strategy.hasTargets();
            // Example: after a check at 0 ms, a call at 10 000 ms skips recovery, while one at 31
            // 000 ms checks again. With no live target, every call checks.
            if (!all && System.currentTimeMillis() - recoverCheckedAt < RECOVER_CHECK_INTERVAL) {
                return;
            }
            recoverCheckedAt = System.currentTimeMillis();
            for (String key : strategy.getFailedTargets()) {
                // With no live target, all failed targets return without probing. Otherwise each
                // probe opens a socket with a 3 s timeout on the calling thread.
                if (all || failOver.isRecover(targets.get(key), method, key)) {
                    strategy.recoverTarget(key);
                    if (strategyInterceptor != null) {
                        strategyInterceptor.onTargetRecover(key);
                    }
                }
            }
        }
    }

    /** Round robin over the targets not left out, or over the left-out ones while none is left. */
    private static class RoundRobinStrategy implements LoadBalanceStrategy {

        /**
         * Copy-on-write collections let elect, removal and recovery run on different threads
         * without locking.
         */
        private final List<String> targets;

        private final Set<String> failedTargets = new CopyOnWriteArraySet<String>();

        private final AtomicInteger next = new AtomicInteger();

        RoundRobinStrategy(Set<String> keys) {
            targets = new CopyOnWriteArrayList<String>(keys);
        }

        public String elect() {
            List<String> live = new ArrayList<String>(targets);
            if (live.isEmpty()) {
                live.addAll(failedTargets);
            }
            // Example: live [A, B, C] with counter 7 gives index 1, so B. The mask keeps the index
            // non-negative once the counter wraps past Integer.MAX_VALUE.
            return live.get((next.getAndIncrement() & Integer.MAX_VALUE) % live.size());
        }

        public void removeTarget(String key) {
            // Keys only move between the two collections, so live plus failed stays the
            // constructor's set. Through createProxy, the fallback in elect is therefore never
            // empty.
            if (targets.remove(key)) {
                failedTargets.add(key);
            }
        }

        public void recoverTarget(String key) {
            if (failedTargets.remove(key)) {
                // A recovered key joins the end of the list, which changes the rotation order.
                targets.add(key);
            }
        }

        public Set<String> getTargets() {
            return new LinkedHashSet<String>(targets);
        }

        public boolean hasTargets() {
            return !targets.isEmpty();
        }

        public Set<String> getFailedTargets() {
            // Returns the live set, which recover iterates while recoverTarget removes from it;
            // the copy-on-write iterator works on a snapshot.
            return failedTargets;
        }
    }
}
