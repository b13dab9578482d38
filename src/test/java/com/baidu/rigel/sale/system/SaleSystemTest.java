/*
 * Drives the sale managers from the Spring context against the test database, seeding rows with
 * JdbcTemplate and checking results both through the managers and by direct SQL. The @Before
 * method deletes every row of each listed table, so ids, counts and flags from one test cannot
 * leak into another. Most tests seed data either through a manager save or through raw inserts,
 * then call manager methods and assert on the returned maps, beans, exception messages or table
 * contents.
 */
package com.baidu.rigel.sale.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.rigel.sale.commons.Globals;
import com.baidu.rigel.sale.commonurl.bo.CommonUrlList;
import com.baidu.rigel.sale.commonurl.service.CommonUrlListMgr;
import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.menu.service.MenuTreeMgr;
import com.baidu.rigel.sale.para.bo.Para;
import com.baidu.rigel.sale.para.bo.ParaType.ParaTypeEnum;
import com.baidu.rigel.sale.para.service.ParaMgr;
import com.baidu.rigel.sale.questionnaire.bo.Questionnaire;
import com.baidu.rigel.sale.questionnaire.bo.QuestionnaireMapping;
import com.baidu.rigel.sale.questionnaire.service.QuestionnaireMgr;
import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.sale.system.bo.CustArea;
import com.baidu.rigel.sale.system.bo.CustLevel;
import com.baidu.rigel.sale.system.bo.CustTrade;
import com.baidu.rigel.sale.system.bo.Postil;
import com.baidu.rigel.sale.system.bo.Shelved;
import com.baidu.rigel.sale.system.service.BlackListMgr;
import com.baidu.rigel.sale.system.service.CustAppMgr;
import com.baidu.rigel.sale.system.service.CustAreaMgr;
import com.baidu.rigel.sale.system.service.CustDicMgr;
import com.baidu.rigel.sale.system.service.CustLevelMgr;
import com.baidu.rigel.sale.system.service.CustTradeMgr;
import com.baidu.rigel.sale.system.service.PostilMgr;
import com.baidu.rigel.sale.system.service.ShelvedMgr;
import com.baidu.rigel.sale.system.util.md5.MD5Sum;
import com.baidu.rigel.sale.system.util.property.SysProperty;
import com.baidu.rigel.sale.system.vo.ShelvedVO;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;

import java.io.File;
import java.nio.file.Files;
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

