/*
 * Drives the recommendation home page: it loads the user's job expectations, caches them per user,
 * and pushes them into MainRecommendManager before telling an IMainPositionView which page state
 * to show. init fetches the uninterested-reason lists, refreshes expectations, loads the
 * guess-you-like list for non-students and selects tab 0. refreshPage passes three callbacks to
 * toWantJobTitle, which resolves a result from the network or the cache and lets
 * handleValidExpects run exactly one of them: valid expectations, no expectations, or an error
 * state. It does not extend ICommonPresenter, so status checks use the stored Context directly.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.inter.view.IMainPositionView;
import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.result.RecommendQueryRealtimeResult;
import com.calrero.apply.net.result.WantJobTitleResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.cache.LPCacheManager;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.model.user.login.MD5;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.List;
import java.util.Map;

/**
 * 推荐页面业务
 */

public class MainPositionPresenter {

    private final Context mContext;
    private final IMainPositionView iView;

    public MainPositionPresenter(Context mContext, IMainPositionView iView) {
        this.mContext = mContext;
        this.iView = iView;
    }

    public void init() {
        loadUninterestedReasons();
        loadPositionUninterestedFeedbackReason();
        refreshPage();
        if (!UserInfoStore.isStudent()) {
            loadGuess();
        }
        // The tab selection is reset to 0 on each init.
        MainRecommendManager.getInstance().setPageSelectedPosition(0);
    }

    /**
     * 刷新页面 更新Tab状态
     */
    public void setPageSelectedPosition(int position) {
        MainRecommendManager.getInstance().setPageSelectedPosition(position);
    }

    /**
     * 刷新页面内容
     */
    public void refreshPage() {
        toWantJobTitle(new ICommonCallback<WantJobTitleResult.ResultData>() {
            @Override
            public void onCommonCallback(WantJobTitleResult.ResultData resultData) {
                // Students and other users feed the same result into different update methods of
                // the manager.
                if(UserInfoStore.isStudent()){
                    MainRecommendManager.getInstance().updateStudentRecommend(resultData);
                }else{
                    MainRecommendManager.getInstance().updateRecommend(resultData);
                }
                iView.onSuccessJobWant();
            }
        }, new ICommonCallback<WantJobTitleResult.ResultData>() {
            @Override
            public void onCommonCallback(WantJobTitleResult.ResultData resultData) {
                MainRecommendManager.getInstance().updateInvalidExpects(resultData);
                iView.onEmptyJobWant();
            }
        }, new ICommonCallback<Integer>() {
            @Override
            public void onCommonCallback(Integer state) {
                // State 1 means no network and 0 means any other failure, as set by
                // handleValidExpects.
                if (state == 1) {
                    iView.onNoNetPage();
                } else {
                    iView.onErrorPage();
                }
            }
        });
    }

    /**
     * 加载职位不感兴趣原因
     */
    public void loadUninterestedReasons() {
        MemoryCacheManager.getInstance().getJobUninterestedReasons(new ICommonCallback<Map<String, List<NameCodeBean>>>() {
            @Override
            public void onCommonCallback(Map<String, List<NameCodeBean>> stringListMap) {
                // An empty or null map leaves the view's current reasons unchanged.
                if (!MapUtils.isEmpty(stringListMap)) {
                    iView.setJobUninterestedReasons(stringListMap);
                }
            }
        });
    }

    /**
     * 加载不感兴趣反馈原因
     */
    public static void loadPositionUninterestedFeedbackReason() {
        // With a null callback, no result is handed back to this presenter.
        MemoryCacheManager.getInstance().getJobUninterestedFeedbackReasons(null);
    }

