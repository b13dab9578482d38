/*
 * Lazily builds one composite visitor and caches it, creating it under a lock so concurrent first
 * callers share the same instance.
 */
package com.baidu.rigel.logclient.core.tostring;

import com.baidu.rigel.logclient.core.tostring.imp.CustomObjVisitor;

import java.util.Date;

public class ToStringVisitorFactory {
    
    static volatile ObjectVisitor inst = null;
    static Object lock = new Date();
    
    public static ObjectVisitor getObjectVisitor(){
        if(inst==null){
            synchronized(lock){
                if(inst==null){
                    inst = CustomObjVisitor.getInst();
                }
            }
        }
        return inst;
    }
}
