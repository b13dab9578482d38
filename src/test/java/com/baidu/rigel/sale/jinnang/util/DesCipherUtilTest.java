/*
 * Checks that DesCipherUtil decrypts its own ciphertext back to the input, and that an instance
 * built with a second key does not recover it.
 */
package com.baidu.rigel.sale.jinnang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DesCipherUtilTest {

    @Test
    public void decryptGivesBackWhatEncryptWasGivenAndAnotherKeyDoesNot() {
        DesCipherUtil cipher = new DesCipherUtil("k3y-0001", "UTF-8");
        String secret = cipher.encrypt("北京 13800000000");
        assertEquals("北京 13800000000", cipher.decrypt(secret));

        String other;
        // A wrong key may throw instead of returning other text; that failure becomes null, which
        // also differs from the plain text and so passes the check.
        try {
            other = new DesCipherUtil("k3y-0002", "UTF-8").decrypt(secret);
        } catch (UnsupportedOperationException badPadding) {
            other = null;
        }
        assertNotEquals("北京 13800000000", other);
    }
}
