package com.calrero.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标注当前页面
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrentPageAnt {
}
