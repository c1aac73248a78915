/*
 * Provides factory methods that each return a new typed BatchRequestBuilder describing one backend
 * call. Each builder carries an endpoint path, an optional request parameter object and a result
 * instance of the expected response type. Callers such as the after-login scene list attach their
 * own listener to the returned builder and collect builders into a batch. Two factories set no
 * fixed path; instead they copy path, parameter and result from a TD batch builder taken from a
 * manager singleton, adapting it to this module's builder type.
 */
package com.calrero.base.utils.batchrequest;

import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.param.EduParam;
import com.calrero.base.net.param.GlobalConstantWithoutLoginParam;
import com.calrero.base.net.param.LoginConstantParam;
import com.calrero.base.net.result.ABTestResult;
import com.calrero.base.net.result.CommonConfigResult;
import com.calrero.base.net.result.EduDataResult;
import com.calrero.base.net.result.GlobalConstantWithoutLoginResult;
import com.calrero.base.net.result.JobStatusV1Result;
import com.calrero.base.net.result.LoginConstantResult;
import com.calrero.base.net.result.MsgNoticeStatusResult;
import com.calrero.base.net.result.PerfectInfoResult;
import com.calrero.base.net.result.ResumeBriefInfoResult;
import com.calrero.base.net.result.UserBasicInfoResult;
import com.calrero.base.net.result.UserWorkInfoResult;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.validator.net.ValidatorResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.batchrequest.TDBatchRequestBuilder;
import com.calrero.td.base.versionupdate.VersionUpdateManager;
import com.calrero.td.base.versionupdate.VersionUpdateResult;

public class BaseBatchRequestBuilderUtils {

    /**
     * Each call creates a new builder and result object, so a listener set on one returned builder
     * never affects another. The outer cast restores the generic type after the chained setters.
     */
    public static BatchRequestBuilder<UserBasicInfoResult> getBaseInfoBuilder() {
        return (BatchRequestBuilder<UserBasicInfoResult>)
                new BatchRequestBuilder<UserBasicInfoResult>()
                        .setUrl("/api/com.calrero.usercx.user.base-prop")
                        .setResult(new UserBasicInfoResult());
    }

    public static BatchRequestBuilder<PerfectInfoResult> getNeedImproveBuilder() {
        return (BatchRequestBuilder<PerfectInfoResult>)
                new BatchRequestBuilder<PerfectInfoResult>()
                        .setUrl("/api/com.calrero.cresume.register.app.need-improve-info")
                        .setResult(new PerfectInfoResult());
    }

    public static BatchRequestBuilder<UserWorkInfoResult> getWorkInfoBuilder() {
        return (BatchRequestBuilder<UserWorkInfoResult>)
                new BatchRequestBuilder<UserWorkInfoResult>()
                        .setUrl("/api/com.calrero.cresume.user.user-work-prop")
                        .setResult(new UserWorkInfoResult());
    }


    public static BatchRequestBuilder<MsgNoticeStatusResult> getMsgNoticeBuilder() {
        return (BatchRequestBuilder<MsgNoticeStatusResult>)
                new BatchRequestBuilder<MsgNoticeStatusResult>()
                        .setUrl("/api/com.calrero.usercx.user.v2.my-push-setting")
                        .setResult(new MsgNoticeStatusResult());
    }

    public static BatchRequestBuilder<ResumeBriefInfoResult> getResumeIdBuilder() {
        return (BatchRequestBuilder<ResumeBriefInfoResult>)
                new BatchRequestBuilder<ResumeBriefInfoResult>()
                        .setUrl("/api/com.calrero.cresume.get-resume-ids")
                        .setResult(new ResumeBriefInfoResult());
    }

    /**
     * Unlike most factories here, this one sends a parameter with the request, namely the Chinese
     * variant from EduParam.
     */
    public static BatchRequestBuilder<EduDataResult> getCNEduLevelBuilder() {
        return (BatchRequestBuilder<EduDataResult>)
                new BatchRequestBuilder<EduDataResult>()
                        .setUrl("/api/com.calrero.pupa.const.edu-levels")
                        .setParam(EduParam.getChineseParam())
                        .setResult(new EduDataResult());
    }

