/*
 * Checks duplicate detection against rows that fixture rebuilds before each test. It also puts
 * customer 1's name into the search index and saves the word "有限公司" with rule mask 4. The search
 * server stub is started once per JVM on the configured tinyse.port. Matches come back as maps
 * whose "type" says which source found them and whose "custId" names the record. tags turns these
 * into sorted "type:custId" strings, so results compare regardless of order. The tests call
 * AutoAuditMgr, ShifenAuditMgrRmi and PhoneAuditService directly, and also the three RMI client
 * beans.
 */
package com.baidu.rigel.sale.callout.autoaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.pangu.sale.cust.vo.CustomerVO;
import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgr;
import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgrRmi;
import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditXiMgrRmi;
import com.baidu.rigel.sale.callout.autoaudit.service.PhoneAuditService;
import com.baidu.rigel.sale.callout.autoaudit.service.ShifenAuditMgrRmi;
import com.baidu.rigel.sale.callout.autoaudit.vo.AuditInfo;
import com.baidu.rigel.sale.callout.autoaudit.vo.AutoAuditRecord;
import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWord;
import com.baidu.rigel.sale.callout.coreword.service.CoreWordMgr;
import com.baidu.rigel.sale.customer.bo.AutoAuditInfo;
import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.tinyse.service.TinyseMgr;
import com.baidu.rigel.service.tinyse.stub.TinyseServerStub;

