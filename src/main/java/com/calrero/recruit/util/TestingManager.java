/*
 * Keeps A/B test switches as a string map. init loads the cached JSON through SPUtils and starts a
 * fetch. isTesting answers from the current map at once and triggers a fetch when none has
 * succeeded yet or the network was missing. A successful response replaces the map and saves it to
 * the cache. mStatus stops duplicate requests while one is in flight and blocks any refetch after
 * success.
 */
package com.calrero.recruit.util;

import android.app.Application;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.TestingResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;

import java.util.HashMap;

public class TestingManager {
    private static final String TEST_DATA = "TEST_DATA";
    /**
     * Volatile so that updates made from the request callback are seen by callers on other
     * threads.
     */
    private volatile static int mStatus = 0;//0 没有拉取数据，1 正在拉取数据，2 已经拉取成功，-1 无网络
    private static HashMap<String, String> mTestingMap = new HashMap<>();

    public static boolean isTesting(String enumTest) {
        if (0 == mStatus || -1 == mStatus) {
            getData();
        }
        // Only the exact value "1" counts as on: {"x":"1"} is true, while "0", any other value or
        // a missing key is false.
        return (null != mTestingMap)
                && mTestingMap.containsKey(enumTest) && "1".equals(mTestingMap.get(enumTest));
    }

    public static void init(Application application) {
        String mHttpString = SPUtils.getString(TEST_DATA);
        if (!TextUtils.isEmpty(mHttpString)) {
            // The map loaded from cache lets the first answers come from the last successful fetch
            // before the network replies.
            mTestingMap = GsonUtils.jsonToBean(mHttpString, HashMap.class);
        }
        // Resetting the status forces a new fetch on every init, even after an earlier success.
        mStatus = 0;
        getData();
    }

    private static void getData() {
        // Without a session key no request is made and the status is not changed, so later
        // isTesting calls try again after login.
        if (TextUtils.isEmpty(UserStore.getSessionKey())) {
            /*未登录不拉取数据*/
            return;
        }
        // Only statuses 0 and -1 start a request; 1 (in flight) and 2 (succeeded) return without
        // one.
        if (1 != mStatus && 2 != mStatus) {
            /*没有在拉取数据中，或不在拉取成功继续拉*/
            mStatus = 1;//拉取中
            new ENet<>(RecruitApplication.getContext()).url("/api/com.calrero.future.user.common.ab")
                    .setCheckStatus(false).doRequest(new INet.RequestCallBack<TestingResult>() {
                        @Override
                        public void onSuccess(TestingResult demoResult) {
                            if (null == demoResult
                                    || 0 == demoResult.flag
                                    || null == demoResult.data
                                    || null == demoResult.data.abData) {
                                // A failed or empty response keeps the previous map and sets
                                // status 0, so the next isTesting call retries.
                                mStatus = 0;
                            } else {
                                //成功
                                mStatus = 2;//拉取成功不再进行拉取
                                mTestingMap = demoResult.data.abData;
                                SPUtils.put(TEST_DATA, GsonUtils.toJson(mTestingMap));
                            }
                        }

                        @Override
                        public void noNet(HttpErrorProxy error) {
                            super.noNet(error);
                            // Marking no network as -1 makes the next isTesting call fetch again.
                            mStatus = -1;//无网络，下次调用时重新拉取
                        }
                    });
        }
    }
}
