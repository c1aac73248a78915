package com.calrero.swift.ad.base.log;

/**
 * 上报策略接口
 */
public interface AdUploadPolicy {
    /**
     * 执行间隔时间
     *
     * @return ms
     */
    long policyTime();
}
