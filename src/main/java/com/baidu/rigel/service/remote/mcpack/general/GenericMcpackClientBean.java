/*
 * A factory bean that hands out itself instead of a generated proxy, and reports
 * McpackRpcProxyFactoryBean as its product type.
 */
package com.baidu.rigel.service.remote.mcpack.general;

import com.baidu.rigel.service.remote.mcpack.McpackRpcProxyFactoryBean;

public class GenericMcpackClientBean extends McpackRpcProxyFactoryBean {
	@Override
	public Object getObject() {
		return this;
	}

	@Override
    public Class getObjectType() {
		return McpackRpcProxyFactoryBean.class;
	}
}
