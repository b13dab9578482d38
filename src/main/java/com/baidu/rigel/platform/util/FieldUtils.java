package com.baidu.rigel.platform.util;

import org.springframework.util.ReflectionUtils;

public class FieldUtils {

    /**
     * Copies every non-static, non-final field of src, inherited ones included, to dest, which
     * must be of src's class or a subclass.
     */
    public static void fieldsCopy(Object src, Object dest) {
        ReflectionUtils.shallowCopyFieldState(src, dest);
    }
}
