/*
 * Base for the request parameters of the IM question guide. It holds the target IM id, and each
 * subclass supplies its own validity rule through isParamValid.
 */
package com.calrero.base.bean;

/**
 * IM问答引导，基础请求参数
 */
public abstract class BaseIMBizDataBean {
    private String toImId;

    public String getToImId() {
        return toImId;
    }

    public void setToImId(String toImId) {
        this.toImId = toImId;
    }

    /**
     * Subclasses decide what makes their parameters valid; this class does not check toImId.
     */
    public abstract boolean isParamValid();

    @Override
    public String toString() {
        return "BaseIMBizDataBean{" +
                "toImId='" + toImId + '\'' +
                '}';
    }
}
