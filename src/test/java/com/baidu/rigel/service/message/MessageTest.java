/*
 * Sends mail and SMS through the program's message services and confirms delivery through Sinks,
 * which reads the SMTP receiver's maildir or the SMS command's log and matches each message by a
 * per-instance token. The tests cover plain and per-Properties JavaMail sends, and
 * TemplateMailSender with a charset, header encoding, both content types and an attachment. They
 * also cover template mail from a MailBean, the arguments passed to the SMS command, and
 * XMLTreeUtil's XPath reads and element writes.
 */
package com.baidu.rigel.service.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.baidu.rigel.service.message.mail.bo.MailBean;
import com.baidu.rigel.service.message.mail.service.impl.JavaMailService;
import com.baidu.rigel.service.message.mail.service.impl.TemplateMailSender;
import com.baidu.rigel.service.message.mail.service.impl.TemplateMailService;
import com.baidu.rigel.service.message.sms.SMSService;
import com.baidu.rigel.service.message.util.XMLTreeUtil;

/** Mail, template mail and SMS reach the stand-ins of bin/services.sh; the XML helper reads and writes. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MessageTest {

    @Autowired
    private TemplateMailService templateMailService;

    /**
     * Unique for each test instance, so Sinks matches only this test's messages among everything
     * received so far.
     */
    private final String token = "msg-" + System.nanoTime();

    @Test
    public void plainMailReachesTheSmtpServer() throws Exception {
        JavaMailService.send("crm@localhost", "ops@localhost", token, "body");
        assertEquals(token, Sinks.mail(token).getSubject());
    }

    @Test
    public void eachMailGoesOutUnderItsOwnProperties() throws Exception {
        // Each sender gets its own fresh Properties, and appending the sender to the token keeps
        // the two mails apart in the maildir.
        for (String from : new String[] {"crm@localhost", "alarm@localhost"}) {
            Properties props = new Properties();
            props.setProperty("mail.smtp.host", "127.0.0.1");
            props.setProperty("mail.smtp.port", "2525");
            props.setProperty("mail.from", from);
            props.setProperty("mail.to", "ops@localhost");
            JavaMailService.send(props, token + from, "body");
            // the message id ends with the sender of the session that sent it
            assertTrue(Sinks.mail(token + from).getMessageID().endsWith(from + ">"));
        }
    }

    @Test
    public void templateMailSenderKeepsItsSubjectAttachmentAndTheSystemsSmtpHost() throws Exception {
        File file = File.createTempFile("report", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "figures".getBytes(StandardCharsets.UTF_8));
        TemplateMailSender sender = new TemplateMailSender();
        sender.setHost("localhost");
        sender.setFrom("crm@localhost");
        sender.setTo("ops@localhost");
        // GBK charset with B, that is base64, header encoding; the assertions decode the subject
        // and the attachment name back to the text given here.
        sender.setCharset("GBK");
        sender.setEnc("B");
        sender.setSubject("\u9500\u552e");
        sender.setContentType(TemplateMailSender.CONTENTTYPE_BOTH);
        sender.setFiles(new String[][] {{file.getPath(), "\u62a5\u8868.txt"}});
        // Sending twice from one sender checks that its subject and attachment are still in place
        // after a first send.
        for (int i = 0; i < 2; i++) {
            sender.setText(token + i);
            sender.send();
            MimeMessage mail = Sinks.mail(token + i);
            assertEquals("\u9500\u552e", mail.getSubject());
            MimeMultipart parts = (MimeMultipart) mail.getContent();
            assertTrue(parts.getContentType().startsWith("multipart/mixed"));
            // CONTENTTYPE_BOTH yields a multipart/mixed mail whose first part is a
            // multipart/alternative body and whose second part is the attachment.
            assertTrue(((MimeMultipart) parts.getBodyPart(0).getContent()).getContentType().startsWith("multipart/alternative"));
            assertEquals("\u62a5\u8868.txt", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
        }
        // Calling setHost on the sender must not change the JVM-wide mail.smtp.host property,
        // which must still hold the value set for the whole system.
        assertEquals("127.0.0.1", System.getProperty("mail.smtp.host"));
    }

    @Test
    public void templateMailFillsTheSubject() throws Exception {
        MailBean bean = new MailBean();
        bean.setMailTo("ops@localhost");
        bean.setTemplateType("notice");
        // The notice template supplies the subject pattern, and the title parameter fills it,
        // giving "[CRM] " followed by the token.
        bean.addSubjectParam("title", token);
        bean.addContentParam("name", "\u9500\u552e");
        templateMailService.sendMail(bean);
        MimeMessage mail = Sinks.mail(token);
        assertEquals("[CRM] " + token, mail.getSubject());
        // the body is encoded in the charset its part declares
        assertEquals("<p>\u9500\u552e:</p><p>#content#</p>", ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent());
    }

    @Test
    public void smsRunsGsmsendWithEveryHost() throws Exception {
        Properties props = new Properties();
        props.setProperty("sms.host", "h1,h2");
        props.setProperty("sms.mobile", "138000");
        SMSService.sendSM(props, "disk full " + token);
        String args = Sinks.sms(token);
        // Each comma-separated host becomes its own -s option ahead of the mobile number, and the
        // text reaches the command with a warning: prefix.
        assertTrue(args, args.startsWith("-s h1 -s h2 138000@from server ") && args.endsWith("warning:disk full " + token));
    }

    @Test
    public void xmlTreeReadsAndWrites() {
        XMLTreeUtil tree = new XMLTreeUtil("<data><item id=\"7\">a</item></data>");
        // The path is relative to the root element data, so item/@id reads the id attribute of its
        // item child.
        assertEquals("7", tree.getAttribute("item/@id"));
        tree.addElementText("/note", "b");
        assertTrue(tree.toXmlString().contains("<note>b</note>"));
    }

    @Test
    public void xmlTreeReadsAFileWhoseTagSpansLines() throws Exception {
        File file = File.createTempFile("tree", ".xml");
        file.deleteOnExit();
        // The item start tag is split across lines; reading from the file must still yield its id
        // attribute.
        Files.write(file.toPath(), "<data>\n<item\nid=\"7\">a</item>\n</data>\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("7", new XMLTreeUtil(file, "UTF-8").getAttribute("item/@id"));
    }
}
