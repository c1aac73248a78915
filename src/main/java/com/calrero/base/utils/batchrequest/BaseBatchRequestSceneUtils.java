/*
 * Assembles the requests to run after login by taking nine builders from
 * BaseBatchRequestBuilderUtils, attaching a listener to each and returning them in a list. Each
 * listener first calls the adapter's onResponse. When the response is non-null and, for all but
 * the apply-status request, its data is non-null, the listener hands it to the matching store:
 * user info, memory cache, validator or AB test. The apply-status listener stores nothing. The
 * method only prepares builders and sends nothing itself, so the listeners run whenever the caller
 * executes the returned list.
 */
package com.calrero.base.utils.batchrequest;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.LPABTestUtils;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.result.ABTestResult;
import com.calrero.base.net.result.CommonConfigResult;
import com.calrero.base.net.result.EduDataResult;
import com.calrero.base.net.result.GlobalConstantWithoutLoginResult;
import com.calrero.base.net.result.JobStatusV1Result;
import com.calrero.base.net.result.LoginConstantResult;
import com.calrero.base.net.result.UserWorkInfoResult;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.net.ValidatorResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class BaseBatchRequestSceneUtils {

    /**
     * Every call builds a new list with new builders and listener instances, so separate logins
     * never share them.
     */
    public static List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginBaseBuilderList() {
        List<BatchRequestBuilder<? extends BaseResult>> builderList = new ArrayList<>();

        // 用户基本信息（工作情况）
        BatchRequestBuilder<UserWorkInfoResult> workInfoBuilder = BaseBatchRequestBuilderUtils.getWorkInfoBuilder();
        workInfoBuilder.setRequestListener(new RequestCallbackAdapter<UserWorkInfoResult>() {
            @Override
            public void onResponse(UserWorkInfoResult userWorkInfoResp) {
                super.onResponse(userWorkInfoResp);
                // A null response or null data is skipped, and no save call is made, so work info
                // stored earlier stays in place.
                if (userWorkInfoResp != null && userWorkInfoResp.data != null) {
                    UserInfoManager.getInstance().saveUserBasicWorkInfo(userWorkInfoResp.data);
                }

            }
        });
        // 中国学历
        BatchRequestBuilder<EduDataResult> eduDataBuilder = BaseBatchRequestBuilderUtils.getCNEduLevelBuilder();
        eduDataBuilder.setRequestListener(new RequestCallbackAdapter<EduDataResult>() {
            @Override
            public void onResponse(EduDataResult response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    // The same education-level data goes both to the level cache and to
                    // addUnMajorRequired, so both are filled from one response.
                    MemoryCacheManager.getInstance().saveCNEduLevel(response.data);
                    MemoryCacheManager.getInstance().addUnMajorRequired(response.data);
                }
            }
        });
        // 校验配置
        BatchRequestBuilder<ValidatorResult> validatorBuilder = BaseBatchRequestBuilderUtils.getValidatorBuilder();
        validatorBuilder.setRequestListener(new RequestCallbackAdapter<ValidatorResult>() {
            @Override
            public void onResponse(ValidatorResult response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    ValidatorManager.getInstance().saveResult(response.data);
                }
            }
        });
        // AB
        BatchRequestBuilder<ABTestResult> abBuilder = BaseBatchRequestBuilderUtils.getABBuilder();
        abBuilder.setRequestListener(new RequestCallbackAdapter<ABTestResult>() {
            @Override
            public void onResponse(ABTestResult response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    LPABTestUtils.saveABTestResult(response.data);
                }
            }
        });
        // 求职意向相关配置
        BatchRequestBuilder<CommonConfigResult> commonConfigBuilder = BaseBatchRequestBuilderUtils.getCommonConfigBuilder();
        commonConfigBuilder.setRequestListener(new RequestCallbackAdapter<CommonConfigResult>() {
            @Override
            public void onResponse(CommonConfigResult response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    // Only two fields of the config data are stored. Only data itself is
                    // null-checked, so either field may be null and is passed on as is.
                    MemoryCacheManager.getInstance().setSeekJobConfig(response.data.seekJobConfig);
                    MemoryCacheManager.getInstance().setModifyJobtitle(response.data.modifyJobtitle);
                }
            }
        });
        // 全局常量
        BatchRequestBuilder<GlobalConstantWithoutLoginResult> constantBuilder = BaseBatchRequestBuilderUtils.getConstantBuilder();
        constantBuilder.setRequestListener(new RequestCallbackAdapter<GlobalConstantWithoutLoginResult>() {
            @Override
            public void onResponse(GlobalConstantWithoutLoginResult response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    MemoryCacheManager.getInstance().saveGlobalConstant(response.data);
                }
            }
        });
        // 登录常量
        BatchRequestBuilder<LoginConstantResult> loginConstantBuilder = BaseBatchRequestBuilderUtils.getLoginConstantBuilder();
        loginConstantBuilder.setRequestListener(new RequestCallbackAdapter<LoginConstantResult>() {
            @Override
            public void onResponse(LoginConstantResult response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    MemoryCacheManager.getInstance().saveLoginConstant(response.data);
                }
            }
        });
        //求职者职位状态
        BatchRequestBuilder<JobStatusV1Result> applyStatusList = BaseBatchRequestBuilderUtils.getApplyStatusList();
        applyStatusList.setRequestListener(new RequestCallbackAdapter<JobStatusV1Result>() {
            @Override
            public void onResponse(JobStatusV1Result response) {
                super.onResponse(response);
                if (response != null && response.data != null) {
                    // Unlike the other listeners, this one passes the whole response, not
                    // response.data, to the cache.
                    MemoryCacheManager.getInstance().saveJobState(response);
                }
            }
        });


        // 设置申请状态
        BatchRequestBuilder<BaseResult> toApplyBuilder = BaseBatchRequestBuilderUtils.getToApplyBuilder();
        // This listener adds nothing to the adapter's default handling, so nothing from the
        // apply-status response is cached.
        toApplyBuilder.setRequestListener(new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                super.onResponse(response);
            }
        });


        // The order of these adds fixes the list order, from work info first to apply status last,
        // nine builders in all.
        builderList.add(workInfoBuilder);
        builderList.add(eduDataBuilder);
        builderList.add(validatorBuilder);
        builderList.add(abBuilder);
        builderList.add(commonConfigBuilder);
        builderList.add(constantBuilder);
        builderList.add(loginConstantBuilder);
        builderList.add(applyStatusList);
        builderList.add(toApplyBuilder);
        return builderList;
    }
}
