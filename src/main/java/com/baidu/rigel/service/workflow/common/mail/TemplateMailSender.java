/*
 * Declares a mail sender that renders a template with a model map into mail content and sends it
 * as a MIME message.
 */
package com.baidu.rigel.service.workflow.common.mail;

import java.util.Map;

import org.springframework.mail.SimpleMailMessage;

public interface TemplateMailSender {
	String ATTACHMENT_KEY = TemplateMailSender.class.getName() + ".ATTACHMENT_KEY";
	String generateMailContent(String templateLoc, Map<String, Object> model);
	void sendMimeMeesage(SimpleMailMessage email, String templateLoc, Map<String, Object> model);
}
