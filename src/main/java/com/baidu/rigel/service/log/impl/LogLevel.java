/*
 * Levels matched by name, ignoring case; LogAdvice writes INFO and DEBUG only.
 */
package com.baidu.rigel.service.log.impl;

/**
 * 日志级别
 * 
 */
public enum LogLevel {

	ERROR, INFO, DEBUG

}
