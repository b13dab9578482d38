/*
 * Spring bean post-processor that moves calls of @Threaded methods onto thread pools. Before
 * initialization it scans a bean's methods, including inherited ones, and if any carries @Threaded
 * it swaps the bean for a CGLIB proxy with this object as interceptor. intercept then runs
 * annotated methods through runInThead, which picks or lazily creates a named pool in the shared
 * executors map and submits the call with the annotation's timeout. Other methods run directly.
 * afterPropertiesSet must create the default pool before proxied calls arrive, and destroy shuts
 * every pool down.
 */
package com.baidu.rigel.platform.util.threadpool.annotation;

import com.baidu.rigel.platform.util.FieldUtils;
import com.baidu.rigel.platform.util.proxy.CGlibProxyFactory;
import com.baidu.rigel.platform.util.proxy.ProxyMethodInterceptor;
import com.baidu.rigel.util.threadpool.CachedThreadPoolExecutor;
import com.baidu.rigel.platform.util.threadpool.concurrent.Executor;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import net.sf.cglib.proxy.MethodProxy;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor;
import org.springframework.beans.factory.config.InstantiationAwareBeanPostProcessorAdapter;
import org.springframework.beans.factory.support.MergedBeanDefinitionPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.core.PriorityOrdered;
import org.springframework.util.ReflectionUtils;

