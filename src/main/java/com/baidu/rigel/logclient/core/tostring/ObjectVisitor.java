/*
 * Defines a visitor that appends an object's text to a builder and reports whether it handled the
 * object, along with the shared brackets and size limits.
 */
package com.baidu.rigel.logclient.core.tostring;

public interface ObjectVisitor {

    /**
     * object是否被本Visitor接受，实现本方法，同时需要将不定型的对象输出格式转换为字符串
     */
    public boolean accept(Object obj, StringBuilder context, Object[] params);
    
    public static final String startStr = "[";
    public static final String endStr = "]";
    public static final String splitStr = ",";
    /**
     * 集合类型输出元素数量的上限
     */
    public static final int MAX_COLLECTION_SIZE = 15;
    public static final int MAX_STR_SIZE = 200;
}
