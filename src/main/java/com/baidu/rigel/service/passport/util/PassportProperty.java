/*
 * Holds the connection settings for two passport servers, A and B, as public static strings shared
 * by the whole JVM, together with a login page address. passportLoadBalance copies one of the two
 * sets, chosen at random on each call, into a fresh map. Each setting has an instance setter that
 * forwards to a static one, so a tool that sets bean properties on an instance ends up changing
 * the static fields; the Digester rules in PassportPropertyLoad work this way. The defaults of A
 * and B are equal, so the random choice matters only once loaded settings differ.
 */
package com.baidu.rigel.service.passport.util;

import java.util.HashMap;

public class PassportProperty {

	/**
	 * Returns a new HashMap with seven keys holding the current values of one set. Later setter
	 * calls do not change a map already returned, and LOGIN_PAGE_URL is never included.
	 */
	public static HashMap passportLoadBalance() {
		HashMap passportMap = new HashMap();

		// Math.random() lies in [0, 1), so A is picked when the draw is below 0.5 and B otherwise,
		// about half the time each. A draw of 0.3 gives A, while exactly 0.5 gives 0 and therefore
		// B.
		if (Math.random() - 0.5 < 0) {
			// passportServer
			passportMap.put("ACCOUNT_SERVER_URL",
					PassportProperty.PASSPORT_A_ACCOUNT_SERVER_URL);
			passportMap.put("SESSION_SERVER_URL",
					PassportProperty.PASSPORT_A_SESSION_SERVER_URL);
			passportMap.put("PASSPORT_KEY",
					PassportProperty.PASSPORT_A_PASSPORT_KEY);
			passportMap.put("PASSPORT_VERSION",
					PassportProperty.PASSPORT_A_PASSPORT_VERSION);
			passportMap.put("APPLICATION_ID",
					PassportProperty.PASSPORT_A_APPLICATION_ID);
			passportMap.put("APPLICATION_PASSWORD",
					PassportProperty.PASSPORT_A_APPLICATION_PASSWORD);
			passportMap.put("SESSION_EXPIRE",
					PassportProperty.PASSPORT_A_SESSION_EXPIRE);
		} else {
			// passportServerBackup
			passportMap.put("ACCOUNT_SERVER_URL",
					PassportProperty.PASSPORT_B_ACCOUNT_SERVER_URL);
			passportMap.put("SESSION_SERVER_URL",
					PassportProperty.PASSPORT_B_SESSION_SERVER_URL);
			passportMap.put("PASSPORT_KEY",
					PassportProperty.PASSPORT_B_PASSPORT_KEY);
			passportMap.put("PASSPORT_VERSION",
					PassportProperty.PASSPORT_B_PASSPORT_VERSION);
			passportMap.put("APPLICATION_ID",
					PassportProperty.PASSPORT_B_APPLICATION_ID);
			passportMap.put("APPLICATION_PASSWORD",
					PassportProperty.PASSPORT_B_APPLICATION_PASSWORD);
			passportMap.put("SESSION_EXPIRE",
					PassportProperty.PASSPORT_B_SESSION_EXPIRE);
		}
		// A setting set to null is still stored, since HashMap accepts null values, so callers may
		// receive null entries.
		return passportMap;
	}

	/*
	 * account server config
	 */

	/**
	 * Passport Java Demo 使用的passport账户系统地址
	 */
	public static String PASSPORT_A_ACCOUNT_SERVER_URL = "http://passport-test.example:8080/service/passport/";

	/**
	 * Passport Java Demo 使用的passport用户session存储服务地址
	 */
	public static String PASSPORT_A_SESSION_SERVER_URL = "http://passport-test.example:8080/service/session/";

	/**
	 * passport的加密KEY，此KEY必须与passport账户服务器的KEY匹配。密钥要求是16个任意字母，数字，符号的密钥。
	 */
	public static String PASSPORT_A_PASSPORT_KEY = "1234567890123456";

	/**
	 * passport的版本号。目前问题版本"1.0"
	 */
	public static String PASSPORT_A_PASSPORT_VERSION = "1.0";

	/**
	 * 向Barrit应用中心申请的帐号ID。
	 */
	public static String PASSPORT_A_APPLICATION_ID = "YOUR_APPLICATION_ID";

	/**
	 * 向Barrit应用中心申请的帐号的加密密码key
	 */
	public static String PASSPORT_A_APPLICATION_PASSWORD = "YOUR_APPLICATION_PASSWORD";

