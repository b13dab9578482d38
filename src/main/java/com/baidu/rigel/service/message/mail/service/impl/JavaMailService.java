/*
 * Sends mail through JavaMail's SMTP transport, with settings taken from a property file read by
 * PropertiesReader, from a Properties object, or from explicit sender and recipient arguments on
 * top of system properties. The file-based overloads delegate to send(Properties, ...) or to the
 * five-argument send, so each call ends in one of three message-building bodies. Two of these
 * bodies send plain text prefixed with the local host name and address; the five-argument body
 * sends either plain text or a UTF-8 HTML multipart. Those bodies catch MessagingException and
 * print it, so callers are not told when sending fails.
 */
package com.baidu.rigel.service.message.mail.service.impl;

import com.baidu.rigel.service.message.util.PropertiesReader;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * <p>Description: send email via javamail</p>
 */
public class JavaMailService
{
	
	/**Send mail to the recipients defined in the given property file<br>
	 * @param property property file name
	 * @param subject the subject of mail
	 * @param content content of mail
	 */
	@Deprecated
	public static void send(String property, String subject, String content)
	{
	    // Delegates after loading the file; the loaded properties must hold mail.from and mail.to.
	    Properties props = PropertiesReader.fillProperties(property);
	    send(props,subject,content);
	}
	public static void send(Properties props, String subject, String content)
	{
	      Transport transport = null;
	      try
	      {
	          // 使用环境属性创建邮件会话
	          Session session = Session.getInstance(props);
	          // 创建邮件消息
	          Message msg = new MimeMessage(session);
	          msg.setFrom(new InternetAddress(props.getProperty("mail.from")));
	          // 设置收件人
	          String mailto = props.getProperty("mail.to");
	          String[] toAddr = mailto.split(",");
	          Address[] addrs = new Address[toAddr.length];
	          for (int i = 0; i < toAddr.length; i++)
	          {
	              addrs[i] = new InternetAddress(toAddr[i]);
	          }
	          msg.setRecipients(Message.RecipientType.TO, addrs);

	          // 设置邮件消息的主题
	          msg.setSubject(subject);

	          // 设置邮件消息的主要内容
	          InetAddress localhost = InetAddress.getLocalHost();
	          // The body is prefixed with the local host name and address from
	          // InetAddress.getLocalHost; if that lookup fails, UnknownHostException is caught
	          // below and no mail is sent.
	          StringBuilder sb = new StringBuilder();
	          sb.append("mail from :").append(localhost.getHostName())
	          		.append("")
	          		.append(localhost.getHostAddress())
	          		.append(")\n")
	          		.append(content);
	          msg.setText(sb.toString());
	          msg.setSentDate(new Date());
	          transport = session.getTransport("smtp");
	          // The static Transport.send opens its own connection from the message's session and
	          // closes it after sending.
	          Transport.send(msg);
	          System.out.println("mail has been sent");
	      }
	      catch (MessagingException m)
	      {
	          m.printStackTrace();
	      } catch (UnknownHostException e)
	      {
	    	  e.printStackTrace();
		}
	      finally
	      {
	    	  // Failures while closing are ignored so the method still returns normally.
	    	  try
	    	  {
	    		  if(transport!=null)
	    		  {
	    			  transport.close();
	    		  }
	    	  }
	    	  catch (Exception e)
	    	  {  
	    	  }
	      }
	}
	
