package com.baidu.rigel.platform.util.config;

/**
 * Decrypts an encrypted configuration value.
 */
public interface EncryptionHandler {

	String decrypt(String encrypted);
}
