/*
 * Public-field data holder with no logic; callers read and write the fields directly.
 */
package com.calrero.swift.push.bean;

/**
 * 手机号国家或地区，来自推送平台的 get-tel-config。firstChat 是列表分组标题，由页面填
 */
public class CountryCodeBean {

    public String name;
    /**
     * 展示用区号，如 "+86"
     */
    public String codeShow;
    public String pinyin;
    /**
     * 手机号校验规则，形如 "/正则/"
     */
    public String regex;
    public String firstChat;
}
