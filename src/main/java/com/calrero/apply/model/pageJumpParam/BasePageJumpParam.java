package com.calrero.apply.model.pageJumpParam;

/**
 * 页面跳转数据基类
 */
public class BasePageJumpParam {
}
