package com.calrero.swift.httpclient.bean.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Default values for a param field left unset. The defaults ("null", MIN_VALUE) mean "no default":
 * the check then reports the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamFieldCheck {
    String valueString() default "null";

    byte valueByte() default Byte.MIN_VALUE;

    short valueShort() default Short.MIN_VALUE;

    int valueInt() default Integer.MIN_VALUE;

    long valueLong() default Long.MIN_VALUE;

    char valueChar() default Character.MIN_VALUE;

    float valueFloat() default Float.MIN_VALUE;

    double valueDouble() default Double.MIN_VALUE;
}
