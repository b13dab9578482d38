/*
 * Sends a notice mail about a laid-up task. A preset SimpleMailMessage is copied into a fresh
 * message, and a model is built with the task's name and definition id. The fillNoticeModel hook
 * then lets subclasses add to the message and model, and TemplateMailSender renders and sends the
 * result with the named template. Any exception, including one from a null task, is caught and
 * printed, so callers never see a failure.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.common.mail.TemplateMailSender;
import com.baidu.rigel.service.workflow.integration.bo.Task;

import java.util.HashMap;
import java.util.Map;

import org.springframework.mail.SimpleMailMessage;

public class LayUpTaskMailSender {

    private SimpleMailMessage layUpTaskMailInfoTemplate;
    private String layUpTaskNoticeMailTemplate;
    private TemplateMailSender templateMailSender;

    public void noticeLayUpTask(Task task) {
        try {
            SimpleMailMessage toSend = new SimpleMailMessage();
            // copyTo writes the template's fields into the new message, so the shared template is
            // never modified by a send.
            this.getLayUpTaskMailInfoTemplate().copyTo(toSend);
            Map<String, Object> model = new HashMap<String, Object>();
            model.put("taskName", task.getTaskName());
            model.put("taskDefineId", task.getTaskDefineId());
            // The hook runs after the two default entries, so a subclass can overwrite them or add
            // recipients to toSend. The default implementation does nothing.
            this.fillNoticeModel(toSend, model, task);
            this.templateMailSender.sendMimeMeesage(toSend, this.getLayUpTaskNoticeMailTemplate(), model);
        } catch (Exception e) {
            // Errors go to standard error through printStackTrace, not to a logger, and the method
            // returns normally.
            e.printStackTrace();
        }
    }

    protected void fillNoticeModel(SimpleMailMessage toSend, Map<String, Object> model, Task task) {

    }

    // =============== getter & setter =========

    public SimpleMailMessage getLayUpTaskMailInfoTemplate() {
        return layUpTaskMailInfoTemplate;
    }

    public void setLayUpTaskMailInfoTemplate(SimpleMailMessage layUpTaskMailInfoTemplate) {
        this.layUpTaskMailInfoTemplate = layUpTaskMailInfoTemplate;
    }

    public String getLayUpTaskNoticeMailTemplate() {
        return layUpTaskNoticeMailTemplate;
    }

    public void setLayUpTaskNoticeMailTemplate(String layUpTaskNoticeMailTemplate) {
        this.layUpTaskNoticeMailTemplate = layUpTaskNoticeMailTemplate;
    }

    public TemplateMailSender getTemplateMailSender() {
        return templateMailSender;
    }

    public void setTemplateMailSender(TemplateMailSender templateMailSender) {
        this.templateMailSender = templateMailSender;
    }
}
