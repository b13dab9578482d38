/*
 * Call outcome codes: normal, exception, timeout or unknown.
 */
package com.baidu.rigel.logclient.core.consts;

/**
 * 这里的错误码目前只是个简单实现
 */
public enum ReturnCode {
    NORMAL, EXCEPTION, TIMEOUT, UNKNOWN
}
