/*
 * Collects the reflected fields of an object or class by walking its superclass chain upward. A
 * null argument yields an empty list.
 */
package com.calrero.core.utils;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LPReflectionUtils {
    public static List<Field> getAllField(@Nullable final Object object) {
        return object == null ? new ArrayList<>() : getAllField(object.getClass());
    }

    public static List<Field> getAllField(@Nullable Class<?> clazz) {
        List<Field> fieldList = new ArrayList<>();
        // 逐级向上收集父类声明的字段
        while (clazz != null) {
            // getDeclaredFields includes private and static fields. Subclass fields come first,
            // followed by each superclass in turn up to Object.
            fieldList.addAll(new ArrayList<>(Arrays.asList(clazz.getDeclaredFields())));
            clazz = clazz.getSuperclass();
        }
        return fieldList;
    }
}
