package com.calrero.emchat.wrapper.bean.bizdata;

/**
 * 带有业务属性的对象基类
 */
public abstract class BaseIMBizDataBean {

    //检查自身是否满足组装msgbody的参数
    public abstract boolean isParamValid();
}
