/*
 * Manages call-centre agents: stored agent records are read and written through AgentDao, and
 * ConfigureMgr is kept in step so an agent's id and DN bindings follow the record. Deletion keeps
 * the row but marks it dead, unbinds its DN and removes its skill-group links. Display rows are
 * built by joining agents with user-center users, each user's default position and the agent's CTI
 * record. All four collaborators are injected through setters and must be set before the methods
 * that use them run.
 */
package com.baidu.rigel.sale.agent.service.impl;

import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.sale.agent.dao.AgentDao;
import com.baidu.rigel.sale.agent.service.AgentMgr;
import com.baidu.rigel.sale.agent.vo.AgentVO;
import com.baidu.rigel.sale.configure.bo.CTI;
import com.baidu.rigel.sale.configure.service.CTIMgr;
import com.baidu.rigel.sale.configure.service.ConfigureMgr;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.sale.system.util.property.SysProperty;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryCriterion;
import com.baidu.rigel.util.querybuilder.hql.pagination.PaginationSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentMgrImpl implements AgentMgr {
    private UserMgr userMgr;
    private AgentDao agentDao;
    private ConfigureMgr configureMgr;
    private CTIMgr ctiMgr;

    @Override
    public Agent addAgent(Agent agent) {
        // Agent id and DN are bound in the configuration first, so the DAO insert runs only after
        // both bind calls have returned.
        configureMgr.bindAgentId(agent.getAgentId());
        configureMgr.bindDn(agent.getDn());
        return agentDao.addAgent(agent);
    }

    @Override
    public void deleteAgent(Long agentId) {
        // When no agent has this id, nothing is unbound, updated or deleted.
        Agent agent = agentDao.findAgentByAgentId(agentId);
        if (null != agent) {
            configureMgr.unbindDn(agent.getDn());
            // The row is kept with a dead status instead of being removed, and the DN is freed
            // first so another agent can take it.
            agent.setStatus(Agent.AGENT_STATUS_DEAD);
            agentDao.updateAgent(agent);
            //删除agent与技能组的关联关系
            configureMgr.deleteSkillAgentByUcid(new Long[]{agent.getUcId()});
        }
    }

    @Override
    public Agent findAgentByAgentId(Long agentId) {
        return agentDao.findAgentByAgentId(agentId);
    }

    @Override
    public Agent findAgentByDn(String dn) {
        return agentDao.findAgentByDn(dn);
    }

    @Override
    public Agent findAgentByUcId(Long ucId) {
        return agentDao.findAgentByUcId(ucId);
    }

    @Override
    public Map<Long, Long> findAgentIdMapByUcIds(Long[] ucIds) {
        // The result is keyed by ucid, so if two agents share a ucid the later one in the list
        // wins; a null or empty list gives an empty map, never null.
        Map<Long, Long> result = new HashMap<Long, Long>();
        List<Agent> agents = findAgentListByUcIds(ucIds);
        if (null != agents && agents.size() > 0) {
            for (Agent agent : agents) {
                result.put(agent.getUcId(), agent.getAgentId());
            }
        }
        return result;
    }

    @Override
    public List<Agent> findAgentListByUcIds(Long[] ucIds) {
        return agentDao.findAgentListByUcIds(ucIds);
    }

    @Override
    public Map<Long, Agent> findAgentMapByUcIds(Long[] ucIds) {
        Map<Long, Agent> result = new HashMap<Long, Agent>();
        List<Agent> agents = findAgentListByUcIds(ucIds);
        if (null != agents && agents.size() > 0) {
            for (Agent agent : agents) {
                result.put(agent.getUcId(), agent);
            }
        }
        return result;
    }

    @Override
    public Agent getAgentById(Long agentId) {
        return agentDao.getAgentById(agentId);
    }

    @Override
    public List<Long> getAllCallinUcids() {
        return agentDao.getAllCallinUcids();
    }

    @Override
    public void updateAgent(Agent agent, String oldAgent) {
        // DN bindings change only when a non-empty old DN differs from the new one: old 8001, new
        // 8002 unbinds 8001 and binds 8002; a null or empty old DN, or an equal one, leaves the
        // bindings as they are and only the record is saved.
        if (oldAgent != null && !oldAgent.equals("")
            && !oldAgent.equals(agent.getDn())) {
            configureMgr.unbindDn(oldAgent);
            configureMgr.bindDn(agent.getDn());
        }
        agentDao.updateAgent(agent);

    }

    @Override
    public void updateAgent(Agent agent) {
        agentDao.updateAgent(agent);
    }

    @Override
    public void updateAgent(List<Agent> agents) {
        if (null != agents && agents.size() > 0) {
            for (Agent agent : agents) {
                // Each agent goes through the single-argument overload, so no DN binding is
                // touched and each agent is saved by its own DAO call.
                this.updateAgent(agent);
            }
        }
    }

    @Override
    public Map<Long, Boolean> getUcidsHavingAgentid(Long[] ucids) {
        return agentDao.getUcidsHavingAgentid(ucids);
    }

    @Override
    public boolean batchSetAutoAnswer(Long[] ucIds, boolean isAutoAnswer) {

        // Null or empty input returns false without touching the DAO; otherwise the result is true
        // only if at least one agent matched the ucids.
        if (null == ucIds || ucIds.length <= 0) {
            return false;
        }
        List<Agent> agents = agentDao.findAgentListByUcIds(ucIds);
        if (null != agents && agents.size() > 0) {

            for (Agent agent : agents) {
                // The boolean is mapped to the stored Y or N constant, and each agent is saved on
                // its own.
                if (isAutoAnswer) {
                    agent.setIsAutoAnswer(Agent.AGENT_ISAUTOANS_Y);
                } else {
                    agent.setIsAutoAnswer(Agent.AGENT_ISAUTOANS_N);
                }
                agentDao.updateAgent(agent);
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean batchSetAutoIdle(Long[] ucIds, boolean isAutoIdle) {

        if (null == ucIds || ucIds.length <= 0) {
            return false;
        }
        List<Agent> agents = agentDao.findAgentListByUcIds(ucIds);
        if (null != agents && agents.size() > 0) {
            for (Agent agent : agents) {
                if (isAutoIdle) {
                    agent.setIsAutoEnteridle(Agent.AGENT_ISAUTOIDLE_Y);
                } else {
                    agent.setIsAutoEnteridle(Agent.AGENT_ISAUTOIDLE_N);
                }
                agentDao.updateAgent(agent);
            }
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean batchSetCallin(Long[] ucIds) {
        if (null == ucIds || ucIds.length <= 0) {
            return false;
        }
        // Only turns call-in on; batchSetAllUnCallin is the way to turn it off.
        List<Agent> agents = agentDao.findAgentListByUcIds(ucIds);
        if (null != agents && agents.size() > 0) {
            for (Agent agent : agents) {

                agent.setIsCallin(Agent.AGENT_ISCALLIN_Y);

                agentDao.updateAgent(agent);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean batchSetAllUnCallin() {
        // Clears the call-in flag on every agent that has it; returns false when none had it.
        List<Agent> agents = agentDao.getAllCallinAgents();
        if (null != agents && agents.size() > 0) {
            for (Agent agent : agents) {
                agent.setIsCallin(Agent.AGENT_ISCALLIN_N);
                agentDao.updateAgent(agent);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<AgentVO> findAgentVOs(QueryCriterion queryCriterion,
                                      PaginationSupport ps) {

        // Paging is applied by the DAO, so the returned VO list can hold fewer rows than the page
        // when an agent has no matching user.
        List<Agent> agents = agentDao.findAgents(queryCriterion, ps);
        return buildAgentVOs(agents);
    }

    @Override
    public void deleteAgentByUcId(Long ucId) {
        // Same soft delete as deleteAgent, but the agent is looked up by ucid.
        Agent agent = findAgentByUcId(ucId);
        if (null != agent) {
            configureMgr.unbindDn(agent.getDn());
            agent.setStatus(Agent.AGENT_STATUS_DEAD);
            agentDao.updateAgent(agent);
            //删除agent与技能组的关联关系
            configureMgr.deleteSkillAgentByUcid(new Long[]{agent.getUcId()});
        }

    }

    // 构造最终展示在界面上的AgentVO
    private List<AgentVO> buildAgentVOs(List<Agent> agents) {
        List<AgentVO> result = new ArrayList<AgentVO>();
        if (null != agents && agents.size() > 0) {
            // All ucids are gathered first so users are fetched in one batch call rather than one
            // per agent.
            List<Long> ucIds = new ArrayList<Long>();
            for (Agent agent : agents) {
                ucIds.add(agent.getUcId());
            }

            Map<Long, User> userMap = userMgr.getUserMap(ucIds);
            Position pos;
            for (Agent agent : agents) {
                // Agents whose ucid has no user in the map are left out of the result.
                User user = userMap.get(agent.getUcId());
                if (null != user) {
                    // The default position is looked up per agent under the call-in root tag; a
                    // null position gives an empty department.
                    pos = userMgr
                            .getDefaultPosById(user.getUcid(),
                                    SysProperty.CALLIN_ROOT_TAG);
                    AgentVO agentVO = new AgentVO();
                    agentVO.setAccountId(agent.getUcId());
                    agentVO.setAccountName(user.getUcname());
                    agentVO.setContactPerson(user.getRealname());
                    // String concatenation turns the numeric id into text, so a null id becomes
                    // the text null.
                    agentVO.setAgentId("" + agent.getAgentId());
                    agentVO.setAutoEnterIdleTime("" + agent.getAutoEnteridleTime());
                    agentVO.setDn(agent.getDn());
                    agentVO.setDepartment((null != pos) ? pos.getPosname() : "");
                    // Both flags are shown as 是 (yes) or 否 (no); they must be non-null here
                    // because intValue() is called on them.
                    agentVO.setIsAutoAnswer((agent.getIsAutoAnswer().intValue() == Agent.AGENT_ISAUTOANS_Y.intValue()) ? "是"
                            : "否");
                    agentVO.setIsAutoEnterIdle((agent.getIsAutoEnteridle().intValue() == Agent.AGENT_ISAUTOIDLE_Y.intValue()) ? "是"
                            : "否");

                    // The CTI name stays unset when the agent has no CTI id or no CTI is found for
                    // it.
                    if (agent.getCtiId() != null) {
                        CTI cti = ctiMgr.findById(agent.getCtiId());
                        if (cti != null) {
                            agentVO.setCtiName(cti.getName());
                        }
                    }

                    result.add(agentVO);
                }
            }
        }
        return result;
    }

    @Override
    public List<AgentVO> findAllAgentVOs(QueryCriterion queryCriterion) {

        List<Agent> agents = agentDao.findAllAgents(queryCriterion);
        return buildAgentVOs(agents);
    }

    @Override
    public int countAgents(QueryCriterion queryCriterion) {
        return agentDao.countAgents(queryCriterion);
    }

    @Override
    public List<Long> findAllLiveAgentUcids() {
        return agentDao.findAllLiveAgentUcids();
    }

    @Override
    public List<Long> findAllLiveCallinAgentUcids() {
        return agentDao.findAllLiveCallinAgentUcids();
    }

    @Override
    public void updateAgentIsMessage(List<Long> ucIds) {
        agentDao.updateAgentIsMessage(ucIds);
    }

    @Override
    public void updateAgentIsMessage(Long[] ucIds) {
        agentDao.updateAgentIsMessage(ucIds);
    }

    @Override
    public void updateAgentIsNetorder(List<Long> ucIds) {
        agentDao.updateAgentIsNetorder(ucIds);
    }

    public void updateAgentIsNetorder(Long[] ucIds) {
        agentDao.updateAgentIsNetorder(ucIds);
    }

    @Override
    public List<Agent> findAgentsByAgentIds(Long[] agentIds) {
        return agentDao.findAgentsByAgentIds(agentIds);
    }

    public AgentDao getAgentDao() {
        return agentDao;
    }

    public void setAgentDao(AgentDao agentDao) {
        this.agentDao = agentDao;
    }

    public UserMgr getUserMgr() {
        return userMgr;
    }

    public void setUserMgr(UserMgr userMgr) {
        this.userMgr = userMgr;
    }

    public ConfigureMgr getConfigureMgr() {
        return configureMgr;
    }

    public void setConfigureMgr(ConfigureMgr configureMgr) {
        this.configureMgr = configureMgr;
    }

    @Override
    public void updateAgentIsInstantNetorder(Long[] ucIds) {
        agentDao.updateAgentIsInstantNetorder(ucIds);

    }

    public CTIMgr getCtiMgr() {
        return ctiMgr;
    }

    /**
     * ctiMgr is used only in buildAgentVOs, to resolve each agent's CTI name.
     */
    public void setCtiMgr(CTIMgr ctiMgr) {
        this.ctiMgr = ctiMgr;
    }
}
