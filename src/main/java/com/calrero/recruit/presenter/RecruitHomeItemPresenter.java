/*
 * Loads the home list of recommended résumés for one view, loads further pages, runs a check
 * before search, fetches quick-match résumés and sends negative feedback. Each of these is an ENet
 * request whose callback passes the outcome to the IHomeItemView. Both list requests read and
 * change the view's shared request parameter. getResumeData stores a good first page of the plain
 * recommend type in a local cache, keyed by the endpoint, job id and job kind, and the current
 * user id. The same request reads that cache back when it fails or finds no network. The résumé
 * manager gets status 2 for the view's module tag before each list request, and status -1 on
 * failure.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.recruit.net.param.MatchResumesParam;
import com.calrero.recruit.net.param.NegativeFeedbackParam;
import com.calrero.recruit.net.param.home.HomeResumeParam;
import com.calrero.recruit.net.result.MatchResumesResult;
import com.calrero.recruit.net.result.home.HomeResumeResult;
import com.calrero.recruit.util.HomeAdManager;
import com.calrero.recruit.util.HomeRecommendGestureManager;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.TapeLog;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.INetCacheSelectListener;
import com.calrero.recruit.util.net.NetCache;
import com.calrero.recruit.util.net.NetDBThreadManager;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.IHomeItemView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.ToastUtils;
import com.calrero.widget.toast.LPToast;

public class RecruitHomeItemPresenter {
    /**
     * These are compared with the request's recommendType. Only type 0 results are written to the
     * cache, and a failed type 1 request never falls back to it.
     */
    private static final int RECOMMEND_TYPE = 0;
    private static final int NEWEST_RECOMMEND_TYPE = 1;
    /**
     * The view supplies the mutable request parameter that every list request sends, and it
     * receives all results.
     */
    private IHomeItemView mView;
    private Context mContext;
    /**
     * Written on each getResumeData call with the same values the callbacks capture in their own
     * final copies.
     */
    private String mCacheKey;
    private String mCacheParam;

    public RecruitHomeItemPresenter(IHomeItemView view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * 首次拉取主出推列表数据
     *
     * @param currentIsMainFiltrateFlag 是否为主过滤列表请求
     */
    public void getResumeData(final boolean currentIsMainFiltrateFlag) {
        // Status 2 is set for the view's module tag before the request, and both failure paths
        // below reset it to -1.
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mView.getResumeModuleTag(), 2);

        // Ad loading starts before the list request with the same request parameter, so it is
        // called whatever the list call returns.
        HomeAdManager.loadAd(mContext, mView.getRequestParam());

        // An operateKind the caller already set is kept. An empty one is replaced by the gesture
        // manager's current gesture after the manager is switched to the down gesture.
        if (TextUtils.isEmpty(mView.getRequestParam().operateKind)) {
            HomeRecommendGestureManager.getInstance().setSwitchDownGesture();
            mView.getRequestParam().operateKind = HomeRecommendGestureManager.getInstance().getCurrentGesture();
        }
        // sendTapeLog only reports when operateKind is still empty here, that is, when the gesture
        // manager also gave an empty value.
        sendTapeLog(mView.getRequestParam().operateKind);
        // Job 42 of kind "a" gives the endpoint path followed by "42a", so each job's first page
        // is cached under its own key. The user id is the second lookup value, so accounts do not
        // share entries.
        final String cacheKey = mCacheKey = "/api/com.calrero.app.recommend.home-recommend-resumes" + mView.getRequestParam().jobId + mView.getRequestParam().jobKind;
        final String cacheParam = mCacheParam = PassportUserStore.getUserId();
        // Status checking is switched off on the request. onSuccess checks the status itself with
        // NetStatus.checkStatus, and its else branch handles a response that fails that check.
        new ENet<HomeResumeResult>(mContext)
                .url("/api/com.calrero.app.recommend.home-recommend-resumes")
                .param(mView.getRequestParam())
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<HomeResumeResult>() {

                    @Override
                    public void onSuccess(HomeResumeResult entity) {
                        if (NetStatus.checkStatus(entity)) {
                            // Live data goes to the view with the flag false, while the cache
                            // fallback below passes true.
                            mView.onResumeData(entity, false);
                            //主过滤列表请求的数据不存缓存
                            if (mView.getRequestParam().recommendType == RECOMMEND_TYPE && !currentIsMainFiltrateFlag) {
                                saveFirstPageDataToCache(entity, cacheKey, cacheParam);
                            }

                            // With null data nothing more happens. When both recommendation lists
                            // are empty, the method returns before the quick-match block is
                            // touched.
                            if(entity.data != null){
                                if(ListUtils.isEmpty(entity.data.recmdUsers) && ListUtils.isEmpty(entity.data.addRcmdUsers)){
                                    return;
                                }

                                // homeMatch decides whether the quick-match block is removed from
                                // the view or fetched for the same jobId and jobKind that were
                                // just requested.
                                if(!entity.data.homeMatch){
                                    mView.removeMatcherResumes();
                                }else {
                                    HomeResumeParam param = mView.getRequestParam();
                                    loadMatcherResumes(param.jobId, param.jobKind);
                                }
                            }
                        } else {
                            // The module status is reset to -1 before the view is told anything.
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mView.getResumeModuleTag(), -1);
                            // This mirrors the save rule: only a request whose results could have
                            // been cached reads the cache, while main-filter and type 1 requests
                            // show the error state.
                            if (currentIsMainFiltrateFlag || mView.getRequestParam().recommendType == NEWEST_RECOMMEND_TYPE) {
                                mView.loadError();
                            } else {
                                loadFirstPageDataFromCache(cacheKey, cacheParam);
                            }
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy hep) {
                        // The toast tells the user the network is unavailable, and it appears
                        // before either branch below runs.
                        LPToast.normal("当前网络不可用，请检查当前网络设置！");
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mView.getResumeModuleTag(), -1);

                        // The branch split is the same as the status failure above, but the view
                        // is sent to noNetWork instead of loadError.
                        if (currentIsMainFiltrateFlag || mView.getRequestParam().recommendType == NEWEST_RECOMMEND_TYPE) {
                            mView.noNetWork();
                        } else {
                            loadFirstPageDataFromCache(cacheKey, cacheParam);
                        }
                    }
                });
    }

    /**
     * Requests the next page with the same shared request parameter. An empty operateKind is
     * filled after the gesture manager switches to the up gesture. Results go to onLoadMoreData
     * and are never cached, and both failure paths set status -1 and call loadMoreError.
     */
    public void loadMoreData() {
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mView.getResumeModuleTag(), 2);
        Log.v("dev::", "operateKind::" + mView.getRequestParam().operateKind);
        if (TextUtils.isEmpty(mView.getRequestParam().operateKind)) {
            HomeRecommendGestureManager.getInstance().setUpGesture();
            mView.getRequestParam().operateKind = HomeRecommendGestureManager.getInstance().getCurrentGesture();
        }
        sendTapeLog(mView.getRequestParam().operateKind);

        new ENet<HomeResumeResult>(mContext)
                .url("/api/com.calrero.app.recommend.home-recommend-resumes")
                .param(mView.getRequestParam())
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<HomeResumeResult>() {

                    @Override
                    public void onSuccess(HomeResumeResult entity) {
                        if (NetStatus.checkStatus(entity)) {
                            mView.onLoadMoreData(entity);
                        } else {
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mView.getResumeModuleTag(), -1);
                            mView.loadMoreError();
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy hep) {
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mView.getResumeModuleTag(), -1);
                        mView.loadMoreError();
                    }
                });
    }

    /**
     * Asks the server whether a search may go ahead. The view opens search only when the status
     * check passes, and no-network is ignored.
     */
    public void beforeSearchCheck() {
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.searchfront4r.app.before-search")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult entity) {
                        if (NetStatus.checkStatus(entity)) {
                            mView.onSearch();
                        }
                        // Any non-empty msg is shown as a toast whether or not the status check
                        // passed, so a refusal can still explain itself.
                        if (entity != null && !TextUtils.isEmpty(entity.msg)) {
                            ToastUtils.show(mContext, entity.msg);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy hep) {

                    }

                });
    }

    /**
     * Fetches quick-match résumés for one job. A non-empty recomendUsers list is added to the
     * view. Otherwise displayEntrance true marks matching as finished, and false or null data
     * removes the block.
     */
    private void loadMatcherResumes(long jobId, String jobKind) {
        new ENet<MatchResumesResult>(mContext)
                .param(new MatchResumesParam(jobId, jobKind))
                .url("/api/com.calrero.app.recommend.quick-match-resumes")
                .doRequest(new INet.RequestCallBack<MatchResumesResult>() {

                    @Override
                    public void onSuccess(MatchResumesResult entity) {
                        // The result is dropped when the context is null or is an Activity that is
                        // already destroyed, so a view whose screen is gone is not updated.
                        if (mContext == null || mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                            return;
                        }

                        // Only a non-empty user list counts as matches; an empty list falls
                        // through to the displayEntrance decision below.
                        if(entity.data !=null && entity.data.recomendUsers !=null && entity.data.recomendUsers.size() > 0){
                            mView.addMatcherResumes(entity.data);
                        }else {
                            if(entity.data != null){
                                if(entity.data.displayEntrance){
                                    mView.addMatcherFinish();
                                }else {
                                    mView.removeMatcherResumes();
                                }
                            }else{
                                mView.removeMatcherResumes();
                            }
                        }
                    }

                    @Override
                    public void onFail(MatchResumesResult entity) {
                        super.onFail(entity);
                    }
                });
    }

    /**
     * Sends one negative-feedback record for a user under a job. Only success is handled here, and
     * it passes back the card position and user id unchanged so the view can tell which card it
     * concerns.
     */
    public void negativeFeedback(final int cardPosition, long jobId, String jobKind, final String userId) {
        new ENet<MatchResumesResult>(mContext)
                .param(new NegativeFeedbackParam(new NegativeFeedbackParam.NegativeFeedbackVo(jobId, jobKind, userId)))
                .url("/api/com.calrero.app.recommend.negative-feedback")
                .doRequest(new INet.RequestCallBack<MatchResumesResult>() {

                    @Override
                    public void onSuccess(MatchResumesResult entity) {
                        mView.loadNegativeFeedbackSuccess(cardPosition, userId);
                    }
                });
    }


    /**
     * Sends a report only when operateKind is empty; a non-empty value sends nothing.
     */
    private void sendTapeLog(String operateKind){
        if (TextUtils.isEmpty(operateKind)){
            TapeLog.create("RERecommend")
                    .setCode("re_android_custom")
                    .setMsg("首推列表operateKind为空")
                    .send();
        }
    }

    /**
     * 主过滤面板第一页数据缓存
     */
    private void saveFirstPageDataToCache(HomeResumeResult result, String url, String userId) {
        // Any exception from the cache write is caught and printed, so a failed insert does not
        // reach the success callback that called it.
        try {
            // The row is read back by loadFirstPageDataFromCache with the same url and userId,
            // which parses getData() with fastjson into HomeResumeResult.
            NetDBThreadManager.get().insertOrUpdate(new NetCache(url, userId, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 拉取网络失败，拉取缓存数据
     */
    private void loadFirstPageDataFromCache(String key, String param) {
        // The lookup uses the same key and user id that getResumeData used when saving, and the
        // answer arrives in selectComplete.
        com.calrero.recruit.util.net.NetDBThreadManager.get().Select(key, param, new INetCacheSelectListener() {
            @Override
            public void selectComplete(NetCache netCache) {
                // A missing row, missing data, unparseable JSON or a cached result that fails the
                // status check all end in loadError. Only a valid entry is shown, flagged true as
                // cached.
                if (netCache != null && netCache.getData() != null) {
                    try {
                        HomeResumeResult result = JSON.parseObject(netCache.getData(), HomeResumeResult.class);
                        if (NetStatus.checkStatus(result)) {
                            mView.onResumeData(result, true);
                        } else {
                            mView.loadError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.loadError();
                    }

                } else {
                    mView.loadError();
                }

            }
        });
    }
}
