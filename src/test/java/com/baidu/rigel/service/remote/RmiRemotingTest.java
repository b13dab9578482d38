/*
 * Exercises the program's RMI remoting against EchoImpl, which the same context exports as echo
 * with a username and password check and a transaction manager. Fields annotated @RmiProxy or
 * @RmiProxyLB are filled with proxies by the annotation driver. The tests cover authentication,
 * RPC monitoring, load balancing with a target down, and remote transactions that commit, roll
 * back or expire after a timeout of 500. They also cover SSL clients, the generic invoker broker,
 * the command-line RmiInvoker, a Quartz job and the monitor servlet. Echo.insert writes rows to
 * remote_echo, which rows counts; the run suffix keeps one test instance's rows apart from others.
 */
package com.baidu.rigel.service.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.rigel.sale.callout.rmi.client.WeekdayTimeMgrRmi;
import com.baidu.rigel.service.lb.annotation.RmiProxyLB;
import com.baidu.rigel.service.lb.annotation.RmiProxyLBAnnotationParser;
import com.baidu.rigel.service.monitor.support.MonitorResult;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorResult;
import com.baidu.rigel.service.monitor.web.RmiServiceMonitorViewServlet;
import com.baidu.rigel.service.remote.rmi.SslRmiProxyFactoryBean;
import com.baidu.rigel.service.remote.rmi.annotation.RmiProxy;
import com.baidu.rigel.service.remote.rmi.annotation.RmiService;
import com.baidu.rigel.service.remote.support.GenericInvoker;
import com.baidu.rigel.service.remote.support.GenericMethodDefination;
import com.baidu.rigel.service.remote.support.RpcMonitorResult;
import com.baidu.rigel.service.remote.support.transaction.TransactionHelper;
import com.baidu.rigel.service.remote.support.transaction.exception.InvalidTransactionException;
import com.baidu.rigel.service.schedule.RmiInvoker;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** The RMI remoting jobs, through the program's context; its fields are injected by the annotation driver. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class RmiRemotingTest {

    /**
     * The placeholders are resolved from the context's properties, so this one constant serves the
     * proxies aimed at the configured host and port.
     */
    private static final String URL = "rmi://${rmi.host}:${rmi.port}/echo";

    /**
     * Appended to every inserted content, so rows left by earlier runs in the same table never
     * match the counts.
     */
    private final String run = "-" + System.nanoTime();

    @RmiProxy(serviceUrl = URL, serviceInterface = Echo.class, username = "u1", password = "p1")
    private Echo echo;

    /**
     * The right user with the wrong password; the exporter's authenticator must refuse its calls.
     */
    @RmiProxy(serviceUrl = URL, serviceInterface = Echo.class, username = "u1", password = "p2")
    private Echo intruder;

    /**
     * transactionSupport lets TransactionHelper begin, commit and roll back a remote transaction
     * through this proxy; the timeout of 500 sits far below the 3000 ms sleeps of the expiry
     * tests.
     */
    @RmiProxy(serviceUrl = URL, serviceInterface = Echo.class, username = "u1", password = "p1", transactionSupport = true, transactionTimeOut = 500)
    private Echo transactional;

    /**
     * Three targets: the first points at port 11099, which the test names treat as down, the
     * second is the working echo service, and the third uses a URL property that is not set, so
     * only two echo URLs get registered.
     */
    @RmiProxyLB({ @RmiProxy(serviceUrl = "rmi://${rmi.host}:11099/echo", serviceInterface = Echo.class, username = "u1", password = "p1", transactionSupport = true),
            @RmiProxy(serviceUrl = URL, serviceInterface = Echo.class, username = "u1", password = "p1", transactionSupport = true),
            @RmiProxy(serviceUrl = "${rmi.test.unset.url}", serviceInterface = Echo.class) })
    private Echo balanced;

    @Autowired
    private ApplicationContext context;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Value("${rmi.host}")
    private String rmiHost;

    @Value("${rmi.port}")
    private String rmiPort;

    @Value("${rmi.user}")
    private String rmiUser;

    @Value("${rmi.password}")
    private String rmiPassword;

    /**
     * Counts rows with exactly this content, showing which remote inserts were committed.
     */
    private int rows(String content) {
        return jdbcTemplate.queryForObject("select count(*) from remote_echo where content = ?", Integer.class, content);
    }

    @Test
    public void exportedBeanAnswersItsUserOnly() {
        assertEquals("hi", echo.echo("hi"));
        try {
            intruder.echo("hi");
            fail();
        } catch (RemoteAccessException e) {
            // The authenticator's refusal comes back as the cause of Spring's
            // RemoteAccessException.
            assertEquals("illegal username or password", e.getCause().getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void injectedProxyCallsAreMonitoredAsRpc() throws Exception {
        // Lifted only around this call; finally restores the limit to 50, so the following tests
        // see the usual value.
        TransactionMonitorManager.setMaxTopTimeCostCountStatic(Integer.MAX_VALUE); // others' transactions may be slower
        try {
            assertEquals("monitored", context.getBean("rmiCallerService", Callable.class).call());
        } finally {
            TransactionMonitorManager.setMaxTopTimeCostCountStatic(50);
        }
        List<MonitorResult> rpc = null;
        for (TransactionMonitorResult result : TransactionMonitorManager.getTopTimeCostTransactions()) {
            // The Caller bean's transaction has an id ending in $Caller.call, and its RPC results
            // record the proxied echo call.
            if (result.getId().endsWith("$Caller.call")) {
                rpc = result.getMonitorResults("RPC");
            }
        }
        assertTrue(rpc.get(0) instanceof RpcMonitorResult);
        // The record's text starts with the protocol, the interface and method, and the arguments
        // in brackets.
        assertTrue(rpc.get(0).toString().startsWith("RMI: " + Echo.class.getName() + ".echo([monitored])"));
    }

    @Test
    public void balancedProxySurvivesATargetDownAndKeepsATransactionOnOneTarget() {
        // Each of three calls must answer even though one target is down.
        for (int i = 0; i < 3; i++) {
            assertEquals("lb" + i, balanced.echo("lb" + i));
        }
        assertEquals(2, RmiProxyLBAnnotationParser.getRmiurls().stream().filter(url -> url.endsWith("/echo")).count());
        // Begin, insert and rollback must all reach the same target for the rollback to undo the
        // insert, and the zero count confirms that they did.
        TransactionHelper.beginTransaction(balanced);
        balanced.insert("balanced" + run);
        TransactionHelper.rollback(balanced);
        assertEquals(0, rows("balanced" + run));
    }

    @Test
    public void remoteTransactionRollsBackCommitsAndExpires() throws Exception {
        TransactionHelper.beginTransaction(transactional);
        transactional.insert("rolled back" + run);
        TransactionHelper.rollback(transactional);
        TransactionHelper.beginTransaction(transactional);
        transactional.insert("committed" + run);
        TransactionHelper.commit(transactional);
        // This third transaction is never finished; after the 3000 ms sleep its timeout has
        // passed, so commit is refused and the row must be gone.
        TransactionHelper.beginTransaction(transactional);
        transactional.insert("abandoned" + run);
        Thread.sleep(3000);
        try {
            TransactionHelper.commit(transactional);
            fail();
        } catch (RemoteAccessException e) {
            assertTrue(e.getCause() instanceof InvalidTransactionException);
        }
        assertEquals(0, rows("rolled back" + run));
        assertEquals(1, rows("committed" + run));
        assertEquals(0, rows("abandoned" + run));
    }

    @Test
    public void anExpiredTransactionIsRolledBackAfterItsRunningCall() throws Exception {
        TransactionHelper.beginTransaction(transactional);
        // insertLate sleeps 3000 ms before inserting, so the transaction expires while the call is
        // still running; the insert that follows must still be undone, leaving zero rows.
        transactional.insertLate("late" + run);
        Thread.sleep(3000);
        try {
            TransactionHelper.commit(transactional);
            fail();
        } catch (RemoteAccessException e) {
            assertTrue(e.getCause() instanceof InvalidTransactionException);
        }
        assertEquals(0, rows("late" + run));
    }

    @Test
    public void sslPairRefusesACallAndTheCommitAfterItsTransactionExpired() throws Exception {
        // Configured by hand with transactions on and a timeout of 500; afterPropertiesSet must
        // run before getObject returns the proxy.
        SslRmiProxyFactoryBean factory = new SslRmiProxyFactoryBean();
        factory.setServiceUrl("rmi://" + rmiHost + ":" + rmiPort + "/weekdayTimeMgrRmi");
        factory.setServiceInterface(WeekdayTimeMgrRmi.class);
        factory.setUserName(rmiUser);
        factory.setPassword(rmiPassword);
        factory.setTransactionSupport(true);
        factory.setTransactionTimeOut(500);
        factory.afterPropertiesSet();
        WeekdayTimeMgrRmi remote = (WeekdayTimeMgrRmi) factory.getObject();
        TransactionHelper.beginTransaction(remote);
        Thread.sleep(3000);
        try {
            // Once the transaction has expired, an ordinary call inside it is refused as well, not
            // only the commit.
            remote.cntWeekDayBetween(new Date(0), new Date(), 1L);
            fail();
        } catch (RemoteAccessException e) {
            assertTrue(e.getCause() instanceof InvalidTransactionException);
        }
        try {
            TransactionHelper.commit(remote);
            fail();
        } catch (RemoteAccessException e) {
            assertTrue(e.getCause() instanceof InvalidTransactionException);
        }
    }

    @Test
    public void sslPairCallsTheProgramsFacadeInATransaction() {
        WeekdayTimeMgrRmi remote = context.getBean("rmiWeekdayTimeMgrClient", WeekdayTimeMgrRmi.class);
        Date from = new Date(0);
        Date to = new Date();
        TransactionHelper.beginTransaction(remote);
        int days = remote.cntWeekDayBetween(from, to, 1L);
        TransactionHelper.commit(remote);
        // The remote result must equal a direct call on the local facade bean with the same dates
        // and id.
        assertEquals(context.getBean("weekdayTimeMgrRmi", WeekdayTimeMgrRmi.class).cntWeekDayBetween(from, to, 1L), days);
    }

    @Test
    public void brokerForwardsACallByInterfaceNameToTheRmiServiceBean() throws Exception {
        // A second, separate context configured as an invoker client; it is closed in finally so
        // its beans never outlive the test.
        ClassPathXmlApplicationContext client = new ClassPathXmlApplicationContext("applicationContext-invoker.xml");
        try {
            GenericMethodDefination insert = new GenericMethodDefination();
            insert.setServiceInterface(Echo.class);
            insert.setTargetMethod("insert");
            insert.setArguments(new Object[] { "generic" + run });
            // Marks the generic call as transactional; the row count after the client closes shows
            // that its insert was committed.
            insert.setTransactionSupport(true);
            GenericInvoker invoker = new GenericInvoker();
            invoker.setMethodDefination(insert);
            invoker.setTargetProxyBean(client.getBean("remoteClientBeanLb", MethodInterceptor.class));
            invoker.invoke();
        } finally {
            client.close();
        }
        assertEquals(1, rows("generic" + run));
    }

    @Test
    public void commandLineInvokerCallsTheProgramOrLeavesARerunScript() throws Exception {
        // Starts from an empty directory, so the failed-log checks below cannot be fooled by
        // scripts from earlier runs.
        FileUtils.deleteDirectory(new File("target/invoker"));
        File bin = new File("target/invoker/bin");
        bin.mkdirs();
        // With the configured port the dbMonitor job runs and logs its result, and no failed-log
        // directory is created.
        assertTrue(invoke(bin, rmiPort).contains("RmiInvoker - [{5=5}]"));
        assertFalse(new File(bin, "../failed-log").exists());
        // With port 11099 the call fails, and RmiInvoker leaves exactly one script named after the
        // job that holds the command to rerun it from bin.
        invoke(bin, "11099");
        File[] scripts = new File(bin, "../failed-log").listFiles();
        assertEquals(1, scripts.length);
        assertTrue(scripts[0].getName().startsWith("dbMonitor-"));
        assertEquals("../bin/start.sh dbMonitor", new String(Files.readAllBytes(scripts[0].toPath())));
    }

    /** Runs bin/start.sh's command in the given directory; returns its output. */
    private String invoke(File bin, String port) throws Exception {
        // Runs a separate JVM on this test's classpath, with the port passed as a system property;
        // running it in bin makes ../failed-log resolve to target/invoker/failed-log.
        Process invoker = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Drmi.port=" + port, RmiInvoker.class.getName(), "dbMonitor")
                .directory(bin).redirectErrorStream(true).start();
        // Reading the merged output to its end before waitFor keeps the child process from
        // blocking on a full pipe.
        String output = new String(IOUtils.toByteArray(invoker.getInputStream()));
        invoker.waitFor();
        return output;
    }

    @Test
    public void persistentJobFiresWithItsData() throws Exception {
        // The job and the trigger share a run-specific name; a SimpleTrigger given only a start
        // time fires once, at that time.
        JobDetail job = new JobDetail("remote-test" + run, null, RecordingJob.class);
        job.getJobDataMap().put("word", "quartz" + run);
        context.getBean(Scheduler.class).scheduleJob(job, new SimpleTrigger("remote-test" + run, null, new Date()));
        // RecordingJob puts the word from its merged data map on FIRED; the 20 seconds leave room
        // for the scheduler's own thread.
        assertEquals("quartz" + run, RecordingJob.FIRED.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void monitorPageListsServersAndClients() throws Exception {
        RmiServiceMonitorViewServlet servlet = new RmiServiceMonitorViewServlet();
        servlet.init(new MockServletConfig());
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(new MockHttpServletRequest("GET", "/monitor/rmi"), response);
        String page = response.getContentAsString();
        // The page lists each exported service URL and links the echo service to a view of its
        // interface; client URLs follow in their own rows.
        assertTrue(page.contains("/echo</TD><TD><a href='/monitor/rmi?c=" + Echo.class.getName()));
        assertTrue(page.contains("/Generic_RMI_Service</TD>"));
        assertTrue(page.contains("<TR><TD>rmi://" + rmiHost + ":" + rmiPort + "/weekdayTimeMgrRmi</TD></TR>"));
        // No unresolved placeholder may appear, so each listed URL must have had its properties
        // substituted.
        assertFalse(page.contains("${"));
    }

    public interface Echo {

        String echo(String s);

        void insert(String content);

        void insertLate(String content) throws InterruptedException;
    }

    /**
     * Exported on the configured port, accepting only the credentials given in authenticator, and
     * running its calls in transactions through the transactionManager bean.
     */
    @RmiService(serviceName = "echo", serviceInterface = Echo.class, authenticator = "u1=p1", port = "${rmi.port}",
            transactionManagerBeanName = "transactionManager")
    public static class EchoImpl implements Echo {

        private JdbcTemplate jdbcTemplate;

        public String echo(String s) {
            return s;
        }

        public void insert(String content) {
            jdbcTemplate.update("insert into remote_echo (content) values (?)", content);
        }

        public void insertLate(String content) throws InterruptedException {
            // The delay makes the call last longer than the calling proxy's transaction timeout.
            Thread.sleep(3000);
            insert(content);
        }

        public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
            this.jdbcTemplate = jdbcTemplate;
        }
    }

    /** A *Service of the tests: its call runs in a monitored transaction. */
    public static class Caller implements Callable<String> {

        private Echo echo;

        public String call() {
            return echo.echo("monitored");
        }

        @RmiProxy(serviceUrl = URL, serviceInterface = Echo.class, username = "u1", password = "p1")
        public void setEcho(Echo echo) {
            this.echo = echo;
        }
    }

    public static class RecordingJob implements Job {

        /**
         * Static because Quartz creates a new job instance for each firing; the queue hands the
         * word over to the waiting test thread.
         */
        static final BlockingQueue<String> FIRED = new LinkedBlockingQueue<String>();

        public void execute(JobExecutionContext context) {
            FIRED.add(context.getMergedJobDataMap().getString("word"));
        }
    }
}
