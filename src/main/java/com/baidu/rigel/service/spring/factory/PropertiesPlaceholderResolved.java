package com.baidu.rigel.service.spring.factory;

import com.baidu.rigel.platform.util.config.PlaceholderResolved;

import java.util.Properties;

/**
 * A placeholder's value from the system property of its name, else from the given properties
 * (the program's config.properties), as the context's placeholder configurer reads them.
 */
public class PropertiesPlaceholderResolved implements PlaceholderResolved {

    private Properties properties;

    public String doResolved(String placeholder) {
        return System.getProperty(placeholder, properties.getProperty(placeholder));
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
