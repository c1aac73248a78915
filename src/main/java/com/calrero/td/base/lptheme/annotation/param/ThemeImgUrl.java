package com.calrero.td.base.lptheme.annotation.param;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ThemeImgUrl 仅用于配合配置类的method方法
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ThemeImgUrl {
    /**
     * 兜底域名
     * @return
     */
    String host() default "";
}
