package com.calrero.base.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ValidationAnt {
    /**
     * 所验证的字段关键字
     */
    String key() default "Key_None";
    /**
     * 验证的优先级
     */
    int order() default -1;
}
