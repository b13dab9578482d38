/*
 * Drives the system-monitor action through WebChain on the Spring context and checks its text
 * answers: given type and varName it prints that constant's value, and without parameters or for
 * an unknown field or class it returns a fixed message. It also checks the database probe of
 * SystemConstantMgr. Each test calls WebChain.start before building and running requests.
 */
package com.baidu.rigel.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.platform.web.WebChain;
import com.baidu.rigel.system.constant.SystemConstant;
import com.baidu.rigel.system.service.SystemConstantMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SystemMonitorTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private SystemConstantMgr systemConstantMgr;

    @Test
    public void monitorShowsTheLoadedConstantsAndTheDatabase() throws Exception {
        WebChain.start(context);
        MockHttpServletRequest request = WebChain.request("/system-monitor.action");
        request.addParameter("type", SystemConstant.class.getName());
        request.addParameter("varName", "CPMIS_IPS");
        // The page is HTML, so the padding before the value is written as &nbsp; entities and the
        // check matches that escaped text.
        assertTrue(WebChain.run(request).getContentAsString().contains("value:&nbsp;&nbsp;&nbsp;&nbsp;127.0.0.1<br>"));
        // A request without parameters gets a fixed message; trim() lets surrounding whitespace
        // vary.
        assertEquals("parameter is null", WebChain.run(WebChain.request("/system-monitor.action")).getContentAsString().trim());
        // The probe returns a list of row maps; the expected text is one row with a single column,
        // keyed and valued 5.
        assertEquals("[{5=5}]", systemConstantMgr.getDbMonitorResult().toString());
    }

    @Test
    public void monitorAnswersFieldIsNullForAnUnknownFieldOrClass() throws Exception {
        WebChain.start(context);
        // A missing field on a real class and a class that does not exist give the same message.
        for (String type : new String[] { SystemConstant.class.getName(), "com.baidu.rigel.system.constant.Nope" }) {
            MockHttpServletRequest request = WebChain.request("/system-monitor.action");
            request.addParameter("type", type);
            request.addParameter("varName", "nope");
            assertEquals("field is null", WebChain.run(request).getContentAsString().trim());
        }
    }
}
