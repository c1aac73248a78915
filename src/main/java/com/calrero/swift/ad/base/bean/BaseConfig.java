/*
 * Base for ad slot configs; the opCode can be set only by subclasses.
 */
package com.calrero.swift.ad.base.bean;

/**
 广告位配置基类，持有广告位的 opCode
 */
public class BaseConfig {
    private String OPCode;

    public String getOPCode() {
        return OPCode;
    }

    protected void setBaseOPCode(String OPCode) {
        this.OPCode = OPCode;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
