/*
 * Writes a Collection into the shared StringBuilder as the start marker, then each element
 * followed by the separator, then the end marker, and returns true. For any other object it writes
 * nothing and returns false, so a caller can try another visitor.
 */
package com.baidu.rigel.logclient.core.tostring.imp;

import com.baidu.rigel.logclient.core.tostring.ObjectVisitor;

import java.util.Collection;
import java.util.Iterator;

public class CollectionVisitor implements ObjectVisitor {

    public boolean accept(Object obj, StringBuilder context, Object[] params) {

        if (!(obj instanceof Collection)) {
            return false;
        }
        // An empty collection prints "[]".
        context.append(startStr);
        Collection<?> objs = (Collection<?>) obj;
        if (!objs.isEmpty()) {
            int i = 0;
            for (Iterator<?> it = objs.iterator(); it.hasNext(); i++) {
                // String.valueOf prints a null element as "null" instead of throwing, and the
                // separator still follows the last element.
                context.append(String.valueOf(it.next()));
                context.append(splitStr);
                // At most 15 elements print: with 20 elements the loop stops after i reaches 14,
                // then writes "...,size=20".
                if (i >= MAX_COLLECTION_SIZE - 1 && it.hasNext()) {
                    context.append("...,size=" + objs.size());
                    break;
                }
            }
        }else{
            context.append("");
        }
        context.append(endStr);

        return true;
    }

}
