/*
 * Integration tests for the customer side: status and website changes, duplicate-check searches
 * over names, URLs and domains, contacts and recipients with their phones, modify records, audit
 * data, push labels, modification rules, advertiser matching and blacklists. Each test seeds rows
 * with plain SQL, often through the customer helper, then calls a manager or DAO from the Spring
 * context and checks its return values together with raw columns read back through the
 * JdbcTemplate. The @Before method clears all nineteen tables involved, so every test starts empty
 * and its row counts are exact. The SQL relies on MySQL functions such as now(), concat_ws and
 * date_sub.
 */
package com.baidu.rigel.sale.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.rigel.sale.custdata.bo.CustomerStat;
import com.baidu.rigel.sale.custdata.service.CustomerStatMgr;
import com.baidu.rigel.sale.customer.bo.CustContact;
import com.baidu.rigel.sale.customer.bo.CustDomain;
import com.baidu.rigel.sale.customer.bo.CustModifyRecord;
import com.baidu.rigel.sale.customer.bo.CustRecip;
import com.baidu.rigel.sale.customer.bo.CustUrl;
import com.baidu.rigel.sale.customer.bo.Phone;
import com.baidu.rigel.sale.customer.dao.CustUrlDao;
import com.baidu.rigel.sale.customer.dao.CustomerDao;
import com.baidu.rigel.sale.customer.service.AutoAuditInfoMgr;
import com.baidu.rigel.sale.customer.service.CustContactMgr;
import com.baidu.rigel.sale.customer.service.CustDomainMgr;
import com.baidu.rigel.sale.customer.service.CustModifyRecordMgr;
import com.baidu.rigel.sale.customer.service.CustRecipMgr;
import com.baidu.rigel.sale.customer.service.CustUrlMgr;
import com.baidu.rigel.sale.customer.service.CustomerMgr;
import com.baidu.rigel.sale.label.service.CustLabelMgr;
import com.baidu.rigel.sale.modrule.service.CustModRuleItemMgr;
import com.baidu.rigel.sale.modrule.service.CustModRuleMgr;
import com.baidu.rigel.sale.sfcustomer.dao.SfCustomerDao;
import com.baidu.rigel.sale.sfcustomer.service.SfCustMgr;
import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.sale.system.bo.BlacklistPhone;
import com.baidu.rigel.sale.system.service.BlacklistAllMgr;
import com.baidu.rigel.sale.system.vo.BlacklistAll;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Sale customers through the program's context on the test database; each test starts from empty tables. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SaleCustomerTest {

    /**
     * DAOs are injected beside the managers so the duplicate-check queries can be tested below the
     * service layer.
     */
    @Autowired private CustomerDao customerDao;
    @Autowired private CustomerMgr customerMgr;
    @Autowired private CustContactMgr contactMgr;
    @Autowired private CustRecipMgr recipMgr;
    @Autowired private CustUrlDao custUrlDao;
    @Autowired private CustUrlMgr custUrlMgr;
    @Autowired private CustDomainMgr custDomainMgr;
    @Autowired private CustModifyRecordMgr custModifyRecordMgr;
    @Autowired private AutoAuditInfoMgr autoAuditInfoMgr;
    @Autowired private CustomerStatMgr customerStatMgr;
    @Autowired private CustLabelMgr custLabelMgr;
    @Autowired private CustModRuleMgr custModRuleMgr;
    @Autowired private CustModRuleItemMgr custModRuleItemMgr;
    @Autowired private SfCustMgr sfCustMgr;
    @Autowired private SfCustomerDao sfCustomerDao;
    @Autowired private BlacklistAllMgr blacklistAllMgr;
    @Autowired private JdbcTemplate jdbc;

    @Before
    public void emptyTables() {
        for (String t : new String[] {"tb_customer", "tb_cust_contact", "tb_phone", "tb_cust_recip", "tb_cust_url",
                "tb_cust_domain", "tb_auto_audit_info", "tb_customer_stat", "td_push_label", "tb_cust_label",
                "tb_cust_mod_rule", "tb_cust_mod_rule_item", "tb_shifen_customer", "td_blacklist", "td_blacklist_phone",
                "tb_cust_stat_change", "tb_cust_opt_change", "tb_cust_modify_record", "tb_follow_assign"}) {
            // Every table a test writes must be listed here, or its leftover rows would skew the
            // exact counts in later tests.
            jdbc.update("delete from " + t);
        }
    }

    /**
     * Inserts a customer whose short and full names are both fullName, with cust_stat_1 as given,
     * cust_stat_2 set to 0 and add_time set to now.
     */
    private void customer(long id, String fullName, int stat1) {
        jdbc.update("insert into tb_customer (cust_id, cust_name, cust_full_name, cust_stat_1, cust_stat_2, add_time)"
                + " values (?, ?, ?, ?, 0, now())", id, fullName, fullName, stat1);
    }

    @Test
    public void statusChangeKeepsHistoryAndIsRecorded() {
        customer(1, "甲公司", 0);
        // The second status is set to 2 so that the history columns below can show the old pair 0
        // and 2.
        jdbc.update("update tb_customer set cust_stat_2 = 2");
        // The arguments, as the checks show, are customer 1, new statuses 5 and 0, position 200
        // and operator 100.
        assertTrue(customerMgr.updCustStat(1L, (short) 5, (short) 0, 200L, 100L));
        // concat_ws skips NULL columns, so a missing value would shorten the string instead of
        // leaving an empty field; here it reads the new statuses 5/0, the old ones 0/2 moved into
        // the history columns, and operator 100 as updater.
        assertEquals("5/0/0/2/100", jdbc.queryForObject("select concat_ws('/', cust_stat_1, cust_stat_2, cust_his_stat_1,"
                + " cust_his_stat_2, upd_user) from tb_customer", String.class));
        // The status-change row keeps the previous statuses 0 and 2, together with operator 100
        // and position 200.
        assertEquals("0/2/100/200", jdbc.queryForObject("select concat_ws('/', cur_stat, per_stat, op_id, pose_id)"
                + " from tb_cust_stat_change where cust_id = 1", String.class));
        // One operation-change row of type 210 is written for the customer.
        assertEquals(Long.valueOf(210), jdbc.queryForObject("select opt_type from tb_cust_opt_change where cust_id = 1", Long.class));
        // An unknown customer id yields false and writes no second status-change row.
        assertFalse(customerMgr.updCustStat(99L, (short) 5, (short) 0, 200L, 100L));
        assertEquals(1, jdbc.queryForInt("select count(*) from tb_cust_stat_change"));
    }

    @Test
    public void websiteUpdateIsCheckedForDuplicates() {
        customer(1, "甲公司", 0);
        customer(2, "乙公司", 0);
        // Customer 1 owns b.com and customer 2 owns a.com.
        jdbc.update("insert into tb_cust_url (cust_id, cust_url_name, domain) values (1, 'b.com', 'b.com'), (2, 'a.com', 'a.com')");
        // Giving customer 1 the domain a.com, which customer 2 already holds, is refused with
        // false.
        assertFalse(customerMgr.updateWebsite(1L, Arrays.asList(new CustDomain(null, "a.com", 100L, new Date())),
                Arrays.asList(new CustUrl(null, "a.com", 100L, new Date()))));
        // Nothing is written for the refused update, so the duplicate check runs before any save.
        assertEquals(0, jdbc.queryForInt("select count(*) from tb_cust_domain"));
        // a changed URL: the new domain is saved and the change recorded under the user center's name of user 54,
        // the domain's adder (the URL's adder 999 is unknown)
        assertTrue(customerMgr.updateWebsite(1L, Arrays.asList(new CustDomain(null, "c.com", 54L, new Date())),
                Arrays.asList(new CustUrl(null, "c.com", 999L, new Date()))));
        // The new domain row and the rewritten URL row both hold c.com.
        assertEquals("c.com", jdbc.queryForObject("select cust_domain_name from tb_cust_domain where cust_id = 1", String.class));
        assertEquals("c.com/c.com", jdbc.queryForObject("select concat_ws('/', cust_url_name, domain) from tb_cust_url"
                + " where cust_id = 1", String.class));
        // the duplicate check finds the customer by its new domain, and no longer by its old one
        assertEquals(1L, custUrlDao.exactMatchDomain("c.com").get(0).get("cust_id"));
        assertTrue(custUrlDao.exactMatchDomain("b.com").isEmpty());
        // The modify record keeps the old and the new URL, keyed by the customer id in father_id.
        assertEquals("b.com/c.com/zhangsan", jdbc.queryForObject("select concat_ws('/', before_content, after_content,"
                + " modify_user_name) from tb_cust_modify_record where father_id = 1", String.class));
        assertEquals(0, jdbc.queryForInt("select have_web_site from tb_customer where cust_id = 1"));
    }

    @Test
    public void searchCustomersForDuplicateCheck() {
        customer(1, "甲公司", 0);
        customer(2, "乙公司", 0);
        // Exact name and full-name matches return customer ids, and customer 2 doesn't match.
        assertEquals(Arrays.asList(1L), customerDao.exactMatchCustName("甲公司"));
        assertEquals(Arrays.asList(1L), customerDao.getCustomerByFullName("甲公司"));
        // The string "custName" selects the field to match on; the first id in the result is
        // customer 1.
        assertEquals(1L, customerDao.findCustByCondition(2L, "custName", "甲公司", null, null).get(0).longValue());
        // Returns a map from customer id to customer name.
        assertEquals("乙公司", customerDao.findCustNameById(2L).get(2L));
    }

    @Test
    public void saveAndDeleteContactWithPhone() {
        CustContact contact = new CustContact(1L, "张三", 100L, new Date(), (short) 0);
        // A landline with area code 010 and number 12345678, stored below as the hyphen-joined
        // full_phone.
        Phone phone = new Phone(null, null, "010", "12345678", null, Phone.PH_TYPE_PHONE, 100L, new Date(), (short) 0);
        contact.getPhoneList().add(phone);
        // Saving assigns the contact id and also stores the phone, linked back to that id.
        contactMgr.save(contact);
        Long contactId = contact.getContactId();
        assertEquals(contactId, jdbc.queryForObject("select contact_or_recipId from tb_phone where full_phone = '010-12345678'", Long.class));
        assertEquals(1, contactMgr.findWithPhoneByCustId(1L).get(0).getPhoneList().size());

        // Reloads the contact with its phones, then disables its only phone in memory.
        CustContact stored = contactMgr.findWithPhoneById(contactId);
        ((Phone) stored.getPhoneList().get(0)).setDisabled(Phone.DISABLED_Y);
        // Saving an enabled contact whose phones are all disabled must throw
        // IllegalArgumentException.
        try {
            contactMgr.save(stored);
            fail("an enabled contact without an enabled phone is refused");
        } catch (IllegalArgumentException expected) {
        }
        // The stored phone is still enabled, so the refused save changed nothing.
        assertEquals(0, jdbc.queryForInt("select disabled from tb_phone"));

        // Deletion is soft: the contact and its phone both get del_flag 1, and the customer's
        // contact list then reads empty.
        contactMgr.deleteByContactId(contactId);
        assertEquals(1, jdbc.queryForInt("select del_flag from tb_cust_contact"));
        assertEquals(1, jdbc.queryForInt("select del_flag from tb_phone"));
        assertTrue(contactMgr.findByCustId(1L).isEmpty());
    }

    @Test
    public void saveRecipientWithPhone() {
        CustRecip recip = new CustRecip(1L, "李四", "100000", "北京", 100L, new Date(), (short) 0);
        // A mobile phone built without a customer id; its full number is stored as given.
        recip.getPhoneList().add(new Phone(null, null, "13800000000", Phone.PH_TYPE_MOBILE, 100L, new Date(), (short) 0));
        recipMgr.saveOrUpdateRecip(recip);
        List<CustRecip> recips = recipMgr.findWithPhoneByCustId(1L);
        assertEquals(1, recips.size());
        Phone phone = (Phone) recips.get(0).getPhoneList().get(0);
        // Saving links the phone to the new recipient id and fills in its customer id 1 from the
        // recipient.
        assertEquals(recip.getRecipId(), phone.getContactOrRecipId());
        assertEquals("13800000000", phone.getFullPhone());
        assertEquals(Long.valueOf(1), phone.getCustId());
        // Deleting the recipient marks its phone as deleted with del_flag 1.
        recipMgr.deleteByRecipId(recip.getRecipId());
        assertEquals(1, jdbc.queryForInt("select del_flag from tb_phone"));
    }

    @Test
    public void matchUrlsAndDomains() {
        customer(1, "甲公司", 0);
        // Both customers hold the same URL; customer 2 differs from customer 1 by cust_stat_1 5
        // and by having no tb_cust_domain row.
        customer(2, "乙公司", 5);
        jdbc.update("insert into tb_cust_url (cust_id, cust_url_name, domain) values (1, 'http://www.a_b.com', 'a_b.com'), (2, 'http://www.a_b.com', 'a_b.com')");
        jdbc.update("insert into tb_cust_domain (cust_id, cust_domain_name) values (1, 'a_b.com')");
        List<Map<String, Object>> exact = custUrlDao.exactMatchCustUrl("http://www.a_b.com");
        // The exact URL match returns customer 1 alone.
        assertEquals(1, exact.size());
        assertEquals(1L, exact.get(0).get("cust_id"));
        assertEquals(1, custUrlDao.exactMatchDomain("a_b.com").size());
        // Both URL domains start with "a_b", which gives 2.
        assertEquals(2, custUrlDao.getStartWithPreDomain("a_b").size());
        // Both domains start with "a", yet "a%" matches nothing, so % is matched as a literal
        // character rather than as a wildcard.
        assertEquals(0, custUrlDao.getStartWithPreDomain("a%").size());
        // A contains-match with a limit of 10 finds the URLs of both customers.
        assertEquals(2, custUrlDao.containMatchCustUrl("http://www.a", 10).size());
        // Maps each customer id to its URL.
        assertEquals("http://www.a_b.com", custUrlMgr.findByCustIds(Arrays.asList(1L)).get(1L));
        assertEquals("a_b.com", custDomainMgr.findByCustId(1L).get(0).getCustDomainName());
    }

    @Test
    public void recordedTypeChangeReadsBackTranslated() {
        customer(1, "甲公司", 0);
        // User 54 follows customer 1, and the read-back below names the sale through this row.
        jdbc.update("insert into tb_follow_assign (cust_id, follow_id) values (1, 54)");
        // Records a change of the customer's cust_type from "0" to "1", made by user 9.
        CustModifyRecord change = new CustModifyRecord("tb_customer", "cust_type", 1L, "0", "1", 9L, "bj_manager", new Date());
        change.setFatherId(1L);
        // Position 12 is the one whose name the read-back shows.
        change.setPosid(12L);
        change.setCustStat1((short) 0);
        change.setCustStat2((short) 0);
        custModifyRecordMgr.saveModifyRecord(change);
        CustModifyRecord read = custModifyRecordMgr.findModifyRecordForSupport(1L).get(0);
        // The read-back translates the column into a type name and both codes into their labels.
        assertEquals("客户类型: 普通企业 -> 特殊企业", read.getTypeName() + ": " + read.getBeforeContent() + " -> " + read.getAfterContent());
        // The parts are the position name, the follower's user-center name, and the modifier name
        // as stored.
        assertEquals("北京销售/zhangsan/bj_manager", read.getBeLongPosName() + "/" + read.getSale() + "/" + read.getModifyUserName());
    }

    @Test
    public void changeUnderAnUnknownPositionStillReads() {
        customer(1, "甲公司", 0);
        CustModifyRecord change = new CustModifyRecord("tb_customer", "cust_type", 1L, "0", "1", 9L, "bj_manager", new Date());
        change.setFatherId(1L);
        // Position 999 has no name, and the read-back gives an empty string for it.
        change.setPosid(999L);
        change.setCustStat1((short) 0);
        change.setCustStat2((short) 0);
        custModifyRecordMgr.saveModifyRecord(change);
        assertEquals("", custModifyRecordMgr.findModifyRecordForSupport(1L).get(0).getBeLongPosName());
    }

    @Test
    public void auditTimeKeepsItsTimeOfDay() {
        jdbc.update("insert into tb_customer_stat (cust_id, cust_full_name) values (1, '甲公司')");
        CustomerStat stat = new CustomerStat();
        stat.setCustId(1L);
        // A fixed millisecond value; reading back exactly the same value shows that the time of
        // day is stored, not only the date.
        stat.setAuditTime(new Date(1700000000000L));
        stat.setAuditUser(100L);
        stat.setAuditPass(1L);
        customerStatMgr.updateAuditOrCleanout(stat);
        assertEquals(1700000000000L, customerStatMgr.findById(1L).getAuditTime().getTime());
    }

    @Test
    public void readAuditInfoAndUpdateStatistics() {
        // Three rows for customer 1: similar customer 7 from source 0, customer 8 from source 1,
        // and customer 9 marked deleted.
        jdbc.update("insert into tb_auto_audit_info (cust_id, simili_cust_id, auto_audit_type, auto_audit_info, cust_source, del_flag)"
                + " values (1, 7, 4, '名称相同', 0, 0), (1, 8, 4, 'shifen', 1, 0), (1, 9, 4, 'old', 0, 1)");
        // The deleted row for 9 is left out, which gives 2.
        assertEquals(2, autoAuditInfoMgr.findByCustId(1L).size());
        // Of the two remaining rows, only 7, from source 0, is returned.
        assertEquals(Arrays.asList(7L), autoAuditInfoMgr.findSimiliCustIdByCustId(1L));
        assertEquals(1, autoAuditInfoMgr.findNoSaleByCustId(1L).size());

        jdbc.update("insert into tb_customer_stat (cust_id, cust_full_name) values (1, '甲公司')");
        CustomerStat stat = new CustomerStat();
        stat.setCustId(1L);
        stat.setAuditTime(new Date());
        stat.setAuditUser(100L);
        stat.setAuditPass(1L);
        // Writes the audit user, pass and time onto the seeded statistics row, as the reads below
        // confirm.
        customerStatMgr.updateAuditOrCleanout(stat);
        CustomerStat read = customerStatMgr.findById(1L);
        assertEquals(Long.valueOf(100), read.getAuditUser());
        assertEquals(Long.valueOf(1), read.getAuditPass());
        assertNotNull(read.getAuditTime());
        // The list form of findById returns one row for the single id.
        assertEquals(1, customerStatMgr.findById(Arrays.asList(1L)).size());
    }

    @Test
    public void shownActiveLabelOfCustomerIsChecked() {
        // Label 11 began a day ago, and label 12 began nine days ago.
        jdbc.update("insert into td_push_label (id, name, `show`, begin_time) values (11, '促销', 1, date_sub(now(), interval 1 day)),"
                + " (12, '旧的', 1, date_sub(now(), interval 9 day))");
        // Label 12 ended two days ago.
        jdbc.update("update td_push_label set end_time = date_sub(now(), interval 2 day) where id = 12");
        // Only label 11 is linked to customer 1.
        jdbc.update("insert into tb_cust_label (cust_id, label_id) values (1, 11)");
        // There is one entry, label 11, with a Long value and marked checked; label 12 doesn't
        // appear.
        List<Map<String, Object>> labels = custLabelMgr.findByCustIdId4FE(1L, null);
        assertEquals(1, labels.size());
        assertEquals(11L, labels.get(0).get("value"));
        assertEquals(Boolean.TRUE, labels.get(0).get("isChecked"));
        // The shown labels of customer 1 contain label 11.
        assertEquals("促销", custLabelMgr.findShowPushLabelByCustId(1L).get(0).getName());
    }

    @Test
    public void findModificationRuleAndItems() {
        jdbc.update("insert into tb_cust_mod_rule (id) values (3)");
        // Item 41 belongs to rule 4, so rule 3 has only items 31 and 32.
        jdbc.update("insert into tb_cust_mod_rule_item (id, rule_id) values (31, 3), (32, 3), (41, 4)");
        assertEquals(Long.valueOf(3), custModRuleMgr.findById(3L).getId());
        assertEquals(2, custModRuleItemMgr.findByRuleId(3L).size());
    }

    @Test
    public void matchShifenAdvertisersByStatus() {
        // The parameters are id, name, status, phone, account money, and how many days before
        // today the invalidate date lies; all three rows share the company name, URL and domain.
        String sql = "insert into tb_shifen_customer (customerd, customername, status, companyname, siteurl, urldomain, conphone,"
                + " accountmoney, invalidate) values (?, ?, ?, '丙公司', 'http://www.c.com', 'c.com', ?, ?, date_sub(curdate(), interval ? day))";
        // Id 1 has status 2 and was invalidated today; id 2 has status 3, 100 days ago; id 3 has
        // status 3, 10 days ago, with phone area 021.
        jdbc.update(sql, 1, "c1", 2, "010-5550001", 0, 0);
        jdbc.update(sql, 2, "c2", 3, "010-5550002", 0, 100);
        jdbc.update(sql, 3, "c3", 3, "021-5550003", 0, 10);
        // Id 2, whose invalidate date lies 100 days back against 10 days for id 3, is left out of
        // the name match; sorting removes any reliance on the DAO's order.
        assertEquals(Arrays.asList(1L, 3L), sorted(sfCustomerDao.exactMatchCustName("丙公司")));
        // The URL match and the domain match each return two entries.
        assertEquals(2, sfCustMgr.exactMatchCustUrl("http://www.c.com").size());
        assertEquals(2, sfCustomerDao.exactMatchDomain("c.com").size());
        // Matching URL and name together returns three entries.
        assertEquals(3, sfCustMgr.exactMatchAllCustUrlCustName("http://www.c.com", "丙公司").size());
        // The phone prefix 010-555 matches ids 1 and 2, since id 3 has 021.
        List<Map<String, Object>> byPhone = sfCustMgr.findSfCustByPhone("010-555", 10);
        assertEquals(2, byPhone.size());
        for (Map<String, Object> m : byPhone) {
            // Id 1 (status 2) and id 2 (status 3) get different status labels.
            assertEquals(m.get(SfCustMgr.CUST_ID).equals(1L) ? "正在推广" : "已失效", m.get(SfCustMgr.CUST_STATUS));
        }
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    private static List<Long> sorted(List<Long> ids) {
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void blacklistWithPhones() {
        Blacklist blacklist = new Blacklist();
        blacklist.setCompanyName("X");
        blacklist.setUrl("http://x.com");
        blacklist.setSrc((short) 1);
        blacklist.setCreatorId(100L);
        blacklist.setCreateTime(new Date());
        blacklist.setDelFlag((short) 0);
        // addBlacklist returns the saved entity, whose generated id keys the phone.
        Long id = blacklistAllMgr.addBlacklist(blacklist).getBlacklistId();
        blacklistAllMgr.addBlacklistPhone(new BlacklistPhone(id, "01088886666", (short) 0));

        // Filters by company name X with the other filters null, and passes 0 and 10 as the last
        // arguments.
        List<BlacklistAll> found = blacklistAllMgr.query("X", null, null, null, 0, 10);
        assertEquals(1, found.size());
        assertEquals(1, found.get(0).getPhonelist().size());
        // count takes the same filters and returns 1 as a Long.
        assertEquals(Long.valueOf(1), blacklistAllMgr.count("X", null, null, null, 0, 10));
        assertEquals(Arrays.asList(id), blacklistAllMgr.exactMatchCustName("X"));
        assertEquals(Arrays.asList(id), blacklistAllMgr.exactMatchUrl("http://x.com"));
        assertEquals(1, blacklistAllMgr.exactPhone("01088886666").size());

        // Deletion is soft on both tables, and the deleted entry no longer appears in a query.
        blacklistAllMgr.delBlacklistAll(id);
        assertEquals(1, jdbc.queryForInt("select del_flag from td_blacklist"));
        assertEquals(1, jdbc.queryForInt("select del_flag from td_blacklist_phone"));
        assertTrue(blacklistAllMgr.query("X", null, null, null, 0, 10).isEmpty());
    }
}
