/*
 * Checks that SecurityTool.decrypt gives back the text "42" from what encryptNUEValue made of the
 * number 42, and that the cipher text is not that plain text.
 */
package com.baidu.rigel.platform.web.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SecurityToolTest {

    @Test
    public void decryptReadsWhatTheRequestParameterCipherWrote() {
        SecurityTool tool = new SecurityTool();
        String cipherText = tool.encryptNUEValue(42);
        assertNotEquals("42", cipherText);
        assertEquals("42", tool.decrypt(cipherText));
    }
}
