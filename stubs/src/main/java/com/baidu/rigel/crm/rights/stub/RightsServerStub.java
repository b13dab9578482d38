// Stand-in for the rights centre (RMI): exports the wrapper service of each NewRightsServiceFactory getter on 127.0.0.1
// under the name its newrights.<service>.url keys end in, with the program's SslRmiServiceExporter. The users, the
// positions with their roles and the roles' auths of stubs/rights.json, each under its appid, answer the calls the
// program makes; a call of another method is refused.
package com.baidu.rigel.crm.rights.stub;

import com.baidu.rigel.crm.rights.bo.AuthInfo;
import com.baidu.rigel.crm.rights.bo.Position;
import com.baidu.rigel.crm.rights.bo.User;
import com.baidu.rigel.crm.rights.bo.UserPosRole;
import com.baidu.rigel.crm.rights.service.NewRightsServiceFactory;
import com.baidu.rigel.pangu.sale.rmi.callout.stub.PanguServerStub.Loopback;
import com.baidu.rigel.service.remote.rmi.SslRmiServiceExporter;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class RightsServerStub implements InvocationHandler {

    private static class Fixture {
        Map<Integer, Map<Long, User>> users;
        Map<Integer, Map<Long, List<UserPosRole>>> posroles;
        List<Position> positions;
        Map<String, List<AuthInfo>> roles;
    }

    private final Fixture data;

    RightsServerStub(String fixture) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(fixture), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Fixture.class);
        }
    }

    public User getUserByUcid(Long ucid, Integer appid) {
        return data.users.getOrDefault(appid, Collections.emptyMap()).get(ucid);
    }

    public List<UserPosRole> getPosRoleListByUcid(Long ucid, Integer appid) {
        return data.posroles.getOrDefault(appid, Collections.emptyMap()).getOrDefault(ucid, new ArrayList<>());
    }

    public Position getPositionByPosId(Long posid, Integer appid) {
        return data.positions.stream().filter(p -> p.getPosid() == posid.intValue() && appid.equals(p.getAppid()))
            .findFirst().orElse(null);
    }

    public List<AuthInfo> getAuthListByRoleTag(String roletag, Integer appid) {
        return data.roles.getOrDefault(roletag, new ArrayList<>()).stream().filter(a -> appid.equals(a.getAppid()))
            .collect(Collectors.toList());
    }

    /** A wrapper method is answered by the method of the same name and parameters above. */
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        return getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(this, args);
    }

    public static List<SslRmiServiceExporter> start(int port) throws IOException {
        RightsServerStub stub = new RightsServerStub("stubs/rights.json");
        List<SslRmiServiceExporter> exporters = new ArrayList<>();
        for (Method getter : NewRightsServiceFactory.class.getMethods()) {
            Class<?> wrapper = getter.getReturnType();
            SslRmiServiceExporter exporter = new SslRmiServiceExporter();
            exporter.setServiceName(StringUtils.uncapitalize(StringUtils.removeEnd(wrapper.getSimpleName(), "Wrapper")));
            exporter.setServiceInterface(wrapper);
            exporter.setService(Proxy.newProxyInstance(wrapper.getClassLoader(), new Class<?>[] { wrapper }, stub));
            // the program's @RmiProxy name no user: the rights centre lets every caller in
            exporter.setAuthenticator((user, password) -> true);
            exporter.setRegistryPort(port);
            exporter.setRegistryClientSocketFactory(new Loopback());
            exporter.setClientSocketFactory(new Loopback());
            exporter.afterPropertiesSet();
            exporters.add(exporter);
        }
        return exporters;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
