/*
 * Drives the call-out services from the Spring test context against database tables that
 * emptyTables clears before each test. Each test writes through a manager and checks the result
 * through the same manager or through JdbcTemplate queries on the rows written. The tests cover
 * word rules, customer change logs, the state machine's action lookup, reject audits, area words,
 * seasonal customers, the two whitelists and the cleanup jobs. The seasonal search tests also add
 * documents to the search index through seasonCustTinyseClient and remove them in a finally block,
 * since emptyTables does not clear the index.
 */
package com.baidu.rigel.sale.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.sale.callout.areaword.bo.AreaWord;
import com.baidu.rigel.sale.callout.areaword.service.AreaWordService;
import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWord;
import com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr;
import com.baidu.rigel.sale.callout.rejectaudit.bo.RejectAuditInfo;
import com.baidu.rigel.sale.callout.rejectaudit.service.RejectAuditPersistentMgr;
import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlist;
import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlistPhone;
import com.baidu.rigel.sale.callout.seasoncustlist.service.SeasonCustlistMgr;
import com.baidu.rigel.sale.callout.shifencustwhitelist.bo.ShifenCustWhitelist;
import com.baidu.rigel.sale.callout.shifencustwhitelist.service.ShifenCustWhitelistMgr;
import com.baidu.rigel.sale.callout.state.Action;
import com.baidu.rigel.sale.callout.state.State;
import com.baidu.rigel.sale.callout.state.spi.CustState;
import com.baidu.rigel.sale.callout.state.spi.DefaultActionManager;
import com.baidu.rigel.sale.callout.whitelist.bo.Whitelist;
import com.baidu.rigel.sale.callout.whitelist.service.WhitelistMgr;
import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.customer.service.CustomerMgr;
import com.baidu.rigel.service.tinyse.client.TinyseClient;
import com.baidu.rigel.tinyse.data.SaleData;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Call-out rules through the program's context on the test database; each test starts from empty tables. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SaleCalloutTest {

    @Autowired private CoreWordMgr coreWordMgr;
    @Autowired private CustomerMgr customerMgr;
    @Autowired private RejectAuditPersistentMgr rejectAuditPersistentMgr;
    @Autowired private ShifenCustWhitelistMgr shifenCustWhitelistMgr;
    @Autowired private WhitelistMgr whitelistMgr;
    @Autowired private AreaWordService areaWordService;
    @Autowired private SeasonCustlistMgr seasonCustlistMgr;
    @Resource private TinyseClient seasonCustTinyseClient;
    @Resource private Scheduler saleCalloutScheduler;
    @Autowired private JdbcTemplate jdbc;

    @Before
    public void emptyTables() {
        // The table names are fixed constants joined into SQL. Rows left by an earlier test or run
        // are removed before each test, so the ids and counts asserted below start from nothing.
        for (String t : new String[] {"td_noncore_word", "td_noncore_word_strategy", "tb_cust_opt_change", "tb_follow_assign",
                "tb_reject_audit_info", "tb_season_cust_list", "tb_season_cust_list_phone", "tb_shifen_cust_white_list",
                "td_url_whitelist", "tb_customer", "td_area_word"}) {
            jdbc.update("delete from " + t);
        }
    }

    @Test
    public void wordRuleFiltersSavedWord() {
        NoncoreWord word = new NoncoreWord();
        word.setWord("有限公司");
        word.setCreatorId(100L);
        word.setCreateTime(new Date());
        word.setDelFlag((short) 0);
        assertTrue(coreWordMgr.saveCoreWord(word));
        // 1L << 2 is the mask 4, with only bit 2 set. The rule list read below reports its entry
        // at index 2 as value 2 and checked, and entry 0 as unchecked.
        assertTrue(coreWordMgr.saveRuleId(1L << 2, 100L));

        // The saved word is the only row, so the search list holds exactly that word.
        assertEquals(Arrays.asList("有限公司"), coreWordMgr.getCoreWordListForSearch());
        List<Map<String, Object>> rules = coreWordMgr.getCoreWordRuleListForFE();
        assertEquals(2L, rules.get(2).get("value"));
        assertEquals(Boolean.TRUE, rules.get(2).get("isChecked"));
        assertEquals(Boolean.FALSE, rules.get(0).get("isChecked"));
    }

    @Test
    public void statusChangeAndFollowAreLogged() {
        // Customer 1 in position 7 with status pair 4/0, and a follow-assign row naming 55 as its
        // follow_id; both calls below read these rows.
        jdbc.update("insert into tb_customer (cust_id, pose_id, cust_stat_1, cust_stat_2) values (1, 7, 4, 0)");
        jdbc.update("insert into tb_follow_assign (cust_id, follow_id) values (1, 55)");
        customerMgr.updCustStat(1L, (short) 3, (short) 0, 7L, 100L);
        customerMgr.addFollow(1L, (short) 3, (short) 0, 7L, 100L);
        // Each call appends one row to tb_cust_opt_change, so ordering by id puts the status
        // change first.
        List<Map<String, Object>> rows = jdbc.queryForList("select opt_type, opt_type_name, follow_user, opt_user from tb_cust_opt_change order by id");
        assertEquals(2, rows.size());
        // The status change is logged as type 203 with its name. follow_user is 55, the follow_id
        // inserted above, and opt_user is the 100 passed in.
        assertEquals(203L, rows.get(0).get("opt_type"));
        assertEquals("撤单", rows.get(0).get("opt_type_name"));
        assertEquals(55L, rows.get(0).get("follow_user"));
        assertEquals(100L, rows.get(0).get("opt_user"));
        // addFollow logs type 208.
        assertEquals(208L, rows.get(1).get("opt_type"));
    }

    @Test
    public void stateMachineFindsConfiguredAction() {
        List<State> states = Arrays.<State>asList(new CustState((short) 5, 1, ""), new CustState((short) 0, 2, ""));
        // DefaultActionManager maps this list of states to action 210, and the same action can
        // also be fetched by its id, as the last assertion shows.
        Action action = DefaultActionManager.getInstance().getAction(states);
        assertEquals(210, action.getActionId());
        assertEquals("签约", action.getActionName());
        assertEquals("sign", DefaultActionManager.getInstance().getAction(210).getActionCode());
    }

    @Test
    public void rejectAuditIsAuditedOnce() {
        RejectAuditInfo info = new RejectAuditInfo();
        info.setCustId(1L);
        info.setState(RejectAuditInfo.AUDIT_NEW);
        rejectAuditPersistentMgr.persistRejectAuditInfo(info);
        // A new record is reported as the one under audit for customer 1 until it is audited.
        assertEquals(info.getId(), rejectAuditPersistentMgr.getRejectAuditInfoIsAuditing(1L).getId());

        // Auditing with state 2 and message "ok" stores both, and the auditing lookup afterwards
        // returns null.
        rejectAuditPersistentMgr.auditRejectAuditInfo(Arrays.asList(1L), (short) 2, "ok");
        RejectAuditInfo audited = rejectAuditPersistentMgr.getRejectAuditInfoById(info.getId());
        assertEquals(Short.valueOf((short) 2), audited.getState());
        assertEquals("ok", audited.getAuditMsg());
        assertEquals(null, rejectAuditPersistentMgr.getRejectAuditInfoIsAuditing(1L));
    }

    @Test
    public void areaWordsLongestFirst() {
        // The shorter word is added first, so the order checked below does not come from
        // insertion.
        for (String w : new String[] {"北京", "北京市海淀区"}) {
            AreaWord word = new AreaWord();
            word.setWord(w);
            word.setAddedTime(new Date());
            areaWordService.addAreaWord(word);
        }
        assertEquals("北京市海淀区", areaWordService.getAllAreaWords().get(0).getWord());
        assertEquals("北京", areaWordService.getAllAreaWords().get(1).getWord());
    }

    @Test
    public void seasonalCustomerByPhoneAndCoreWord() throws Exception {
        SeasonCustlist sc = new SeasonCustlist();
        sc.setCustName("己季节公司");
        sc.setPosId(7L);
        sc.setDelFlag((short) 0);
        seasonCustlistMgr.addSeasonCustlist(sc);
        SeasonCustlistPhone phone = new SeasonCustlistPhone();
        phone.setSeasonCustlistId(sc.getId());
        phone.setPhonenum("01087654321");
        phone.setDelFlag((short) 0);
        seasonCustlistMgr.addSeasonCustlistPhone(phone);
        assertEquals(sc.getId(), seasonCustlistMgr.querySeasonCustDataByPhone("01087654321", Arrays.asList(7L)).get(0).getId());
        // The phone lookup is limited by the position list: position 7 finds the entry, position 8
        // finds nothing.
        assertTrue(seasonCustlistMgr.querySeasonCustDataByPhone("01087654321", Arrays.asList(8L)).isEmpty());

        SaleData doc = new SaleData();
        doc.setId(sc.getId());
        // The index document shares the list row's id and carries the name with "#" and the id
        // appended, so the search term below hits only this document.
        doc.setCompanyname("己季节公司#" + sc.getId());
        seasonCustTinyseClient.add(doc);
        try {
            // The term omits the first character of the stored name. The hit must map back to the
            // row with the same id and pass the position 7 filter.
            List<SeasonCustlist> found = seasonCustlistMgr.querySeasonCustDataByCoreWord("季节公司#" + sc.getId(), Arrays.asList(7L), 10);
            assertEquals(1, found.size());
            assertEquals(sc.getId(), found.get(0).getId());
        } finally {
            // The document is removed in finally, so it stays out of later searches even when an
            // assertion fails.
            seasonCustTinyseClient.del(Arrays.asList(sc.getId()));
        }
    }

    @Test
    public void seasonalSearchSkipsAHitWithoutRecord() throws Exception {
        SaleData doc = new SaleData();
        // No seasonal-list row has this id, so the index hit has no record and the search must
        // drop it.
        doc.setId(999999999L);
        doc.setCompanyname("庚季节公司#gone");
        seasonCustTinyseClient.add(doc);
        try {
            assertTrue(seasonCustlistMgr.querySeasonCustDataByCoreWord("季节公司#gone", Arrays.asList(7L), 10).isEmpty());
        } finally {
            seasonCustTinyseClient.del(Arrays.asList(999999999L));
        }
    }

    @Test
    public void shifenWhitelistAddQueryDelete() {
        ShifenCustWhitelist w = new ShifenCustWhitelist();
        w.setCustName("丁_公司");
        w.setUrl("http://www.d.com");
        w.setPosId(7L);
        w.setUserId(55L);
        w.setCreateId(100L);
        w.setDelFlag((short) 0);
        shifenCustWhitelistMgr.addShifenCustWhitelist(w);
        List<Long> pos = Arrays.asList(7L);
        // The query and count calls find the row by "_" and by "d.com", with values matching its
        // user id 55 and creator id 100, all within position 7.
        assertEquals("http://www.d.com", shifenCustWhitelistMgr.query("_", null, 55L, null, pos, 0, 10).get(0).getUrl());
        assertEquals(Long.valueOf(1), shifenCustWhitelistMgr.count(null, "d.com", null, 100L, pos, 0, 10));
        assertEquals(Arrays.asList(55L), shifenCustWhitelistMgr.getAllAssignedSaleID(pos));

        shifenCustWhitelistMgr.delShifenCustWhitelist(w.getId());
        // After deletion the row no longer counts, and the exact URL lookup returns null.
        assertEquals(Long.valueOf(0), shifenCustWhitelistMgr.count(null, null, null, null, pos, 0, 10));
        assertEquals(null, shifenCustWhitelistMgr.exactMatchURL("http://www.d.com"));
    }

    @Test
    public void shortPeriodWhitelistExpires() {
        Whitelist wl = new Whitelist();
        wl.setPosId(7L);
        wl.setUrl("http://www.a.com");
        wl.setDomain("a.com");
        wl.setType(Whitelist.shortPeriod);
        whitelistMgr.addWhitelist(wl, 100L);
        // Adding one minute before the integer division keeps a few milliseconds of elapsed time
        // from rounding down. For example, an expiry 5 days minus 20 ms ahead gives (432000000 -
        // 20 + 60000) / 86400000 = 5, where the plain division would give 4.
        long days = (whitelistMgr.getWhitelistByID(wl.getId()).getInvalidate().getTime() - System.currentTimeMillis() + 60000) / 86400000L;
        assertEquals(5, days);
        // isExist checks the domain within a position: position 7 holds a.com, position 8 does
        // not.
        assertTrue(whitelistMgr.isExist("a.com", 7L));
        assertFalse(whitelistMgr.isExist("a.com", 8L));
        // queryWhitelist takes a map of filters; "unitid" 7 selects the row just added.
        List<Map<String, Object>> rows = whitelistMgr.queryWhitelist(Collections.<String, Object>singletonMap("unitid", 7L));
        assertEquals("a.com", rows.get(0).get("domain"));
    }

    @Test
    public void expiredRowsAreFlaggedDeleted() throws Exception {
        // Two short-period rows: one expired a day ago and one expiring in a day. The job must
        // flag only the first.
        jdbc.update("insert into td_url_whitelist (pos_id, domain, c_type, invalidate, del_flag) values"
                + " (7, 'old.com', ?, date_sub(now(), interval 1 day), 0), (7, 'new.com', ?, date_add(now(), interval 1 day), 0)",
                Whitelist.shortPeriod, Whitelist.shortPeriod);
        whitelistMgr.runDeleteOverTimeWhiteList();
        assertEquals(1, jdbc.queryForInt("select del_flag from td_url_whitelist where domain = 'old.com'"));
        assertEquals(0, jdbc.queryForInt("select del_flag from td_url_whitelist where domain = 'new.com'"));

        // The list row is already expired; its phone row is inserted without an expiry, yet the
        // cleanup flags it along with its list.
        jdbc.update("insert into tb_season_cust_list (id, cust_name, pos_id, del_flag, invalidate) values"
                + " (1, '戊公司', 7, 0, date_sub(now(), interval 1 day))");
        jdbc.update("insert into tb_season_cust_list_phone (season_custlist_id, phonenum, del_flag) values (1, '01012345678', 0)");
        seasonCustlistMgr.runDeleteInvalidateSeasonCust();
        assertEquals(1, jdbc.queryForInt("select del_flag from tb_season_cust_list"));
        assertEquals(1, jdbc.queryForInt("select del_flag from tb_season_cust_list_phone"));
        // Compared as sets, so the scheduler must hold exactly these two trigger names in the
        // default group, in any order.
        assertEquals(new HashSet<String>(Arrays.asList("seasonCustCleanTrigger", "whitelistCleanTrigger")),
                new HashSet<String>(Arrays.asList(saleCalloutScheduler.getTriggerNames(Scheduler.DEFAULT_GROUP))));
    }
}
