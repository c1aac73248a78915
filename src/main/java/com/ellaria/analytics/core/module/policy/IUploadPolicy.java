/*
 * Contract for a tlog upload policy. Each implementation gives the message ID and the delay that
 * its upload loop uses, and the interface holds the constants those implementations share for the
 * default policy and the real-time policy. The three nested annotations are markers that exist
 * only in source.
 */
package com.ellaria.analytics.core.module.policy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * AnalyticsSDK Upload interface
 */
public interface IUploadPolicy {

    //tlog日志上报类型(默认和实时的定义)
    int DEFAULT_POLICY = 1;
    int REAL_TIME_POLICY = 2;

    /**
     * 获取不同policy的实现对应消息循环的消息ID
     *
     * @return
     */
    int msgWhat();

    /**
     * 获取不同policy的实现对应消息循环的延时间隔
     *
     * @return
     */
    int msgDelay();


    /**
     * 默认循环的delay时间 30秒
     */
    int DEFAULT_LOG_MSG_DELAY = 30 * 1000;

    /**
     * 实时上传的间隔时长 5秒延时
     */
    int REAL_TIME_LOG_MSG_DELAY = 5 * 1000;

    /**
     * 默认日志上传消息循环的ID
     */
    int DEFAULT_LOG_MSG = 1001;

    /**
     * 实时上传日志的消息循环ID
     */
    int REAL_TIME_LOG_MSG = 1000;


    /**
     * 日志上传策略类型的注解
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.PARAMETER})
    @interface PolicyType {
    }


    /**
     * Marks a method that returns a loop delay. Because its retention is SOURCE, it is dropped at
     * compile time, like the other two markers.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.METHOD)
    @interface LogMessageDelay {
    }


    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.METHOD)
    @interface LogMsg {
    }
}
