/*
 * Creates `WeekdayTimeMgrImpl` through the context's autowire-capable bean factory so the
 * context's post-processors wrap it. It then calls `findWeekdayList` with null arguments and
 * checks the resulting "service" record's interface and method names.
 */
package com.baidu.rigel.logclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.rigel.logclient.sdk.Utils;
import com.baidu.rigel.sale.weekday.service.WeekdayTimeMgr;
import com.baidu.rigel.sale.weekday.service.impl.WeekdayTimeMgrImpl;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** A service bean the program's context makes is proxied by class pattern and each call traced. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ServiceTraceTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void serviceCallsAreTraced() throws Exception {
        // `createBean` applies the context's bean post-processors, which a plain `new` would skip.
        // The result is cast to the interface, so the cast holds whether the proxy is interface-
        // or class-based.
        WeekdayTimeMgr mgr = (WeekdayTimeMgr) context.getAutowireCapableBeanFactory().createBean(WeekdayTimeMgrImpl.class);
        // With all arguments null the call returns null.
        assertNull(mgr.findWeekdayList(null, null, null));

        Map<String, String> record = LogFileRecords.await("logId", Utils.getLastLogId());
        assertEquals("service", record.get("logType"));
        // The interface name is built from the implementation class name plus the method name.
        assertEquals(WeekdayTimeMgrImpl.class.getName() + ".findWeekdayList", record.get("interfaceName"));
        assertEquals("findWeekdayList", record.get("methodName"));
    }
}
