/*
 * Real-time tlog upload policy: its loop message uses the ID REAL_TIME_LOG_MSG and repeats every
 * REAL_TIME_LOG_MSG_DELAY, which is 5 * 1000 = 5000 ms.
 */
package com.ellaria.analytics.core.module.policy;

/**
 * tlog日志实时上传策略的实现类
 */

public class RealTimeUploadPolicyImpl implements IUploadPolicy {

    /**
     * 实时上传的循环间隔5秒
     *
     * @return
     */
    public int msgDelay() {
        return REAL_TIME_LOG_MSG_DELAY;
    }

    /**
     * 日志上传msg的ID
     *
     * @return
     */
    @Override
    public int msgWhat() {
        return REAL_TIME_LOG_MSG;
    }
}
