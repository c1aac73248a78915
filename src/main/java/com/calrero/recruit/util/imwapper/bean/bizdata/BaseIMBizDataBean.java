package com.calrero.recruit.util.imwapper.bean.bizdata;

/**
 * Each subclass decides which of its fields must be present for the bean to count as valid.
 */
public abstract class BaseIMBizDataBean {

    public abstract boolean isParamValid();
}
