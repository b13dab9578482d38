/*
 * Checks the user-center client beans against a running service. Spring wires UserMgr, AuthService
 * and AcctDataService from applicationContext.xml, and each test calls them and compares the
 * answers with fixed users, positions and roles. The last test builds its own proxies from the
 * injected factory to see how transport and protocol failures surface to callers. Every expected
 * value depends on the served data, so a change to the stub file needs matching changes here.
 */
package com.baidu.rigel.servicegateway.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.servicegateway.mcpack.remote.McpackRpcProxyFactory;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.UcidsList;
import com.baidu.rigel.servicegateway.usercenter.bean.UserInfo;
import com.baidu.rigel.servicegateway.usercenter.exception.UserCenterErrorException;
import com.baidu.rigel.servicegateway.usercenter.service.AcctDataService;
import com.baidu.rigel.servicegateway.usercenter.service.AcctService;
import com.baidu.rigel.servicegateway.usercenter.service.AuthService;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.servicegateway.usercenter.service.impl.UserMgrImpl;
import com.baidu.rpc.exception.InternalErrorException;
import com.baidu.rpc.exception.MethodNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Needs the user-center stand-in that bin/services.sh starts, with stubs/usercenter.json. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class UserCenterTest {

    @Autowired
    private UserMgr userMgr;
    @Autowired
    private AuthService authService;
    @Autowired
    private AcctDataService acctDataService;
    /**
     * Turns a service interface, an endpoint URL and a charset into an RPC proxy; the error test
     * uses it to aim services at endpoints it chooses.
     */
    @Autowired
    private McpackRpcProxyFactory userCenterProxyFactory;
    /**
     * Base address of the user center from the Spring properties; the error test appends a service
     * path to it.
     */
    @Value("${usercenter.url}")
    private String url;

    @Test
    public void usersAreFoundByIdNameAndState() {
        assertEquals("张三", userMgr.getUserById(54L).getRealname());
        // An unknown ucid is expected to give null, not an exception.
        assertNull(userMgr.getUserById(999L));
        // Unknown ids are left out of the map, so only the two known ucids remain as keys;
        // comparing sets ignores their order.
        assertEquals(new HashSet<Long>(Arrays.asList(9L, 54L)), userMgr.getUserMap(Arrays.asList(9L, 54L, 999L)).keySet());
        assertEquals(Long.valueOf(9), userMgr.getUserIdByNameWithMgrPosid(2L, "bj_manager"));
        // Of the two ids only 54 passes the normal-state filter, so 55 must have another state in
        // the served data.
        assertEquals(Arrays.asList(54L), userMgr.getNormalUserIds(Arrays.asList(54L, 55L)));
    }

    @Test
    public void positionsComeWithTheirNamesAndPaths() {
        assertEquals("北京销售", userMgr.getDefaultPosById(54L, "saletree").getPosname());
        // The name path joins every level from the tree root down to the user's position with
        // slashes.
        assertEquals("销售树/北京单元/北京经理/北京销售",
                userMgr.getPosPathMapByUser(Arrays.asList(54L), "saletree").get(54L).getNamepath());
        // 55 holds a deputy position (postype 3): its name map gives the position it stands for
        assertEquals(Long.valueOf(12), userMgr.getPosNameMapByUser(Arrays.asList(55L), "saletree").get(55L).getPosid());
        assertEquals(Long.valueOf(9), userMgr.getManagerById(54L, "saletree").get(0).getUcid());
        assertEquals(2, userMgr.getUnitPosOfTree("saletree").size());
        // Of the two position ids only 15 gets a path entry, so 14 is dropped from the result.
        assertEquals(Collections.singleton(15L), userMgr.getPosPathMapByPosid(Arrays.asList(14L, 15L), 0).keySet());
    }

    @Test
    public void loginGathersRolesAuthUrlsOptypesAndPositions() {
        UserInfo ui = userMgr.userLogin(54L, 1L, Arrays.asList("saletree"));
        assertEquals(Collections.singleton("sale_role"), ui.getRoleTags());
        // Copying into an ArrayList compares the URLs in iteration order, so the returned set has
        // to iterate in this sorted order for the check to pass.
        assertEquals(Arrays.asList("/customer/edit.action", "/customer/list.action", "/customer/save.action",
                "/customer/view.action"), new ArrayList<String>(ui.getAuthUrls()));
        assertEquals("sale", ui.getPosid2optype().get(15L).getOptype());
        List<Long> posids = new ArrayList<Long>();
        for (Position p : ui.getPoses()) {
            posids.add(p.getPosid());
        }
        // The login collects the positions in this order, 12 before 15, and the check depends on
        // it.
        assertEquals(Arrays.asList(12L, 15L), posids);
    }

    @Test
    public void servicesAnswerRoleAuthAndAccountQueries() {
        assertEquals("经理", authService.getRoleInfoByTag("manager_role").getDescr());
        assertEquals(2, authService.getRoleAuthByUcid(54L, 1L).getAuthes().size());
        // The last two arguments select the first page of one row: getNum reports the total of two
        // matches while getUcids holds only that page.
        UcidsList page = userMgr.getAllUserIdsByPosAndRole(2L, "sale_role", 0, 1);
        assertEquals(Long.valueOf(2), page.getNum());
        assertEquals(Arrays.asList(54L), page.getUcids());
        assertEquals(Arrays.asList(54L), acctDataService.getIdByPos(12L, 1, 0));
    }

    @Test
    public void aUserCenterOutOfReachOrAnsweringAnErrorRaisesTheExceptionsCallersCatch() throws Exception {
        UserMgrImpl down = new UserMgrImpl(); // a user center on a port where nothing answers
        down.setAcctService((AcctService) userCenterProxyFactory.create(AcctService.class, "http://127.0.0.1:29001/AcctService", "UTF-8"));
        // With nothing listening, the transport failure comes out of getUserById as
        // UserCenterErrorException wrapping the RPC InternalErrorException.
        assertTrue(assertThrows(UserCenterErrorException.class, () -> down.getUserById(9L)).getCause() instanceof InternalErrorException);
        // An AcctService proxy aimed at the PosService path reaches a live server that lacks the
        // method; with no UserMgrImpl around the call, MethodNotFoundException surfaces unwrapped.
        AcctService wrong = (AcctService) userCenterProxyFactory.create(AcctService.class, url + "/PosService", "UTF-8");
        assertThrows(MethodNotFoundException.class, () -> wrong.getInnerAcctInfo(Arrays.asList(9L)));
    }
}
