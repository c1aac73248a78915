package com.calrero.td.base.sdk.channel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 作用在 华为&OCPD 相关数据
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HWOCPDAnt {
}
