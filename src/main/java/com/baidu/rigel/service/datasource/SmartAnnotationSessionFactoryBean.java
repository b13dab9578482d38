/*
 * Annotation session factory bean that installs the shared SqlEnityLogInterceptor instance on each
 * new Hibernate Configuration, so prepared SQL is recorded as monitor results.
 */
package com.baidu.rigel.service.datasource;

import org.hibernate.HibernateException;
import org.hibernate.cfg.Configuration;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;

/**
 * redefine AnnotationSessionFactoryBean for define inerceptor
 * 
 */
public class SmartAnnotationSessionFactoryBean extends AnnotationSessionFactoryBean{
	
	@Override
	protected Configuration newConfiguration() throws HibernateException {
		Configuration configuration = super.newConfiguration();
		configuration.setInterceptor(SqlEnityLogInterceptor.INSTANCE);
		return configuration;
	}
	
}
