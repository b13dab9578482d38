/*
 * Exercises the JSON-RPC endpoint through the Spring context. Requests are either built as mock
 * servlet requests and handed straight to the context's mcpackRpc handler, or sent over real HTTP
 * through a small JDK HttpServer bridge that forwards each exchange to that same handler. The
 * serve helper is the one path every call shares, so the statuses and bodies asserted here are
 * exactly what the handler writes. Tests that use the bridge start it before calling the proxy or
 * the invoker and stop it afterwards, because it listens on the port of the client bean's service
 * URL.
 */
package com.baidu.rigel.service.remote.mcpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorResult;
import com.baidu.rigel.service.remote.mcpack.annotation.McpackRpcService;
import com.baidu.rigel.service.remote.mcpack.server.McpackRpcRequestHandler;
import com.baidu.rigel.service.remote.mcpack.server.RpcExporter;
import com.baidu.rigel.service.schedule.McpackInvoker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** JSON-RPC server and client proxy; the services of the tests are in spring/mcpack-rpc-test.xml. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class McpackRpcTest {

    /**
     * The contract shared by the exported implementation, the client proxy and the caller bean.
     */
    public interface Echo {
        String echo(String s);
    }

    /**
     * call() sends crm:secret as Basic credentials to match the authenticator given here, and a
     * wrong password is refused with 400 in the first test.
     */
    @McpackRpcService(serviceInterface = Echo.class, authenticator = "crm=secret", transactionManagerBeanName = "transactionManager")
    public static class EchoImpl implements Echo {
        public String echo(String s) {
            return s;
        }
    }

    /**
     * Delegates to whatever Echo the context injects. The proxy test finds this call's transaction
     * in the monitor by the id suffix EchoCaller.echo, so renaming the class or method breaks that
     * lookup.
     */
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

    /**
     * Credentials sent to the SystemConstantMgr service in the void-method test, read from the
     * context's properties.
     */
    @Value("${mcpack.rpc.user}")
    private String rpcUser;

    @Value("${mcpack.rpc.password}")
    private String rpcPassword;

    /**
     * Builds a POST as a servlet container would. The URI keeps the /mcpack-rpc prefix while the
     * path info holds only the service part such as /Echo, which is what the handler routes on.
     * The response is returned unread so callers can check both status and body.
     */
    private MockHttpServletResponse serve(String service, String contentType, String auth, byte[] body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/mcpack-rpc" + service);
        request.setPathInfo(service);
        request.setContentType(contentType);
        request.addHeader("Authorization", auth);
        request.setContent(body);
        MockHttpServletResponse response = new MockHttpServletResponse();
        context.getBean("mcpackRpc", McpackRpcRequestHandler.class).handleRequest(request, response);
        return response;
    }

    /**
     * Overload that sends no extra top-level JSON members.
     */
    private MockHttpServletResponse call(String method, String user) throws Exception {
        return call(method, user, "");
    }

    /**
     * Sends one JSON-RPC 2.0 call to /Echo with the single parameter "hi" and id 1; user is
     * name:password and is Base64-encoded into a Basic header. extra is spliced in after the id,
     * just before the closing brace, so it must start with a comma, e.g. ,"extraParams":{...}.
     */
    private MockHttpServletResponse call(String method, String user, String extra) throws Exception {
        return serve("/Echo", "application/baidu.json-rpc", "Basic " + Base64.getEncoder().encodeToString(user.getBytes()),
                ("{\"jsonrpc\":\"2.0\",\"method\":\"" + method + "\",\"params\":[\"hi\"],\"id\":1" + extra + "}").getBytes());
    }

    /** Serves the handler over HTTP at the port of the client's URL, as the servlet of web.xml does. */
    private HttpServer bridge() throws Exception {
        // The & prefix makes Spring return the factory bean itself rather than the proxy it
        // produces, so its service URL can be read.
        String url = context.getBean("&mcpackEchoClient", McpackRpcProxyFactoryBean.class).getServiceUrl();
        // Binds the loopback address at the URL's port; create throws if that port is already
        // taken.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
        server.createContext("/mcpack-rpc/", exchange -> {
            try {
                // Strips the /mcpack-rpc prefix so a request for /mcpack-rpc/Echo reaches serve as
                // /Echo, the same path info the mock requests use.
                MockHttpServletResponse response = serve(exchange.getRequestURI().getPath().substring("/mcpack-rpc".length()),
                        exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("Authorization"),
                        IOUtils.toByteArray(exchange.getRequestBody()));
                // HttpExchange needs the length before the body is written; an empty body gives
                // length 0.
                exchange.sendResponseHeaders(response.getStatus(), response.getContentAsByteArray().length);
                exchange.getResponseBody().write(response.getContentAsByteArray());
            } catch (Exception e) {
                // Any exception from the handler becomes a bare 500, where -1 means no response
                // body.
                exchange.sendResponseHeaders(500, -1);
            }
            // Closing ends the exchange in both branches.
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void serverAnswersCallsRefusesUnknownMethodsAndWrongPasswords() throws Exception {
        // The exporter registered for the annotated service reports Echo as its interface.
        assertEquals(Echo.class.getName(), context.getBean("mcpackEcho_RpcBean", RpcExporter.class).getServiceInterfaceName());
        // A correct call echoes its parameter under the request's id.
        assertEquals("{\"jsonrpc\":\"2.0\",\"result\":\"hi\",\"id\":1}", call("echo", "crm:secret").getContentAsString());
        // An unknown method answers HTTP 404 with the JSON-RPC method-not-found code -32601.
        MockHttpServletResponse unknown = call("nope", "crm:secret");
        assertEquals(404, unknown.getStatus());
        assertTrue(unknown.getContentAsString().contains("\"code\":-32601"));
        assertEquals(400, call("echo", "crm:wrong").getStatus());
    }

    @Test
    public void aVoidMethodAnswersANullResult() throws Exception {
        // loadSystemConf takes no parameters and returns nothing, so the 200 response carries a
        // null result.
        MockHttpServletResponse response = serve("/SystemConstantMgr", "application/baidu.json-rpc",
                "Basic " + Base64.getEncoder().encodeToString((rpcUser + ":" + rpcPassword).getBytes()),
                "{\"jsonrpc\":\"2.0\",\"method\":\"loadSystemConf\",\"params\":[],\"id\":1}".getBytes());
        assertEquals(200, response.getStatus());
        assertEquals("{\"jsonrpc\":\"2.0\",\"result\":null,\"id\":1}", response.getContentAsString());
    }

    @Test
    public void aTransactionOfAnAnnotatedExportExpires() throws Exception {
        // The XID is made unique with nanoTime so transactions of earlier runs cannot collide with
        // it. The test expects the 500 timeout to have lapsed after the three-second sleep, so the
        // later echo in the same transaction is refused with 400.
        String xa = ",\"extraParams\":{\"XID_PROPERTY_NAME\":\"mcpack-" + System.nanoTime() + "\",\"tx_time_out\":\"500\"}";
        ExecutorService thread = Executors.newSingleThreadExecutor(); // the transaction binds to the thread that begins it
        try {
            // beginTransaction and the later echo both run on the executor's one thread.
            assertEquals(200, thread.submit(() -> call("beginTransaction", "crm:secret", xa)).get().getStatus());
            Thread.sleep(3000);
            assertEquals(400, thread.submit(() -> call("echo", "crm:secret", xa)).get().getStatus());
        } finally {
            thread.shutdown();
        }
    }

    @Test
    public void proxyCallReachesServerOverHttpAndIsMonitored() throws Exception {
        HttpServer server = bridge();
        // Raised so this call's transaction stays in the top-time-cost list even when other tests
        // have filled it; restored to 50 in the finally block.
        TransactionMonitorManager.setMaxTopTimeCostCountStatic(Integer.MAX_VALUE); // others' transactions may be slower
        try {
            // The caller bean calls through the client proxy, over HTTP to the bridge, into the
            // handler and back.
            assertEquals("hi", context.getBean("mcpackEchoCallerService", Echo.class).echo("hi"));
        } finally {
            TransactionMonitorManager.setMaxTopTimeCostCountStatic(50);
            server.stop(0);
        }
        // If several entries end with EchoCaller.echo, the last one in the list wins.
        String rpc = null;
        for (TransactionMonitorResult result : TransactionMonitorManager.getTopTimeCostTransactions()) {
            if (result.getId().endsWith("EchoCaller.echo")) {
                rpc = result.getMonitorResults("RPC").get(0).toString();
            }
        }
        // The RPC monitor entry records the interface's simple name, the method and the arguments.
        assertTrue(rpc, rpc.startsWith("MCPACK_RPC: Echo.echo([hi])"));
    }

    @Test
    public void commandLineInvokerCallsTheProgramOrLeavesARerunScript() throws Exception {
        // Starts from an empty directory so the failed-log check sees only this run's scripts.
        FileUtils.deleteDirectory(new File("target/invoker-json"));
        File bin = new File("target/invoker-json/bin");
        bin.mkdirs();
        HttpServer server = bridge();
        try {
            String output = invoke(bin);
            // With the bridge up, the invoker logs the call's result.
            assertTrue(output, output.contains("McpackInvoker - [{5=5.0}]"));
        } finally {
            server.stop(0);
        }
        // A successful run leaves no failed-log directory beside bin.
        assertFalse(new File(bin, "../failed-log").exists());
        // Second run after the bridge has stopped: the call fails and the invoker leaves exactly
        // one rerun script holding the same command and argument.
        invoke(bin);
        File[] scripts = new File(bin, "../failed-log").listFiles();
        assertEquals(1, scripts.length);
        assertEquals("../bin/start-mcpack-rpc.sh dbMonitor", new String(Files.readAllBytes(scripts[0].toPath())));
    }

    /** Runs bin/start-mcpack-rpc.sh's command in the given directory against the bridge's port; returns its output. */
    private String invoke(File bin) throws Exception {
        // Runs the invoker in a separate JVM with the test's class path, pointed at the client's
        // URL. bin is the working directory, so ../failed-log resolves beside it.
        Process invoker = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Dmcpack.rpc.url=" + context.getBean("&mcpackEchoClient", McpackRpcProxyFactoryBean.class).getServiceUrl(),
                McpackInvoker.class.getName(), "dbMonitor").directory(bin).redirectErrorStream(true).start();
        // All output is read before waitFor so the child never blocks on a full pipe; stderr is
        // merged into it.
        String output = new String(IOUtils.toByteArray(invoker.getInputStream()));
        invoker.waitFor();
        return output;
    }
}
