/*
 * Entry point for the app's manual login, run as a chain of callbacks on one shared
 * ApplyLoginHelper. handLogin records whether the user is new, shows the loading dialog, ensures a
 * UUID and registers if needed. It then sends the login trigger, runs the follow-up batch and
 * finishes with the success handling; any failed step goes to afterHandLoginFail.
 * afterRecruitToApply runs a shorter chain without the dialog, UUID or registration, and ends by
 * starting ApplyBatchRequestUtils' batch.
 */
package com.calrero.apply.manager.login;

import android.util.Log;

import com.calrero.apply.util.batchrequest.ApplyBatchRequestUtils;
import com.calrero.base.manager.BaseManager;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.core.interfaces.OnResultListener;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;

/**
 * 应用登录相关的manager
 */

public class ApplyLoginManager extends BaseManager {
    private static final ApplyLoginManager instance = new ApplyLoginManager();
    /**
     * One helper is kept for the manager's lifetime, so the dialog shown in handLogin is the one
     * hidden by the success or failure handlers.
     */
    private final ApplyLoginHelper loginHelper = ApplyLoginHelper.getInstance();

    public static ApplyLoginManager getInstance() {
        return instance;
    }

    private ApplyLoginManager() {
    }

    /**
     * 手动登录成功的统一处理逻辑
     *
     * @param successBean 登录成功体
     */
    public void handLogin(PassportLoginSuccessBean successBean) {
        // A null bean counts as an existing user, so no registration happens.
        final boolean isNewUser = successBean != null && successBean.isNewRegister();
        UserInfoStore.setNewRegister(isNewUser);
        loginHelper.showHandLoginLoading();
        loginHelper.makeUUID(new OnCompleteListener() {
            @Override
            public void onComplete() {
                loginHelper.handLogin(isNewUser, new OnResultListener() {
                    //登录流程失败
                    @Override
                    public void onFail(String s) {
                        loginHelper.afterHandLoginFail(successBean, s);
                    }

                    //登录流程成功
                    @Override
                    public void onSuccess() {
                        // Success handling waits for the whole follow-up batch, so the batch
                        // listeners that store user and resume data have run first.
                        loginHelper.strongDependenceAfterHandLoginTrigger(new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                loginHelper.afterHandLoginSuccess(successBean);
                                Log.d("ws","handLogin:theme : ");
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * 推荐页面到应聘页面的逻辑
     */
    public void afterRecruitToApply() {
        loginHelper.handLoginTrigger(new OnResultListener() {
            @Override
            public void onFail(String s) {
                // A null bean makes the failure toast show msg as given, without the one-key
                // default.
                loginHelper.afterHandLoginTriggerFail(null,s);
            }

            @Override
            public void onSuccess() {
                loginHelper.strongDependenceAfterHandLoginTrigger(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        // Only the trigger-success part runs here; the dialog hiding, log event
                        // and registration or login report from afterHandLoginSuccess are skipped.
                        loginHelper.afterHandLoginTriggerSuccess();
                        ApplyBatchRequestUtils.processStartBatchRequest(true);
                        Log.d("ws","afterRecruitToApply:theme : ");
                    }
                });
            }
        });
    }


}
