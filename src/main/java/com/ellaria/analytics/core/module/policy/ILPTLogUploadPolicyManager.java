package com.ellaria.analytics.core.module.policy;

/**
 * tlog上传策略管理接口
 */

public interface ILPTLogUploadPolicyManager {

    /**
     * 开始上传tlog日志的具体实现(handler)方法
     *
     * @param policy  tlog上传的策略
     * @param ishello 是否立即执行
     */
     void startLoop(IUploadPolicy policy, boolean ishello);

    /**
     * 停止上传策略的handler(从handler中移除该上传策略)
     *
     * @param policy tlog上传的策略
     */
     void stopLoop(IUploadPolicy policy);


    /**
     * Takes the same IUploadPolicy argument as startLoop and stopLoop, so the check is per policy.
     */
    boolean isLooperStart(IUploadPolicy policy);
}
