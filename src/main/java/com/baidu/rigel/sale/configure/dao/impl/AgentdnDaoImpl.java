/*
 * Hibernate-backed DAO for DNs. bindDn and unbindDn load the row by DN, set its status to assigned
 * or unassigned, and write it back with updateEntity. findAvaliableDns lists the DNs whose status
 * equals the unassigned constant.
 */
package com.baidu.rigel.sale.configure.dao.impl;

import com.baidu.rigel.sale.configure.bo.Agentdn;
import com.baidu.rigel.sale.configure.dao.AgentdnDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;

import java.util.List;

/**
 * 电信座席的Dn
 */
public class AgentdnDaoImpl extends BaseHibernateDAO<Agentdn, String> implements AgentdnDao {


	@Override
	public String bindDn(String dn) {
		// Stays empty when no row is found for the DN, so callers can tell a missing DN from a
		// bound one.
		String result = "";
		Agentdn agentdn = super.findById(dn);
		if(agentdn != null){
			result = agentdn.getDn();
			agentdn.setStatus(Agentdn.DN_STATUS_ASSIGN);
			super.updateEntity(agentdn);
		}
		return result;
	}

	@Override
	public String unbindDn(String dn) {
		String result = "";
		Agentdn agentdn = super.findById(dn);
		if(agentdn != null){
			result = agentdn.getDn();
			agentdn.setStatus(Agentdn.DN_STATUS_UNASSIGN);
			super.updateEntity(agentdn);
		}
		return result;
	}
	
	@Override
	public List<String> findAvaliableDns() {
		// The status constant is inlined into the query text, so the list holds only DNs whose
		// status is 0.
		String hql = "select agentdn.dn from Agentdn agentdn where agentdn.status=" + Agentdn.DN_STATUS_UNASSIGN;
		return find(hql);
	}

}
