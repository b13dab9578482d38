/*
 * Holds one logger of each kind, created when the class loads, and returns that same instance to
 * every caller.
 */
package com.baidu.rigel.logclient.core.logger;

import com.baidu.rigel.logclient.core.logger.impl.Log4jLogger;
import com.baidu.rigel.logclient.core.logger.impl.UserLogger;

public class LoggerFactory {

	private static final Log4jLogger log4jLogger = new Log4jLogger();
	private static final UserLogger userLogger = new UserLogger();

	public static Log4jLogger getLog4jLogger() {
		return log4jLogger;
	}

	public static UserLogger getUserLogger() {
		return userLogger;
	}
}
