package com.baidu.rigel.logclient.core.lognode;

/**
 * Logback日志节点
 *
 */
public class LogbackLogNode extends Log4jLogNode {

}
