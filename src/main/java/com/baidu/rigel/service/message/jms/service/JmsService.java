/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.baidu.rigel.service.message.jms.service;

public interface JmsService
{
}
