/*
 * Backs a home screen through IHomeView. It reads the recommendation notification setting, loads
 * the position list with a per-user cache, asks whether the page needs refreshing, and checks
 * whether search is allowed. The position, refresh and search calls turn off ENet's status check
 * and test the result themselves with NetStatus.checkStatus. A response with a bad status
 * therefore still reaches onSuccess and is sent to an error callback there, or dropped. Only the
 * position and search requests tell the view when there is no network.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calrero.passport.utils.PassportUserStore;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.PushSettingResult;
import com.calrero.recruit.net.result.home.HomePositionResult;
import com.calrero.recruit.net.result.home.IsRefreshResult;
import com.calrero.recruit.util.net.CacheBuilder;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.IHomeView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class HomeFragmentPresenter extends ICommonPresenter {

    private final IHomeView mView;
    private final Context mContext;

    public HomeFragmentPresenter(IHomeView view, Context context) {
        mView = view;
        mContext = context;
    }

    /*获取推荐设置*/
    public void getRecommonOpenSetting() {
        // This request is built on the application context, not on the stored mContext.
        new ENet<PushSettingResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.userr.crecruit.app.get-notice-setting-v2")
                .setOpenRepeat(false)
                .doRequest(new INet.RequestCallBack<PushSettingResult>() {
                    @Override
                    public void onSuccess(PushSettingResult result) {
                        if (result.data == null) {
                            return;
                        }
                        // A customRecommend of 0 turns the flag off, and any other value, such as
                        // 1 or 2, turns it on. The flag is stored before the view is told, so the
                        // view reads the new value.
                        NotifySettingPresenter.setNotifyHomeRecommendOn(result.data.customRecommend == 0 ? false : true);
                        mView.onCommondOpenStatusResponse();
                    }
                });
    }

    public void getPositionData() {
        Log.v("hqf::", "getPositionData");
        new ENet<HomePositionResult>(mContext)
                .url("/api/com.calrero.job.zzapp.get-job-dto-order-info")
                .setCacheBuilder(new CacheBuilder().key("/api/com.calrero.job.zzapp.get-job-dto-order-info").param(PassportUserStore.getUserId()).openErrorCache(true))
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<HomePositionResult>() {
                    @Override
                    public void onSuccess(HomePositionResult result) {
                        if (NetStatus.checkStatus(result)) {
                            // If the view throws while binding the result, the stack trace is
                            // printed and the view is asked to refresh, so the exception does not
                            // escape the callback.
                            try {
                                mView.onPositionData(result);
                            } catch (Exception e){
                                e.printStackTrace();
                                mView.needRefresh();
                            }
                        } else {
                            // This runs when checkStatus rejects the result; setCheckStatus(false)
                            // is what lets that result reach onSuccess.
                            mView.loadError();
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        LPToast.normal("当前网络不可用，请检查当前网络设置！");
                        mView.noNetWork();
                    }
                });
    }

    public void getIsRefreshData() {
        new ENet<IsRefreshResult>(mContext)
                .url("/api/com.calrero.job.zzapp.is-need-refresh")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<IsRefreshResult>() {
                    @Override
                    public void onSuccess(IsRefreshResult result) {
                        if (NetStatus.checkStatus(result)) {
                            // A rejected status is dropped silently and no view callback fires.
                            mView.onIsResrefsh(result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                    }
                });
    }

    public void beforeSearchCheck() {
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.searchfront4r.app.before-search")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (NetStatus.checkStatus(result)) {
                            mView.onSearch();
                        }else {
                            // The view gets its error callback first. The server's message is
                            // toasted only when the result is non-null and msg is not empty.
                            mView.onSearchError();
                            if (result!= null && !TextUtils.isEmpty(result.msg)){
                                LPToast.normal(result.msg);
                            }
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        mView.onSearchError();
                    }
                });
    }
}
