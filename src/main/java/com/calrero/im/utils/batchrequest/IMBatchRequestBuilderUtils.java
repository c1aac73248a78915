/*
 * Builds ready-to-send batch-request builders for the IM module. Each factory method creates a new
 * BatchRequestBuilder, sets a fixed endpoint path and an empty result object of the type the
 * response fills. Endpoints that take input also get the caller's parameter object. No method sets
 * a listener; callers such as the after-login scene list attach their own. Every call makes a new
 * builder and result object, so two callers never share one instance.
 */
package com.calrero.im.utils.batchrequest;

import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.im.net.param.ExchangeInfoParam;
import com.calrero.im.net.param.NotificationStatusUploadParam;
import com.calrero.im.net.result.CommonWordListResult;
import com.calrero.im.net.result.ExchangeInfoResult;
import com.calrero.im.net.result.ExchangeTopBtnResult;
import com.calrero.im.net.result.IMABResult;
import com.calrero.im.net.result.IMConfigResult;
import com.calrero.im.net.result.IMUserConfigResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IMBatchRequestBuilderUtils {
    /*IM AB 灰度*/
    static BatchRequestBuilder<IMABResult> getABBuilder() {
        // Package-private, like the config and common-word factories, so only code in this
        // package, such as the after-login scene list, can obtain it.
        BatchRequestBuilder<IMABResult> builder = new BatchRequestBuilder<>();
        builder.setUrl("/api/com.calrero.im.td.common.ab-config")
                .setResult(new IMABResult());
        return builder;
    }

    /*IM 配置*/
    static BatchRequestBuilder<IMConfigResult> getConfigBuilder() {
        BatchRequestBuilder<IMConfigResult> builder = new BatchRequestBuilder<>();
        builder.setUrl("/api/com.calrero.im.td.chat.im-config")
                .setResult(new IMConfigResult());
        return builder;
    }

    /*常用语列表*/
    static BatchRequestBuilder<CommonWordListResult> getCommonWordBuilder() {
        BatchRequestBuilder<CommonWordListResult> builder = new BatchRequestBuilder<>();
        builder.setUrl("/api/com.calrero.im.td.commonlanguage.common-language-list")
                .setResult(new CommonWordListResult());
        return builder;
    }
    /*同步系统通知状态*/
    public static BatchRequestBuilder<BaseResult> getNotificationStatusUploadBuilder(NotificationStatusUploadParam param) {
        BatchRequestBuilder<BaseResult> builder = new BatchRequestBuilder<>();
        // Carries the caller's notification-status parameter; the result type is the plain
        // BaseResult, so only the common response fields are read back.
        builder.setUrl("/api/com.calrero.im.c.chat.sync-system-notification-status-for-server")
                .setParam(param)
                .setResult(new BaseResult());
        return builder;
    }
    /*IM 撤回配置*/
    public static BatchRequestBuilder<IMUserConfigResult> getIMUserConfigBuilder() {
        BatchRequestBuilder<IMUserConfigResult> builder = new BatchRequestBuilder<>();
        // No parameter is attached here; the endpoint path names a revoke configuration while the
        // result object is an IMUserConfigResult.
        builder.setUrl("/api/com.calrero.im.td.chat.revoke-config").
                setResult(new IMUserConfigResult());
        return builder;
    }

    /* 获取交换信息底部按钮 */
    public static BatchRequestBuilder<ExchangeInfoResult> getExchangeBottomBtnInfoBuilder(ExchangeInfoParam param) {
        BatchRequestBuilder<ExchangeInfoResult> builder = new BatchRequestBuilder<>();
        // The top-button and bottom-button requests take the same ExchangeInfoParam type and
        // differ only in endpoint path and result type, so one param object can be built once and
        // passed to both.
        builder.setUrl("/api/com.calrero.im.td.exchangenew.bottom-buttons")
                .setParam(param)
                .setResult(new ExchangeInfoResult());
        return builder;
    }

    /* 获取交换信息顶部按钮 */
    public static BatchRequestBuilder<ExchangeTopBtnResult> getExchangeTopBtnInfoBuilder(ExchangeInfoParam param) {
        BatchRequestBuilder<ExchangeTopBtnResult> builder = new BatchRequestBuilder<>();
        builder.setUrl("/api/com.calrero.im.td.exchangenew.top-buttons")
                .setParam(param)
                .setResult(new ExchangeTopBtnResult());
        return builder;
    }



}
