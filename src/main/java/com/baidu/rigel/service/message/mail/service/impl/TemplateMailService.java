/*
 * Loads mail settings and message templates from an XML configuration file and sends MailBean
 * messages through TemplateMailSender. initialize records the configuration file's directory and
 * calls init, which reads the required settings elements, then parses each listed template file
 * into a MailTemplate stored in the static templateMap under its type attribute.
 * sendMail(MailBean) either uses the bean's literal subject and content or fills a template's
 * #name# placeholders via getConvertedString, then sendMail(String, ...) copies the service's
 * settings onto a new TemplateMailSender and sends. templateMap is shared by all instances and by
 * MailBean, and this code only adds or replaces entries, so reloading keeps templates the new
 * configuration no longer lists.
 */
package com.baidu.rigel.service.message.mail.service.impl;

import com.baidu.rigel.service.message.mail.bo.MailBean;
import com.baidu.rigel.service.message.mail.bo.template.MailTemplate;
import com.baidu.rigel.service.message.util.XMLTreeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.mail.internet.InternetAddress;

import org.apache.commons.lang.StringUtils;
import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;

public class TemplateMailService
{
	/**
	 * Delimiter around placeholder names: map key name matches the text #name#.
	 */
	public static final String IDENTIFIER = "#";

	private String charset;

	/**
	 * Configuration text mapped in sendMail: "text/html" sends HTML plus plain text, "text" plain
	 * only, "html" HTML only; anything else keeps the sender's HTML default.
	 */
	private String contentType;

	private String encode_type;

	private String serverAddress;

	private String mailFrom;

	private String mailFromName;

	private String mailer;

	/**
	 * False until init reads the Switch element; while false, both sendMail methods return without
	 * sending.
	 */
	private boolean onOff;

	/**
	 * Directory of the configuration file; template file names are resolved against it.
	 */
	private String templatePath = null;

	/**
	 * Templates keyed by their type attribute; a later template with an existing type replaces the
	 * earlier one.
	 */
	public static final Map templateMap = new HashMap();

