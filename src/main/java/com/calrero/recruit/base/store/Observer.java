/*
 * Kept at runtime because Model finds marked methods by reflection.
 */
package com.calrero.recruit.base.store;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在观察者的方法上: Model 的数据(data 指定的类型)变化时被调用, 参数为变化后的数据.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Observer {
    /**
     * Matched with isInstance, so subclasses also match.
     */
    Class<?> data();
}
