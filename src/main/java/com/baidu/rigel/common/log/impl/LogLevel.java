package com.baidu.rigel.common.log.impl;

/**
 * 日志级别：INFO 通过logger.info()输出，DEBUG 通过logger.debug()输出
 */
public enum LogLevel {
    /**
     * The emitters only have branches for INFO and DEBUG, so ERROR produces no output.
     */
    ERROR,
    INFO,
    DEBUG
}
