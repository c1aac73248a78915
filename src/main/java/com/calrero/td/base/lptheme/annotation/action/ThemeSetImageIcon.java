package com.calrero.td.base.lptheme.annotation.action;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解表示当前方法为 主题切换时扩展img图标时，
 * 加注解的方法内，对图标进行相关配置。
 * <p>
 * 例如：通常对img控件设置图片地址
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ThemeSetImageIcon {
}
