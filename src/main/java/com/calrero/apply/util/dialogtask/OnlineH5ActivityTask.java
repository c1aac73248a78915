/*
 * Shows an online H5 activity page from the home screen unless the user info status asks for guide
 * steps. onStart requests that status. An error, a rejected status or a pending guide hands
 * control to the next task; otherwise the cached OnlineH5ActivityResult is checked. A non-blank
 * url and a page that can still show popups open the page through OnlineH5ActivityManager. Its
 * listener adds cookies in onPreload and routes links the page sends back.
 */
package com.calrero.apply.util.dialogtask;

import android.net.Uri;
import android.webkit.WebView;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.net.result.OnlineH5ActivityResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.base.mvp.model.UserInfoModel;
import com.calrero.base.net.result.PerfectInfoResult;
import com.calrero.role.RoleApplication;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.manager.OnlineH5ActivityManager;
import com.calrero.td.base.utils.BaseUtils;

public class OnlineH5ActivityTask extends BaseTask {

    @Override
    protected void onStart() {
        checkUserInfoStatus();
    }

    private void checkUserInfoStatus() {
        UserInfoModel userInfoModel = new UserInfoModel(mContext);
        userInfoModel.getUserInfoStatus(new TDRequestCallbackAdapter<PerfectInfoResult>() {
            @Override
            public void onResponse(PerfectInfoResult s) {
                super.onResponse(s);
                if(BaseUtils.handleStatus(mContext, s)) {
                    if (needCompleteResume(s.data)) {
                        mNext.onNext(OnlineH5ActivityTask.class);
                    } else {
                        checkShowOnlineH5Activity();
                    }
                } else {
                    mNext.onNext(OnlineH5ActivityTask.class);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy hep) {
                mNext.onNext(OnlineH5ActivityTask.class);
            }
        });
    }

    /**
     * A null status counts as nothing to complete, so the H5 check still runs. Example: needGuide
     * true with needEduExp true gives true and skips the page, while needGuide false gives false
     * whatever the other flags are.
     */
    private boolean needCompleteResume(UserInfoStatusBean bean) {
        if(bean == null) {
            return false;
        }
        return bean.needGuide && (bean.needWorkExp || bean.needEduExp || bean.needJobWant || bean.needSelfDescr);
    }

    /**
     * The url must be non-null and not only whitespace. canShow is checked here, after the network
     * round trip, because the home tab may have changed in the meantime.
     */
    private void checkShowOnlineH5Activity() {
        final OnlineH5ActivityResult h5ActivityResult = PositionTabDialogCacheHelper.getInstance().getH5ActivityResult();
        if (Utils.handleStatus(mContext, h5ActivityResult)) {
            if (h5ActivityResult.data != null) {
                if(h5ActivityResult.data.url != null && !h5ActivityResult.data.url.trim().isEmpty()) {
                    if(canShow() && mContext != null) {
                        showOnlineH5Activity(h5ActivityResult.data.url);
                    } else {
                        mNext.onNext(OnlineH5ActivityTask.class);
                    }
                } else {
                    mNext.onNext(OnlineH5ActivityTask.class);
                }
            } else {
                mNext.onNext(OnlineH5ActivityTask.class);
            }
        } else {
            mNext.onNext(OnlineH5ActivityTask.class);
        }
    }

    private void showOnlineH5Activity(String url) {
        new OnlineH5ActivityManager.Builder()
                .setCancelable(false)
                .url(url)
                .loadH5ActivityListener(new OnlineH5ActivityManager.OnLoadH5ActivityListener() {
                    @Override
                    public void onPreload(WebView webView, String referUrl) {
                        // Adds cookies tied to referUrl to the WebView through Utils.addCookies
                        // whenever the manager calls onPreload.
                        Utils.addCookies(mContext, webView, referUrl);
                    }

                    @Override
                    public void onCallbackFromH5(String schemeUrl) {
                        // Links with the lpre prefix go to RoleApplication as external links with
                        // the application context. Every other link goes to RouterManager with the
                        // current activity.
                        if(schemeUrl.startsWith("lpre")) {
                            RoleApplication.getInstance().onReceiveExternalLink(ApplyApplication.getAppContext(), Uri.parse(schemeUrl), null);
                        } else {
                            RouterManager.jumpTo(schemeUrl, mContext);
                        }
                    }
                }).loadOnlineH5Activity(mContext);
    }
}
