/*
 * Default tlog upload policy: its loop message uses the ID DEFAULT_LOG_MSG and repeats every
 * DEFAULT_LOG_MSG_DELAY, which is 30 * 1000 = 30000 ms.
 */
package com.ellaria.analytics.core.module.policy;

/**
 * tlog日志上传的默认策略实现类
 */

public class DefaultUploadPolicyImpl implements IUploadPolicy {


    /**
     * 默认策略的循环间隔30秒
     *
     * @return
     */
    public int msgDelay() {
       return DEFAULT_LOG_MSG_DELAY;
    }

    /**
     * 日志上传msg的ID
     *
     * @return
     */
    @Override
    public int msgWhat() {
        return DEFAULT_LOG_MSG;
    }
}
