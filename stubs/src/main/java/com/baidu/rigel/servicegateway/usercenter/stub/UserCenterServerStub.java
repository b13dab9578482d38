// Stand-in for the user-center server (JSON-RPC over HTTP): the program's own JSON-RPC server classes
// serve its six service interfaces at /<interface simple name>, looking users, positions (paths
// "0000000001/0000000002", postype 1 a unit), their holders, roles and auths up in stubs/usercenter.json.
package com.baidu.rigel.servicegateway.usercenter.stub;

import com.baidu.rigel.service.remote.mcpack.server.HandlerFactory;
import com.baidu.rigel.service.remote.mcpack.server.RpcExporter;
import com.baidu.rigel.service.remote.mcpack.server.RpcRequest;
import com.baidu.rigel.servicegateway.usercenter.bean.AuthInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.OpType;
import com.baidu.rigel.servicegateway.usercenter.bean.PosPath;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.PositionPath;
import com.baidu.rigel.servicegateway.usercenter.bean.RoleInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UcidsList;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.bean.UserPos;
import com.baidu.rigel.servicegateway.usercenter.bean.UserRoleAuth;
import com.baidu.rigel.servicegateway.usercenter.service.AcctDataService;
import com.baidu.rigel.servicegateway.usercenter.service.AcctService;
import com.baidu.rigel.servicegateway.usercenter.service.AuthService;
import com.baidu.rigel.servicegateway.usercenter.service.LoginService;
import com.baidu.rigel.servicegateway.usercenter.service.PosDataService;
import com.baidu.rigel.servicegateway.usercenter.service.PosService;
import com.baidu.rpc.exception.JsonRpcException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.remoting.support.DefaultRemoteInvocationExecutor;

