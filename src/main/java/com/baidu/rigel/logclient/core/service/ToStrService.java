/*
 * Declares an interface with no members, so it places no requirement on implementers.
 */
package com.baidu.rigel.logclient.core.service;

public interface ToStrService {
}