	public boolean initialize(File file)
	{
		// Must be set before init, which builds template paths from it; any exception from init is
		// printed and reported as false.
		templatePath = file.getParent();
		
		try
		{
			init(file);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean reInitialize(File file)
	{
		return initialize(file);
	}

	public boolean init(File file) throws Exception
	{
		XMLTreeUtil xmltree = new XMLTreeUtil(file, "UTF-8");
		Document doc = xmltree.getXmlDoc();
		Element config = doc.getRootElement();
		// The root element must be named SendEmailConifg, compared case-insensitively.
		if (config == null
				|| "SendEmailConifg".compareToIgnoreCase(config.getName()) != 0)
		{
			return false;
		}

		// Every settings element from Switch through Mailer is required; the first missing one
		// returns false, leaving earlier fields set and no templates loaded.
		Element child = config.getChild("Switch");
		if (child == null)
		{
			return false;
		}
		onOff = "".equalsIgnoreCase(child.getTextTrim());

		child = config.getChild("ServerAddress");
		if (child == null)
		{
			return false;
		}
		this.serverAddress = child.getTextTrim();

		child = config.getChild("Charset");
		if (child == null)
		{
			return false;
		}
		this.charset = child.getTextTrim();

		child = config.getChild("Encode");
		if (child == null)
		{
			return false;
		}
		this.encode_type = child.getTextTrim();

		child = config.getChild("ContentType");
		if (child == null)
		{
			return false;
		}
		this.contentType = child.getTextTrim();

		child = config.getChild("MailFrom");
		if (child == null)
		{
			return false;
		}
		this.mailFrom = child.getTextTrim();

		child = config.getChild("MailFromName");
		if (child == null)
		{
			return false;
		}
		this.mailFromName = child.getTextTrim();

		child = config.getChild("Mailer");
		if (child == null)
		{
			return false;
		}
		this.mailer = child.getTextTrim();

		// Templates is optional; only children named Template are used, each naming a file beside
		// the configuration, so conf/mail.xml listing welcome.xml loads conf/welcome.xml.
		child = config.getChild("Templates");
		if (child != null)
		{
			List templateChild = child.getChildren();
			for (int i = 0; i < templateChild.size(); i++)
			{
				Element e = (Element)templateChild.get(i);
				if ("Template".equals(e.getName()))
				{
					String templateFile = this.templatePath + "/" +e.getTextTrim();
					MailTemplate template = this.parseTemplate(new File(templateFile));
					// A template that fails to parse is logged and skipped; loading continues with
					// the next.
					if (template != null)
					{
						templateMap.put(template.getType(),template);
					}
					else
					{
						System.out.println("Template = null ! file is : "+templateFile);
					}
				}
			}

		}

		return true;
	}

	/**
	 * Template files are read with the Charset setting, which init has already loaded. The root
	 * must be MailTemplate with a non-blank type attribute and subject and content children; any
	 * missing part or exception yields null.
	 */
	private MailTemplate parseTemplate(File configFile)
	{
		MailTemplate template = null;
		try
		{
			XMLTreeUtil xmltree = new XMLTreeUtil(configFile, this.charset);
			Element config = xmltree.getRootElement();
			if (config == null
					|| "MailTemplate".compareToIgnoreCase(config.getName()) != 0)
			{
				return null;
			}

			String type = config.getAttributeValue("type");
			if (type == null||type.trim().length()<1)
			{
				return null;
			}
			Element child = config.getChild("subject");
			if (child == null)
			{
				return null;
			}
			String subject = child.getTextTrim();

			child = config.getChild("content");
			if (child == null)
			{
				return null;
			}
			// The content text is read untrimmed and trimmed through the CDATA wrapper's
			// getTextTrim.
			CDATA c = new CDATA(child.getText());
			if (c == null)
			{
				return null;
			}
			String content = c.getTextTrim();

			template = new MailTemplate();
			template.setType(type);
			template.setSubject(subject);
			template.setContent(content);
		}
		catch (Exception e)
		{
			return null;
		}

		return template;
	}

	/**
	 * Does nothing when switched off, for a null bean, or when the bean names a template type that
	 * is not loaded; no error is raised in these cases.
	 */
	public void sendMail(MailBean bean) throws Exception
	{
		if (!this.onOff)
		{
			return;
		}
		
		if (bean == null)
		{
			return;
		}
		
		if (bean.getTemplateType()==null || bean.getTemplateType().length() == 0)
		{
			//no template
			this.sendMail(bean.getMailTo(),bean.getRecipientCCs(),bean.getSubject(),bean.getContent());
		}
		else
		{
			MailTemplate template = (MailTemplate) templateMap.get(bean.getTemplateType());
			if (template == null)
			{
				return;
			}

			String subject = template.getSubject();
			Map param = bean.getSubjectParamMap();
			subject = getConvertedString(subject,param);

			String content = template.getContent();
			param = bean.getContentParamMap();
			content = getConvertedString(content,param);

			this.sendMail(bean.getMailTo(),bean.getRecipientCCs(),subject,content);
		}
	}
	
	/**
	 * Replaces every #key# with its value for each map entry, then deletes all tab characters.
	 * Example: "Dear #name#,\tsee #item#" with name=Wang and item=book gives "Dear Wang,see book".
	 * Placeholders without a key stay, a null value leaves its placeholder, and a null map returns
	 * str with tabs kept; a null str with a non-null map throws NullPointerException. Keys are
	 * visited in HashMap order, so a value containing another #key# may or may not be replaced.
	 */
	public static String getConvertedString(String str,Map param)
	{
		if (param == null)
		{
			return str;
		}
		
		String resultStr = str;
		for (Iterator it = param.keySet().iterator();it.hasNext();)
		{
			String key = (String) it.next();
			resultStr = StringUtils.replace(resultStr,IDENTIFIER+key+IDENTIFIER,(String)param.get(key));
		}
		
		return resultStr.replace("\t","");
	}
	
	/**
	 * Uses MailBean's getters without loading any configuration, so in a fresh JVM the map is
	 * empty and both values print as null.
	 */
	public static void main(String[] args)
	{
		MailBean bean = new MailBean();
		bean.setMailTo("");
		bean.setTemplateType("test");
		bean.addSubjectParam("title","");
		bean.addContentParam("name","");
		bean.addContentParam("content","");
		
		String subject = bean.getRealSubject();
		String content = bean.getRealContent();
		
		System.out.println("the letter's subject is : ");
		System.out.println(subject);
		System.out.println("the letter's content is : ");
		System.out.println(content);
	}
	
	/**
	 * Returns null for an unknown or null type, since parseTemplate never stores a template
	 * without a type.
	 */
	public static MailTemplate getMailTemplate(String type)
	{
		if (templateMap.containsKey(type))
		{
			return (MailTemplate)templateMap.get(type);
		}
		else
		{
			return null;
		}
	}
	

	public void sendMail(String mailTo, String[] recipientCCs,
            String subject, String content) throws Exception
    {
		// Checked again because this overload can be called directly.
		if (!this.onOff)
		{
			return;
		}
		
		// A new sender per call keeps one message's fields from carrying into the next.
		TemplateMailSender smail = new TemplateMailSender();

		smail.setHost(this.serverAddress);
		smail.setFrom(this.mailFrom);
		smail.setFromName(this.mailFromName);
		smail.setMailer(this.mailer);
		smail.setTo(mailTo);
		smail.setSubject(subject);
		smail.setCharset(this.charset);
		smail.setEnc(this.encode_type);

		if ("text/html".equalsIgnoreCase(contentType))
		{
			smail.setContentType(TemplateMailSender.CONTENTTYPE_BOTH);
		}
		else if ("text".equalsIgnoreCase(contentType))
		{
			smail.setContentType(TemplateMailSender.CONTENTTYPE_TEXT);
		}
		else if ("html".equalsIgnoreCase(contentType))
		{
			smail.setContentType(TemplateMailSender.CONTENTTYPE_HTML);
		}

		// Each CC string must be one valid address; an invalid one throws AddressException to the
		// caller. A null or empty array leaves the sender's CC list null.
		if (recipientCCs != null && recipientCCs.length != 0)
		{
			List ccList = new ArrayList();

			for (int i = 0; i < recipientCCs.length; i++)
			{
				ccList.add(new InternetAddress(recipientCCs[i]));
			}

			smail.setRecipient((InternetAddress[]) ccList
			        .toArray(new InternetAddress[0]));
		}

		smail.setText(content);
		// Sends without authentication to serverAddress; exceptions propagate to the caller.
		smail.send();
    }

}
