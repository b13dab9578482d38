/*
 * Loads passport-configure.xml from the classpath into the static settings of PassportProperty
 * when Spring initialises this bean. A conf root element creates a PassportProperty instance, and
 * the text of each known child element is passed to the matching instance setter, which writes the
 * static field. The instance itself is then discarded.
 */
package com.baidu.rigel.service.passport.util;

import org.apache.commons.digester.Digester;
import org.springframework.beans.factory.InitializingBean;

public class PassportPropertyLoad implements InitializingBean {

	public void loadSystemConf() {
		Digester digester = new Digester();
		digester = setSystemConfRule(digester);

		try {
			// Only elements covered by a rule set values; settings absent from the file keep their
			// current values.
			digester.parse(this.getClass().getClassLoader()
					.getResourceAsStream("passport-configure.xml"));
		} catch (Exception e) {
			// Any exception is printed and swallowed, so initialisation goes on with whatever
			// settings were set before the failure.
			e.printStackTrace();
		}
	}

	private Digester setSystemConfRule(Digester digester) {
		// A className attribute on conf can name another class to instantiate, which needs the
		// same setters.
		digester.addObjectCreate("conf",
				"com.baidu.rigel.service.passport.util.PassportProperty",
				"className");

		digester.addBeanPropertySetter("conf/PASSPORT_A_ACCOUNT_SERVER_URL",
				"PASSPORT_A_ACCOUNT_SERVER_URL");
		digester.addBeanPropertySetter("conf/PASSPORT_A_SESSION_SERVER_URL",
				"PASSPORT_A_SESSION_SERVER_URL");
		digester
				.addBeanPropertySetter("conf/PASSPORT_A_PASSPORT_KEY",
						"PASSPORT_A_PASSPORT_KEY");
		digester.addBeanPropertySetter("conf/PASSPORT_A_PASSPORT_VERSION",
				"PASSPORT_A_PASSPORT_VERSION");
		digester.addBeanPropertySetter("conf/PASSPORT_A_APPLICATION_ID",
				"PASSPORT_A_APPLICATION_ID");
		digester.addBeanPropertySetter("conf/PASSPORT_A_APPLICATION_PASSWORD",
				"PASSPORT_A_APPLICATION_PASSWORD");
		digester.addBeanPropertySetter("conf/PASSPORT_A_SESSION_EXPIRE",
				"PASSPORT_A_SESSION_EXPIRE");

		digester.addBeanPropertySetter("conf/PASSPORT_B_ACCOUNT_SERVER_URL",
				"PASSPORT_B_ACCOUNT_SERVER_URL");
		digester
				.addBeanPropertySetter("conf/PASSPORT_B_SESSION_SERVER_URL",
						"PASSPORT_B_SESSION_SERVER_URL");
		digester
				.addBeanPropertySetter("conf/PASSPORT_B_PASSPORT_KEY",
						"PASSPORT_B_PASSPORT_KEY");
		digester.addBeanPropertySetter("conf/PASSPORT_B_PASSPORT_VERSION",
				"PASSPORT_B_PASSPORT_VERSION");
		digester.addBeanPropertySetter("conf/PASSPORT_B_APPLICATION_ID",
				"PASSPORT_B_APPLICATION_ID");
		digester.addBeanPropertySetter("conf/PASSPORT_B_APPLICATION_PASSWORD",
				"PASSPORT_B_APPLICATION_PASSWORD");
		digester.addBeanPropertySetter("conf/PASSPORT_B_SESSION_EXPIRE",
				"PASSPORT_B_SESSION_EXPIRE");

		digester.addBeanPropertySetter("conf/LOGIN_PAGE_URL", "LOGIN_PAGE_URL");

		return digester;
	}

	/**
	 * Called once Spring has set this bean's properties.
	 */
	public void afterPropertiesSet() throws Exception {
		loadSystemConf();
	}

	/**
	 * Loads the file and prints four settings so the result can be checked by hand.
	 */
	public static void main(String[] args) {
		PassportPropertyLoad s = new PassportPropertyLoad();
		s.loadSystemConf();
		System.out.println(PassportProperty.PASSPORT_A_ACCOUNT_SERVER_URL);
		System.out.println(PassportProperty.PASSPORT_A_PASSPORT_VERSION);
		System.out.println(PassportProperty.PASSPORT_B_ACCOUNT_SERVER_URL);
		System.out.println(PassportProperty.PASSPORT_B_PASSPORT_VERSION);

	}
}
