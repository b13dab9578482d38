/*
 * Checks that JmsManager's transactional sends are delivered only on commit. The test starts a
 * listener container on queue q.t with the injected connection factory, and its listener puts each
 * received text on a blocking queue. It then sends one text in a transaction that is rolled back
 * and one in a transaction that is committed, and polls the queue once.
 */
package com.baidu.rigel.service.jms;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.ConnectionFactory;
import javax.jms.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.MessageCreator;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** JmsManager on the context's embedded broker, heard by a listener built on AbstractMessageListener. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class JmsManagerTest {

    @Autowired
    private JmsManager jmsManager;

    @Autowired
    private ConnectionFactory jmsConnectionFactory;

    @Test
    public void committedTextReachesTheListenerAndRolledBackTextDoesNot() throws Exception {
        final BlockingQueue<String> texts = new LinkedBlockingQueue<String>();
        DefaultMessageListenerContainer container = new DefaultMessageListenerContainer();
        container.setConnectionFactory(jmsConnectionFactory);
        container.setDestinationName("q.t");
        container.setMessageListener(new AbstractMessageListener() {
            @Override
            public void mdCallback(TextMessage message) throws Exception {
                texts.add(message.getText());
            }
        });
        // The container is built by hand rather than as a bean, so afterPropertiesSet has to be
        // called here before start.
        container.afterPropertiesSet();
        container.start();
        try {
            jmsManager.beginTransaction();
            jmsManager.send("q.t", text("lost"));
            jmsManager.rollback();
            jmsManager.beginTransaction();
            jmsManager.send("q.t", text("hi"));
            jmsManager.commit();
            // If the rolled-back text had been delivered it would arrive first, and this single
            // poll would return it; the ten seconds cover asynchronous delivery.
            assertEquals("hi", texts.poll(10, TimeUnit.SECONDS));
        } finally {
            container.shutdown();
        }
    }

    private static MessageCreator text(final String text) {
        return session -> session.createTextMessage(text);
    }
}