	/**Send mail from the given sender to the given recipients.
	 * @param from the sender of mail
	 * @param to comma separated recipients of mail
	 * @param subject the subject of mail
	 * @param content content of mail
	 */
	public static void send(String from, String to, String subject, String content)
	{
		  Transport transport = null;
		try
	      {
			  // System properties serve as defaults, so getProperty falls back to JVM-wide
			  // settings for keys not set here.
			  Properties props = new Properties(System.getProperties());
			  // The SMTP host comes from the mail.smtp.host system property when present,
			  // otherwise from the fixed relay name; authentication is turned off.
			  props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp-relay.example"));
			  props.setProperty("mail.smtp.auth", "false");
			  // A null from or to throws NullPointerException from Properties, outside the caught
			  // exception types.
			  props.setProperty("mail.from", from);
			  props.setProperty("mail.to", to);
	          // 使用环境属性创建邮件会话
	          Session session = Session.getInstance(props);
	          // 创建邮件消息
	          Message msg = new MimeMessage(session);
	          msg.setFrom(new InternetAddress(props.getProperty("mail.from")));
	          // 设置收件人
	          String mailto = props.getProperty("mail.to");
	          String[] toAddr = mailto.split(",");
	          Address[] addrs = new Address[toAddr.length];
	          for (int i = 0; i < toAddr.length; i++)
	          {
	              addrs[i] = new InternetAddress(toAddr[i]);
	          }
	          msg.setRecipients(Message.RecipientType.TO, addrs);

	          // 设置邮件消息的主题
	          msg.setSubject(subject);

	          // 设置邮件消息的主要内容
	          InetAddress localhost = InetAddress.getLocalHost();
	          StringBuilder sb = new StringBuilder();
	          sb.append("mail from :").append(localhost.getHostName())
	          		.append("")
	          		.append(localhost.getHostAddress())
	          		.append(")\n")
	          		.append(content);
	          msg.setText(sb.toString());
	          msg.setSentDate(new Date());
	          transport = session.getTransport("smtp");
	          Transport.send(msg);
	          System.out.println("mail has been sent");
	      }
	      catch (MessagingException m)
	      {
	          m.printStackTrace();
	      } catch (UnknownHostException e)
	      {
	    	  e.printStackTrace();
		}
	      finally
	      {
	    	  try
	    	  {
	    		  if(transport!=null)
	    		  {
	    			  transport.close();
	    		  }
	    	  }
	    	  catch (Exception e)
	    	  {  
	    	  }
	      }
	}
	
	/**
	 * Session settings and mail.from come from the property file, but recipients come from the to
	 * argument; isHtml chooses between an HTML multipart and plain text, and no host prefix is
	 * added.
	 */
	public static void send(String property, String to, String subject, String content,boolean isHtml)
	{
	      Transport transport = null;
		try
	      {
	    	  Properties props = PropertiesReader.fillProperties(property);
	    	  // Get a Session object of these properties.
	    	  Session session = Session.getInstance(props);

	    	  // Create a default MimeMessage object.
	    	  Message msg = new MimeMessage(session);

	    	  // Set From: header field of the header.
	          msg.setFrom(new InternetAddress(props.getProperty("mail.from")));

	    	  // Set To: header field of the header.
	    	  String[] toAddr = to.split(",");
	          // Recipients are split on commas as in the other overloads.
	          Address[] addrs = new Address[toAddr.length];
	          for (int i = 0; i < toAddr.length; i++)
	          {
	              addrs[i] = new InternetAddress(toAddr[i]);
	          }
	          msg.setRecipients(Message.RecipientType.TO, addrs);

	    	  // Set Subject: header field
	    	  msg.setSubject(subject);
	    	  
	          if(isHtml)
	          {
	        	  //采用html格式  
	        	  BodyPart mdp = new MimeBodyPart(); 
	    		  // The HTML body is a single text/html part in UTF-8 inside a multipart.
	    		  mdp.setContent(content, "text/html;charset=utf-8");  
	    		  Multipart mm = new MimeMultipart();  
	    		  mm.addBodyPart(mdp);  
	    		  msg.setContent(mm);  
	    		  // saveChanges updates the MIME headers to match the new multipart content.
	    		  msg.saveChanges();  
			  }
	    	  else
	    	  {
	        	  // Now set the actual message
		    	  msg.setText(content);
	    	  }

	    	  msg.setSentDate(new Date());
	    	  transport = session.getTransport("smtp");
	          Transport.send(msg);
	    	  System.out.println("mail has been sent");
		  } catch (MessagingException m)
	      {
	          m.printStackTrace();
	      }
		  finally
	      {
	    	  try
	    	  {
	    		  // If an exception came before getTransport, transport is still null and the
	    		  // resulting NullPointerException is absorbed by the empty catch.
	    		  transport.close();
	    	  }
	    	  catch (Exception e)
	    	  {  
	    	  }
	      }
	}
	
	/**
	 * Reads the property file once here to get mail.to, and the delegate reads it again for the
	 * session settings.
	 */
	public static void send(String property, String subject, String content,boolean isHtml)
	{
		Properties props = PropertiesReader.fillProperties(property);
		send(property,props.getProperty("mail.to"),subject,content,isHtml);
	}
	
	public static void main(String[] s)
	{

	}
}
