/*
 * Exercises the tinyse search client and manager from the Spring context against a server stub on
 * the configured tinyse.port. A @Before hook tries to start the stub once per JVM and tolerates a
 * bind failure when the port is already taken, so the tests run whether or not a server is already
 * listening. The tests add, query and delete documents through the client, load a file through the
 * TinyseImport main class in a child JVM, and go through TinyseMgr's sale data methods.
 */
package com.baidu.rigel.sale.tinyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.sale.tinyse.service.TinyseMgr;
import com.baidu.rigel.sale.tinyseimport.TinyseImport;
import com.baidu.rigel.service.tinyse.client.TinyseClient;
import com.baidu.rigel.service.tinyse.protocol.TsHead;
import com.baidu.rigel.service.tinyse.stub.TinyseServerStub;
import com.baidu.rigel.tinyse.data.SaleData;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** The tinyse search area against its stand-in on tinyse.port (the one bin/services.sh started, or one started here). */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TinyseAreaTest {

    /**
     * Static so the start is tried only once for the whole class, since JUnit makes a new instance
     * for each test.
     */
    private static boolean started;

    @Autowired @Qualifier("saleTinyseClient") private TinyseClient saleTinyseClient;
    @Autowired private TinyseMgr tinyseMgr;
    @Value("${tinyse.port}") private int port;

    @Before
    public void standIn() throws Exception {
        if (!started) {
            try {
                // A BindException means the port is already in use, and the tests then talk to
                // whatever listens there.
                TinyseServerStub.start(port);
            } catch (BindException e) {
                // already running
            }
            started = true;
        }
    }

    @Test
    public void clientAddsFindsByTermAndDeletes() throws Exception {
        SaleData d = new SaleData();
        d.setId(1L);
        d.setCompanyname("北京餐饮有限公司");
        saleTinyseClient.add(d);
        TsHead ts = new TsHead();
        // The query fills the passed TsHead with the display count, so each query gets a fresh
        // TsHead; the returned text is checked for the id.
        assertTrue(saleTinyseClient.queryWithTerm(ts, "餐饮", 0, 10).contains("\"id\":1"));
        assertEquals(1, ts.getDispNum());
        // After deleting id 1 the same term gives the empty list [] and a count of 0.
        saleTinyseClient.del(Collections.singletonList(1L));
        ts = new TsHead();
        assertEquals("[]", saleTinyseClient.queryWithTerm(ts, "餐饮", 0, 10));
        assertEquals(0, ts.getDispNum());
    }

    @Test
    public void bulkLoaderPutsTheFilesLinesIn() throws Exception {
        File file = File.createTempFile("tinyse", ".txt");
        Files.write(file.toPath(), "1\t示例公司\n".getBytes(StandardCharsets.UTF_8));
        // Removes id 1 first so a later match can only come from the import, not from an earlier
        // test.
        saleTinyseClient.del(Collections.singletonList(1L));
        // Runs the importer as its own JVM on the same classpath with the argument sale, the
        // client's update server, the file and its charset; output goes to target/TinyseImport.log
        // and an exit code of 0 is required.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), TinyseImport.class.getName(), "sale",
            saleTinyseClient.getUpdateServer(), file.getPath(), "UTF-8").redirectErrorStream(true)
            .redirectOutput(new File("target/TinyseImport.log")).start();
        assertEquals(0, p.waitFor());
        TsHead ts = new TsHead();
        // The file line is id, tab, company name, so the query must return id 1 together with that
        // name.
        String res = saleTinyseClient.query(ts, "示例公司", 0, 10);
        assertTrue(res, res.contains("\"id\":1") && res.contains("示例公司"));
    }

    @Test
    public void saleSearchFindsWhatModSaleDataPutIn() {
        // modSaleData stores id 3 with the company name, and a search on a word inside that name
        // finds exactly that one record.
        tinyseMgr.modSaleData(3L, "杭州纺织有限公司");
        List<SaleData> found = tinyseMgr.querySaleData("纺织", 10);
        assertEquals(1, found.size());
        assertEquals(Long.valueOf(3), found.get(0).getId());
        assertEquals("杭州纺织有限公司", found.get(0).getCompanyname());
    }
}
