/*
 * Contract for encrypting and decrypting text under a numeric security id, where both calls report
 * failure through SecurityProviderException.
 */
package com.baidu.rigel.security.interfaces;

import com.baidu.rigel.security.interfaces.exception.SecurityProviderException;

public interface SecurityService {
    public String encrypt(String plainText, long secutityId)
            throws SecurityProviderException;

    public String decrypt(String cipherText, long securityId)
            throws SecurityProviderException;
}
