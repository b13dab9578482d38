/*
 * Message building is deferred: the preparator callback runs inside mailSender.send, so template
 * rendering and any MailPreparationException happen during the send, not before it. Both
 * collaborators come from setters and must be set before either public method is called.
 */
package com.baidu.rigel.service.workflow.common.mail;

import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.springframework.mail.MailPreparationException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMailMessage;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;

import freemarker.template.Configuration;

/**
 * Sends the mail through Spring's JavaMailSender: the message's addresses and subject, the body
 * made by a FreeMarker template from the model.
 */
public class FreeMarkerTemplateMailSender implements TemplateMailSender {

    private JavaMailSender mailSender;

    private Configuration freeMarkerConfiguration;

    /**
     * Loads the template by location from the configuration and merges the model into it. Any
     * failure, such as a missing template or a rendering error, is wrapped in
     * MailPreparationException with the location attached.
     */
    public String generateMailContent(String templateLoc, Map<String, Object> model) {
        try {
            return FreeMarkerTemplateUtils.processTemplateIntoString(freeMarkerConfiguration.getTemplate(templateLoc), model);
        } catch (Exception e) {
            throw new MailPreparationException("template:" + templateLoc, e);
        }
    }

    public void sendMimeMeesage(final SimpleMailMessage email, final String templateLoc, final Map<String, Object> model) {
        mailSender.send(new MimeMessagePreparator() {
            public void prepare(MimeMessage mimeMessage) throws Exception {
                // copyTo fills the helper from the fields set on email. The rendered template then
                // replaces any copied text, and true marks it as HTML.
                MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, "UTF-8");
                email.copyTo(new MimeMailMessage(helper));
                helper.setText(generateMailContent(templateLoc, model), true);
            }
        });
    }

    public void setMailSender(JavaMailSender mailSender) {
        this.mailSender = mailSender;
    }

    public void setFreeMarkerConfiguration(Configuration freeMarkerConfiguration) {
        this.freeMarkerConfiguration = freeMarkerConfiguration;
    }
}
