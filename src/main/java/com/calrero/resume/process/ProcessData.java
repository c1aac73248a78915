package com.calrero.resume.process;

import java.io.Serializable;

/**
 * 弹框传输数据 为了数据统一化，从网络接口获取的数据尽量转化为此类
 */
public interface ProcessData<T> extends Serializable {

    /**
     * 每个流程的唯一标识  如教育经历
     */
    String getProcessIdentifyId();

    /**
     * 获取实际数据
     */
    T getProcessData();

    /**
     * 流程类型 广义上的  如简历还是企业认证
     */
    int getProcessType();
}