	/**
	 * cookie的失效时间，距登录时间的秒，如果是0则永不过期
	 */
	public static String PASSPORT_A_SESSION_EXPIRE = "0";

	/*
	 * backup1 account server config
	 */

	/**
	 * Passport Java Demo 使用的passport账户系统地址
	 */
	public static String PASSPORT_B_ACCOUNT_SERVER_URL = "http://passport-test.example:8080/service/passport/";

	/**
	 * Passport Java Demo 使用的passport用户session存储服务地址
	 */
	public static String PASSPORT_B_SESSION_SERVER_URL = "http://passport-test.example:8080/service/session/";

	/**
	 * passport的加密KEY，此KEY必须与passport账户服务器的KEY匹配。密钥要求是16个任意字母，数字，符号的密钥。
	 */
	public static String PASSPORT_B_PASSPORT_KEY = "1234567890123456";

	/**
	 * passport的版本号。目前问题版本"1.0"
	 */
	public static String PASSPORT_B_PASSPORT_VERSION = "1.0";

	/**
	 * 向Barrit应用中心申请的帐号ID。
	 */
	public static String PASSPORT_B_APPLICATION_ID = "YOUR_APPLICATION_ID";

	/**
	 * 向Barrit应用中心申请的帐号的加密密码key
	 */
	public static String PASSPORT_B_APPLICATION_PASSWORD = "YOUR_APPLICATION_PASSWORD";

	/**
	 * cookie的失效时间，距登录时间的秒，如果是0则永不过期
	 */
	public static String PASSPORT_B_SESSION_EXPIRE = "0";

	/**
	 * 用户登录的URL
	 */
	public static String LOGIN_PAGE_URL = null;

	// account server config
	public void setPASSPORT_A_ACCOUNT_SERVER_URL(
			String passport_a_account_server_url) {
		// Bean-property tools look up this instance setter by name. By the JavaBeans naming rule
		// the property stays PASSPORT_A_ACCOUNT_SERVER_URL unchanged, because its first two
		// letters are capitals, and this matches the name used in PassportPropertyLoad. Renaming
		// the setter breaks that mapping.
		setPASSPORT_A_ACCOUNT_SERVER_URLStatic(passport_a_account_server_url);
	}

	/**
	 * Writes the shared static field directly, so it can be called without any instance and
	 * affects every later read in the JVM, including maps built afterwards by passportLoadBalance.
	 */
	public static void setPASSPORT_A_ACCOUNT_SERVER_URLStatic(
			String passport_a_account_server_url) {
		PASSPORT_A_ACCOUNT_SERVER_URL = passport_a_account_server_url;
	}

	// session server config
	public void setPASSPORT_A_SESSION_SERVER_URL(
			String passport_a_session_server_url) {
		setPASSPORT_A_SESSION_SERVER_URLStatic(passport_a_session_server_url);
	}

	public static void setPASSPORT_A_SESSION_SERVER_URLStatic(
			String passport_a_session_server_url) {
		PASSPORT_A_SESSION_SERVER_URL = passport_a_session_server_url;
	}

	// passport key
	public void setPASSPORT_A_PASSPORT_KEY(String passport_a_passport_key) {
		// The key is stored as given; no length or format check is made here.
		setPASSPORT_A_PASSPORT_KEYStatic(passport_a_passport_key);
	}

	public static void setPASSPORT_A_PASSPORT_KEYStatic(
			String passport_a_passport_key) {
		PASSPORT_A_PASSPORT_KEY = passport_a_passport_key;
	}

	// passport version
	public void setPASSPORT_A_PASSPORT_VERSION(
			String passport_a_passport_version) {
		setPASSPORT_A_PASSPORT_VERSIONStatic(passport_a_passport_version);
	}

	public static void setPASSPORT_A_PASSPORT_VERSIONStatic(
			String passport_a_passport_version) {
		PASSPORT_A_PASSPORT_VERSION = passport_a_passport_version;
	}

	// application_id
	public void setPASSPORT_A_APPLICATION_ID(String passport_a_application_id) {
		setPASSPORT_A_APPLICATION_IDStatic(passport_a_application_id);
	}

	public static void setPASSPORT_A_APPLICATION_IDStatic(
			String passport_a_application_id) {
		PASSPORT_A_APPLICATION_ID = passport_a_application_id;
	}

	// application_password
	public void setPASSPORT_A_APPLICATION_PASSWORD(
			String passport_a_application_password) {
		setPASSPORT_A_APPLICATION_PASSWORDStatic(passport_a_application_password);
	}

