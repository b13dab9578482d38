package com.baidu.rigel.util;

import java.util.regex.Pattern;

public class PhoneNumSpliter {

    private static final Pattern MOBILE = Pattern.compile("1[0-9]{10}");

    private static final Pattern TELEPHONE = Pattern.compile("0[0-9]{2,3}-?[0-9]{7,8}");

    public static boolean isMobilephone(String phoneNum) {
        return phoneNum != null && MOBILE.matcher(phoneNum.trim()).matches();
    }

    public static boolean isTelephone(String phoneNum) {
        return phoneNum != null && TELEPHONE.matcher(phoneNum.trim()).matches();
    }

    /**
     * A mobile number's 7-digit segment ("13912345678" gives "1391234"), or a fixed line's area
     * code ("010-12345678" and "01012345678" give "010"; without the '-', codes 01x and 02x have 3
     * digits and the others 4).
     */
    public static String getPhoneCode(String phoneNum) {
        String num = phoneNum.trim();
        if (isMobilephone(num)) {
            return num.substring(0, 7);
        }
        int end = num.indexOf('-');
        if (end < 0) {
            end = (num.charAt(1) == '1' || num.charAt(1) == '2') ? 3 : 4;
        }
        return num.substring(0, end);
    }
}
