package com.calrero.resume.process;

/**
 * 数据提供者
 */
public interface ProcessDataProvider {
    /**
     * 当前流程的会话标识
     */
    int getSessionToken();

    /**
     * 当前流程相关实际信息
     */
    <T extends ProcessData> T getProcessData();

    /**
     * 当前流程的位置信息
     */
    ProcessStepData getProcessStepData();
}
