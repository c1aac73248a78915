package com.calrero.td.base.lptheme.annotation.param;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ThemeColorRes 仅用于常量：字体色、背景色、边线颜色、文字颜色等
 *
 * 配合param配置类的方法
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ThemeColorRes {
    /**
     * 默认状态
     *
     * @return
     */
    boolean asDefault() default false;
}
