package com.calrero.recruit.util.imwapper.bean.bizdata;

/**
 * Each subclass decides which of its fields must be present for the bean to count as valid.
 * Extends the emchat wrapper's base, so the beans of this copy serve both wrappers.
 */
public abstract class BaseIMBizDataBean extends com.calrero.emchat.wrapper.bean.bizdata.BaseIMBizDataBean {

    public abstract boolean isParamValid();
}
