/*
 * Receives JMS messages, writes a text summary of each one to the log and to a hook, and then
 * hands the message to the handler for its type. There are two entry points. The plain one logs
 * any failure and swallows it. The session-aware one commits a transacted session on success; on
 * failure it rolls the session back and rethrows the error as a JMSException. The typed mdCallback
 * handlers, onUnknowMessageArrived and logJMSMessageInfo are empty here, so a subclass provides
 * the actual handling by overriding them.
 */
package com.baidu.rigel.service.jms;

import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;
import org.springframework.jms.listener.SessionAwareMessageListener;

public class AbstractMessageListener implements MessageListener,
		SessionAwareMessageListener {

	private static final Logger LOGGER = Logger
			.getLogger(AbstractMessageListener.class);

	@Override
	public void onMessage(Message message) {
		try {
			delegateMessage(message);
		} catch (Exception ex) {
			// The exception is logged and not rethrown, so a failure in any callback never reaches
			// the caller of this overload.
			LOGGER.error(ex.getMessage(), ex);
		}
	}

	@Override
	public void onMessage(Message message, Session session)
			throws JMSException {
		try {
			delegateMessage(message);
			// Commit is called only on a transacted session, because JMS rejects commit on a
			// non-transacted session with an IllegalStateException.
			if (session.getTransacted()) {
				session.commit();
			}
		} catch (Exception e) {
			if (session.getTransacted()) {
				// Rolling back undoes the session's work, so the message counts as not consumed
				// within that transaction.
				session.rollback();
			}
			LOGGER.error(e.getMessage(), e);
			// Only the message text is carried over and the cause is not attached, so the full
			// stack trace exists only in the log entry above.
			throw new JMSException(e.getMessage());
		}
	}

	protected void delegateMessage(Message message) throws Exception {
		// The summary is built once and used twice, at warn level and for the logJMSMessageInfo
		// hook.
		String receivedMsgInfo = getMessageInfo(message);
		LOGGER.warn("message recieved:" + receivedMsgInfo);
		logJMSMessageInfo(receivedMsgInfo);

		// The checks run in a fixed order, so a message that implements several of these
		// interfaces goes to the first one that matches. Each cast selects the matching mdCallback
		// overload at compile time.
		if (message instanceof ObjectMessage) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("recieve object message from "
						+ getDestinationName(message));
			}
			mdCallback((ObjectMessage) message);
		} else if (message instanceof TextMessage) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("recieve text message from "
						+ getDestinationName(message));
			}
			mdCallback((TextMessage) message);

		} else if (message instanceof StreamMessage) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("recieve text stream from "
						+ getDestinationName(message));
			}
			mdCallback((StreamMessage) message);

		} else if (message instanceof MapMessage) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("recieve map message from "
						+ getDestinationName(message));
			}
			mdCallback((MapMessage) message);

		} else if (message instanceof BytesMessage) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("recieve bytes message from "
						+ getDestinationName(message));
			}
			mdCallback((BytesMessage) message);

		} else {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("recieve unknow type message from "
						+ getDestinationName(message));
			}
			// Any message outside the five standard types goes here. The default body is empty, so
			// such a message is dropped with only a debug line.
			onUnknowMessageArrived(message);
		}
	}

	/**
	 * callback method to receive unknow message
	 * 
	 * @param message
	 * @throws Exception
	 */
	protected void onUnknowMessageArrived(Message message) throws Exception {
	}

	/**
	 * callback method for BytesMessage message
	 * 
	 * @param message
	 * @throws Exception
	 */
	public void mdCallback(BytesMessage message) throws Exception {
	}

	/**
	 * callback method for MapMessage message
	 * 
	 * @param message
	 * @throws Exception
	 */
	public void mdCallback(MapMessage message) throws Exception {
	}

	/**
	 * callback method for StreamMessage message
	 * 
	 * @param message
	 * @throws Exception
	 */
	public void mdCallback(StreamMessage message) throws Exception {
	}

	/**
	 * callback method for TextMessage message
	 * 
	 * @param message
	 * @throws Exception
	 */
	public void mdCallback(TextMessage message) throws Exception {

	}

	/**
	 * callback method for ObjectMessage message
	 * 
	 * @param message
	 * @throws Exception
	 */
	public void mdCallback(ObjectMessage message) throws Exception {

	}

	/**
	 * Hook that receives the text from getMessageInfo for every message; it does nothing in this
	 * class.
	 */
	public void logJMSMessageInfo(String receivedMsgInfo) {
	}

	public String getMessageInfo(Message message) {
		// A null message gives an empty summary and no exception.
		if (message == null) {
			return "";
		}
		StringBuffer sbuff = new StringBuffer();
		try {
			// The result has the form "Message[type=<class> from='<correlation id>'
			// other={DeliveryMode=<n> Destination=<dest> content=<message>}]", followed by one
			// "name=value" line for each message property.
			sbuff.append("Message[type=")
					.append(message.getClass().getSimpleName());
			sbuff.append(" from='").append(message.getJMSCorrelationID());
			sbuff.append("' other={DeliveryMode=").append(
					message.getJMSDeliveryMode());
			sbuff.append(" Destination=")
					.append(this.getDestinationName(message));
			sbuff.append(" content=").append(message).append("}]");
			sbuff.append("\n message properties \n");
			Enumeration props = message.getPropertyNames();
			if (props != null) {
				while (props.hasMoreElements()) {
					String prop = (String) props.nextElement();
					sbuff.append(prop).append("=")
							.append(message.getObjectProperty(prop))
							.append("\n");
				}
			}
		} catch (JMSException e) {
			// A JMSException partway through stops the appending, and whatever was built up to
			// that point is still returned.
			LOGGER.error(e);
		}
		return sbuff.toString();
	}

	/**
	 * Returns null when the message is null or the destination lookup fails, so callers that
	 * concatenate the result show the text "null".
	 */
	private String getDestinationName(Message message) {
		if (message != null) {
			try {
				return message.getJMSDestination().toString();
			} catch (JMSException e) {
				LOGGER.error(e.getMessage(), e);
			}
		}
		return null;
	}
	
}