	public static void setPASSPORT_A_APPLICATION_PASSWORDStatic(
			String passport_a_application_password) {
		PASSPORT_A_APPLICATION_PASSWORD = passport_a_application_password;
	}

	// session_expire
	public void setPASSPORT_A_SESSION_EXPIRE(String passport_a_session_expire) {
		// The expiry is kept as a string and put into the balancing map as is, without parsing.
		setPASSPORT_A_SESSION_EXPIREStatic(passport_a_session_expire);
	}

	public static void setPASSPORT_A_SESSION_EXPIREStatic(
			String passport_a_session_expire) {
		PASSPORT_A_SESSION_EXPIRE = passport_a_session_expire;
	}

	// backup1 account server config

	public void setPASSPORT_B_ACCOUNT_SERVER_URL(
			String passport_b_account_server_url) {
		// The B setters mirror the A ones and feed the second branch of passportLoadBalance.
		setPASSPORT_B_ACCOUNT_SERVER_URLStatic(passport_b_account_server_url);
	}

	public static void setPASSPORT_B_ACCOUNT_SERVER_URLStatic(
			String passport_b_account_server_url) {
		PASSPORT_B_ACCOUNT_SERVER_URL = passport_b_account_server_url;
	}

	// session server config
	public void setPASSPORT_B_SESSION_SERVER_URL(
			String passport_b_session_server_url) {
		setPASSPORT_B_SESSION_SERVER_URLStatic(passport_b_session_server_url);
	}

	public static void setPASSPORT_B_SESSION_SERVER_URLStatic(
			String passport_b_session_server_url) {
		PASSPORT_B_SESSION_SERVER_URL = passport_b_session_server_url;
	}

	// passport key
	public void setPASSPORT_B_PASSPORT_KEY(String passport_b_passport_key) {
		setPASSPORT_B_PASSPORT_KEYStatic(passport_b_passport_key);
	}

	public static void setPASSPORT_B_PASSPORT_KEYStatic(
			String passport_b_passport_key) {
		PASSPORT_B_PASSPORT_KEY = passport_b_passport_key;
	}

	// passport version
	public void setPASSPORT_B_PASSPORT_VERSION(
			String passport_b_passport_version) {
		setPASSPORT_B_PASSPORT_VERSIONStatic(passport_b_passport_version);
	}

	public static void setPASSPORT_B_PASSPORT_VERSIONStatic(
			String passport_b_passport_version) {
		PASSPORT_B_PASSPORT_VERSION = passport_b_passport_version;
	}

	// application_id
	public void setPASSPORT_B_APPLICATION_ID(String passport_b_application_id) {
		setPASSPORT_B_APPLICATION_IDStatic(passport_b_application_id);
	}

	public static void setPASSPORT_B_APPLICATION_IDStatic(
			String passport_b_application_id) {
		PASSPORT_B_APPLICATION_ID = passport_b_application_id;
	}

	// application_password
	public void setPASSPORT_B_APPLICATION_PASSWORD(
			String passport_b_application_password) {
		// B keeps its own application credentials, apart from A's, so the two servers may use
		// different ones.
		setPASSPORT_B_APPLICATION_PASSWORDStatic(passport_b_application_password);
	}

	public static void setPASSPORT_B_APPLICATION_PASSWORDStatic(
			String passport_b_application_password) {
		PASSPORT_B_APPLICATION_PASSWORD = passport_b_application_password;
	}

	// session_expire
	public void setPASSPORT_B_SESSION_EXPIRE(String passport_b_session_expire) {
		// Same pattern as the A expiry; a value never set keeps the default declared above.
		setPASSPORT_B_SESSION_EXPIREStatic(passport_b_session_expire);
	}

	public static void setPASSPORT_B_SESSION_EXPIREStatic(
			String passport_b_session_expire) {
		PASSPORT_B_SESSION_EXPIRE = passport_b_session_expire;
	}

	/**
	 * Instance form used by the conf/LOGIN_PAGE_URL rule in PassportPropertyLoad.
	 */
	public void setLOGIN_PAGE_URL(String login_page_url) {
		setLOGIN_PAGE_URLStatic(login_page_url);
	}

	/**
	 * Unlike the other settings, LOGIN_PAGE_URL starts as null and stays null unless this runs.
	 */
	public static void setLOGIN_PAGE_URLStatic(String login_page_url) {
		LOGIN_PAGE_URL = login_page_url;
	}

}
