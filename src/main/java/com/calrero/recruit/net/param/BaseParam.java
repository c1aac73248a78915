package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * <pre>
 *      1.基础业务类型参数,如果接口多，业务基础字段更多，可以在当前类中增加这些业务参数
 * </pre>
 */
public abstract class BaseParam extends BaseParamBean {

    /**
     * 参数格式是否正确
     */
    public abstract boolean isParamValid();
}
