/*
 * Checks the program's logging in its configured context. Each test logs a unique token and looks
 * for it in several places: lines captured from the rigel logger, alarm mail and SMS that Sinks
 * reads, or the async appender's file. @Before attaches a StringWriter appender that writes only
 * the message, and sets a thread visitor with ucid 7 and a loopback IP. That is why the expected
 * lines begin with those two values. @After detaches the appender, so one test's captured lines
 * never reach the next test.
 */
package com.baidu.rigel.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.service.log.impl.RigelLogFactory;
import com.baidu.rigel.service.message.Sinks;
import com.baidu.rigel.service.message.mail.bo.MailBean;
import com.baidu.rigel.service.message.mail.service.impl.TemplateMailService;
import com.baidu.rigel.util.ThreadVisitor;

/** The platform log, its alarms, the timing advice, the common log and the async file appender, as the program configures them. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class LogTest {

    @Autowired
    private TemplateMailService templateMailService;

    private final StringWriter out = new StringWriter();
    private final WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), out);
    /**
     * A nanoTime suffix makes the token differ for each test instance, so searching the shared
     * mail, SMS and log files finds only this test's output.
     */
    private final String token = "log-" + System.nanoTime();

    @Before
    public void visitor() {
        Logger.getLogger("rigel").addAppender(appender);
        Visitor visitor = new Visitor();
        visitor.setUcid(7L);
        visitor.setIp("127.0.0.1");
        ThreadVisitor.setCurrentThreadUser(visitor);
    }

    @After
    public void detach() {
        Logger.getLogger("rigel").removeAppender(appender);
    }

    @Test
    public void businessLineNamesVisitorClassAndMethod() {
        RigelLogFactory.getLogger(LogTest.class).logBusiInfo("m", token);
        // The expected line is visitor id, IP, simple class name, the method argument and the
        // message, separated by single spaces.
        assertTrue(out.toString(), out.toString().contains("7 127.0.0.1 LogTest m " + token));
    }

    @Test
    public void commonLogWritesTheSameLine() {
        com.baidu.rigel.common.log.impl.RigelLogFactory.getLogger(LogTest.class).logBusiInfo("m", token);
        assertTrue(out.toString(), out.toString().contains("7 127.0.0.1 LogTest m " + token));
    }

    @Test
    public void errorSendsAlarmMailAndSms() throws Exception {
        RigelLogFactory.getLogger(LogTest.class).error(token);
        assertEquals("[alarm] log error message", Sinks.mail(token).getSubject());
        String sms = Sinks.sms(token);
        assertTrue(sms, sms.startsWith("-s 127.0.0.1 13800000000@from server ") && sms.endsWith("message is :" + token));
    }

    @Test
    public void alarmSendsAlarmMailAtTheErrorLevels() throws Exception {
        RigelLogFactory.getLogger(LogTest.class).alarm(token);
        assertEquals("[alarm] log alarm message", Sinks.mail(token).getSubject());
    }

    @Test
    public void serviceCallIsTimed() throws Exception {
        // A null MailBean still passes through the timing advice; the expected line carries
        // elapsed milliseconds as digits and the null argument as [P1: is null].
        templateMailService.sendMail((MailBean) null);
        assertTrue(out.toString(), out.toString().matches("(?s).*7 127\\.0\\.0\\.1 TemplateMailService sendMail \\d+ \\[P1: is null\\].*"));
    }

    @Test
    public void asyncAppenderWritesTheFile() throws Exception {
        Logger.getLogger("rigel").info(token);
        File file = new File("target/logs/rigel.log");
        // Polls every 100 ms for up to 50 tries, about five seconds, because the async appender
        // writes to the file on its own thread.
        for (int i = 0; i < 50 && !(file.exists() && new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(token)); i++) {
            Thread.sleep(100);
        }
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(token));
    }
}
