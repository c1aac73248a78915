package com.lib.logger.upload;

/**
 * 封装上传日志的入口，避免上层不可见；
 * 规范上传日志的接口
 */
public interface UpLoadEngine {
    /**
     * 上传日志统一入口
     *
     * @param log 统计埋点数据
     */
    void printToServer(String log);
}
