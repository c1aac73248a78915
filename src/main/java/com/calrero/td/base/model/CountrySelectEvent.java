/*
 * Holder filled field by field through setters; the area code is the one value read back, through
 * getCode.
 */
package com.calrero.td.base.model;

/**
 * 选择了国家或地区（EventBus 事件）：名称、区号（不带 "+"）、手机号校验规则
 */
public class CountrySelectEvent {

    private String name;
    private String code;
    private String regex;

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