/** Sale parameters, menus, dictionaries and shelving through the program's context on the test database; each test starts from empty tables. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SaleSystemTest {

    @Autowired private ParaMgr paraMgr;
    @Autowired private MenuTreeMgr menuTreeMgr;
    @Autowired private QuestionnaireMgr questionnaireMgr;
    @Autowired private CommonUrlListMgr commonUrlListMgr;
    @Autowired private CustAppMgr custAppMgr;
    @Autowired private CustAreaMgr custAreaMgr;
    @Autowired private CustTradeMgr custTradeMgr;
    @Autowired private CustLevelMgr custLevelMgr;
    @Autowired private CustDicMgr custDicMgr;
    @Autowired private PostilMgr postilMgr;
    @Autowired private ShelvedMgr shelvedMgr;
    @Autowired private BlackListMgr blackListMgr;
    @Autowired private JdbcTemplate jdbc;

    @Before
    public void emptyTables() {
        // A table missing from this list keeps its rows between tests, and size or count checks,
        // such as the two-entry option list or the single questionnaire, would then see earlier
        // data.
        for (String t : new String[] {"td_para", "para_domain", "td_para_domain_para_relation", "td_position_para_relation",
                "menu_app", "menu_tree", "tb_questionnaire", "tb_questionnaire_mapping", "td_common_url_list", "tb_cust_app",
                "td_cust_area", "td_cust_trade", "tb_cust_level", "td_dic", "td_postil", "tb_shelved",
                "tb_customer", "tb_phone", "tb_follow_assign", "td_blacklist"}) {
            // The table name is concatenated into the SQL because a JDBC parameter cannot stand
            // for a table name; only the fixed names above reach this string.
            jdbc.update("delete from " + t);
        }
    }

    /**
     * Saves a company-scale parameter with the given name and share flag and returns the saved
     * Para, whose generated id the tests then use in relation rows and domains.
     */
    private Para para(String name, Short isShare) {
        Para p = new Para();
        p.setParaType(ParaTypeEnum.scale);
        p.setParaName(name);
        p.setIsShare(isShare);
        return paraMgr.savePara(p);
    }

    @Test
    public void parametersAndDomains() {
        Para a = para("1-10人", Para.IS_SHARE_Y);
        Para own = para("B", Para.IS_SHARE_N);
        // Binds the non-shared parameter to position 9 under para type 3, so only the lookup that
        // is given that position can see it.
        jdbc.update("insert into td_position_para_relation (para_type_id, para_id, position_id) values (3, ?, 9)", own.getId());
        // Without a position only the shared parameter is offered, after a leading please-select
        // entry: 1 prompt plus 1 shared gives 2 rows, and the prompt text names the company scale.
        List<Map<String, Object>> add = paraMgr.findParaByPtAndPositionIdForAdd(ParaTypeEnum.scale);
        assertEquals(2, add.size());
        assertEquals(Constant.PLEASE_SELECT_VALUE, add.get(0).get("value"));
        assertEquals("请选择公司规模", add.get(0).get("text"));
        assertEquals("1-10人", add.get(1).get("text"));
        // With position 9 the list grows to 3: the prompt, the shared parameter and the one bound
        // to that position.
        assertEquals(3, paraMgr.findParaByPtAndPositionIdForAdd(ParaTypeEnum.scale, 9L).size());

        // Saving the same pair of parameter ids a second time must give back the same domain id
        // instead of a new one, and the domain's view name joins the parameter names in the given
        // order with a comma.
        Long pd = paraMgr.savePd(ParaTypeEnum.scale, a.getId(), own.getId());
        assertEquals(pd, paraMgr.savePd(ParaTypeEnum.scale, a.getId(), own.getId()));
        assertEquals("1-10人,B", paraMgr.findParaByPdIdForViewName(pd));
    }

    @Test
    public void menuTreeOfAnApp() {
        // One app mapped to tree 1, with a root and two children whose auth tags differ.
        jdbc.update("insert into menu_app (app_id, tree_id, debug) values (1, 1, 0)");
        jdbc.update("insert into menu_tree (id, tree_id, parent_id, menu_name, auth_tag, show_num) values (1, 1, null, 'root', '*root', 1)");
        jdbc.update("insert into menu_tree (id, tree_id, parent_id, menu_name, auth_tag, show_num) values (2, 1, 1, 'view', 'cust.view', 1)");
        jdbc.update("insert into menu_tree (id, tree_id, parent_id, menu_name, auth_tag, show_num) values (3, 1, 1, 'edit', 'cust.edit', 2)");
        // Asked with the tag cust.view, the tree keeps the root and only the child whose tag
        // matches; the child tagged cust.edit is left out, so childMenu holds one entry, id 2.
        List<Map<String, Object>> tree = menuTreeMgr.findTreeMapByAppId(1L, "cust.view");
        assertEquals(1, tree.size());
        assertEquals(1L, tree.get(0).get("id"));
        List<Map<String, Object>> children = (List<Map<String, Object>>) tree.get(0).get("childMenu");
        assertEquals(1, children.size());
        assertEquals(2L, children.get(0).get("id"));

        // After menu 2 is deleted, the same query still returns the root, now with an empty
        // childMenu list.
        menuTreeMgr.delete(2L, 9L);
        tree = menuTreeMgr.findTreeMapByAppId(1L, "cust.view");
        assertEquals(1, tree.size());
        assertTrue(((List) tree.get(0).get("childMenu")).isEmpty());
    }

    /**
     * Builds an unsaved questionnaire whose single mapping ties it to the given position id.
     */
    private Questionnaire questionnaire(String name, Long poseId) {
        QuestionnaireMapping m = new QuestionnaireMapping();
        m.setPoseId(poseId);
        Questionnaire q = new Questionnaire();
        q.setQuestionnaireName(name);
        q.setUrl("http://127.0.0.1/q");
        q.setAddUser(1L);
        q.setAddTime(new Date());
        q.setMapping(Collections.singletonList(m));
        return q;
    }

    @Test
    public void oneQuestionnairePerPosition() throws Exception {
        questionnaireMgr.saveQuestionnaire(questionnaire("Q1", 5L));
        Questionnaire found = questionnaireMgr.getQuestionnaireByPoseId(5L);
        assertEquals("Q1", found.getQuestionnaireName());
        assertEquals(Long.valueOf(5), found.getMapping().get(0).getPoseId());
        // A second questionnaire for the same position 5 must be refused with a RuntimeException
        // whose message names the position id, and the count stays at 1, so the refused save
        // leaves no questionnaire behind.
        try {
            questionnaireMgr.saveQuestionnaire(questionnaire("Q2", 5L));
            fail();
        } catch (RuntimeException e) {
            assertEquals("所选的岗位中已经有问卷,岗位Id:5", e.getMessage());
        }
        assertEquals(1, questionnaireMgr.getQuestionnaireSize());
    }

    @Test
    public void commonUrlFavourites() {
        // Saves a favourite URL for position 7; a lookup for positions 7 and 8 returns only that
        // one row, with its name under urlName.
        CommonUrlList url = commonUrlListMgr.save(new CommonUrlList(7L, "http://127.0.0.1/a", "A", null, new Date()));
        List<Map<String, Object>> list = commonUrlListMgr.findCommonUrlListMapByPosid(new Long[] {7L, 8L});
        assertEquals(1, list.size());
        assertEquals("A", list.get(0).get("urlName"));
        // After deleting by the generated id, a lookup for position 7 alone comes back empty.
        commonUrlListMgr.delete(url.getUrlId());
        assertTrue(commonUrlListMgr.findCommonUrlListByPosid(new Long[] {7L}).isEmpty());
    }

    @Test
    public void salespersonQuota() {
        // User 1001 starts with 5; updateOwnerSize with 2 leaves 3, reported as a Long in the map
        // keyed by user id, so the update subtracts rather than sets or adds.
        jdbc.update("insert into tb_cust_app (user_id, ownered_size) values (1001, 5)");
        custAppMgr.updateOwnerSize(1001L, 2);
        assertEquals(Collections.singletonMap(1001L, 3L), custAppMgr.getOwnerSizeByUserId(Arrays.asList(1001L)));
    }

    @Test
    public void areaTradeAndLevelDictionaries() {
        // The province is saved first so that its generated custAreaId exists to be the city's
        // parentId.
        CustArea prov = new CustArea();
        prov.setAreaId((short) 0);
        prov.setAreaName("P");
        custAreaMgr.addArea(prov);
        CustArea city = new CustArea();
        city.setAreaId((short) 1);
        city.setAreaName("C");
        city.setParentId(prov.getCustAreaId());
        custAreaMgr.addArea(city);
        assertEquals("C", custAreaMgr.getSubByParentId(prov.getCustAreaId()).get(0).getAreaName());
        // Deleting an area that still has a child must fail with IllegalArgumentException carrying
        // the listed message.
        try {
            custAreaMgr.delAreaById(prov);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("待删除的客户地域存在下属区域,请确认", e.getMessage());
        }

        CustTrade t1 = new CustTrade();
        t1.setTradeLevel((short) 1);
        t1.setTradeName("T1");
        custTradeMgr.addTrade(t1);
        CustTrade t2 = new CustTrade();
        t2.setTradeLevel((short) 2);
        t2.setTradeName("T2");
        // As with areas, the first-level trade must be saved before its id can be the parent of
        // the second; findTrade2 then returns T2 as a map whose text is the trade name.
        t2.setParentId(t1.getCustTradeId());
        custTradeMgr.addTrade(t2);
        assertEquals("T2", custTradeMgr.findTrade2(t1.getCustTradeId(), false).get(0).get("text"));

        // A level named L1; a second level with another id but the same name must be refused with
        // the duplicate-name message.
        CustLevel level = new CustLevel(null, 1L, "L1", (short) 0, (short) 0, 1L, new Date(), null);
        custLevelMgr.addLevel(level);
        try {
            custLevelMgr.addLevel(new CustLevel(null, 2L, "L1", (short) 0, (short) 0, 1L, new Date(), null));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("存在重名的成单概率,请确认", e.getMessage());
        }
        // The rename goes through modLevel and is read back by the generated id.
        level.setLevelName("L2");
        custLevelMgr.modLevel(level);
        assertEquals("L2", custLevelMgr.findById(level.getCustLevelId()).getLevelName());
    }

    @Test
    public void blacklistFlagsCustomers() throws Exception {
        // Two customers share the company name and both start flagged; only customer 1 has a phone
        // row, stored as area code and number with del_flag 0.
        jdbc.update("insert into tb_customer (cust_id, cust_full_name, black_flag) values (1, 'ACME', 1), (2, 'ACME', 1)");
        jdbc.update("insert into tb_phone (cust_id, flag, ph_area_code, ph_num, del_flag) values (1, 0, '010', '12345678', 0)");
        // A phone given as area-number matches customer 1 alone through that phone row, while a
        // number with no area part is rejected as invalid instead of being searched.
        assertEquals(Arrays.asList(1L), blackListMgr.getDuplicateCustomerId("ACME", "010-12345678"));
        try {
            blackListMgr.getDuplicateCustomerId("ACME", "12345678");
            fail();
        } catch (Exception e) {
            assertEquals("电话号码不合法", e.getMessage());
        }

        // Adding a blacklist entry for the company stores its self-company list and sets customer
        // 1's black flag to the Y value.
        Blacklist b = new Blacklist();
        b.setCompanyName("ACME");
        b.setSelfCompanyList("1");
        b.setDelFlag(Constant.DELETE_FLAG_N);
        blackListMgr.addToBlackList(b);
        assertEquals("1", jdbc.queryForObject("select self_company_list from td_blacklist where del_flag = 0", String.class));
        assertEquals(Constant.BLACK_FLAG_Y.intValue(), jdbc.queryForInt("select black_flag from tb_customer where cust_id = 1"));

        // Deleting the entry marks its row with del_flag 1 instead of removing it, and sets the
        // customer's flag to the N value.
        blackListMgr.delBlackList(b.getBlacklistId(), 100L);
        assertEquals(1, jdbc.queryForInt("select del_flag from td_blacklist"));
        assertEquals(Constant.BLACK_FLAG_N.intValue(), jdbc.queryForInt("select black_flag from tb_customer where cust_id = 1"));
    }

    @Test
    public void dictionary() {
        // One dictionary row: group 1, serial 3, name x.
        jdbc.update("insert into td_dic (groupid, sn, name) values (1, 3, 'x')");
        assertEquals("x", custDicMgr.getDicValueByIdAndGroupId(3L, 1L));
        // The group map is keyed by the serial as a Short, so a Long or Integer key of the same
        // number would find nothing.
        assertEquals("x", custDicMgr.getDicMapByGroupID(1L).get((short) 3));
        // LoadDic fills Globals.CUST_DIC, whose keys join serial and group with a comma: serial 3
        // and group 1 give 3,1.
        custDicMgr.LoadDic();
        assertEquals("x", Globals.CUST_DIC.get("3,1"));
    }

    @Test
    public void positionNotesAndShelving() {
        // A note of type 1 for position 5; adding an equal note for the same type and position
        // must throw IllegalArgumentException, after which the lookup by type and position still
        // finds a single note.
        Postil note = new Postil(1);
        note.setPoseId(5L);
        note.setPostilContent("note");
        postilMgr.addPostil(note);
        Postil same = new Postil(1);
        same.setPoseId(5L);
        same.setPostilContent("note");
        try {
            postilMgr.addPostil(same);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(1, postilMgr.getPostilByType(1, 5L).size());
        }

        // Two shelving records for position 5; each save sets times on the passed object, 1 for
        // the first and 2 for the second.
        for (int i = 0; i < 2; i++) {
            Shelved s = new Shelved();
            s.setPoseId(5L);
            s.setShelvedLength(7L);
            s.setAddUser(54L);
            shelvedMgr.addShelved(s);
            assertEquals(Long.valueOf(i + 1), s.getTimes());
        }
        // With records at times 1 and 2 stored, getMaxTimes for position 5 is expected to return
        // 3.
        assertEquals(3L, shelvedMgr.getMaxTimes(5L));
        // the page names the operator through the user center; only the latest times can be deleted
        Position pose = new Position();
        pose.setPosid(5L);
        pose.setPosname("P5");
        List<ShelvedVO> page = shelvedMgr.getShelvedByPage(Arrays.asList(pose), 0, 10);
        assertEquals(2, page.size());
        for (ShelvedVO vo : page) {
            // Each row is checked as operator, company and canDel joined in one string; the
            // company is the position name P5, and canDel must be true only for the row whose
            // giveuptimes is 2, the later of the two.
            assertEquals("zhangsan/P5/" + (vo.getGiveuptimes() == 2), vo.getOperator() + "/" + vo.getCompany() + "/" + vo.isCanDel());
        }
    }

    @Test
    public void shelvedRecordIsFoundById() {
        Shelved s = new Shelved();
        s.setPoseId(9000L);
        s.setShelvedLength(7L);
        s.setAddUser(54L);
        shelvedMgr.addShelved(s);
        // Looking up the generated id gives a list holding exactly this record.
        List<Shelved> found = shelvedMgr.getShelvedById(s.getShelvedId());
        assertEquals(1, found.size());
        assertEquals(s.getShelvedId(), found.get(0).getShelvedId());
    }

    @Test
    public void systemConfiguration() {
        assertEquals("callin,callout", SysProperty.ALL_ROOT_TAG);
        assertTrue(SysProperty.ROOTTAGLIST.containsAll(Arrays.asList("callin", "callout")));
        assertEquals("https://127.0.0.1:8443/?action=logout", SysProperty.LONGOUT_PAGE);
        assertEquals("http://127.0.0.1/sf-inquire/crm/price.php", SysProperty.QUERYBID_PATH);
        assertEquals(Short.valueOf((short) 1), SysProperty.lowest_pose_type);
    }

    @Test
    public void md5OfTextAndFile() throws Exception {
        MD5Sum sum = new MD5Sum();
        // produceHh hashes a string and produceHash hashes a file's bytes; both must give the same
        // lowercase hex digest for the same content abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", sum.produceHh("abc"));
        File f = File.createTempFile("md5", ".txt");
        // deleteOnExit removes the temp file when the JVM ends, not when this test ends.
        f.deleteOnExit();
        Files.write(f.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", sum.produceHash(f.getPath()));
    }
}