    public static BatchRequestBuilder<ValidatorResult> getValidatorBuilder() {
        return (BatchRequestBuilder<ValidatorResult>)
                new BatchRequestBuilder<ValidatorResult>()
                        .setUrl("/api/com.calrero.cresume.const.validation-config")
                        .setResult(new ValidatorResult());
    }

    public static BatchRequestBuilder<ABTestResult> getABBuilder() {
        return (BatchRequestBuilder<ABTestResult>)
                new BatchRequestBuilder<ABTestResult>()
                        .setUrl("/api/com.calrero.pupa.common.app-ab-config")
                        .setResult(new ABTestResult());
    }

    public static BatchRequestBuilder<CommonConfigResult> getCommonConfigBuilder() {
        return (BatchRequestBuilder<CommonConfigResult>)
                new BatchRequestBuilder<CommonConfigResult>()
                        .setUrl("/api/com.calrero.pupa.common.app-function-config")
                        .setResult(new CommonConfigResult());
    }

    /**
     * Both constant requests carry a default parameter object from their own param class, and the
     * pre-login and post-login constants use separate endpoints and separate result types.
     */
    public static BatchRequestBuilder<GlobalConstantWithoutLoginResult> getConstantBuilder() {
        return (BatchRequestBuilder<GlobalConstantWithoutLoginResult>)
                new BatchRequestBuilder<GlobalConstantWithoutLoginResult>()
                        .setUrl("/api/com.calrero.pupa.const.global-constants")
                        .setParam(GlobalConstantWithoutLoginParam.getDefault())
                        .setResult(new GlobalConstantWithoutLoginResult());
    }

    public static BatchRequestBuilder<LoginConstantResult> getLoginConstantBuilder() {
        return (BatchRequestBuilder<LoginConstantResult>)
                new BatchRequestBuilder<LoginConstantResult>()
                        .setUrl("/api/com.calrero.pupa.const.post-login-constants")
                        .setParam(LoginConstantParam.getDefault())
                        .setResult(new LoginConstantResult());
    }

    /**
     * Only path, parameter and result are copied from the version update manager's builder, so any
     * listener on that builder is not carried over. The result object is the one that builder
     * returns, not a new instance.
     */
    public static BatchRequestBuilder<VersionUpdateResult> getVersionUpdateBuilder() {
        TDBatchRequestBuilder<VersionUpdateResult> builder = VersionUpdateManager.getInstance().getVersionUpdateBuilder();
        return (BatchRequestBuilder<VersionUpdateResult>)
                new BatchRequestBuilder<VersionUpdateResult>()
                        .setUrl(builder.getUrl())
                        .setParam(builder.getParam())
                        .setResult(builder.getResult());
    }

    /**
     * Builds the request whose JobStatusV1Result the after-login scene list passes whole to the
     * memory cache as job state.
     */
    public static BatchRequestBuilder<JobStatusV1Result> getApplyStatusList() {
        return (BatchRequestBuilder<JobStatusV1Result>)
                new BatchRequestBuilder<JobStatusV1Result>()
                        .setUrl("/api/com.calrero.cresume.const.res-hope-list")
                        .setResult(new JobStatusV1Result());
    }

    /**
     * Adapts the builder from RoleProviderManager the same way as the version update factory. It
     * is typed only as BaseResult, so a listener on it sees no response-specific fields.
     */
    public static BatchRequestBuilder<BaseResult> getToApplyBuilder() {
        TDBatchRequestBuilder<BaseResult> builder = RoleProviderManager.getInstance().getToApplyBuilder();
        return (BatchRequestBuilder<BaseResult>)
                new BatchRequestBuilder<BaseResult>()
                        .setUrl(builder.getUrl())
                        .setParam(builder.getParam())
                        .setResult(builder.getResult());
    }

}
