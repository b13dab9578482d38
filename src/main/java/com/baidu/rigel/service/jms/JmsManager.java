/*
 * Sends and receives JMS messages by destination name through a Spring JmsTemplate, and offers
 * explicit transaction control through a JmsTransactionManager. beginTransaction, commit and
 * rollback all use the single transactionStatus field, so callers must call beginTransaction
 * before commit or rollback. If a send or receive fails, the pooled connection factory is stopped
 * and started again before the error is rethrown as a JMSException. afterPropertiesSet refuses to
 * start unless the transaction manager, template and connection factory are all set.
 */
package com.baidu.rigel.service.jms;

import javax.jms.JMSException;
import javax.jms.Message;

import org.apache.activemq.pool.PooledConnectionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jms.connection.JmsTransactionManager;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;
import org.springframework.transaction.TransactionStatus;
import org.springframework.util.Assert;

public class JmsManager implements InitializingBean {

	private static final Logger LOGGER = Logger.getLogger(JmsManager.class);

	/**
	 * These four values match the javax.jms.Session acknowledge-mode constants: AUTO 1, CLIENT 2,
	 * DUPS_OK 3 and TRANSACTED 0.
	 */
	public static final int AUTO_ACKNOWLEDGE = 1;

	public static final int CLIENT_ACKNOWLEDGE = 2;

	public static final int DUPS_OK_ACKNOWLEDGE = 3;

	/**
	 * Indicates that the session will be transacted.
	 */
	public static final int SESSION_TRANSACTED = 0;

	private JmsTransactionManager jmsTransactionManager = null;

	private JmsTemplate jmsTemplate = null;

	/**
	 * One status shared by every caller of this instance; it holds the transaction opened by the
	 * latest beginTransaction.
	 */
	private TransactionStatus transactionStatus = null;

	private PooledConnectionFactory jmsConnectionFactory;

	/**
	 * Commits the transaction from the latest beginTransaction, so beginTransaction must have been
	 * called first.
	 */
	public void commit() {
		this.getJmsTransactionManager().commit(transactionStatus);
	}

	public void rollback() {
		this.getJmsTransactionManager().rollback(transactionStatus);
	}

	public void send(String destinationName, MessageCreator mc)
			throws JMSException {
		this.send(getJmsTemplate(), destinationName, mc);
	}

	public void send(JmsTemplate jmsTemplate, String destinationName,
			MessageCreator mc) throws JMSException {
		// The null check runs before the try block, so a missing template is reported without
		// restarting the connection.
		if (jmsTemplate == null) {
			throw new JMSException(
					"recieve message failed as of null pointer detected of JmsTemplate");
		}
		try {
			jmsTemplate.send(destinationName, mc);
		} catch (Exception e) {
			// The connection factory is restarted before the rethrow, and only the message text of
			// the original failure is kept.
			this.reStartJmsConnection();
			throw new JMSException(e.getMessage());
		}
	}

	public Message receive(String destinationName) throws JMSException {
		return this.receive(getJmsTemplate(), destinationName);
	}

	/**
	 * 
	 * @param jmsTemplate
	 *            使用spring提供的消息模版
	 * @param destinationName
	 * @return
	 * @throws JMSException
	 */
	public Message receive(JmsTemplate jmsTemplate, String destinationName)
			throws JMSException {
		if (jmsTemplate == null) {
			throw new JMSException(
					"recieve message failed as of null pointer detected of JmsTemplate");
		}
		try {
			// Blocks for as long as the template's receive timeout allows.
			return jmsTemplate.receive(destinationName);
		} catch (Exception e) {
			this.reStartJmsConnection();
			throw new JMSException(e.getMessage());
		}
	}

	public JmsTemplate getJmsTemplate() {
		return this.jmsTemplate;
	}

	public void beginTransaction() {
		// An open, uncompleted transaction is kept, and repeated calls reuse it. Once commit or
		// rollback has completed it, the next call opens a new one.
		if (transactionStatus != null && (!transactionStatus.isCompleted())) {
			LOGGER.warn("current transaction is not complete. ignore to create new transaction");
			return;
		}
		// Passing null asks Spring for its default transaction definition.
		transactionStatus = jmsTransactionManager.getTransaction(null);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Fails bean startup when any required collaborator is missing, rather than failing later
		// on first use.
		Assert.notNull(this.getJmsTransactionManager(),
				"jmsTransactionManager property must be set");
		Assert.notNull(this.getJmsTemplate(), "jmsTemplate property must be set");
		Assert.notNull(this.getJmsConnectionFactory(),
				"jmsConnectionFactory property must be set");
	}

	private void reStartJmsConnection() {
		// Returns without a restart when no template or template factory is configured. Otherwise
		// the configured pooled factory is restarted.
		if (this.jmsTemplate == null || this.jmsTemplate.getConnectionFactory() == null) {
			return;
		}
		try {
			this.jmsConnectionFactory.stop();
		} catch (Exception e1) {
			// A failure to stop is only logged, so the start below is still attempted.
			LOGGER.error(e1.getMessage(), e1);
		}
		this.jmsConnectionFactory.start();
	}

	public void setJmsTransactionManager(
			JmsTransactionManager jmsTransactionManager) {
		this.jmsTransactionManager = jmsTransactionManager;
	}

	protected JmsTransactionManager getJmsTransactionManager() {
		return this.jmsTransactionManager;
	}

	public void setJmsTemplate(JmsTemplate jmsTemplate) {
		this.jmsTemplate = jmsTemplate;
	}

	protected PooledConnectionFactory getJmsConnectionFactory() {
		return jmsConnectionFactory;
	}

	public void setJmsConnectionFactory(
			PooledConnectionFactory jmsConnectionFactory) {
		this.jmsConnectionFactory = jmsConnectionFactory;
	}
}
