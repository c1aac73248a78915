package com.calrero.td.base.lptheme.annotation.param;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ThemeImgUrlHolder 仅用于配合配置类的method方法
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ThemeImgUrlHolder {
    /**
     * 默认，默认时，作为异常图；
     * 否则，作为记载中图；
     *
     * @return
     */
    boolean asError() default true;
}
