package com.baidu.rigel.service.remote.mcpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorResult;
import com.baidu.rigel.service.remote.mcpack.server.McpackRpcRequestHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Base64;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** JSON-RPC server and client proxy; the services of the tests are in spring/mcpack-rpc-test.xml. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class McpackRpcTest {

    public interface Echo {
        String echo(String s);
    }

    public static class EchoImpl implements Echo {
        public String echo(String s) {
            return s;
        }
    }

    public static class EchoCaller implements Echo {
        private Echo echo;

        public void setEcho(Echo echo) {
            this.echo = echo;
        }

        public String echo(String s) {
            return echo.echo(s);
        }
    }

    @Autowired
    private ApplicationContext context;

    private MockHttpServletResponse serve(String contentType, String auth, byte[] body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/mcpack-rpc/Echo");
        request.setPathInfo("/Echo");
        request.setContentType(contentType);
        request.addHeader("Authorization", auth);
        request.setContent(body);
        MockHttpServletResponse response = new MockHttpServletResponse();
        context.getBean("mcpackRpc", McpackRpcRequestHandler.class).handleRequest(request, response);
        return response;
    }

    private MockHttpServletResponse call(String method, String user) throws Exception {
        return serve("application/baidu.json-rpc", "Basic " + Base64.getEncoder().encodeToString(user.getBytes()),
                ("{\"jsonrpc\":\"2.0\",\"method\":\"" + method + "\",\"params\":[\"hi\"],\"id\":1}").getBytes());
    }

    @Test
    public void serverAnswersCallsRefusesUnknownMethodsAndWrongPasswords() throws Exception {
        assertEquals("{\"jsonrpc\":\"2.0\",\"result\":\"hi\",\"id\":1}", call("echo", "crm:secret").getContentAsString());
        MockHttpServletResponse unknown = call("nope", "crm:secret");
        assertEquals(404, unknown.getStatus());
        assertTrue(unknown.getContentAsString().contains("\"code\":-32601"));
        assertEquals(400, call("echo", "crm:wrong").getStatus());
    }

    @Test
    public void proxyCallReachesServerOverHttpAndIsMonitored() throws Exception {
        String url = context.getBean("&mcpackEchoClient", McpackRpcProxyFactoryBean.class).getServiceUrl();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
        server.createContext("/mcpack-rpc/Echo", exchange -> {
            try {
                MockHttpServletResponse response = serve(exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestHeaders().getFirst("Authorization"), IOUtils.toByteArray(exchange.getRequestBody()));
                exchange.sendResponseHeaders(response.getStatus(), response.getContentAsByteArray().length);
                exchange.getResponseBody().write(response.getContentAsByteArray());
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
        TransactionMonitorManager.setMaxTopTimeCostCountStatic(Integer.MAX_VALUE); // others' transactions may be slower
        try {
            assertEquals("hi", context.getBean("mcpackEchoCallerService", Echo.class).echo("hi"));
        } finally {
            TransactionMonitorManager.setMaxTopTimeCostCountStatic(50);
            server.stop(0);
        }
        String rpc = null;
        for (TransactionMonitorResult result : TransactionMonitorManager.getTopTimeCostTransactions()) {
            if (result.getId().endsWith("EchoCaller.echo")) {
                rpc = result.getMonitorResults("RPC").get(0).toString();
            }
        }
        assertTrue(rpc, rpc.startsWith("MCPACK_RPC: Echo.echo([hi])"));
    }
}
