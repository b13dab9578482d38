/*
 * Runs the log client's HTTP filter once on a mock GET of /index.html with an empty mock chain. It
 * then waits for the record carrying the last log id and checks its type, interface name, source
 * id and return code.
 */
package com.baidu.rigel.logclient;

import static org.junit.Assert.assertEquals;

import com.baidu.rigel.logclient.sdk.HttpLogFilter;
import com.baidu.rigel.logclient.sdk.Utils;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The filter web.xml puts before every request writes one "http" record. */
public class HttpLogFilterTest {

    @Test
    public void aRequestIsTraced() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/index.html");
        new HttpLogFilter().doFilter(request, new MockHttpServletResponse(), new MockFilterChain());

        // The last log id is read on this thread right after the filter returns, so it names this
        // request's record. `await` polls for up to 15 s because the file is written in the
        // background.
        Map<String, String> record = LogFileRecords.await("logId", Utils.getLastLogId());
        assertEquals("http", record.get("logType"));
        assertEquals("/index.html", record.get("interfaceName"));
        assertEquals("1", record.get("logSrcId"));
        assertEquals("NORMAL", record.get("returnCode"));
    }
}
