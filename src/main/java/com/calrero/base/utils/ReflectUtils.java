/*
 * Wraps one target object so its fields can be set by name in a chain. Each field call searches
 * the class hierarchy, starting at the runtime class, for the first declaration of that name. It
 * then makes the field accessible and writes the value.
 */
package com.calrero.base.utils;

import java.lang.reflect.Field;

/**
 * 反射设置对象字段，例如 ReflectUtils.reflect(param).field("currentPage", 2)
 */
public class ReflectUtils {

    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    /**
     * 设置字段值（含父类中声明的字段）
     */
    public ReflectUtils field(String name, Object value) {
        Field field = findField(object.getClass(), name);
        try {
            // setAccessible allows private fields to be written. IllegalAccessException is
            // rethrown unchecked, so the chained calls need no try block.
            field.setAccessible(true);
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    private static Field findField(Class<?> type, String name) {
        // The first class that declares the name wins, so a subclass field hides a superclass
        // field with the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Reached only after Object has also been searched without a match.
        throw new IllegalArgumentException("no field " + name + " in " + type.getName());
    }
}
