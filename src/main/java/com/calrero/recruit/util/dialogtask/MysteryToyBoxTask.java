/*
 * Asks the server for an activity page URL and, when a non-empty one comes back, opens it as an
 * online H5 popup through OnlineH5ActivityManager. Every other outcome calls onNext with this
 * class: a null body, null data, an empty url, a failed request or no network. Once the page is
 * opened this task does not call onNext, so the sequence stops here. The popup is built with
 * setCancelable(false), and cookies handed to the preload callback are applied to its WebView.
 */
package com.calrero.recruit.util.dialogtask;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.net.result.MysteryToyBean;
import com.calrero.recruit.util.CookieUtil;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.manager.OnlineH5ActivityManager;

public class MysteryToyBoxTask extends BaseTask {

    public MysteryToyBoxTask(FragmentActivity context, ITaskNext next) {
        super(context, next);
    }

    @Override
    void onStart() {
        new ENet<MysteryToyBean>(mContext).locker(mContext).url("/api/com.calrero.app.recommend.get-activity-page-url").doRequest(new INet.RequestCallBack<MysteryToyBean>() {
            @Override
            public void onSuccess(MysteryToyBean mysteryToyBean) {

                // Each null or empty level falls through to the same onNext call, so only a usable
                // URL stops the chain.
                if(mysteryToyBean != null) {
                    MysteryToyBean.Data data = mysteryToyBean.data;
                    if(data != null){
                        if(!TextUtils.isEmpty(data.url)) {
                            showOnlineH5Activity(data.url);
                        }
                        else{
                            mNext.onNext(MysteryToyBoxTask.class);
                        }
                    } else{
                        mNext.onNext(MysteryToyBoxTask.class);
                    }
                }else{
                    mNext.onNext(MysteryToyBoxTask.class);
                }

            }

            @Override
            public void onFail(MysteryToyBean mysteryToyBean) {
                super.onFail(mysteryToyBean);
                // super.onFail runs before handing on.
                mNext.onNext(MysteryToyBoxTask.class);
            }
            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
                // Same hand-on as onFail when there is no network.
                mNext.onNext(MysteryToyBoxTask.class);
            }
        });
    }


    private void showOnlineH5Activity(String mUrl) {
        new OnlineH5ActivityManager.Builder()
                .setCancelable(false)
                .url(mUrl)
                .loadH5ActivityListener(new OnlineH5ActivityManager.OnLoadH5ActivityListener() {
                    @Override
                    public void onPreload(WebView webView, String cookie) {
                        // Adds the cookie string given to onPreload to the WebView through
                        // CookieUtil, using the task's activity.
                        CookieUtil.addCookies(mContext, webView, cookie);
                    }

                    @Override
                    public void onCallbackFromH5(String args) {
                        //目前此处没做使用
                    }
                })
                .loadOnlineH5Activity(mContext);
    }
}
