package com.calrero.swift.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ReflectionUtils {

	private static Map<String, Set<Method>> METHOD_CACHE = new HashMap<String, Set<Method>>();

	/**
	 * Using Reflection to get the value of a field without knowing its
	 * accessibility
	 *
	 * @param field
	 * @param object
	 */
	public static Object getFieldValueSafely(Field field, Object object) throws IllegalArgumentException, IllegalAccessException {
		boolean currentlyAccessible = field.isAccessible();
		field.setAccessible(true);
		Object o = field.get(object);
		field.setAccessible(currentlyAccessible);
		return o;
	}
}
