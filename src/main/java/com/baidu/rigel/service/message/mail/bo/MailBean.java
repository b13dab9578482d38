/*
 * Carries one outgoing message: a TO address, CC addresses, a literal subject and content, and a
 * template type with two maps of placeholder values. getRealSubject and getRealContent look the
 * type up in TemplateMailService's static template map and fill the template through
 * getConvertedString. They return null until TemplateMailService.init has loaded that type,
 * because the resulting NullPointerException is caught and printed.
 */
package com.baidu.rigel.service.message.mail.bo;

import com.baidu.rigel.service.message.mail.bo.template.MailTemplate;
import com.baidu.rigel.service.message.mail.service.impl.TemplateMailService;

import java.util.HashMap;
import java.util.Map;

public class MailBean
{
	private String mailTo; // 收件人地址
	private String[] recipientCCs; // 抄送地址
	private String subject; // 信件主题
	private String content; // 信件内容
	
	/**
	 * Values for #name# placeholders in the template subject; a second addSubjectParam with the
	 * same name replaces the first value.
	 */
	private Map subjectParamMap = new HashMap();
	/**
	 * Same as the subject map, but applied to the template content.
	 */
	private Map contentParamMap = new HashMap();
	
	/**
	 * Key into TemplateMailService.templateMap; when null or empty, sendMail uses the subject and
	 * content as set instead of a template.
	 */
	private String templateType;
	
	public String getContent()
	{
		return content;
	}
	public void setContent(String content)
	{
		this.content = content;
	}
	public String getMailTo()
	{
		return mailTo;
	}
	public void setMailTo(String mailTo)
	{
		this.mailTo = mailTo;
	}
	public String[] getRecipientCCs()
	{
		return recipientCCs;
	}
	public void setRecipientCCs(String[] recipientCCs)
	{
		this.recipientCCs = recipientCCs;
	}
	public String getSubject()
	{
		return subject;
	}
	public void setSubject(String subject)
	{
		this.subject = subject;
	}
	public void addContentParam(String name,String value)
	{
		this.contentParamMap.put(name,value);
	}
	public void addSubjectParam(String name,String value)
	{
		this.subjectParamMap.put(name,value);
	}
	public String getTemplateType()
	{
		return templateType;
	}
	public void setTemplateType(String templateType)
	{
		this.templateType = templateType;
	}
	public Map getContentParamMap()
	{
		return contentParamMap;
	}
	public void setContentParamMap(Map contentParamMap)
	{
		this.contentParamMap = contentParamMap;
	}
	public Map getSubjectParamMap()
	{
		return subjectParamMap;
	}
	public void setSubjectParamMap(Map subjectParamMap)
	{
		this.subjectParamMap = subjectParamMap;
	}
	
	/**
	 * Example: template content "Hi #name#" with content param name=Li gives "Hi Li", with tabs
	 * removed; an unknown type makes getMailTemplate return null, and the caught exception from
	 * getContent leads to null.
	 */
	public String getRealContent()
	{
		try
		{
			MailTemplate template = TemplateMailService.getMailTemplate(this.getTemplateType());
			String content = template.getContent();
			Map param = this.getContentParamMap();
			content = TemplateMailService.getConvertedString(content,param);
			return content;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads the static map directly, which gives the same template as getMailTemplate; only the
	 * subject map is applied here.
	 */
	public String getRealSubject()
	{
		try
		{
			MailTemplate template = (MailTemplate)TemplateMailService.templateMap.get(this.getTemplateType());
			String subject = template.getSubject();
			Map param = this.getSubjectParamMap();
			subject = TemplateMailService.getConvertedString(subject,param);
			return subject;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
