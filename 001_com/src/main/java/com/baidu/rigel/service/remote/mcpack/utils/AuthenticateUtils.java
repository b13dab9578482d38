package com.baidu.rigel.service.remote.mcpack.utils;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public final class AuthenticateUtils {
    private static final Logger LOGGER = Logger.getLogger(AuthenticateUtils.class);
    
    private static final String BASIC_PREFIX = "Basic ";
    
    private AuthenticateUtils() {
        
    };
    
    public static String encode(String user,String password){
        String strRet = null;
            strRet = BASIC_PREFIX ;
            BASE64Encoder encoder = new BASE64Encoder();
            String sslString =  user+ ":";
            sslString +=password;
            strRet += encoder.encode(sslString.getBytes());
        return strRet;
    }
    
    public static String[] decode(String s) {
        if (!StringUtils.startsWith(s, BASIC_PREFIX)) {
            return null;
        }

        s = StringUtils.removeStart(s, BASIC_PREFIX);

        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] bytes = decoder.decodeBuffer(s);
            String decoded = new String(bytes);
            if (decoded == null || decoded.indexOf(":") == -1) {
                return null;
            }
            return StringUtils.split(decoded, ":");
        } catch (IOException e) {
            LOGGER.warn(e.getMessage(), e);
            return null;
        }
    }
}
