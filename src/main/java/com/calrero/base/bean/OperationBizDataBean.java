package com.calrero.base.bean;

/**
 * 运营位的业务数据（OperationBean.bizData）；目前没有读取其中字段的代码
 */
public class OperationBizDataBean extends BaseBean {
}
