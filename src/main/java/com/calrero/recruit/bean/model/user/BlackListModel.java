/*
 * Sends blacklist changes to the server and reports completion through a listener.
 * removeFromBlackList fixes the removal endpoint and delegates to handleBlackList, which builds
 * the ENet request from the stored Context. On success it calls the listener's success(String)
 * with the URL it used. ListenerAdapter supplies empty bodies for both listener methods, so a
 * caller can override just one.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;

import com.calrero.recruit.net.param.BlackListParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BlackListModel {

    private Context mContext;

    public BlackListModel(Context context) {
        this.mContext = context;
    }

    public void removeFromBlackList(BlackListParam param, final BlackListListener listener) {
        String url = "/api/com.calrero.im.contact.remove-user-black";
        handleBlackList(param, url, listener);
    }

    public void handleBlackList(BlackListParam param, final String url, final BlackListListener listListener) {
        // With no Context, no request is sent and the listener is never called.
        if (null == mContext) {
            return;
        }
        new ENet<BaseResult>(mContext)
                .url(url)
                .param(param)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The url captured from the enclosing call is handed back; for example, a
                        // call from removeFromBlackList reports the remove-user-black path.
                        listListener.success(url);
                    }
                });
    }

    public interface BlackListListener {

        void success(boolean isAddBlack);

        void success(String url);

    }

    public static class ListenerAdapter implements BlackListListener {

        @Override
        public void success(boolean isAddBlack) {

        }

        @Override
        public void success(String url) {

        }
    }

}
