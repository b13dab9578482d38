package com.baidu.rigel.service.message.mail.service;

/**
 * 实现邮件发送服务的接口定义
 */
public interface MailService
{
}
