/*
 * Writes any array, primitive arrays included, as bracketed comma-separated elements and stops
 * after MAX_COLLECTION_SIZE elements.
 */
package com.baidu.rigel.logclient.core.tostring.imp;

import com.baidu.rigel.logclient.core.tostring.ObjectVisitor;

import java.lang.reflect.Array;

public class ArrayVisitor implements ObjectVisitor {

    public boolean accept(Object obj, StringBuilder context, Object[] params) {
        
        if(!obj.getClass().isArray()) {
            return false;
        }
        
        StringBuilder sb = context.append(startStr);

        try{
            // Elements are read reflectively so primitive arrays such as int[] are handled too.
            int len = Array.getLength(obj);
            for (int i = 0; i < len; i++) {
                sb.append(String.valueOf(Array.get(obj, i)));
                sb.append(splitStr);
                // With 20 elements, after the fifteenth (i = 14) it appends "...,size=20" and
                // stops; an array of exactly 15 elements prints in full, with a comma after each.
                if(i>=MAX_COLLECTION_SIZE-1 && i<len-1){
                    sb.append("...,size="+len);
                    break;
                }
            }
            sb.append(endStr);
        }catch(Throwable e){
            // An error is written into the output instead of being thrown.
            sb.append(splitStr).append("ERROR:").append(e.getMessage());
        }
        return true;
    }

}
