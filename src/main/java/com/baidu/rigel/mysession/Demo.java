/*
 * Runs a console demonstration: builds a Spring context from a classpath XML file, fetches the
 * sessionManager bean, opens a session under a random UUID, then twice stores a Date attribute and
 * reads it back, printing the current time beside each stored value.
 */
package com.baidu.rigel.mysession;

import java.util.Date;
import java.util.UUID;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Demo {

	public static void main(String[] args) throws InterruptedException {
		String fn = "/com/baidu/rigel/mysession/applicationContext.xml";
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		SessionManager sm = (SessionManager)factory.getBean("sessionManager");
		String ucid = UUID.randomUUID().toString();
		MySession mySession = sm.getMySession(ucid);
		mySession.setAttribute("date", new Date());
		// The one-second pause makes the first printed now time visibly later than the stored
		// date; the second pair, set and read with no pause, should match.
		Thread.sleep(1000);
		Date dd = (Date)mySession.getAttribute("date");
		System.out.println("now:     "+new Date());
		System.out.println("session: "+dd);
		mySession.setAttribute("date", new Date());
		dd = (Date)mySession.getAttribute("date");
		System.out.println("now:     "+new Date());
		System.out.println("session: "+dd);
	}

}
