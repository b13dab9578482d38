/*
 * Implements the agent DAO on the generic Hibernate base class by building HQL strings, and every
 * hand-written query restricts rows to live status. The single-row finders take the first row, or
 * null when there is none. The batch finders emit one positional placeholder per id and skip the
 * query for null or empty input. The flag updaters combine these finders: they load all live
 * agents and write N through updateAgent, then load the agents for the given ucIds and write Y, so
 * the second pass sets the final value.
 */
package com.baidu.rigel.sale.agent.dao.impl;

import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.sale.agent.dao.AgentDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryCriterion;
import com.baidu.rigel.util.querybuilder.hql.pagination.PaginationSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentDaoImpl extends BaseHibernateDAO<Agent, Long> implements AgentDao{

    @Override
    public Agent addAgent(Agent agent) {
        return super.makePersistent(agent);
    }

    @Override
    public boolean deleteAgent(Long agentId) {
        // Loads by primary key first, so a missing id returns false instead of calling delete with
        // null.
        Agent agent = this.getAgentById(agentId);
        if(agent != null){
            super.delete(agent);
            return true;
        }
        return false;
    }

    @Override
    public void deleteAgent(Agent agent) {
        super.delete(agent);
    }

    @Override
    public Agent getAgentById(Long id) {
        // Primary-key lookup with no status filter, unlike the finders below, so it can return an
        // agent that is not live.
        return super.findById(id);
    }

    @Override
    public void updateAgent(Agent agent) {
        super.updateEntity(agent);
    }

    /**
     * 根据agentId取有效的Agent对象
     */
    public Agent findAgentByAgentId(Long agentId){
		// The live-status constant is concatenated into the HQL text, while agentId is bound as a
		// positional parameter.
		String hql = "from Agent agent where agent.status="
				+ Agent.AGENT_STATUS_LIVE + " and  agent.agentId=?";
		List<Agent> agents = this.findByHql(hql, agentId);
		Agent result = null;
		// If several live agents share the agentId, only the first row returned is used; an empty
		// result gives null.
		if (agents != null && agents.size() > 0)
			result = agents.get(0);
		return result;
	}

	@Override
	public Agent findAgentByDn(String dn) {
		// Same first-match-or-null pattern as the agentId finder, keyed by dn.
		String hql = "from Agent agent where agent.status="
				+ Agent.AGENT_STATUS_LIVE + " and  agent.dn=?";
		List<Agent> agents = this.findByHql(hql, dn);
		Agent result = null;
		if (agents != null && agents.size() > 0)
			result = agents.get(0);
		return result;
	}

	@Override
	public Agent findAgentByUcId(Long ucId){
		String hql = "from Agent agent where agent.status="
				+ Agent.AGENT_STATUS_LIVE + " and  agent.ucId=?";
		List<Agent> agents = this.findByHql(hql, ucId);
		Agent result = null;
		if (agents != null && agents.size() > 0)
			result = agents.get(0);
		return result;
	}

	public List<Agent> findAgentListByUcIds(Long[] ucIds) {
		// Starts as an empty list, so null or empty input returns it without running any query.
		List<Agent> agents = new ArrayList<Agent>();
		StringBuffer hql = new StringBuffer();

		if (ucIds != null && ucIds.length > 0) {
			hql
					.append("from Agent agent where agent.status="
							+ Agent.AGENT_STATUS_LIVE + " and  agent.ucId in(");
			List<Object> objects = new ArrayList<Object>();
			// Each id appends one placeholder and is added to the parameter list in the same step,
			// which keeps placeholders and values aligned by position.
			for (Long ucId : ucIds) {
				hql.append("?,");
				objects.add(ucId);
			}

			// Drops the trailing comma: for ucIds {7, 9} the loop leaves "in(?,?," and this step
			// plus the closing parenthesis gives "in(?,?)".
			hql.deleteCharAt(hql.length() - 1);
			hql.append(")");

			agents = findByHql(hql.toString(), objects.toArray());
		}

		return agents;
	}

	public List<Long> getAllCallinUcids() {
		// Selects only the ucId column, so the result holds ids rather than Agent rows; there is
		// no distinct, so a ucId shared by several live call-in agents appears more than once.
		String hql = "select agent.ucId from Agent agent where agent.status="
				+ Agent.AGENT_STATUS_LIVE + " and agent.isCallin="
				+ Agent.AGENT_ISCALLIN_Y;
		return this.findByHql(hql);
	}

	/**
	 * 所有agentid大于0的且未删除的，key是用户id，value是否呼入。
	 */
	public Map<Long, Boolean> getUcidsHavingAgentid(Long[] ucIds) {
		Map<Long, Boolean> result = new HashMap<Long, Boolean>();
		StringBuffer hql = new StringBuffer();

		if (ucIds != null && ucIds.length > 0) {
			// Besides live status, agentId>0 keeps only rows that have a positive agentId.
			hql
					.append("from Agent agent where agent.status="
							+ Agent.AGENT_STATUS_LIVE
							+ " and agent.agentId>0 and agent.ucId in(");
			List<Object> objects = new ArrayList<Object>();
			for (Long ucId : ucIds) {
				hql.append("?,");
				objects.add(ucId);
			}

			hql.deleteCharAt(hql.length() - 1);
			hql.append(")");

			List<Agent> agents = findByHql(hql.toString(), objects.toArray());
			if (agents != null && agents.size() > 0)
				for (Agent agent : agents)
					result.put(agent.getUcId(), agent.getIsCallin().intValue() == Agent.AGENT_ISCALLIN_Y.intValue());
		}
		// Null or empty input returns an empty map.
		return result;
	}
	
	@Override
	public List<Agent> getAllCallinAgents() {
		String hql = "from Agent agent where agent.status="
				+ Agent.AGENT_STATUS_LIVE + " and agent.isCallin="
				+ Agent.AGENT_ISCALLIN_Y;
		return this.findByHql(hql);
	}
	
    public List<Agent> findAllLiveAgents(){
        String hql = "from Agent agent where agent.status=" + Agent.AGENT_STATUS_LIVE;
        return this.findByHql(hql);
    }
    
    /**
     * The criterion-based methods bypass the hard-coded live filter, so any status restriction has
     * to come in the QueryCriterion.
     */
    public List<Agent> findAgents(QueryCriterion queryCriterion, PaginationSupport ps){
        return super.find(queryCriterion, ps);
    }
    
    public int countAgents(QueryCriterion queryCriterion){
        return super.count(queryCriterion);
    }
    
    public List<Agent> findAllAgents(QueryCriterion queryCriterion){
        return super.find(queryCriterion);
    }

    @SuppressWarnings("unchecked")
	public List<Long> findAllLiveAgentUcids(){
    	List<Long> result = new ArrayList<Long>();
    	// distinct keeps each ucId once even when several live agents carry it; the ArrayList
    	// created above is replaced by the query result.
    	String hql = "select distinct agent.ucId from Agent agent where agent.status=" + Agent.AGENT_STATUS_LIVE;
    	result = find(hql);
    	return result;
    }

    @SuppressWarnings("unchecked")
	public List<Long> findAllLiveCallinAgentUcids(){
    	List<Long> result = new ArrayList<Long>();
    	// Same as above with an added call-in condition, giving each live call-in ucId once.
    	String hql = "select distinct agent.ucId from Agent agent where agent.status=" + Agent.AGENT_STATUS_LIVE + " and agent.isCallin=" + Agent.AGENT_ISCALLIN_Y;
    	result = find(hql);
    	return result;
    }

	public void updateAgentIsMessage(List<Long> ucIds) {
		// First pass: each agent in the list is set to N and saved individually through
		// updateAgent.
		List<Agent> allagents = this.findAllLiveAgents();
		if (allagents != null && allagents.size() > 0) {
			allagents.removeAll(ucIds);
			for (Agent agent : allagents) {
				agent.setIsMessageUser(Agent.AGENT_ISMESSAGE_N);
				this.updateAgent(agent);
			}
		}
		// The second pass runs after the reset, so agents matching the given ucIds end with Y.
		// ucIds must not be null because toArray is called on it. An empty list writes no Y
		// values, because findAgentListByUcIds then returns an empty list.
		List<Agent> agents = this.findAgentListByUcIds(ucIds
				.toArray(new Long[0]));
		if (agents != null && agents.size() > 0) {
			for (Agent agent : agents) {
				agent.setIsMessageUser(Agent.AGENT_ISMESSAGE_Y);
				this.updateAgent(agent);
			}
		}
	}
	
	/**
	 * Array overload with the same two-pass order as the List version.
	 */
	public void updateAgentIsMessage(Long[] ucIds) {
		List<Agent> allagents = this.findAllLiveAgents();
		if (allagents != null && allagents.size() > 0) {
			allagents.removeAll(Arrays.asList(ucIds));
			for (Agent agent : allagents) {
				agent.setIsMessageUser(Agent.AGENT_ISMESSAGE_N);
				this.updateAgent(agent);
			}
		}
		List<Agent> agents = this.findAgentListByUcIds(ucIds);
		if (agents != null && agents.size() > 0) {
			for (Agent agent : agents) {
				agent.setIsMessageUser(Agent.AGENT_ISMESSAGE_Y);
				this.updateAgent(agent);
			}
		}
	}
	
	/**
	 * Netorder counterpart of the message updater: first the list is set to N, then the given
	 * ucIds are set to Y.
	 */
	public void updateAgentIsNetorder(List<Long> ucIds) {
		List<Agent> allagents = this.findAllLiveAgents();
		if (allagents != null && allagents.size() > 0) {
			allagents.removeAll(ucIds);
			for (Agent agent : allagents) {
				agent.setIsNetorderUser(Agent.AGENT_ISNETORDER_N);
				this.updateAgent(agent);
			}
		}
		List<Agent> agents = this.findAgentListByUcIds(ucIds
				.toArray(new Long[0]));
		if (agents != null && agents.size() > 0) {
			for (Agent agent : agents) {
				agent.setIsNetorderUser(Agent.AGENT_ISNETORDER_Y);
				this.updateAgent(agent);
			}
		}
	}

	/**
	 * Array overload of the netorder update, with the same order of passes.
	 */
	public void updateAgentIsNetorder(Long[] ucIds) {
		List<Agent> allagents = this.findAllLiveAgents();
		if (allagents != null && allagents.size() > 0) {
			allagents.removeAll(Arrays.asList(ucIds));
			for (Agent agent : allagents) {
				agent.setIsNetorderUser(Agent.AGENT_ISNETORDER_N);
				this.updateAgent(agent);
			}
		}
		List<Agent> agents = this.findAgentListByUcIds(ucIds);
		if (agents != null && agents.size() > 0) {
			for (Agent agent : agents) {
				agent.setIsNetorderUser(Agent.AGENT_ISNETORDER_Y);
				this.updateAgent(agent);
			}
		}
	}
	
	/**
	 * Same two passes for the instant flag, which is written with the netorder Y and N constants.
	 */
	public void updateAgentIsInstantNetorder(Long[] ucIds) {
		List<Agent> allagents = this.findAllLiveAgents();
		if (allagents != null && allagents.size() > 0) {
			allagents.removeAll(Arrays.asList(ucIds));
			for (Agent agent : allagents) {
				agent.setIsInstantNetorderUser(Agent.AGENT_ISNETORDER_N);
				this.updateAgent(agent);
			}
		}
		List<Agent> agents = this.findAgentListByUcIds(ucIds);
		if (agents != null && agents.size() > 0) {
			for (Agent agent : agents) {
				agent.setIsInstantNetorderUser(Agent.AGENT_ISNETORDER_Y);
				this.updateAgent(agent);
			}
		}
	}
	
	
	@Override
	public List<Agent> findAgentsByAgentIds(Long[] agentIds) {
		List<Agent> agents = new ArrayList<Agent>();
		StringBuffer hql = new StringBuffer();

		if (agentIds != null && agentIds.length > 0) {
			hql
					.append("from Agent agent where agent.status="
							+ Agent.AGENT_STATUS_LIVE + " and  agent.agentId in(");
			List<Object> objects = new ArrayList<Object>();
			for (Long agentId : agentIds) {
				hql.append("?,");
				objects.add(agentId);
			}

			hql.deleteCharAt(hql.length() - 1);
			hql.append(")");

			agents = findByHql(hql.toString(), objects.toArray());
		}

		return agents;
	}
}
