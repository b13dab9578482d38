package com.baidu.rigel.logclient.core.tostring.imp;

import com.baidu.rigel.logclient.core.tostring.ObjectVisitor;

public class ArrayVisitor implements ObjectVisitor {

    public boolean accept(Object obj, StringBuilder context, Object[] params) {
        
        // obj must be non-null; in the chain, SimpleObjVisitor handles null first.
        if(!obj.getClass().isArray()) {
            return false;
        }
        
        StringBuilder sb = context.append(startStr);

        try{
            // Primitive arrays such as int[] fail this cast; the catch appends the error text
            // after "[" and still returns true.
            Object[] objs = (Object[])obj;
            for (int i = 0; i < objs.length; i++) {
                sb.append(String.valueOf(objs[i]));
                sb.append(splitStr);
                // At most 15 elements print, e.g. 20 elements give 15 items then "...,size=20".
                if(i>=MAX_COLLECTION_SIZE-1){
                    sb.append("...,size="+objs.length);
                    break;
                }
            }
            sb.append(endStr);
        }catch(Throwable e){
            sb.append(splitStr).append("ERROR:").append(e.getMessage());
        }
        return true;
    }

}
