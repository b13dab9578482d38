/*
 * Reflection helpers that find fields by name or by annotation up a class hierarchy, and resolve
 * JavaBean-style getter and setter methods from a field name. The field lookups walk from the
 * given class through its superclasses and stop before Object, so fields declared on Object are
 * never considered. The getter and setter lookups use Class.getMethod, so only public methods are
 * found, including inherited ones. A lookup that finds nothing throws an unchecked
 * RuntimeException instead of returning null.
 */
package com.baidu.rigel.service.workflow.common.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

public class ReflectUtils {
    public static Field getField (Class<?> clz, String prop) {
        Assert.notNull(clz);
        Assert.hasText(prop);
        Field f = null;
        Class<?> c = clz;

        // The loop stops at the first class that declares the field, so a subclass field hides a
        // superclass field of the same name. A NoSuchFieldException at one level is swallowed, and
        // the search moves up one class.
        while (c != null && !c.equals(Object.class) && f == null) {
            try {
                f = c.getDeclaredField(prop);
            } catch (Exception e) {
            }

            c = c.getSuperclass();
        }

        if (f == null) {
            throw new RuntimeException("can not find field. clz:" + clz + " prop:" + prop);
        }

        return f;
    }

    public static List<Field> getAllFieldsWithAnnotation (Class<?> clz, Class<? extends Annotation> annotationClz) {
        if (clz == null || annotationClz == null) {
            throw new IllegalArgumentException(clz + " " + annotationClz);
        }

        List<Field> fieldList = new ArrayList<Field>();
        Class<?> c = clz;

        // Matching fields are collected from every level, including private ones because
        // getDeclaredFields is used, and a subclass's fields come before its superclass's.
        while (c != null && !c.equals(Object.class)) {
            Field[] fields = c.getDeclaredFields();

            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                Annotation annotation = field.getAnnotation(annotationClz);

                if (annotation != null) {
                    fieldList.add(field);
                }
            }

            c = c.getSuperclass();
        }

        return fieldList;
    }

    public static Method getGetterMethod (Class<?> clz, String fieldName) {
        Method getterMethod = null;

        if (clz == null || fieldName == null || fieldName.trim().length() == 0) {
            throw new IllegalArgumentException("bean:" + clz + " fieldName:" + fieldName);
        }

        // get first letter
        String first = fieldName.substring(0, 1);

        String newFirst = first.toUpperCase();

        if (fieldName.length() > 1) {
            String second = fieldName.substring(1, 2);

            if (Character.isUpperCase(second.charAt(0))) {
                newFirst = first;
            }
        }

        // The get form is tried first, and the is form is tried only when no public no-argument
        // get method exists.
        try {
            getterMethod = clz.getMethod("get" + newFirst + fieldName.substring(1));
        } catch (Exception e) {
            try {
                getterMethod = clz.getMethod("is" + newFirst + fieldName.substring(1));
            } catch (Exception ex) {
                throw new RuntimeException("can not find getter. clz:" + clz + " fieldName:" + fieldName);
            }
        }

        return getterMethod;
    }

    public static Method getSetterMethod (Class<?> clz, String fieldName, Class<?>... paraClzs) {
        Method setterMethod = null;

        if (clz == null || fieldName == null || fieldName.trim().length() == 0) {
            throw new IllegalArgumentException("bean:" + clz + " fieldName:" + fieldName);
        }

        // get first letter
        String first = fieldName.substring(0, 1);

        String newFirst = first.toUpperCase();

        if (fieldName.length() > 1) {
            String second = fieldName.substring(1, 2);

            if (Character.isUpperCase(second.charAt(0))) {
                newFirst = first;
            }
        }

        try {
            // paraClzs must match the setter's parameter types exactly, and with none given only a
            // no-argument set method can match.
            setterMethod = clz.getMethod("set" + newFirst + fieldName.substring(1), paraClzs);
        } catch (Exception e) {
            throw new RuntimeException("can not find setter. clz:" + clz + " fieldName:" + fieldName);
        }

        return setterMethod;
    }
}