    /**
     * 获取求职意向
     *
     */
    private void toWantJobTitle(final ICommonCallback<WantJobTitleResult.ResultData> callback, final ICommonCallback<WantJobTitleResult.ResultData> callbackNoExpects, final ICommonCallback<Integer> callBackError) {
        ApplyModel model = new ApplyModel(mContext);
        model.toWantJobTitle(new NetOperate.SimpleRequestCallBack<WantJobTitleResult>() {
            @Override
            public void onResponse(WantJobTitleResult data) {
                WantJobTitleResult.ResultData resultData = null;
                // Fresh data wins; a rejected status or an empty body falls back to the per-user
                // cache, which may itself be null and then leads to the error callback.
                if (Utils.handleStatus(mContext, data)) {
                    if (data.data != null) {
                        resultData = data.data;
                    } else {
                        //加载缓存数据
                        resultData = getCache();
                    }
                } else {
                    //加载缓存数据
                    resultData = getCache();
                }
                handleValidExpects(resultData, callback, callbackNoExpects, callBackError);
                // onComplete follows every response, after whichever page callback was chosen.
                iView.onComplete();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                //加载缓存数据
                WantJobTitleResult.ResultData resultData = getCache();
                handleValidExpects(resultData, callback, callbackNoExpects, callBackError);
                iView.onComplete();
            }
        });
    }

    private void handleValidExpects(WantJobTitleResult.ResultData resultData, ICommonCallback<WantJobTitleResult.ResultData> callback, ICommonCallback<WantJobTitleResult.ResultData> callbackNoExpects, ICommonCallback<Integer> callBackError) {
        if (resultData != null) {
            //校招模块不显示没有求职意向
            if(!UserInfoStore.isStudent() && ListUtils.isEmpty(resultData.validExpects)){
                callbackNoExpects.onCommonCallback(resultData);
            }else{
                // Data read back from the cache on failure is also saved again here.
                saveCache(resultData);
                callback.onCommonCallback(resultData);
            }
        } else {
            // The error state comes from the device's current connectivity, not from the failed
            // request: for example, a server error while online gives 0 (error page), and a
            // timeout while offline gives 1 (no-network page).
            boolean hasNet = NetWorkUtils.hasNet(ApplyApplication.getAppContext());
            callBackError.onCommonCallback(hasNet ? 0 : 1);
        }
    }
    private WantJobTitleResult.ResultData getCache() {
        return LPCacheManager.getInstance().getCache(getCacheKey(), WantJobTitleResult.ResultData.class);
    }

    public void saveCache(WantJobTitleResult.ResultData expectResultData) {
        LPCacheManager.getInstance().addCache(getCacheKey(), expectResultData);
    }


    private String getCacheKey() {
        // The key includes the user id and is then MD5-hashed, so each user's expectations are
        // stored separately and switching users never reads another user's entry.
        String key = "KEY_JOB_TITLE_LIST_NEW_" + UserInfoStore.getUserId();
        key = MD5.Md5(key);
        return key;
    }

    public static String getAsFrom() {
        String from;
        // Sort type 1 maps to "recom_new", 31 to "recom_nb", and any other value to
        // "recom_hp_new".
        if (MainRecommendManager.getInstance().getSortType() == 1) {
            from = "recom_new";
        } else if (MainRecommendManager.getInstance().getSortType() == 31) {
            from = "recom_nb";
        } else {
            from = "recom_hp_new";
        }
        return from;
    }

    /**
     * 猜你喜欢
     */
    public void loadGuess() {
        ApplyModel model = new ApplyModel(mContext);
        model.recommendQueryRealtime(new NetOperate.SimpleRequestCallBack<RecommendQueryRealtimeResult>() {
            @Override
            public void onResponse(RecommendQueryRealtimeResult data) {
                // The view gets loadGuessComplete once per response: the result when the status
                // passes and data is present, otherwise null.
                if (Utils.handleStatus(mContext, data)) {
                    if (data.data != null) {
                        iView.loadGuessComplete(data);
                    } else {
                        iView.loadGuessComplete(null);
                    }
                } else {
                    iView.loadGuessComplete(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                iView.loadGuessComplete(null);
            }
        });
    }
}
