/*
 * Declares a public interface with no members for implementers.
 */
package com.baidu.rigel.serviceinterface;

public interface serviceinterface {

}
