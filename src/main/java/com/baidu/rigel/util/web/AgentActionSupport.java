/*
 * Action base that resolves the agent record for the logged-in user and caches it in the session
 * map under a fixed key, so later requests in the same session skip the lookup; its managers are
 * supplied through setters.
 */
package com.baidu.rigel.util.web;

import com.baidu.rigel.mysession.SessionManager;
import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.sale.agent.service.AgentMgr;
import com.opensymphony.xwork2.ActionContext;

public class AgentActionSupport extends BaseActionSupport {

	/**
	 * On a cache miss it looks the agent up by the current user's ucid and throws a plain
	 * Exception if none exists, leaving the session untouched; agentMgr must already be injected
	 * or the lookup throws NullPointerException.
	 */
	protected Agent findAgent() throws Exception {
		Agent agt = (Agent)ActionContext.getContext().getSession().get("session_key_agent_info");
		if (agt == null) {
			agt = this.agentMgr.findAgentByUcId(this.ucHelper.getUser().getUcid()) ;
			if (agt == null ) {
				throw new Exception("\u767b\u5f55\u7528\u6237\u4e0d\u5177\u6709\u5ea7\u5e2d");
			}
			else {
				ActionContext.getContext().getSession().put("session_key_agent_info", agt);
			}
		}
		return agt;
	}


	private AgentMgr agentMgr;

	public AgentMgr getAgentMgr() {
		return agentMgr;
	}

	public void setAgentMgr(AgentMgr agentMgr) {
		this.agentMgr = agentMgr;
	}


	protected SessionManager sessionManager ;

	
	public SessionManager getSessionManager() {
		return sessionManager;
	}


	public void setSessionManager(SessionManager sm) {
		this.sessionManager = sm;
	}
	
}
