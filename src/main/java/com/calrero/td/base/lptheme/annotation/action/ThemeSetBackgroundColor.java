package com.calrero.td.base.lptheme.annotation.action;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解表示当前方法为 主题切换时扩展背景色时，
 * 加注解的方法内，对背景色进行相关配置。
 * <p>
 * 例如：通常对view设置背景色
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ThemeSetBackgroundColor {
}