public class ThreadAnnotationBeanPostProcessor extends InstantiationAwareBeanPostProcessorAdapter implements
		MergedBeanDefinitionPostProcessor, PriorityOrdered, DisposableBean, InitializingBean, ProxyMethodInterceptor {

	protected final Log LOGGER = LogFactory.getLog(AutowiredAnnotationBeanPostProcessor.class);

	private final Class<? extends Annotation> annotationType = Threaded.class;

	/**
	 * Holds each proxy factory created so far, until destroy clears the list.
	 */
	private List<CGlibProxyFactory> proxyList = new LinkedList<CGlibProxyFactory>();

	/**
	 * A high value, so among PriorityOrdered processors this one is applied late.
	 */
	private int order = 2147483642;

	private Map<String, CachedThreadPoolExecutor> executors = new ConcurrentHashMap<String, CachedThreadPoolExecutor>(20);

	private static final String DEFAULT_THREAD_POOL_NAME = "___default_thread_pool___";

	private static int DEFAULT_CORE_SIZE = 5;
	private static int DEFAULT_MAX_SIZE = 20;
	private static long DEFAULT_KEEP_ALIVE_TIME = 60L;
	/**
	 * With the default pool already in the map, a limit of 5 leaves room for 4 named pools; the
	 * request for a fifth named pool throws.
	 */
	private int maxThreadPoolCount = 5;
	private int maxThreadCountInPool = 12;

	/**
	 * Queue of the default pool only, holding at most 100 waiting tasks; named pools get their own
	 * 100-task queue.
	 */
	private static final BlockingQueue<Runnable> DEFAULT_BLOCKINGQUEUE = new LinkedBlockingQueue<Runnable>(100);

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public int getOrder() {
		return this.order;
	}

	/**
	 * 对象实例化初始前，对于需要线程池的对象代理动态生成其cglib proxy对象
	 */
	private Object proxyObject(Object bean) {
		CGlibProxyFactory proxy = new CGlibProxyFactory(bean, this);
		Object o = proxy.createProxyIntance();
		this.proxyList.add(proxy);
		return o;
	}

	@Override
	public Object postProcessBeforeInitialization(final Object bean, String beanName) throws BeansException {
		Class<?> clazz = bean.getClass();
		final AtomicBoolean isFoundAnnotation = new AtomicBoolean(false);
		ReflectionUtils.doWithMethods(clazz, new ReflectionUtils.MethodCallback() {

			// Called once per method; the return only ends this call, so every annotated method is
			// still checked, and any one above the limit aborts creation of the bean.
			public void doWith(Method method) {
				Annotation annotation = method.getAnnotation(annotationType);
				if ((annotation != null)) {
					int count = ((Threaded) annotation).maximumPoolSize();
					if (count > maxThreadCountInPool) {
						throw new RuntimeException("@Threaded maximumPoolSize value could not set " + "greater than "
								+ maxThreadCountInPool);
					}
					isFoundAnnotation.set(true);
					return;
				}
			}
		});
		if (isFoundAnnotation.get()) {
			// The proxy, not the original bean, is what Spring keeps and injects from here on.
			Object o = proxyObject(bean);
			return o;
		}
		return bean;
	}

	public void postProcessMergedBeanDefinition(RootBeanDefinition beanDefinition, Class<?> beanType, String beanName) {
	}

	@Override
	public boolean postProcessAfterInstantiation(Object bean, String beanName) throws BeansException {
		// Returning true keeps Spring's normal property population for every bean.
		return true;
	}

	@Override
	public PropertyValues postProcessPropertyValues(PropertyValues pvs, PropertyDescriptor[] pds, Object bean,
			String beanName) throws BeansException {
		return pvs;
	}

	public void processInjection(Object bean) throws BeansException {

	}

	@Override
	public void destroy() throws Exception {
		// A failure to shut down one pool is swallowed, so the remaining pools still get shut
		// down; the map itself is not emptied.
		for (Map.Entry<String, CachedThreadPoolExecutor> entry : getThreadPoolExecutors().entrySet()) {
			try {
				entry.getValue().shutdown();
			} catch (Exception e) {
			}
		}
		this.proxyList.clear();
	}

	/**
	 * 实例化一个默认线程池
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		CachedThreadPoolExecutor exeutor = new CachedThreadPoolExecutor(DEFAULT_CORE_SIZE, DEFAULT_MAX_SIZE,
				DEFAULT_KEEP_ALIVE_TIME, DEFAULT_BLOCKINGQUEUE);
		// Put in place before any proxied call can arrive, so runInThead finds it for blank pool
		// names.
		getThreadPoolExecutors().put(DEFAULT_THREAD_POOL_NAME, exeutor);
		LOGGER.info("Default thread pool created (poolSize=" + DEFAULT_CORE_SIZE + " maxPoolSize=" + DEFAULT_MAX_SIZE
				+ ")");
	}

	private Object runInThead(final Object o, final Method method, final Object[] args,
			final MethodProxy methodProxy, Threaded threaded) throws Throwable {
		String poolName = threaded.poolName();
		if (StringUtils.isBlank(poolName)) {
			poolName = DEFAULT_THREAD_POOL_NAME;
		}
		// Check, lock, check again: callers that miss the first test serialize on the map, and
		// only one of them creates the pool. A pool's sizes come from the annotation that created
		// it; later methods naming the same pool reuse it as it is.
		if (!getThreadPoolExecutors().containsKey(poolName)) {
			synchronized (getThreadPoolExecutors()) {
				if (getThreadPoolExecutors().containsKey(poolName)) {
					// Another caller created this pool while we waited for the lock.
				} else if (getThreadPoolExecutors().size() < this.maxThreadPoolCount) {
					int corePoolSize = threaded.corePoolSize();
					int maximumPoolSize = threaded.maximumPoolSize();
					int keepAliveTime = threaded.keepAliveTime();
					LOGGER.info("Thread pool '" + poolName + "' not found try to create " + "a new one(poolSize="
							+ corePoolSize + " maxPoolSize=" + maximumPoolSize + ")");
					CachedThreadPoolExecutor exeutor = new CachedThreadPoolExecutor(corePoolSize, maximumPoolSize,
							keepAliveTime, new LinkedBlockingQueue<Runnable>(100));
					getThreadPoolExecutors().put(poolName, exeutor);
				} else {
					throw new RuntimeException("can not create new ThreadPool, the setted max size is "
							+ this.maxThreadPoolCount);
				}
			}
		}
		ExecutorService e = getThreadPoolExecutors().get(poolName);
		// Any Throwable from the target method is logged and rethrown inside an Exception with the
		// same message; the timeout and its unit go to Executor.submit along with the pool.
		return Executor.submit(new Callable<Object>() {
			public Object call() throws Exception {
				Object result = null;
				try {
					result = methodProxy.invokeSuper(o, args);
					return result;
				} catch (Throwable e) {
					LOGGER.error(e.getMessage(), e);
					throw new Exception(e.getMessage(), e);
				}
			}
		} , threaded.timeout(), threaded.timeUnt(), e);
	}

	protected Map<String, CachedThreadPoolExecutor> getThreadPoolExecutors() {
		return this.executors;
	}

	/**
	 * cglib 代理调用方法
	 */
	@Override
	public Object intercept(Object proxy, Method method, Object[] args, MethodProxy methodProxy, Object proxiedObject)
			throws Throwable {
		// Runs before every dispatch, annotated or not, with the proxied bean as first argument
		// and the proxy as second.
		FieldUtils.fieldsCopy(proxiedObject, proxy);

		Annotation annotation = method.getAnnotation(annotationType);
		if (annotation != null) {
			// The proxy is passed on, so the pooled call runs the superclass method on the proxy
			// instance.
			return runInThead(proxy, method, args, methodProxy, (Threaded) annotation);
		}
		Object result = null;
		result = methodProxy.invokeSuper(proxy, args);
		return result;

	}

	public void setMaxThreadPoolCount(int maxThreadPoolCount) {
		this.maxThreadPoolCount = maxThreadPoolCount;
	}

	public final void setMaxThreadCountInPool(int maxThreadCountInPool) {
		this.maxThreadCountInPool = maxThreadCountInPool;
	}
}
