/*
 * Declares a class with no members beyond the implicit no-argument constructor.
 */
package com.baidu.rigel.service.message.jms.service.impl;

public class JavaJmsService
{

}
