/*
 * Hibernate-backed DAO for agent ids. bindAgentId loads the row, sets it to the assigned status
 * and writes it back, returning the stored agent id, or 0 when no row exists.
 * findAvaliableAgentids lists the ids whose status is still unassigned.
 */
package com.baidu.rigel.sale.configure.dao.impl;

import com.baidu.rigel.sale.configure.bo.Agentid;
import com.baidu.rigel.sale.configure.dao.AgentidDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;

import java.util.List;

/**
 * 网通座席的AgentId
 */
public class AgentidDaoImpl extends BaseHibernateDAO<Agentid, Long> implements AgentidDao {


	@Override
	public Long bindAgentId(Long agentId) {
		Long result = 0L;
		Agentid agentid = super.findById(agentId);
		if(agentid != null){
			result = agentid.getAgentId();
			agentid.setStatus(Agentid.AGENTID_STATUS_ASSIGN);
			super.updateEntity(agentid);
		}
		return result;
	}
	
	@Override
	public List<Long> findAvaliableAgentids() {
		String hql = "select agentid.agentId from Agentid agentid where agentid.status=" + Agentid.AGENTID_STATUS_UNASSIGN;
		return find(hql);
	}


}