import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The duplicate check through the program's context: customer 1 "甲公司" of position 7 with
 * URL a.com and contact phone 010-12345678, and shifen advertiser 9 with the same name, site and phone.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SaleAutoAuditTest {

    /**
     * Static so that it survives the new test instance JUnit creates for each test; once set, no
     * later test tries to start the stub again.
     */
    private static boolean started;

    @Autowired private AutoAuditMgr autoAuditMgr;
    @Autowired @Qualifier("shifenAuditMgrRmi") private ShifenAuditMgrRmi shifenAuditMgrRmi;
    @Autowired @Qualifier("rmiAutoAuditMgrClient") private AutoAuditMgrRmi autoAuditRemote;
    @Autowired @Qualifier("rmiAutoAuditXiMgrClient") private AutoAuditXiMgrRmi xiRemote;
    @Autowired @Qualifier("rmiShifenAuditMgrClient") private ShifenAuditMgrRmi shifenRemote;
    @Autowired private PhoneAuditService phoneAuditService;
    @Autowired private CoreWordMgr coreWordMgr;
    @Autowired private TinyseMgr tinyseMgr;
    @Autowired private JdbcTemplate jdbc;
    @Value("${tinyse.port}") private int tinysePort;

    @Before
    public void fixture() throws Exception {
        if (!started) {
            try {
                TinyseServerStub.start(tinysePort);
            } catch (BindException e) {
                // already running
            }
            // The flag is set even after a BindException, so the stub is never started twice in
            // one JVM.
            started = true;
        }
        // Only these tables are cleared, so every count below comes from the rows inserted next.
        for (String t : new String[] {"tb_customer", "tb_cust_url", "tb_cust_contact", "tb_phone", "tb_shifen_customer",
                "td_noncore_word", "td_noncore_word_strategy", "td_url_whitelist", "tb_shifen_cust_white_list", "td_blacklist"}) {
            jdbc.update("delete from " + t);
        }
        jdbc.update("insert into tb_customer (cust_id, pose_id, cust_name, cust_full_name, cust_stat_1, cust_stat_2, add_time)"
                + " values (1, 7, '甲公司', '甲公司', 0, 0, now())");
        jdbc.update("insert into tb_cust_url (cust_id, cust_url_name, domain) values (1, 'a.com', 'a.com')");
        jdbc.update("insert into tb_cust_contact (contact_id, cust_id, contact_name) values (1, 1, '张三')");
        jdbc.update("insert into tb_phone (contact_or_recipId, cust_id, flag, ph_area_code, ph_num, full_phone)"
                + " values (1, 1, 0, '010', '12345678', '010-12345678')");
        jdbc.update("insert into tb_shifen_customer (customerd, companyname, siteurl, urldomain, conphone, status, accountmoney)"
                + " values (9, '甲公司', 'a.com', 'a.com', '010-12345678', 2, 0)");
        // Indexes customer 1 under its name, so the name searches below can find it.
        tinyseMgr.modSaleData(1L, "甲公司");
        NoncoreWord word = new NoncoreWord();
        word.setWord("有限公司");
        word.setCreateTime(new Date());
        word.setDelFlag((short) 0);
        coreWordMgr.saveCoreWord(word);
        // With "有限公司" saved under mask 4, a name made only of that word matches nothing and fails
        // validateCustName, as the first test checks.
        coreWordMgr.saveRuleId(1L << 2, 100L);
    }

    /** "type:custId" of each match, sorted. */
    private static List<String> tags(List<Map<String, Object>> matches) {
        List<String> tags = new ArrayList<String>();
        for (Map<String, Object> m : matches) {
            tags.add(m.get("type") + ":" + m.get("custId"));
        }
        // Sorting makes the result independent of the order the sources return; matches from both
        // sources give ["1:9", "3:1"].
        Collections.sort(tags);
        return tags;
    }

    /**
     * Type 1 with id 9 is the tb_shifen_customer row and type 3 with id 1 is the tb_customer row,
     * both inserted by fixture.
     */
    private static final List<String> SHIFEN_AND_SALE = Arrays.asList("1:9", "3:1");

    @Test
    public void matchesByNameUrlAndPhoneAreTaggedBySource() {
        assertEquals(SHIFEN_AND_SALE, tags(autoAuditMgr.exactMatchCustName("甲公司")));
        assertEquals("甲公司", autoAuditMgr.exactMatchCustName("甲公司").get(0).get("custName"));
        assertEquals(SHIFEN_AND_SALE, tags(autoAuditMgr.exactMatchCustNameXi("甲公司")));
        assertEquals(SHIFEN_AND_SALE, tags(autoAuditMgr.exactMatchCustUrl("a.com", 10)));
        assertEquals(SHIFEN_AND_SALE, tags(autoAuditMgr.containMatchCustUrl("a.c", 10)));
        assertEquals(SHIFEN_AND_SALE, tags(autoAuditMgr.exactMatchContactPhone("010", "12345678", 10)));
        // The partial phone "1234" finds only the type 1 row; containment does not reach customer
        // 1's phone here.
        assertEquals(Arrays.asList("1:9"), tags(autoAuditMgr.containMatchContactPhone("010", "1234", 10)));
        assertEquals("甲公司", autoAuditMgr.containMatchContactPhone("010", "1234", 10).get(0).get("custName"));
        // 9001 of the pangu stand-in holds http://www.pangu-demo.com
        assertEquals(Arrays.asList("2:9001"), tags(autoAuditMgr.containMatchCustUrl("http://www.pangu-demo.com", 10)));
        assertTrue(autoAuditMgr.containMatchCustUrl("http://www.nobody.example", 10).isEmpty());
        // A term that adds "有" to the name still finds customer 1, while the term made only of the
        // saved word finds nothing.
        assertTrue(tags(autoAuditMgr.containMatchCustName("甲有限公司", null, 10)).contains("3:1"));
        assertTrue(autoAuditMgr.containMatchCustName("有限公司", null, 10).isEmpty());
        assertFalse(autoAuditMgr.validateCustName("有限公司"));
    }

    private static Customer newCustomer(String fullName, String url) {
        Customer cust = new Customer();
        cust.setCustName(fullName);
        cust.setUrlList(new ArrayList<CustUrl>(Arrays.asList(new CustUrl(null, url, 100L, new Date()))));
        return cust;
    }

    @Test
    public void auditNamesTheCustomerHoldingTheUrl() {
        // Auditing for position 8, not customer 1's position 7, reports a.com as existing. Index 1
        // of the matched customers is the sales customer.
        List<AutoAuditRecord> records = autoAuditMgr.auditCust(newCustomer("乙公司", "a.com"), new Long[] {8L});
        assertEquals(Customer.AUTO_AUDIT_TYPE_EXIST, records.get(0).getAutoAuditType());
        AuditInfo sale = records.get(0).getCustomer().get(1);
        assertEquals(Long.valueOf(1), sale.getCustId());
        assertEquals("甲公司", sale.getCustName());
        assertEquals(AutoAuditInfo.CUST_SOURCE_SALE, sale.getCustSource());
        // A URL that no one holds gives null, not an empty list.
        assertNull(autoAuditMgr.auditCust(newCustomer("丙公司", "c.com"), new Long[] {8L}));

        // Passing customer id 1 and position 7 leaves a.com's other holder, whose source is
        // CUST_SOURCE_SHIFEN.
        List<AuditInfo> others = autoAuditMgr.validateURL("a.com", 100L, 1L, new Long[] {7L}).get(0).getCustomer();
        assertEquals(1, others.size());
        assertEquals(AutoAuditInfo.CUST_SOURCE_SHIFEN, others.get(0).getCustSource());
        jdbc.update("insert into td_url_whitelist (pos_id, domain, c_type, del_flag) values (8, 'a.com', 0, 0)");
        // Once a.com is whitelisted for position 8, validateURL returns null for that position.
        assertNull(autoAuditMgr.validateURL("a.com", 100L, null, new Long[] {8L}));

        assertFalse(autoAuditMgr.auditCustName("甲公司"));
        assertTrue(autoAuditMgr.auditCustName("丙公司"));
        // With customer id 2 the name of customer 1 counts as a clash, giving false; with id 1 the
        // only match is the customer itself, giving true.
        assertFalse(autoAuditMgr.getSelfAuditCustName("甲", "公司", 2L, 7L));
        assertTrue(autoAuditMgr.getSelfAuditCustName("甲", "公司", 1L, 7L));
    }

    @Test
    public void shifenAdvertiserHoldsTheUrl() {
        // a.com is the fixture's siteurl and urldomain, so the advertiser check holds. The
        // whitelist check only passes once its own row exists.
        assertTrue(autoAuditMgr.checkUrlInShifenCust("a.com"));
        assertEquals(Arrays.asList("a.com"), shifenAuditMgrRmi.getSfCustUrlByUrl("a.com"));
        CustomerVO vo = new CustomerVO();
        vo.setCustUrl("a.com");
        assertFalse(autoAuditMgr.checkInShifenWhitelist(vo));
        jdbc.update("insert into tb_shifen_cust_white_list (cust_name, url, user_id, del_flag) values ('甲公司', 'a.com', 100, 0)");
        assertTrue(autoAuditMgr.checkInShifenWhitelist(vo));
    }

    @Test
    public void facadesAnswerOverRmi() {
        CustomerVO vo = new CustomerVO();
        vo.setCustFullName("乙公司");
        vo.setCustUrl("a.com");
        List<AutoAuditRecord> records = autoAuditRemote.auditCust(vo, new Long[] {8L});
        // A new name with URL a.com gives two matches; the fixture name with no URL also gives
        // two.
        assertEquals(2, records.get(0).getCustomer().size());
        vo.setCustFullName("甲公司");
        vo.setCustUrl(null);
        assertEquals(2, autoAuditRemote.auditCust(vo, new Long[] {8L}).get(0).getCustomer().size());
        assertEquals(Long.valueOf(1), autoAuditRemote.findCustByCustId(1L).get("cust_id"));
        assertEquals(SHIFEN_AND_SALE, tags(xiRemote.exactMatchCustNameXi("甲公司")));
        // The last argument caps the result at one match, although both sources hold a.com.
        assertEquals(1, xiRemote.exactMatchCustUrl("a.com", 1).size());
        assertEquals(Arrays.asList("3:1"), tags(xiRemote.containMatchCustNameXi("甲有限公司", null, 10)));
        // Only the URLs found in the table come back; b.com is dropped.
        assertEquals(Arrays.asList("a.com"), shifenRemote.getSfCustUrlByUrls(Arrays.asList("a.com", "b.com")));
        assertTrue(shifenRemote.checkShifenCustByPhone("010-12345678", Collections.<String>emptyList()));
    }

    @Test
    public void phoneKnownOnlyToPanguIsReported() {
        // A phone of customer 1 finds its id; the next phone, which no fixture table holds, comes
        // back from the other source with id 9001.
        assertEquals(Arrays.asList(1L), phoneAuditService.listMatchPhoneContact("010-12345678"));
        // 010-88886666 is a phone of customer 9001 of the pangu stand-in
        assertEquals(Arrays.asList(9001L), phoneAuditService.listMatchPhoneContact("010-88886666"));
        // The map form takes the area code and the number separately and returns rows keyed by
        // cust_id.
        assertEquals(9001L, phoneAuditService.listMatchPhoneContactMap("010", "88886666").get(0).get("cust_id"));
    }
}
