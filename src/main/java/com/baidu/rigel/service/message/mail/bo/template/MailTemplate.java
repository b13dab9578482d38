/*
 * Holds a mail template as three plain strings, each set and read directly with no checks, so any
 * field stays null until its setter is called.
 */
package com.baidu.rigel.service.message.mail.bo.template;

/**
 * 邮件模板: 类型, 主题和内容, 其中的 #key# 由 MailBean 的参数替换
 */
public class MailTemplate
{
	private String type;
	private String subject;
	private String content;

	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getSubject()
	{
		return subject;
	}
	public void setSubject(String subject)
	{
		this.subject = subject;
	}
	public String getContent()
	{
		return content;
	}
	public void setContent(String content)
	{
		this.content = content;
	}
}
