/*
 * Runs data-access features through the Spring context: transactions, read/write pool choice, the
 * transaction monitor page, profiling, auditing, call limiting, JMX management and XA. Probe
 * objects are created here and passed through the context's bean factory under a bean name so its
 * post-processors can wrap them, and the tests call the returned wrapper. Results are checked
 * through JdbcTemplate row counts, pool thread ids, the monitor's static lists, the servlet's
 * output and the platform MBean server.
 */
package com.baidu.rigel.service.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.rigel.service.concurrent.BlockingInvokerInterceptor;
import com.baidu.rigel.service.datasource.filter.DbReadWriteStatusCleanFilter;
import com.baidu.rigel.service.envers.AuditReaderTemplate;
import com.baidu.rigel.service.monitor.DynamicStracktraceEntry;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorResult;
import com.baidu.rigel.service.monitor.web.TransactionStatusViewServlet;
import com.baidu.rigel.service.remote.support.transaction.xa.XATransactionHolder;

import java.lang.management.ManagementFactory;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.commons.lang.StringUtils;
import org.hibernate.envers.RevisionType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mariadb.jdbc.MariaDbPoolDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** The data access jobs, through the program's context and its *Service proxy chain. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class DataAccessAreaTest {

    /**
     * Class name of String, used as the JMX signature entry for each String argument passed to
     * server.invoke.
     */
    private static final String S = String.class.getName();

    @Autowired
    private ApplicationContext context;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private ProbeService probe;

    @Before
    public void joinProbe() {
        probe = join("probeService", new ProbeServiceImpl());
    }

    @SuppressWarnings("unchecked")
    private <T> T join(String beanName, Object bean) {
        AutowireCapableBeanFactory factory = context.getAutowireCapableBeanFactory();
        factory.autowireBeanProperties(bean, AutowireCapableBeanFactory.AUTOWIRE_BY_NAME, false);
        return (T) factory.initializeBean(bean, beanName);
    }

    /**
     * Counts datasource_note rows with exactly this content; the tests add System.nanoTime to
     * contents so rows from other runs do not match.
     */
    private int rows(String content) {
        return jdbcTemplate.queryForObject("select count(*) from datasource_note where content = ?", Integer.class, content);
    }

    @Test
    public void commitsOnReturnRollsBackOnRuntimeException() {
        // save with the flag true must throw IllegalStateException, and the test expects 0 rows
        // for that content while the normal save commits 1.
        String kept = "kept-" + System.nanoTime();
        String dropped = "dropped-" + System.nanoTime();
        probe.save(kept, false);
        try {
            probe.save(dropped, true);
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(1, rows(kept));
        assertEquals(0, rows(dropped));
    }

    @Test
    public void readOnlyMethodUsesReadPoolAndWriteUsesWritePool() throws Exception {
        final long[] readId = new long[1];
        DynamicDataSourceKeyImpl.setWriteKeyForce(); // left over from an earlier request on this thread
        // The filter clears the forced write key before passing the request on, so the read-only
        // call inside it runs on the read pool; the array carries its connection id out of the
        // lambda.
        new DbReadWriteStatusCleanFilter().doFilter(new MockHttpServletRequest(), new MockHttpServletResponse(),
                (request, response) -> readId[0] = probe.getConnectionId());
        // Outside the filter the write method's connection id is taken, and each id must then be
        // among the idle thread ids of its own pool.
        long writeId = probe.connectionId();
        assertTrue(context.getBean("readDataSource", MariaDbPoolDataSource.class).testGetConnectionIdleThreadIds().contains(readId[0]));
        assertTrue(context.getBean("writeDataSource", MariaDbPoolDataSource.class).testGetConnectionIdleThreadIds().contains(writeId));
    }

    @Test
    public void monitorPageListsTransactionWithItsSql() throws Exception {
        TransactionMonitorManager.setMaxTopTimeCostCountStatic(Integer.MAX_VALUE); // others' transactions may be slower
        try {
            probe.save("monitored", false);
        } finally {
            // Set to 50 in finally so the raised limit holds only for this save, even if it
            // throws.
            TransactionMonitorManager.setMaxTopTimeCostCountStatic(50);
        }
        TransactionMonitorResult saved = null;
        // Scans the kept transactions for the one whose id ends with ProbeServiceImpl.save; if
        // several match, the last one wins.
        for (TransactionMonitorResult result : TransactionMonitorManager.getTopTimeCostTransactions()) {
            if (result.getId().endsWith("ProbeServiceImpl.save")) {
                saved = result;
            }
        }
        // Without tid the page lists transactions by id; with a tid and type costtime it shows
        // that transaction's SQL, including the insert.
        assertTrue(page(null).contains(saved.getId()));
        assertTrue(page(saved.getTid()).contains("insert into datasource_note"));
    }

    @Test
    public void transactionFailingAtCommitIsListedAsError() {
        // The first save fits the column; the update is expected to fail with DataAccessException,
        // and the monitor must then list the update among its error transactions.
        Long id = probe.save("fits", false);
        try {
            probe.update(id, StringUtils.repeat("x", 256)); // too long for the column, found when the commit flushes
            fail();
        } catch (DataAccessException expected) {
        }
        boolean listed = false;
        for (TransactionMonitorResult result : TransactionMonitorManager.getErrorsTransactions()) {
            // The |= keeps listed true once any error entry ends with ProbeServiceImpl.update.
            listed |= result.getId().endsWith("ProbeServiceImpl.update");
        }
        assertTrue(listed);
    }

    /**
     * Builds and initialises a new servlet on each call, serves a mock GET and returns the
     * response body; without tid no parameters are added.
     */
    private String page(String tid) throws Exception {
        TransactionStatusViewServlet servlet = new TransactionStatusViewServlet();
        servlet.init(new MockServletConfig());
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/monitor/transaction");
        if (tid != null) {
            request.addParameter("tid", tid);
            request.addParameter("type", "costtime");
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response.getContentAsString();
    }

    @Test
    public void profilerTracesMonitoredMethod() {
        DynamicStracktraceEntry entry = context.getBean(DynamicStracktraceEntry.class);
        // monitor registers the method for tracing, and the call after it must leave a message
        // that names the method.
        entry.monitor("ProbeServiceImpl.getConnectionId");
        probe.getConnectionId();
        assertTrue(entry.getMessage().contains("ProbeServiceImpl.getConnectionId"));
    }

    @Test
    public void auditReaderReadsInsertAndUpdateRevisions() {
        // An insert then an update give two revisions of the note, and the first is of type ADD,
        // compared as the Byte the audit reader returns.
        Long id = probe.save("audited", false);
        probe.update(id, "audited again");
        AuditReaderTemplate audit = context.getBean(AuditReaderTemplate.class);
        List<Number> revisions = audit.getRevisions(Note.class, id);
        assertEquals(2, revisions.size());
        assertEquals(Byte.valueOf(RevisionType.ADD.getRepresentation()), audit.getRevisionType(Note.class, id, revisions.get(0)));
    }

    @Test
    public void methodLimitedToOnePermitRunsOneCallAtATime() throws Exception {
        // The key is the interface name, #, and the method name, mapped to 1 permit; the options
        // are set on the context's shared interceptor bean, so they stay in place after this test.
        LinkedHashMap<String, Integer> lockOptions = new LinkedHashMap<String, Integer>();
        lockOptions.put(ProbeService.class.getName() + "#pause", 1);
        context.getBean(BlockingInvokerInterceptor.class).setLockOptions(lockOptions);
        ExecutorService threads = Executors.newFixedThreadPool(2);
        // Two threads call pause(300) at the same time; under the one-permit option each call is
        // expected to return 1.
        Future<Integer> first = threads.submit(() -> probe.pause(300));
        Future<Integer> second = threads.submit(() -> probe.pause(300));
        assertEquals(1, first.get().intValue());
        assertEquals(1, second.get().intValue());
        threads.shutdown();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void mbeanManagerListsBeansAndRegistersOne() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName manager = new ObjectName("DynamicManager:name=MBeanManager");
        // getBeanIds with the pattern * must include dataSource, and registerMBean then registers
        // the bean blockingInvokerInterceptor under app:name=x.
        List<String> beanIds = (List<String>) server.invoke(manager, "getBeanIds", new Object[] { "*" }, new String[] { S });
        assertTrue(beanIds.contains("dataSource"));
        server.invoke(manager, "registerMBean", new Object[] { "app:name=x", "blockingInvokerInterceptor" }, new String[] { S, S });
        assertTrue(server.isRegistered(new ObjectName("app:name=x")));
    }

    @Test
    public void transactionSupportClassRunsInXaTransaction() throws Exception {
        // XaProbe is joined as xaProbeService and called once; it must return true, and afterwards
        // XATransactionHolder must report no holder.
        Callable<Boolean> xa = join("xaProbeService", new XaProbe());
        assertTrue(xa.call());
        assertFalse(XATransactionHolder.hasHolder());
    }
}
