package com.baidu.rigel.platform.util.config;

/**
 * Gives the value that stands for a placeholder's content.
 */
public interface PlaceholderResolved {

	String doResolved(String placeholder);
}
