/*
 * Builds and sends one MIME message from values set through its setters: host, sender address and
 * display name, a single TO address, CC addresses, subject, body text, mailer header, charset,
 * encoding and attachment file pairs. send and sendByAuth both go through setEmailContext, which
 * creates the Session, encodes the subject, assembles an alternative multipart of HTML and/or
 * plain text parts chosen by the content-type constant, and wraps it in a mixed multipart when
 * attachments exist. send uses the static Transport.send without credentials; sendByAuth connects
 * with a username and password and keeps the transport in a field. An instance holds one message's
 * state, so reusing it carries over every field not reset.
 */
package com.baidu.rigel.service.message.mail.service.impl;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class TemplateMailSender
{
	/**
	 * Select the body parts built by setEmailContext: HTML only, plain text only, or HTML followed
	 * by plain text; any other value adds no body part.
	 */
	public static final int CONTENTTYPE_HTML = 1;
	public static final int CONTENTTYPE_TEXT = 2;
	public static final int CONTENTTYPE_BOTH = 3;

	private String host;
	private String from;
	private String to;
	private String subject;
	private String text;
	private String mailer;
	/**
	 * Set by setEmailContext and read afterwards by sendByAuth to get the SMTP transport, so the
	 * message must be built first.
	 */
	private Session sendMailSession;
	/**
	 * Addresses put into the CC header; the TO header comes from to.
	 */
	private InternetAddress[] recipient;
	private Transport transport;

	/**
	 * HTML body unless setContentType chooses otherwise.
	 */
	private int ContentType = CONTENTTYPE_HTML;
	private String fromName;
	private String charset;
	private String enc;
	/**
	 * Attachment rows of {file path, display name}; the empty default sends the body without a
	 * mixed wrapper.
	 */
	private String files[][] = new String[0][0];

	public void setHost(String string)
	{
		host = string;
	}

	public String getHost()
	{
		return host;
	}

	public void setFrom(String string)
	{
		from = string;
	}

	public String getFrom()
	{
		return from;
	}

	public void setTo(String string)
	{
		to = string;
	}

	public String getTo()
	{
		return to;
	}

	public void setSubject(String string)
	{
		subject = string;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setText(String string)
	{
		text = string;
	}

	public String getText()
	{
		return text;
	}

	public void setMailer(String string)
	{
		mailer = string;
	}

	public String getMailer()
	{
		return mailer;
	}

	public void setContentType(int i)
	{
		ContentType = i;
	}

	public int getContentType()
	{
		return ContentType;
	}

	public static void main(String[] args) throws UnsupportedEncodingException, MessagingException
	{
		TemplateMailSender smail = new TemplateMailSender();

		smail.host = "";
		smail.from = "";
		smail.to = "";
		smail.subject = "\ufffd\ufffd\ufffd";
		smail.text = "\ufffd\ufffd\u00e3\ufffd Send Mail by Auth \ufffd\u0279\ufffd\ufffd\ufffd ";
		smail.mailer = "Email System By Alex Doe";
		smail.setCharset("");
		smail.setEnc("");
		smail.setContentType(CONTENTTYPE_HTML);
		String files[][] = { { "", "" } };
		smail.setFiles(files);
		// Send email
		try
		{
			smail.send();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/** Send Mail With No Authentication*/
	public void send() throws UnsupportedEncodingException, MessagingException
	{
		// Only mail.smtp.host is set on top of system-property defaults, so no credentials are
		// sent.
		Properties props = new Properties(System.getProperties());
		props.put("mail.smtp.host", host);
		Message msg = setEmailContext(props);
		Transport.send(msg);

	}

	private Message setEmailContext(Properties props)
			throws UnsupportedEncodingException, MessagingException
	{
		sendMailSession = Session.getInstance(props, null);
		Message msg = new MimeMessage(sendMailSession);
		msg.setFrom(new InternetAddress(from, fromName));
		// to must parse as exactly one address; a comma-separated list fails with
		// AddressException.
		msg.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		msg.addRecipients(Message.RecipientType.CC, recipient);

		// encodeText leaves pure-ASCII subjects unchanged and otherwise encodes them as MIME words
		// in charset using enc.
		msg.setSubject(MimeUtility.encodeText(subject, charset, enc));
		msg.setHeader("X-Mailer", mailer);

		// Holds alternative renderings of the same text; the switch below decides which parts it
		// gets.
		Multipart multipart = new MimeMultipart("alternative");// Html Mail

		switch (ContentType)
		{

		case CONTENTTYPE_HTML:
			multipart.addBodyPart(addBody_HTML());
			break;
		case CONTENTTYPE_TEXT:
			multipart.addBodyPart(addBody_TEXT());
			break;
		case CONTENTTYPE_BOTH:
			multipart.addBodyPart(addBody_HTML());
			multipart.addBodyPart(addBody_TEXT());
			break;
		default:
			break;
		}

		// With attachments, the alternative multipart becomes one body part of a mixed multipart
		// and each attachment follows it: mixed [ body(alternative), file1, file2 ].
		if (files.length > 0)
		{
			// the attachments go beside the body, whose alternatives become one part
			MimeBodyPart body = new MimeBodyPart();
			body.setContent(multipart);
			multipart = new MimeMultipart("mixed");
			multipart.addBodyPart(body);
		}
		for (int i = 0; i < files.length; i++)
		{
			// Column 0 is the file path and column 1 the name shown to the recipient; a row with
			// fewer than two entries throws ArrayIndexOutOfBoundsException.
			multipart.addBodyPart(addAttachment(files[i][0], files[i][1]));
		}

		msg.setSentDate(new Date());
		msg.setContent(multipart);
		return msg;

	}

	/** Add Attachments to EMail*/
	private MimeBodyPart addAttachment(String filePath, String fileName)
			throws UnsupportedEncodingException, MessagingException
	{
		MimeBodyPart multipartAtta = new MimeBodyPart();
		// FileDataSource reads the file only when the message is written out, so a bad path fails
		// during sending, not here.
		DataSource source = new FileDataSource(filePath);
		multipartAtta.setDataHandler(new DataHandler(source));
		// The display name is encoded with the same charset and enc as the subject.
		multipartAtta.setFileName(MimeUtility.encodeText(fileName, charset, enc));

		return multipartAtta;
	}

	/** Add a HTML Body Part to Email */
	private MimeBodyPart addBody_HTML() throws MessagingException
	{
		MimeBodyPart multipartHTML = new MimeBodyPart();

		multipartHTML.setText("" + text + "", "gb2312");

		// setText labels the part text/plain; this header relabels the same gb2312 text as HTML.
		multipartHTML.setHeader("Content-Type", "text/html;charset=\"gb2312\"");
		multipartHTML.setHeader("Content-Transfer-Encoding", "quoted-printable");
		return multipartHTML;
	}

	/** Add Text Body Part to EMail*/
	private MimeBodyPart addBody_TEXT() throws MessagingException
	{
		MimeBodyPart multitext = new MimeBodyPart();
		// Both body parts use gb2312 whatever charset is set; charset only affects the subject and
		// attachment names.
		multitext.setText(text, "gb2312");
		multitext.setHeader("Content-Type", "text/plain;charset=\"gb2312\"");
		multitext.setHeader("Content-Transfer-Encoding", "quoted-printable");
		return multitext;
	}

	/** Send Mail With Authentication*/
	public void sendByAuth(String Username, String Password) throws UnsupportedEncodingException
	{
		// Unlike send, connects with the given credentials and sends to every TO and CC address
		// from getAllRecipients; MessagingException is printed rather than thrown, while
		// UnsupportedEncodingException from subject or file-name encoding propagates.
		try
		{
			Properties props = new Properties(System.getProperties());
			props.put("mail.smtp.host", host);
			props.put("mail.smtp.auth", "true");

			Message msg = setEmailContext(props);
			transport = sendMailSession.getTransport("smtp");
			transport.connect(host, Username, Password);
			transport.sendMessage(msg, msg.getAllRecipients());
			System.out.println("Message have been sent Mail by authentication.");
		}
		catch (MessagingException m)
		{
			System.out.println(m.toString());
		}
		finally
		{
			try
			{
				// Guards the case where no transport was ever obtained.
				if (transport != null)
				{
					transport.close();
				}
			}
			catch (MessagingException m)
			{
				System.out.println(m.toString());
			}
		}
	}

	/** Get Recipient Address*/
	public InternetAddress[] getRecipient()
	{
		return recipient;
	}

	/** Set Recipient Address*/
	public void setRecipient(InternetAddress[] strings)
	{
		// These become CC recipients in setEmailContext; the single TO address is set through
		// setTo.
		recipient = strings;
	}

	/** Get the Sender's name*/
	public String getFromName()
	{
		return fromName;
	}

	/** Set the Sender's name*/
	public void setFromName(String string)
	{
		fromName = string;
	}

	/** Get Charset*/
	public String getCharset()
	{
		return charset;
	}

	/** Set Carrent Charset*/
	public void setCharset(String string)
	{
		charset = string;
	}

	/** Get the current Enc*/
	public String getEnc()
	{
		return enc;
	}

	/** Set Current Enc */
	public void setEnc(String string)
	{
		enc = string;
	}

	/** Get Files */
	public String[][] getFiles()
	{
		return files;
	}

	/** Set The Files*/
	public void setFiles(String[][] string)
	{
		files = string;
	}
}
