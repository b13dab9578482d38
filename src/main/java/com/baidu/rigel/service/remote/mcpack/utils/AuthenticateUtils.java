/*
 * Builds and parses Basic-style credential strings. encode joins user and password with a colon,
 * Base64-encodes the result and prefixes "Basic ", and decode reverses that. decode returns null
 * instead of throwing on malformed input.
 */
package com.baidu.rigel.service.remote.mcpack.utils;

import java.util.Base64;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public final class AuthenticateUtils {
    private static final Logger LOGGER = Logger.getLogger(AuthenticateUtils.class);
    
    private static final String BASIC_PREFIX = "Basic ";
    
    private AuthenticateUtils() {
        
    };
    
    /**
     * For example encode("u", "p") encodes "u:p" and returns "Basic dTpw"; a null user or password
     * becomes the text "null".
     */
    public static String encode(String user,String password){
        String strRet = null;
            strRet = BASIC_PREFIX ;
            Base64.Encoder encoder = Base64.getEncoder();
            String sslString =  user+ ":";
            sslString +=password;
            strRet += encoder.encodeToString(sslString.getBytes());
        return strRet;
    }
    
    public static String[] decode(String s) {
        if (!StringUtils.startsWith(s, BASIC_PREFIX)) {
            return null;
        }

        s = StringUtils.removeStart(s, BASIC_PREFIX);

        // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks,
        // instead of rejecting them.
        Base64.Decoder decoder = Base64.getMimeDecoder();
        try {
            byte[] bytes = decoder.decode(s);
            String decoded = new String(bytes);
            if (decoded == null || decoded.indexOf(":") == -1) {
                return null;
            }
            // Splits at the first colon only, so "a:b:c" yields user "a" and password "b:c".
            return new String[] {decoded.substring(0, decoded.indexOf(":")), decoded.substring(decoded.indexOf(":") + 1)};
        } catch (IllegalArgumentException e) {
            LOGGER.warn(e.getMessage(), e);
            return null;
        }
    }
}