public class UserCenterServerStub implements AcctService, AcctDataService, PosService, PosDataService,
        AuthService, LoginService {

    private static final Gson GSON = new Gson();
    private static final short UNIT = 1;

    private static class Account {
        Long ucid;
        Long posid;
        String roletag;
        String optype;
        int isdefault;
    }

    private static class Role extends RoleInfo {
        List<Long> authids;
    }

    private static class Fixture {
        List<User> users;
        List<Position> positions;
        List<Account> accounts;
        List<Role> roles;
        List<AuthInfo> auths;
    }

    private final Fixture data;
    private final Set<Long> deleted = new LinkedHashSet<Long>();

    public UserCenterServerStub(String fixture) throws IOException {
        JsonObject json;
        try (Reader in = new InputStreamReader(new FileInputStream(fixture), StandardCharsets.UTF_8)) {
            json = GSON.fromJson(in, JsonObject.class);
        }
        data = GSON.fromJson(json, Fixture.class);
        for (JsonElement p : json.getAsJsonArray("positions")) {
            JsonObject o = p.getAsJsonObject();
            if (o.has("isdel") && o.get("isdel").getAsInt() == 1) {
                deleted.add(o.get("posid").getAsLong());
            }
        }
    }

    public static HttpServer start(int port) throws IOException {
        UserCenterServerStub stub = new UserCenterServerStub("stubs/usercenter.json");
        final Map<String, RpcExporter> exporters = new HashMap<String, RpcExporter>();
        for (Class<?> iface : UserCenterServerStub.class.getInterfaces()) {
            RpcExporter exporter = new RpcExporter();
            exporter.setServiceInterfaceName(iface.getName());
            exporter.setServiceBean(stub);
            exporter.setRemoteInvocationExecutor(new DefaultRemoteInvocationExecutor());
            exporters.put(iface.getSimpleName(), exporter);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(exchange, exporters.get(StringUtils.substringAfterLast(
                exchange.getRequestURI().getPath(), "/"))));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    private static void serve(HttpExchange exchange, RpcExporter exporter) throws IOException {
        try {
            if (exporter == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String type = StringUtils.defaultString(exchange.getRequestHeaders().getFirst("Content-Type"));
            RpcRequest request = new RpcRequest(exporter.getServiceInterface(), exporter.getServiceBean(),
                    IOUtils.toByteArray(exchange.getRequestBody()),
                    StringUtils.defaultIfEmpty(StringUtils.substringAfter(type, "charset="), null),
                    exchange.getRequestHeaders().getFirst("Authorization"), exporter.getRemoteInvocationExecutor());
            new HandlerFactory().getProtocolHandler(StringUtils.substringBefore(type, ";").trim()).service(request);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(request.statusCode == 0 ? 200 : request.statusCode, request.response.length);
            exchange.getResponseBody().write(request.response);
        } catch (JsonRpcException | ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    private Position pos(Long posid) {
        for (Position p : data.positions) {
            if (p.getPosid().equals(posid)) {
                return p;
            }
        }
        return null;
    }

    /** posid is top or lies below it */
    private boolean within(Long posid, Long top) {
        Position p = pos(posid);
        return p != null && p.getPospath().contains(String.format("%010d", top));
    }

    private List<Long> holders(Long posid, String roleTag, boolean defaultOnly, boolean includeChild) {
        Set<Long> ucids = new LinkedHashSet<Long>();
        for (Account a : data.accounts) {
            if ((roleTag == null || roleTag.equals(a.roletag)) && (!defaultOnly || a.isdefault == 1)
                    && (a.posid.equals(posid) || includeChild && within(a.posid, posid))) {
                ucids.add(a.ucid);
            }
        }
        return new ArrayList<Long>(ucids);
    }

    private List<Position> positions(Long ucid, String rootTag, boolean isDefault) {
        List<Position> res = new ArrayList<Position>();
        for (Account a : data.accounts) {
            Position p = pos(a.posid);
            if (a.ucid.equals(ucid) && (a.isdefault == 1) == isDefault && p.getRoottag().equals(rootTag)) {
                res.add(p);
            }
        }
        return res;
    }

    public List<User> getInnerAcctInfo(List<Long> ucids) {
        List<User> res = new ArrayList<User>();
        for (User u : data.users) {
            if (ucids.contains(u.getUcid())) {
                res.add(u);
            }
        }
        return res;
    }

    public Long getIdByName(String username) {
        for (User u : data.users) {
            if (u.getUcname().equals(username)) {
                return u.getUcid();
            }
        }
        return null;
    }

    /** step: first record (from 0), offset: records per page, valid: 1 takes in the positions below */
    public UcidsList getIdByPosRole(Long posid, String roleTag, int step, int offset, int valid) {
        List<Long> all = getAllIdByPosRole(posid, roleTag, valid);
        UcidsList page = new UcidsList();
        page.setNum((long) all.size());
        page.setUcids(new ArrayList<Long>(all.subList(Math.min(step, all.size()), Math.min(step + offset, all.size()))));
        return page;
    }

    public List<Long> getAllIdByPosRole(Long posid, String roleTag, int valid) {
        return holders(posid, roleTag, false, valid == 1);
    }

    /** the holders of the parent of the user's default position: his managers */
    public List<Long> getDPosParentUcids(Long ucid, String rootTag) {
        Position def = getDefaultPos(ucid, rootTag);
        return def == null ? new ArrayList<Long>() : holders(def.getParentid(), null, false, false);
    }

    /** the user of this name who holds mgrPosid or a position below it */
    public Long getIdByNameWithMgrPosid(Long mgrPosid, String name) {
        Long ucid = getIdByName(name);
        return holders(mgrPosid, null, false, true).contains(ucid) ? ucid : null;
    }

    /** defaultRequired 1: only holders of it as default position; includeChild 1: positions below too */
    public List<Long> getIdByPos(Long posid, int defaultRequired, int includeChild) {
        return holders(posid, null, defaultRequired == 1, includeChild == 1);
    }

    /** valid: 0 positions in use, 1 deleted ones, 2 both */
    public List<Position> getPosInfo(List<Long> posids, int valid) {
        List<Position> res = new ArrayList<Position>();
        for (Long id : posids) {
            if (pos(id) != null && (valid == 2 || deleted.contains(id) == (valid == 1))) {
                res.add(pos(id));
            }
        }
        return res;
    }

    public List<PositionPath> getPosPathByPosid(List<Long> posids, int valid) {
        List<PositionPath> res = new ArrayList<PositionPath>();
        for (Position p : getPosInfo(posids, valid)) {
            res.add(GSON.fromJson(GSON.toJsonTree(p), PositionPath.class));
        }
        return res;
    }

    public Position getPosInfoByTag(String tag) {
        for (Position p : data.positions) {
            if (tag.equals(p.getPostag())) {
                return p;
            }
        }
        return null;
    }

    public List<Position> getUnitPosByPos(Long parentId) {
        List<Position> res = new ArrayList<Position>();
        for (Position p : data.positions) {
            if (p.getPostype() == UNIT && within(p.getPosid(), parentId)) {
                res.add(p);
            }
        }
        return res;
    }

    public List<Position> getPosSubTree(Long parentId) {
        List<Position> res = new ArrayList<Position>();
        for (Position p : data.positions) {
            if (!p.getPosid().equals(parentId) && within(p.getPosid(), parentId)) {
                res.add(p);
            }
        }
        return res;
    }

    public Position getPPos(Long posid) {
        Position p = pos(posid);
        return p == null ? null : pos(p.getParentid());
    }

    public List<Position> getSonPos(Long posid) {
        List<Position> res = new ArrayList<Position>();
        for (Position p : data.positions) {
            if (p.getParentid().equals(posid)) {
                res.add(p);
            }
        }
        return res;
    }

    public List<Position> getUnitPosByCompid(Long compid, String rootTag) {
        List<Position> res = new ArrayList<Position>();
        for (Position p : data.positions) {
            if (p.getPostype() == UNIT && p.getCompid().equals(compid) && p.getRoottag().equals(rootTag)) {
                res.add(p);
            }
        }
        return res;
    }

    public Position getDefaultPos(Long ucid, String rootTag) {
        List<Position> def = positions(ucid, rootTag, true);
        return def.isEmpty() ? null : def.get(0);
    }

    public UserPos getAllPos(Long ucid, String rootTag) {
        UserPos up = new UserPos();
        up.setDefaultpos(getDefaultPos(ucid, rootTag));
        up.setOthers(positions(ucid, rootTag, false));
        return up;
    }

    /** idpath: the path of the user's default position; namepath: its names, joined by '/' */
    public List<PosPath> getPosPathByUcid(List<Long> ucids, String rootTag) {
        List<PosPath> res = new ArrayList<PosPath>();
        for (Long ucid : ucids) {
            Position def = getDefaultPos(ucid, rootTag);
            if (def == null) {
                continue;
            }
            List<String> names = new ArrayList<String>();
            for (String id : def.getPospath().split("/")) {
                names.add(pos(Long.valueOf(id)).getPosname());
            }
            PosPath pp = new PosPath();
            pp.setUcid(ucid);
            pp.setIdpath(def.getPospath());
            pp.setNamepath(StringUtils.join(names, '/'));
            res.add(pp);
        }
        return res;
    }

    /** the user's roles of this application, their auths and the optype of each position he holds */
    public UserRoleAuth getRoleAuthByUcid(Long ucid, Long appid) {
        Set<String> roles = new LinkedHashSet<String>();
        Set<Long> authids = new LinkedHashSet<Long>();
        List<OpType> optypes = new ArrayList<OpType>();
        for (Account a : data.accounts) {
            if (!a.ucid.equals(ucid)) {
                continue;
            }
            Role role = (Role) getRoleInfoByTag(a.roletag);
            if (role != null && role.getAppid().equals(appid)) {
                roles.add(role.getRoletag());
                authids.addAll(role.authids);
            }
            OpType op = new OpType();
            op.setUcid(ucid);
            op.setPosid(a.posid);
            op.setOptype(a.optype);
            optypes.add(op);
        }
        List<AuthInfo> authes = new ArrayList<AuthInfo>();
        for (AuthInfo auth : getAllAuthInfo(appid)) {
            if (authids.contains(auth.getAuthid())) {
                authes.add(auth);
            }
        }
        UserRoleAuth ura = new UserRoleAuth();
        ura.setRoles(new ArrayList<String>(roles));
        ura.setAuthes(authes);
        ura.setOptypes(optypes);
        return ura;
    }

    public RoleInfo getRoleInfoByTag(String tag) {
        for (Role r : data.roles) {
            if (r.getRoletag().equals(tag)) {
                return r;
            }
        }
        return null;
    }

    public List<AuthInfo> getAllAuthInfo(Long appid) {
        List<AuthInfo> res = new ArrayList<AuthInfo>();
        for (AuthInfo auth : data.auths) {
            if (auth.getAppid().equals(appid)) {
                res.add(auth);
            }
        }
        return res;
    }

    /** the ids of users in normal state */
    public List<Long> isAllowLogin(List<Long> ids) {
        List<Long> res = new ArrayList<Long>();
        for (User u : getInnerAcctInfo(ids)) {
            if (User.USER_STATUS_NORMAL.equals(u.getStatus())) {
                res.add(u.getUcid());
            }
        }
        return res;
    }
}
