package com.baidu.rigel.sale.configure.dao;

import com.baidu.rigel.sale.configure.bo.Agentdn;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * 电信座席的Dn
 */
public interface AgentdnDao extends GenericDao<Agentdn, String> {

	
	//分配DN给座席
	public String bindDn(String dn);

	//从座席解绑DN
	public String unbindDn(String dn);
	
	//可以分配的DN
	public List<String> findAvaliableDns();
}
