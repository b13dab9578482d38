package com.baidu.rigel.sale.configure.dao;

import com.baidu.rigel.sale.configure.bo.Agentid;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * 网通座席的AgentId
 */
public interface AgentidDao extends GenericDao<Agentid, Long> {

	
	//分配AgentId给座席
	public Long bindAgentId(Long agentId);

	
	//可以分配的AgentId
	public List<Long> findAvaliableAgentids();
}
