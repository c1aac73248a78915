/*
 * Reflection helpers that find the first declared field carrying a given annotation, then return
 * that field's name or, for a String field, its value.
 */
package com.calrero.base.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 注解的相关工具类
 */

public class AnnotationUtils {

    /**
     * 通过注解获取到字段名字
     */
    public static <T extends Annotation> String getFieldNameByAnnotation(Class clazz, Class<T> t) {
        // Only fields declared on clazz itself are scanned, not inherited ones. An empty string
        // means there was no match or the class was null.
        if (clazz == null) {
            return "";
        }
        for (Field declaredField : clazz.getDeclaredFields()) {
            declaredField.setAccessible(true);
            Annotation methodAnnotation = declaredField.getAnnotation(t);
            if (methodAnnotation != null) {
                try {
                    return declaredField.getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 通过注解获取到字段名的字段值
     */
    public static <T> String getContentFromAnnotation(T model, Class<? extends Annotation> annotationClass) {
        if (model == null) {
            return "";
        }
        // A String model is returned as is, without scanning its fields.
        if (model instanceof String) {
            return (String) model;
        }
        for (Field field : model.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(annotationClass)) {
                try {
                    // The annotated field must hold a String or null; any other type makes this
                    // cast throw.
                    return (String) field.get(model);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        return "";
    }
}
