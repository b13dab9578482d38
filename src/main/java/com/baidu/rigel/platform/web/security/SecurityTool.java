/*
 * Encrypts and decrypts strings with one password-based text encryptor, for values written into
 * pages and read back. The password comes from the securityTool.encryptKey system property, read
 * once when the class loads. ParameterEncryptFilter uses the same key, so values from encryptValue
 * or encryptNUEValue decrypt there. The constructor keys the encryptor before any method uses it.
 */
package com.baidu.rigel.platform.web.security;

import com.baidu.rigel.platform.util.config.EncryptionHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jasypt.util.text.BasicTextEncryptor;

/**
 * 
 * SecurityTool description:
 * 安全中的加密加密工具类
 * 
 * 
 */
public class SecurityTool implements EncryptionHandler {
    /** The key of the encrypted parameters; a deployment sets its own with -DsecurityTool.encryptKey=... */
    public static final String encryptKey = System.getProperty("securityTool.encryptKey", "pass");
    private final BasicTextEncryptor textEncryptor;
    /**
     * Name of the request parameter that lists the encrypted fields; securityKey() returns it.
     */
    public static final String SECURITY_FIELD_NAME = "securityKey";

    public SecurityTool() {
        textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(encryptKey);
    }

    /**
     * encryptValue:(加密jsp的值,结果将会在该里面进行urlencode). <br/>
     */
    public String encryptValue(Object value) {
        if (value == null) {
            return "";
        }
        String encryptText = encryptNUEValue(String.valueOf(value));
        try {
            // The ciphertext is URL-encoded because its Base64 text can hold + / and =, which
            // would change inside a query string.
            encryptText = URLEncoder.encode(encryptText, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java; if this branch were hit, the unencoded ciphertext
            // would be returned.
            e.printStackTrace();
        }
        return encryptText;
    }

    /**
     * encryptNUEValue:(加密jsp的值,不允许在该方法上进行进一步的加密). <br/>
     */
    public String encryptNUEValue(Object value) {
        if (value == null) {
            return "";
        }
        String encryptText = textEncryptor.encrypt(String.valueOf(value));
        return encryptText;
    }

    public String securityKey() {
        return SECURITY_FIELD_NAME;
    }

    public String decrypt(String texts) {
        // Null, empty or blank input returns "" without calling the encryptor, in line with the ""
        // the encrypt methods give for null.
        if (texts == null || texts.trim().equals("")) {
            return "";
        }
        String decryptTexts = textEncryptor.decrypt(texts);
        return decryptTexts;
    }

}
