/*
 * Writes null as empty brackets, and booleans, characters, numbers and strings through
 * String.valueOf; it declines every other object.
 */
package com.baidu.rigel.logclient.core.tostring.imp;

import com.baidu.rigel.logclient.core.tostring.ObjectVisitor;

public class SimpleObjVisitor implements ObjectVisitor {

    public boolean accept(Object obj, StringBuilder context, Object[] params) {
        if (obj == null) {
            context.append(startStr).append(endStr);
            return true;
        } else if (obj instanceof Boolean) {
        } else if (obj instanceof Character) {

        } else if (obj instanceof Number) {

        } else if (obj.getClass().isPrimitive()) {

        } else if (obj instanceof String) {
            context.append(String.valueOf(obj));
            return true;
        } else {
            return false;
        }
        // The matched value types with empty branches above fall through to this shared append.
        context.append(String.valueOf(obj));
        return true;
    }

}
