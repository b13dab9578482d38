package com.baidu.rigel.service.log.impl;

import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.util.ThreadVisitor;
import com.baidu.rigel.service.log.LogFormator;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

/**
 * 
 * 方法执行日志通知,<br>
 * 对目标方法进行切面,组装日志信息并输出
 * 
 * <p>
 * 实现了{@link MethodInterceptor}接口
 * </p>
 * 
 */
public class LogAdvice implements MethodInterceptor {

	/**
	 * 日志构造工具 {@link LogFormator}
	 * <p>
	 * 该工具负责将所有日志提供的信息组装成一行完整的log
	 * <p>
	 * 示例: %UID,%IP,%CNAME,%MNAME,%SPEND,%PARAMS
	 * <p>
	 */
	private LogFormator logFormator;
	/**
	 * 业务日志logger名称
	 */
	private String loggerName;
	/**
	 * log level
	 */
	private String logLevel;

	/**
	 * 
	 * 拦截目标方法，并且组装日志
	 * <p>
	 * Description: 该方法接管目标方法的调用，返回值将返回给原先调用者；
	 * 方法执行结束后（包括抛出异常时）生成方法调用日志
	 * </p>
	 * @param mi
	 *            方法执行的信息封装
	 * @return 目标方法的返回值
	 * @throws Throwable
	 */
	public Object invoke(MethodInvocation mi) throws Throwable {
		// The start time is taken before proceed, so the measured time covers the whole target
		// call.
		Long startTime = System.currentTimeMillis();// 定义方法执行开始的时间，处理方法调用前的切面

		try {
			Object result = mi.proceed();// 执行目标方法
			return result;
		} finally {
			Long endTime = System.currentTimeMillis();// 定义方法执行结束的时间，处理方法调用后的切面
			// Wall-clock milliseconds: a start of 1000 and an end of 1042 give 42.
			Long spend = endTime - startTime;// 计算方法执行所用的时间，单位为 ms
			outputLog(mi, spend);// 组装日志
		}
	}

	/**
	 * 
	 * 设置日志构造工具
	 * 
	 * @param logFormator
	 *            日志构造工具
	 */
	public void setLogFormator(LogFormator logFormator) {
		this.logFormator = logFormator;
	}

	/**
	 * 
	 * 获取日志构造工具
	 * 
	 * @return 日志构造工具
	 */
	public LogFormator getLogFormator() {
		return logFormator;
	}

	/**
	 * 
	 * 提取日志信息，并将其组装成一行log
	 * 
	 * @param mi
	 *            方法执行的信息封装
	 * @param spend
	 *            方法执行所用的时间(毫秒)
	 */
	private void outputLog(MethodInvocation mi, Long spend) {

		Method method = mi.getMethod();
		// This is null when no user is bound to the thread. UID and IP then go in as null, and the
		// formatter prints them as "null".
		Visitor visitor = ThreadVisitor.getCurrentThreadUser();// 获取当前用户信息
		Class<?> c = method.getDeclaringClass();// 获取执行方法所属类信息

		// 装载所有的日志内容
		Map<String, Object> logMetaDatas = new HashMap<String, Object>();
		logMetaDatas.put(LogKeyConstant.CNAME, c.getSimpleName());// 执行类
		logMetaDatas.put(LogKeyConstant.IP, visitor != null ? visitor.getIp()
				: null);// 当前访问用户IP
		logMetaDatas.put(LogKeyConstant.MNAME, method.getName());// 执行方法名
		logMetaDatas.put(LogKeyConstant.SPEND, spend);// 方法执行所用的时间，单位为毫秒
		logMetaDatas.put(LogKeyConstant.UID,
				visitor != null ? visitor.getUcid() : null);// 当前访问用户id  

		Object[] params = mi.getArguments();// 当前用户访问参数
		// The raw argument array is stored. LogFormatorImpl casts the value under PARAMS to
		// Object[].
		logMetaDatas.put(LogKeyConstant.PARAMS, params);// 方法所需参数

		// A null loggerName yields the root logger.
		Logger logger = RigelLogFactory.getOriginalLogger(getLoggerName());// 获取log4j
																		// Logger对象

		String logInfo = getLogFormator().format(logMetaDatas);// 将logger
																// 输出的所有附属信息封装为一个log
																// 输出串
		if (logInfo != null) {
			// Only INFO and DEBUG produce output. Any other level, including ERROR or null, writes
			// nothing.
			if (LogLevel.INFO.name().equalsIgnoreCase(getLogLevel())) {
				logger.info(logInfo);
			} else if (LogLevel.DEBUG.name().equalsIgnoreCase(getLogLevel())) {
				logger.debug(logInfo);
			}
		}
	}

	/**
	 * 
	 * 设置 log日志级别
	 * 
	 * @param logLevel
	 *            日志级别
	 */
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * 
	 * 获取log级别
	 * 
	 * @return 日志级别
	 */
	public String getLogLevel() {
		return logLevel;
	}

	/**
	 * 
	 * 设置loggerName
	 * 
	 * @param loggerName
	 *            logger名称
	 */
	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}

	/**
	 * 
	 * 获取loggerName
	 * 
	 * @return logger名称
	 */
	public String getLoggerName() {
		return loggerName;
	}
}
