/*
 * Static helpers for A/B test data. They cover a five-plan flag read from the user store, a campus
 * tab config fetched from the server and cached in memory, and a per-user AB result stored as JSON
 * through SPUtils.
 */
package com.calrero.base.manager;

import com.google.gson.Gson;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.net.result.ABTestResult;
import com.calrero.base.net.result.CampusTabConfigResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.SPUtils;

/**
 * des : AB测试管理类
 */

public class LPABTestUtils {

    //获取5计划 AB测试
    public static boolean getFivePlanAB() {
        return UserInfoStore.getAB();
    }


    private static CampusTabConfigResult mCampusTabConfigResult;

    public static void getABTestData(final boolean queryForce, final ICommonCallback<CampusTabConfigResult> listener) {
        // A cached config is returned synchronously unless queryForce is set. Otherwise a request
        // is sent, and the result is cached and handed to the listener only if the provider filter
        // accepts it; a rejected response never reaches the listener.
        if (null != mCampusTabConfigResult && !queryForce) {
            if (null != listener) {
                listener.onCommonCallback(mCampusTabConfigResult);
            }
        } else {
            new ApplyBaseModel().toCampusTabConfig(new RequestCallbackAdapter<CampusTabConfigResult>() {
                @Override
                public void onResponse(CampusTabConfigResult baseResult) {
                    super.onResponse(baseResult);
                    if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseResult)) {
                        mCampusTabConfigResult = baseResult;
                        if (null != listener) {
                            listener.onCommonCallback(mCampusTabConfigResult);
                        }
                    }
                }
            });
        }
    }

    public static void saveABTestResult(ABTestResult.Data data) {
        SPUtils.put(getABTestSpKey(), new Gson().toJson(data));
    }

    public static ABTestResult.Data getABTestResult() {
        // Gson returns null when the stored string is null, and checkAB then shows the status
        // dialog.
        return new Gson().fromJson(SPUtils.getString(getABTestSpKey()), ABTestResult.Data.class);
    }

    public static String getABTestSpKey() {
        // The key includes the dynamic user id, so each user keeps a separate result; for example,
        // user id 42 reads 42_AB_TEST_RESULT.
        return UserInfoStore.getDynamicUserId() + "_AB_TEST_RESULT";
    }
}
