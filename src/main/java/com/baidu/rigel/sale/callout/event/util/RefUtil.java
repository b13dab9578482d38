/*
 * Copies values between objects by reflection, matching the target class's field names against
 * JavaBean-style accessor names. copyProperty walks the target's declared fields and has
 * getMedthodByFieldName derive a getter name for the source and a setter name for the target. It
 * resolves both with getMedthByName, then invokes the getter and the setter in turn.
 */
package com.baidu.rigel.sale.callout.event.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 反射工具类 此类检测字段都是根据 ”getXX“ "setXX" 方法查找的 .
 */
public class RefUtil {

    /**
     * 拷贝属性名字相同的属性从老对象到新对象，不支持属性(get set方法)私有，只在同一个层级拷贝，不会支持向上遍历.
     * 
     * @param newObject 拷贝到的对象
     * @param oldObject 拷贝自的对象
     * @param notNeedFiled 不需要拷贝的属性
     */
    public static void copyProperty(Object newObject, Object oldObject, String[] notNeedFiled) {
        if (newObject == null) {
            return;
        }
        if (oldObject == null) {
            return;
        }
        // map
        Map<String, String> notNeedMap = new HashMap<String, String>();
        if (notNeedFiled != null) {
            for (String f : notNeedFiled) {
                notNeedMap.put(f, f);
            }
        }
        // 结构属性，干活
        Field[] fileds = newObject.getClass().getDeclaredFields();
        if (fileds != null) {
            for (Field f : fileds) {
                // 是否需要复制的属性
                String isNeed = notNeedMap.get(f.getName());
                if (isNeed == null) {
                    // 原始对象
                    Method getMethod = getMedthByName(oldObject.getClass(), f, 1);
                    // 目标对象
                    Method setMethod = getMedthByName(newObject.getClass(), f, 0);
                    try {
                        // 获取值
                        Object value = getMethod.invoke(oldObject);
                        // 设置
                        setMethod.invoke(newObject, value);
                    } catch (Exception e) {}
                }
            }
        }
    }

    /**
     * 根据字段名字获取get或set方法名字.
     * 
     * @param field
     * @param type 0 指 set方法名 1 指 get方法名
     * @return name of method
     */
    public static String getMedthodByFieldName(String field, int type) {
        // Capitalises the first character and adds a prefix: field custName with type 1 gives
        // getCustName, and with type 0 gives setCustName. A one-letter field x gives getX. Any
        // other type returns null, and is-style boolean getters are never produced.
        String firstC = field.substring(0, 1);
        if (field.length() > 1) {
            firstC = firstC.toUpperCase() + field.substring(1, field.length());
        } else {
            firstC = firstC.toUpperCase();
        }
        String name = null;
        if (type == 1) {
            name = "get" + firstC;
        }
        if (type == 0) {
            name = "set" + firstC;
        }
        return name;
    }

    /**
     * 根据field获取get或set方法.
     * 
     * @param cls type
     * @param f field
     * @param type 0 指 set方法 1 指 get方法
     * @return get or set
     */
    public static Method getMedthByName(Class cls, Field f, int type) {
        try {
            String name = getMedthodByFieldName(f.getName(), type);
            Method method = null;
            if (type == 1) {
                // getMethod sees only public methods, inherited ones included, so non-public
                // accessors are never found.
                method = cls.getMethod(name);
            }
            if (type == 0) {
                method = cls.getMethod(name, f.getType());
            }
            return method;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
