package com.baidu.rigel.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Beans by name for code that Spring does not wire. The context declares this class as a bean.
 */
public class ServiceLocator implements ApplicationContextAware {

    private static final ServiceLocator instance = new ServiceLocator();

    private static ApplicationContext applicationContext;

    public static ServiceLocator getInstance() {
        return instance;
    }

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public Object getBean(String name) {
        return applicationContext.getBean(name);
    }
}
