/*
 * Fetches the server's per-category data version numbers once, keeps them in a static field, and
 * only then starts each constant manager's request. Each manager compares its stored version
 * against these numbers to decide whether to refetch its list.
 */
package com.calrero.recruit.util.version;

import android.content.Context;

import com.calrero.recruit.net.result.DataVersionResult;
import com.calrero.recruit.util.BatchTinyConstsManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

public class AppInterfaceVersionConfigManager {
    /**
     * Null until the first successful response; the managers' request methods dereference it,
     * which is why they are started only from the success callback.
     */
    private static DataVersionResult.Data mData;

    /**
     * 初始化
     */
    public static void init(final Context context) {
       new ENet<>(context)
                .url("/api/com.calrero.future.const.data-version")
                .doRequest(new INet.RequestCallBack<DataVersionResult>() {
                    @Override
                    public void onSuccess(DataVersionResult requestResult) {
                        mData = requestResult.data;

                        runTasks(context);
                    }
                });
    }

    private static void runTasks(Context context) {
        // The tasks are independent, so each one fires its own request without waiting for the
        // others.
        PositionInfoAllRequirementManager.getInstance().request(context);
        WorkYearInfoAllRequirementManager.getInstance().request(context);
        EduLevelInfoAllRequirementManager.getInstance().request(context);
        InternSalariesInfoAllRequirementManager.getInstance().request(context);
        GuideConstantManager.getInstance().request(context);
        new BatchTinyConstsManager().request(context);
    }

    public static DataVersionResult.Data getData() {
        return mData;
    }
}
