/*
 * Default upload policy, a fixed interval of 30 × 500 = 15000 ms.
 */
package com.calrero.swift.ad.base.log;

/**
 * 默认的上报策略
 * 时间间隔15秒
 */
public class AdDefaultPolicy implements AdUploadPolicy {
    @Override
    public long policyTime() {
        return 30 * 500;
    }
}
