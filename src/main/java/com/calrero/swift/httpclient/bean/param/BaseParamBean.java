package com.calrero.swift.httpclient.bean.param;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base of every request param bean. Its @Parma fields (subclass and superclasses) are the request
 * parameters.
 */
public abstract class BaseParamBean {

    /**
     * Whether the bean holds what the request needs; subclasses with required fields override it.
     */
    public boolean isSafe() {
        return true;
    }

    /**
     * The @Parma fields by name; a subclass field hides a superclass field of the same name.
     */
    public HashMap<String, Object> getMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(Parma.class) == null || map.containsKey(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    map.put(f.getName(), f.get(this));
                } catch (IllegalAccessException e) {
                    // skipped
                }
            }
        }
        return map;
    }
}
