/*
 * Fetches the IM extension config for one opposite IM id and hands its data to the menu view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.IMMenuInfoParam;
import com.calrero.recruit.net.result.IMMenuInfoResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ChatMenuView;

public class ChatMenuPresenter {

    private ChatMenuView mView;
    private Context mContext;

    public ChatMenuPresenter(Context context, ChatMenuView view) {
        mContext = context;
        mView = view;
    }

    public void getInfo(String toImId) {
        // Same endpoint and parameter as ChatGroupMorePresenter.getConfigInfo. Only onSuccess is
        // overridden, so on failure this presenter passes nothing to the view.
        new ENet<IMMenuInfoResult>(mContext).url("/api/com.calrero.im.crecruit.common.get-im-ext-config")
                .param((new IMMenuInfoParam(toImId)))
                .clazz(IMMenuInfoResult.class)
                .doRequest(new INet.RequestCallBack<IMMenuInfoResult>() {
                    @Override
                    public void onSuccess(IMMenuInfoResult result) {
                        mView.loadComplete(result.data);
                    }
                });
    }
}
