/*
 * Writes a Map into the shared StringBuilder as the start marker, then its entries in the map's
 * own iteration order, then the end marker, and returns true. For any other object it writes
 * nothing and returns false, so a caller can try another visitor.
 */
package com.baidu.rigel.logclient.core.tostring.imp;

import com.baidu.rigel.logclient.core.tostring.ObjectVisitor;

import java.util.Iterator;
import java.util.Map;

public class MapVisitor implements ObjectVisitor {


    public boolean accept(Object obj, StringBuilder context, Object[] params) {

        if (!(obj instanceof Map)) {
            return false;
        }
        Map<?, ?> map = (Map<?, ?>) obj;
        
        context.append(startStr);
        // An empty map prints "[]"; each entry prints as "key=value,".
        if(!map.isEmpty()){
            int i = 0;
            for (Iterator<?> iterator = map.entrySet().iterator();iterator.hasNext();i++) {
                // Walking entrySet gives each key together with its value, so no second lookup is
                // needed.
                Map.Entry<?,?> entry = (Map.Entry<?, ?>) iterator.next();
                // A null key or value prints as "null".
                context.append(String.valueOf(entry.getKey())).append("=").append(String.valueOf(entry.getValue())).append(splitStr);
                // Same limit as collections: 20 entries give 15 pairs then "...,size=20".
                if(i >= MAX_COLLECTION_SIZE-1 && iterator.hasNext()){
                    context.append("...,size="+map.size());
                    break;
                }
            }
        }
        
        context.append(endStr);
        return true;
    }

}
