/*
 * Holds a decoded PHP session as an insertion-ordered map from variable name to
 * SessPHPSerializer.UnSerializeResult. get converts a stored value to a requested class with Cast,
 * using the session charset. serialize rebuilds the session text by joining each entry's raw
 * lawValue in map order. Instances come only from protected constructors, so they are created
 * inside this package, for example by the serializer.
 */
package com.baidu.rigel.util.phpserialize;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用来存储PHPSession中的Object<br>
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class PHPSession extends
        LinkedHashMap<String, SessPHPSerializer.UnSerializeResult> {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 2615091859060341469L;
    /**
     * 日志
     */
    private static final Log log = LogFactory.getLog(PHPSession.class);
    /**
     * 默认PHPSession大小
     */
    protected final static int _DEFAULTCAP = 200;

    /**
     * @param charset
     */
    protected PHPSession(String charset) {
        this.charset = charset;
    }

    /**
     * @param i
     * @param f
     * @param charset
     */
    protected PHPSession(String charset, int i, float f) {
        // Passes initial capacity and load factor to LinkedHashMap; iteration stays in insertion
        // order.
        super(i, f);
        this.charset = charset;
    }

    /**
     * @param i
     * @param charset
     */
    protected PHPSession(String charset, int i) {
        super(i);
        this.charset = charset;
    }

    /**
     * 编码
     */
    protected final String charset;

    /**
     * (non-Javadoc)
     * 
     * @see java.util.LinkedHashMap#containsValue(java.lang.Object)
     */
    public boolean containsValue(Object value) {
        return super.containsValue(value);
    }

    /**
     * return Intance object of cls.
     * 
     * @param key
     * @param cls
     * @return
     */
    public Object get(String key, Class cls) {
        SessPHPSerializer.UnSerializeResult obj = super.get(key);
        if (obj == null) {
            return null;
        }
        // Conversion uses the charset fixed at construction, so values decode with the same
        // encoding as the session bytes.
        return Cast.cast(super.get(key).value, cls,charset);
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.HashMap#isEmpty()
     */
    public boolean isEmpty() {
        return super.isEmpty();
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.HashMap#keySet()
     */
    public Set<String> keySet() {
        return super.keySet();
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.LinkedHashMap#remove(java.lang.Object)
     */
    public SessPHPSerializer.UnSerializeResult remove(Object key) {
        return super.remove(key);
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.util.LinkedHashMap#size()
     */
    public int size() {
        return super.size();
    }

    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
    }

    /**
     * 序列化成PHPSession所能识别的字符串格式
     * 
     */
    public String serialize() {
        // values() iterates in insertion order, so entries are written in the order they were
        // first added.
        List sortedSess = new LinkedList(this.values());
        // 200 is only the builder's starting capacity; longer sessions grow it as needed.
        StringBuilder result = new StringBuilder(PHPSession._DEFAULTCAP);
        for (Iterator it = sortedSess.iterator(); it.hasNext();) {
            SessPHPSerializer.UnSerializeResult obj = (SessPHPSerializer.UnSerializeResult) it.next();
            // Each lawValue already carries its "key|" prefix, so entries are appended with no
            // separator.
            result.append(obj.lawValue);
        }
        return result.toString();
    }

}
