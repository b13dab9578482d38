/*
 * isVisible ignores both the session and the right name and returns false on every call.
 */
package com.baidu.rigel.util.web;

import javax.servlet.http.HttpSession;

public class AuthChecker {
    public static boolean isVisible(HttpSession sess, String funcRightName) {
         
        return false;
    }
}
