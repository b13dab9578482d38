/*
 * Integration tests that drive the agent, configuration, CTI and working-day calendar services
 * through the Spring application context against the test database. Every test seeds its rows with
 * plain SQL through the JdbcTemplate, calls the injected managers, and checks the outcome both
 * through the managers' own reads and through direct SQL on the tables. The @Before method deletes
 * the rows of all thirteen tables the tests touch, so no test depends on another's data or on the
 * order JUnit runs the tests in.
 */
package com.baidu.rigel.sale.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.sale.agent.bo.Agent;
import com.baidu.rigel.sale.agent.service.AgentMgr;
import com.baidu.rigel.sale.agent.vo.AgentVO;
import com.baidu.rigel.sale.configure.bo.CTIControl;
import com.baidu.rigel.sale.configure.service.CTIMgr;
import com.baidu.rigel.sale.configure.service.ConfigureMgr;
import com.baidu.rigel.sale.weekday.bo.DefaultWorkTime;
import com.baidu.rigel.sale.weekday.bo.WeekdayRule;
import com.baidu.rigel.sale.weekday.bo.WeekdayTime;
import com.baidu.rigel.sale.weekday.service.DefaultWorkTimeMgr;
import com.baidu.rigel.sale.weekday.service.WeekdayRuleMgr;
import com.baidu.rigel.sale.weekday.service.WeekdayTimeMgr;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryBuilder;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryContext;
import com.baidu.rigel.util.querybuilder.hql.model.query.criterion.Conjunction;
import com.baidu.rigel.util.querybuilder.hql.pagination.PaginationSupport;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Sale configuration through the program's context on the test database; each test starts from empty tables. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SaleConfigureTest {

    /**
     * Managers are injected by type from the context loaded from applicationContext.xml, so the
     * tests exercise the configured beans rather than hand-built ones.
     */
    @Autowired private AgentMgr agentMgr;
    @Autowired private ConfigureMgr configureMgr;
    @Autowired private CTIMgr ctiMgr;
    @Autowired private WeekdayRuleMgr weekdayRuleMgr;
    @Autowired private WeekdayTimeMgr weekdayTimeMgr;
    @Autowired private DefaultWorkTimeMgr defaultWorkTimeMgr;
    /**
     * Raw SQL access, used to seed rows and to read columns the managers don't expose.
     */
    @Autowired private JdbcTemplate jdbc;

    /**
     * JUnit 4 builds a new test instance for each test method, so this formatter, which is not
     * thread-safe, is never shared; parsed dates fall at midnight in the default time zone.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void emptyTables() {
        // A table that a test writes but that is missing from this list would keep its rows
        // between tests and break the count(*) checks.
        for (String t : new String[] {"td_agent", "td_agentid", "td_agentdn", "td_rule_skill", "td_skill_agent", "td_cti",
                "td_cti_control", "td_keyvalue_configure", "td_city_area", "td_phone_city", "td_weekday_rule",
                "td_weekday_time", "td_default_work_time"}) {
            jdbc.update("delete from " + t);
        }
    }

    @Test
    public void addAndDeleteAgent() {
        // A free agent id (status 0), a free DN and a skill binding for user 1001 are seeded, so
        // the test can show that adding takes the id and DN and that deleting releases the DN and
        // drops the binding.
        jdbc.update("insert into td_agentid (agent_id, status) values (5001, 0)");
        jdbc.update("insert into td_agentdn (dn, status) values ('8001', 0)");
        jdbc.update("insert into td_skill_agent (skill_id, uc_id) values (1, 1001)");
        agentMgr.addAgent(new Agent(1001L, 5001L, "8001", Agent.AGENT_ISAUTOANS_N, Agent.AGENT_ISAUTOIDLE_N, 0L,
                Agent.AGENT_STATUS_LIVE, Agent.AGENT_ISCALLIN_N, 1L, new Date(), 1L, new Date(),
                Agent.AGENT_ISNETORDER_N, Agent.AGENT_ISMESSAGE_N));
        // Adding the agent takes 5001 and 8001 out of the available lists.
        assertFalse(configureMgr.findAvaliableAgentids().contains(5001L));
        assertFalse(configureMgr.findAvaliableDns().contains("8001"));
        assertEquals(Long.valueOf(5001), agentMgr.findAgentByUcId(1001L).getAgentId());

        // Takes user-center ids, not agent ids, and reports success with true.
        assertTrue(agentMgr.batchSetAutoAnswer(new Long[] {1001L}, true));
        assertEquals(Agent.AGENT_ISAUTOANS_Y, agentMgr.findAgentByUcId(1001L).getIsAutoAnswer());

        // Deletion is keyed by agent id 5001, while the checks below look the agent up by user id
        // 1001.
        agentMgr.deleteAgent(5001L);
        assertNull(agentMgr.findAgentByUcId(1001L));
        assertTrue(configureMgr.findAvaliableDns().contains("8001"));
        assertEquals(0, jdbc.queryForInt("select count(*) from td_skill_agent where uc_id = 1001"));
    }

    @Test
    public void pagedAgentListNamesUsersFromTheUserCenter() {
        // Three agents in agent-id order: 5001 (user 999), 5002 (user 54), 5003 (user 9).
        jdbc.update("insert into td_agent (uc_id, agent_id, dn, status, is_auto_answer, is_auto_enteridle) values"
                + " (999, 5001, '8001', 1, 1, 0), (54, 5002, '8002', 1, 1, 0), (9, 5003, '8003', 1, 1, 0)");
        // An empty conjunction adds no filter, so the query covers all three rows in agent-id
        // order.
        QueryBuilder all = new QueryBuilder("from Agent agent order by agent.agentId", new Conjunction() { },
                new QueryContext(new HashMap<String, Object>()));
        // the first page of two holds 999 and 54; 999 is no user of the user center and drops out
        List<AgentVO> page = agentMgr.findAgentVOs(all, new PaginationSupport(0, 2));
        // Only the agent of user 54 remains, with its account and contact names filled in from the
        // user center.
        assertEquals(1, page.size());
        assertEquals("zhangsan/张三/5002", page.get(0).getAccountName() + "/" + page.get(0).getContactPerson() + "/" + page.get(0).getAgentId());
        // Over all three rows only user 999 is dropped, which gives 2.
        assertEquals(2, agentMgr.findAllAgentVOs(all).size());
    }

    @Test
    public void bindSkillAndDistribution() {
        // Skill 1 starts with a null rule id, and the agent has is_callin 0.
        jdbc.update("insert into td_rule_skill (skill_id, rule_id, skill_desc) values (1, null, 'A')");
        jdbc.update("insert into td_agent (uc_id, agent_id, dn, status, is_callin) values (1001, 5001, '8001', 1, 0)");
        // Rule id 7 is passed to both the bind call and the unbind call below.
        assertTrue(configureMgr.addUcidsToSkillBind(7L, new Long[] {1001L}));
        assertEquals(Arrays.asList("A"), configureMgr.findSkillDescsByUcId(1001L));
        // The result is keyed by agent id, here 5001.
        assertEquals(Arrays.asList("A"), configureMgr.findSkillDescsByAgentIds(new Long[] {5001L}).get(5001L));

        // The returned map reports, for each user id, whether its distribution flag was updated.
        assertEquals(Collections.singletonMap(1001L, true), configureMgr.updateDistributionUcids(new Long[] {1001L}));
        // After the distribution update, the agent's description list gains a second entry after
        // its skill A.
        assertEquals(Arrays.asList("A", "随机"), configureMgr.findSkillDescsByAgent(agentMgr.findAgentByUcId(1001L)));

        assertTrue(configureMgr.deleteUcidsToSkillBind(7L));
        assertTrue(configureMgr.findSkillDescsByUcId(1001L).isEmpty());
        // Unbinding leaves 0, not null, in the skill's rule_id.
        assertEquals(Long.valueOf(0), jdbc.queryForObject("select rule_id from td_rule_skill where skill_id = 1", Long.class));
    }

    @Test
    public void phoneNumberToArea() {
        // Phone prefix 1391234 maps to city 10, and city 10 maps to area 5, whose parent is area
        // 1.
        jdbc.update("insert into td_phone_city (phone_code, city_code) values (1391234, 10)");
        jdbc.update("insert into td_city_area (area_id, city_code, parent_area_id) values (5, 10, 1)");
        // The seeded prefix equals the first seven digits of this mobile number.
        assertEquals(Long.valueOf(5), configureMgr.findAreaIdByPhoneNum("13912345678"));
        // A landline with the 010 area code also resolves to area 5, although no td_phone_city row
        // holds 010.
        assertEquals(Long.valueOf(5), configureMgr.findAreaIdByPhoneNum("010-12345678"));
        assertEquals(Long.valueOf(1), configureMgr.findParentAreaIdByPhoneNum("13912345678"));
    }

    @Test
    public void keyValueSettings() {
        configureMgr.setKeyValueConfigure("k", "v");
        assertEquals("v", configureMgr.getKeyValueConfigureByKey("k"));
        // Setting an existing key replaces its value rather than failing or adding a second entry.
        configureMgr.setKeyValueConfigure("k", "w");
        assertEquals("w", configureMgr.getKeyValueConfigureByKey("k"));
    }

    @Test
    public void ctiLoginFollowsTheControlFlag() {
        jdbc.update("insert into td_cti (id, name, main_ip, back_ip) values (1, 'one', '127.0.0.11', '127.0.0.12')");
        jdbc.update("insert into td_cti (id, name, main_ip, back_ip) values (2, 'two', '127.0.0.21', '127.0.0.22')");
        // Control row 1 has flag 1 and points at CTI 2, so a login for CTI 1 is served by the main
        // IP of CTI 2.
        jdbc.update("insert into td_cti_control (id, flag, cti_id) values (1, 1, 2)");
        assertEquals("127.0.0.21", ctiMgr.findLoginById(1L).getMainIp());

        // Reads the default control row without an id argument; switching it to the normal flag
        // makes CTI 1 log in to its own main IP.
        CTIControl control = ctiMgr.findDefaultControlById();
        control.setFlag(CTIControl.flag_normal);
        ctiMgr.updControl(control);
        assertEquals("127.0.0.11", ctiMgr.findLoginById(1L).getMainIp());

        // Each CTI becomes a map with its name under "text" and its Long id under "value", with
        // CTI 1 first.
        List<Map<String, Object>> fe = ctiMgr.findAll4FE();
        assertEquals(2, fe.size());
        assertEquals("one", fe.get(0).get("text"));
        assertEquals(1L, fe.get(0).get("value"));
    }

    @Test
    public void workingDayCalendar() throws Exception {
        // Position 10, month 202401: the first call creates the rule with one day row for each day
        // of January 2024, 31 in all.
        WeekdayRule rule = weekdayRuleMgr.initOrFindWeekdayRule(10L, 202401L);
        assertEquals(31, rule.getWeekdayTimeSet().size());
        // A second call finds the existing rule instead of creating another, as the row count
        // confirms.
        assertEquals(rule.getId(), weekdayRuleMgr.initOrFindWeekdayRule(10L, 202401L).getId());
        assertEquals(1, jdbc.queryForInt("select count(*) from td_weekday_rule"));
        // 23 is the Monday–Friday count of January 2024, which starts on a Monday: 5+5+5+5 for
        // four full weeks plus 29–31.
        assertEquals(23, weekdayTimeMgr.cntWeekDayBetween(day.parse("2024-01-01"), day.parse("2024-02-01"), 10L));
        // One working day after Friday 5 January skips the weekend and lands on Monday 8 January.
        assertEquals(day.parse("2024-01-08"), weekdayTimeMgr.getWeekDaytAfterwards(day.parse("2024-01-05"), 1, 10L));

        DefaultWorkTime dwt = new DefaultWorkTime();
        dwt.setPosId(10L);
        dwt.setTimesJson("[\"09:00-18:00\"]");
        // In the list read below, the day before this modification date stays without hours and
        // the date itself takes them.
        dwt.setModTime(day.parse("2024-01-20"));
        assertTrue(defaultWorkTimeMgr.saveDefaultWorkTime(dwt));
        // Both ends are included: index 0 is 19 January, which keeps a null timesJson, and index 1
        // is 20 January, which carries the default's JSON.
        List<WeekdayTime> days = weekdayTimeMgr.findWeekdayList(day.parse("2024-01-19"), day.parse("2024-01-20"), 10L);
        assertNull(days.get(0).getTimesJson());
        assertEquals("[\"09:00-18:00\"]", days.get(1).getTimesJson());
    }
}
