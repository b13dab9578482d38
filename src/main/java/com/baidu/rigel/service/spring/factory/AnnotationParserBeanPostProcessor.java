/*
 * Collects the callbacks once, when the bean factory is set, then runs each one against every bean
 * the container processes. Fields and setters are injected during property population. Type
 * annotations are handled after initialisation, and the annotated beans are remembered so that the
 * after-started call can be replayed on the first refresh. Beans processed after that refresh get
 * the after-started call at once. destroy is passed on to each callback.
 */
package com.baidu.rigel.service.spring.factory;

import com.baidu.rigel.platform.util.config.PlaceholderResolver;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyValues;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.InstantiationAwareBeanPostProcessorAdapter;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Drives every AnnotationParserCallback bean of the context: injects what they create into the
 * annotated fields and setters, calls annotationAtType after a bean's initialisation and
 * annotationAtTypeAfterStarted once the context is refreshed. The callbacks resolve ${...} with
 * the placeholder resolver handed to them here.
 */
public class AnnotationParserBeanPostProcessor extends InstantiationAwareBeanPostProcessorAdapter implements
        BeanFactoryAware, ApplicationListener<ContextRefreshedEvent>, DisposableBean {

    private ConfigurableListableBeanFactory beanFactory;

    /**
     * Collected once in setBeanFactory; callback beans are not looked up again afterwards.
     */
    private Collection<AnnotationParserCallback> callbacks;

    private PlaceholderResolver placeholderResolver;

    /** annotation, bean, bean name and callback of each annotated bean */
    private final List<Object[]> typeAnnotated = new Vector<Object[]>();

    /**
     * Volatile, so a bean post-processed on another thread after the refresh sees the flag and
     * gets its after-started call directly.
     */
    private volatile boolean started;

    public void setPlaceholderResolver(PlaceholderResolver placeholderResolver) {
        this.placeholderResolver = placeholderResolver;
    }

    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = (ConfigurableListableBeanFactory) beanFactory;
        // With both flags false, only singleton callbacks are taken, and lazy beans or factory
        // beans are not initialised eagerly to find them.
        callbacks = this.beanFactory.getBeansOfType(AnnotationParserCallback.class, false, false).values();
        for (AnnotationParserCallback callback : callbacks) {
            // Spring sets properties before calling setBeanFactory, so the configured resolver is
            // present here; only AbstractAnnotationParserCallback subclasses receive it.
            if (callback instanceof AbstractAnnotationParserCallback) {
                ((AbstractAnnotationParserCallback) callback).setPlaceholderResolver(placeholderResolver);
            }
        }
    }

    @Override
    public PropertyValues postProcessPropertyValues(final PropertyValues pvs, PropertyDescriptor[] pds,
            final Object bean, final String beanName) throws BeansException {
        for (final AnnotationParserCallback callback : callbacks) {
            final Class<? extends Annotation> type = callback.getMethodFieldAnnotation();
            // doWithFields also walks the superclasses, so inherited annotated fields are injected
            // too.
            ReflectionUtils.doWithFields(bean.getClass(), new ReflectionUtils.FieldCallback() {
                public void doWith(Field field) {
                    Annotation annotation = field.getAnnotation(type);
                    if (annotation != null) {
                        Object value = callback.annotationAtField(annotation, bean, beanName, pvs, beanFactory);
                        // Any value other than the bean itself, null included, is written into the
                        // field.
                        if (value != bean) {
                            ReflectionUtils.makeAccessible(field);
                            ReflectionUtils.setField(field, bean, value);
                        }
                    }
                }
            });
            // doWithMethods also visits superclass and interface methods, so an inherited
            // annotated setter is called as well.
            ReflectionUtils.doWithMethods(bean.getClass(), new ReflectionUtils.MethodCallback() {
                public void doWith(Method method) {
                    Annotation annotation = method.getAnnotation(type);
                    if (annotation != null) {
                        Object value = callback.annotationAtMethod(annotation, bean, beanName, pvs, beanFactory);
                        if (value != bean) {
                            ReflectionUtils.makeAccessible(method);
                            // The value is passed as the only argument, so an annotated method
                            // must take exactly one parameter.
                            ReflectionUtils.invokeMethod(method, bean, value);
                        }
                    }
                }
            });
        }
        // The property values are returned unchanged; injection happens directly on the bean.
        return pvs;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        for (AnnotationParserCallback callback : callbacks) {
            Class<? extends Annotation> type = callback.getTypeAnnotation();
            // getTargetClass looks through AOP proxies, and findAnnotation also searches
            // superclasses, interfaces and meta-annotations; a callback with no type annotation is
            // skipped.
            Annotation annotation = type == null ? null : AnnotationUtils.findAnnotation(AopUtils.getTargetClass(bean), type);
            if (annotation != null) {
                // A callback may replace the bean; later callbacks, the remembered entry and the
                // container all receive the replacement.
                bean = callback.annotationAtType(annotation, bean, beanName, beanFactory);
                typeAnnotated.add(new Object[] { annotation, bean, beanName, callback });
                // Beans created after the refresh, such as lazy or prototype beans, would
                // otherwise miss the after-started call, because the replay has already run.
                if (started) {
                    callback.annotationAtTypeAfterStarted(annotation, bean, beanName, beanFactory);
                }
            }
        }
        return bean;
    }

    public void onApplicationEvent(ContextRefreshedEvent event) {
        // ContextRefreshedEvent can arrive more than once, for example from a repeated refresh or
        // a child context, so the replay runs only the first time.
        if (started) {
            return;
        }
        started = true;
        // Iterates over a copy, so beans post-processed during the replay can be added to the list
        // without disturbing the loop.
        for (Object[] annotated : typeAnnotated.toArray(new Object[0][])) {
            ((AnnotationParserCallback) annotated[3]).annotationAtTypeAfterStarted((Annotation) annotated[0],
                    annotated[1], (String) annotated[2], beanFactory);
        }
    }

    public void destroy() throws Exception {
        // Callbacks are destroyed in collection order; an exception stops the remaining ones.
        for (AnnotationParserCallback callback : callbacks) {
            callback.destroy();
        }
    }
}
