/*
 * Runs incoming RMI invocations on the server and handles two kinds of call. In a
 * generic-interface call, the single argument is a RemoteInvocation; it is unwrapped, sent to the
 * one matching bean found in the Spring container by interface name, and its result is marshalled
 * to bytes. In a direct call, arguments that GenericProxyRemoteInvocationFactory marshalled are
 * unmarshalled first, and the superclass then runs the call as usual. Security checks and
 * transaction decisions use the unwrapped inner invocation. setBeanFactory must be called before
 * any bean dispatch.
 */
package com.baidu.rigel.service.remote.rmi.general;

import com.baidu.rigel.service.remote.rmi.annotation.RmiService;
import com.baidu.rigel.service.remote.rmi.general.annotation.RmiServiceBean;
import com.baidu.rigel.service.remote.rmi.general.utils.GenericInterfaceUtils;
import com.baidu.rigel.service.remote.support.transaction.XASslRemoteInvocationExecutor;
import com.baidu.rigel.service.remote.utils.WireFormatUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.util.Assert;

public class GenericProxyRemoteInvocationExecutor extends
        XASslRemoteInvocationExecutor implements BeanFactoryAware {
    /**
     * Stays null until setBeanFactory runs; beanInvoke looks up target beans through it.
     */
    private ConfigurableListableBeanFactory bf;

    // 使用类注解进行服务过滤。RmiService等注解，使用本过滤的目标是利用注解进行更容易方式的服务提供。
    private boolean useAnnotationFilter = true;

    //设置为true，过滤掉Proxy bean
    private boolean ignoreProxyBean = true;

    public void setUseAnnotationFilter(boolean useAnnotationFilter) {
        this.useAnnotationFilter = useAnnotationFilter;
    }

    /**
     * 第二层代理执行。
     */
    public Object doInvokeAfterTransactionFilter(RemoteInvocation invocation,
            Object targetObject) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        //如果针对接口调用，会直接从容器中获取服务bean进行调用。
        if (GenericInterfaceUtils
                .isGenriceInterfaceInvoke(invocation, targetObject)) {
            // beanInvoke unmarshals the inner invocation's arguments itself, so this path skips
            // the unmarshalling below.
            return beanInvoke(extractRemoteInvocation(invocation, targetObject));
        }
        // 本层代理调用的参数进行反序列化。
        if (isArgsMarshalled(invocation)) {
            try {
                unMarshalArgs(invocation);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }

        // By this point the arguments and parameter types are restored, so the superclass can
        // resolve the method by name and types.
        return super.doInvokeAfterTransactionFilter(invocation, targetObject);
    }

    /**
     * 该远程调用是否为客户端的底层调用
     * 
     * @param invocation
     *            invocation
     * 
     * @return 如果是底层远程调用的实际服务，将返回实际的调用实例。
     */
    private RemoteInvocation extractRemoteInvocation(
            RemoteInvocation invocation, Object targetObject) {
        // Unwraps only when the call is a generic-interface call with exactly one argument that is
        // a RemoteInvocation; otherwise the same invocation is returned, so non-generic calls pass
        // through unchanged.
        if (GenericInterfaceUtils
                .isGenriceInterfaceInvoke(invocation, targetObject)) {
            Object[] args = invocation.getArguments();
            if (args != null && args.length == 1
                    && args[0] instanceof RemoteInvocation) {
                return (RemoteInvocation) args[0];
            }
        }
        return invocation;
    }

    /**
     * 方法是否参与事务。
     */
    protected boolean isDoTransaction(RemoteInvocation invocation,
            Object targetObject) {
        // Deciding on the inner invocation means the transaction rule of the real method applies,
        // not that of the generic wrapper.
        invocation = extractRemoteInvocation(invocation,targetObject);
        return super.isDoTransaction(invocation, targetObject);
    }

    /**
     * 判断方法参数是否被做过序列化操作。
     */
    private boolean isArgsMarshalled(RemoteInvocation invocation) {
        String marshalled = (String) invocation
                .getAttribute("arguments_marshal");
        // Only the exact string "true" counts as marshalled; null or any other value means the
        // arguments are used as they are.
        if (marshalled != null
                && marshalled.equals(Boolean.TRUE.toString())) {
            return true;
        }
        return false;
    }

    /**
     * 参数做反序列化操作。
     * 
     * @param invocation
     *            调用信息
     * 
     * @throws IOException
     *             序列化运行错误
     */
    protected void unMarshalArgs(RemoteInvocation invocation)
            throws IOException {
        if (isArgsMarshalled(invocation)) {
            Object[] marshalledArgs = invocation.getArguments();
            // The factory packs all arguments into one byte[] element. If the array is not exactly
            // one element long, the invocation is left unchanged.
            if (marshalledArgs != null && marshalledArgs.length == 1) {
                Object[] args = (Object[]) WireFormatUtils
                        .unMarshal((byte[]) marshalledArgs[0]);
                invocation.setArguments(args);
                // Parameter types travel separately in an attribute because the factory sets them
                // to null. Both arguments and types must be restored before invoke can find the
                // method.
                byte[] data = (byte[]) invocation
                        .getAttribute("arguments_class_marshal");
                Class<?>[] argTypes = (Class[]) WireFormatUtils.unMarshal(data);
                invocation.setParameterTypes(argTypes);
            }
        }
    }

    /**
     * 获取调用的服务bean。
     */
    private Object getServiceBean(RemoteInvocation invocation,
            ConfigurableListableBeanFactory bf) throws IllegalAccessException,
            InvocationTargetException {
        String clazzName = (String) invocation
                .getAttribute("proxy_interface_name");

        // A missing or blank interface name makes Assert.hasText throw IllegalArgumentException
        // before any lookup.
        Assert.hasText(clazzName, "illegal rmi client access. "
                + "please use 'SslRmiProxyFactoryBean' as rmi client proxy");

        try {
            Class clazz = Class.forName(clazzName);
            // Collects every bean whose type can be assigned to the interface, so an
            // implementation and a proxy of it can both match.
            Map map = bf.getBeansOfType(clazz);
            List<Object> targetKeys = new ArrayList<Object>();
            if (map != null && !map.isEmpty()) {
                Set keys = map.keySet();
                for (Object key : keys) {
                    Object bean = map.get(key);
                    // JDK proxies are skipped first. Then, with the annotation filter on, only
                    // beans whose class carries RmiServiceBean or RmiService remain. Example: one
                    // proxy plus one annotated implementation leaves exactly the implementation.
                    if (ignoreProxyBean && isProxyBean(bean)) {
                        continue;
                    }
                    if (useAnnotationFilter && !isRmiServiceBean(bean)) {
                        continue;
                    }
                    targetKeys.add(map.get(key));
                }
            }
            // Exactly one match is required: zero matches or several throw IllegalAccessException.
            if (targetKeys.isEmpty()) {
                throw new IllegalAccessException("invoke failed! bean not found:"
                        + clazz.getName());
            }

            if (targetKeys.size() > 1) {
                throw new IllegalAccessException(
                        "invoke failed! more than one bean found:"
                                + targetKeys);
            }
            Object target = targetKeys.get(0);
            return target;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded is reported as InvocationTargetException.
            throw new InvocationTargetException(e);
        }
    }

    /**
     * 从容器中获取调用对象方法。target object从invocation中获取。
     */
    protected Object beanInvoke(RemoteInvocation invocation)
            throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException {

        try {
            // Order matters: find the bean, restore the arguments, invoke, then marshal the
            // result. The caller receives a byte[], not the result object.
            Object target = getServiceBean(invocation, bf);
            unMarshalArgs(invocation);
            Object result = invocation.invoke(target);
            byte[] bytes = WireFormatUtils.marshal(result);
            return bytes;
        } catch (IOException e) {
            throw new InvocationTargetException(e);
        }
    }

    /**
     * 
     * 是否为服务bean，如果需要注册到服务的bean，都需要对应的class本身或者其父class进行相关Annotation标示才可。
     * 
     * @param bean bean对象。
     * @return 是否对应的服务Bean
     */
    private boolean isRmiServiceBean(Object bean) {
        Class clazz = bean.getClass();
        // Returns true for JDK proxies, so when ignoreProxyBean is false a proxy also passes the
        // annotation filter.
        if (isProxyBean(bean)) {
            return true;
        }
        // getAnnotation includes inherited class annotations, so a subclass of a class marked with
        // RmiService, which is @Inherited, qualifies.
        return clazz.getAnnotation(RmiServiceBean.class) != null
                || clazz.getAnnotation(RmiService.class) != null;
    }

    /**
     * 是否为proxy bean。
     */
    private boolean isProxyBean(Object bean) {
        // Matches only subclasses of java.lang.reflect.Proxy; class-based proxies that do not
        // extend it are not detected.
        if (bean instanceof Proxy) {
            return true;
        }
        return false;
    }

    @Override
    protected void checkInvokerSecurity(RemoteInvocation invocation,
            Object targetObject) throws IllegalAccessException {
        // The permission check runs against the inner invocation, so it sees the real method and
        // not the generic wrapper.
        invocation = extractRemoteInvocation(invocation, targetObject);
        super.checkInvokerSecurity(invocation, targetObject);
    }

    /**
     * 是否忽略proxy bean。
     * 
     * @param ignoreProxyBean
     */
    public void setIgnoreProxyBean(boolean ignoreProxyBean) {
        this.ignoreProxyBean = ignoreProxyBean;
    }

    @Override
    public void setBeanFactory(BeanFactory bf) throws BeansException {
        // Any other factory type is rejected, because getBeansOfType needs the listable interface.
        if (!(bf instanceof ConfigurableListableBeanFactory)) {
            throw new IllegalArgumentException(
                    "CommonAnnotationBeanPostProcessor requires a ConfigurableListableBeanFactory");
        }
        this.bf = (ConfigurableListableBeanFactory) bf;
    }
}
