/*
 * Connects the share view to the QR request model: it starts the request and forwards the parsed
 * reply to the listener's onLoadFinish, or the network error to its onLoadFail. The listener is
 * the one given in the constructor.
 */
package com.calrero.base.utils.share;

import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class SharePositionWXFriendsPresenter {

    ISharePositionWXFriendListener mListener;
    SharePositionWXFriendsModel model;

    public SharePositionWXFriendsPresenter(ISharePositionWXFriendListener listener) {
        mListener = listener;
        if (model == null) {
            model = new SharePositionWXFriendsModel();
        }
    }

    public void getSharePositionWXFriendsQrCode(MiniAppQrCodeParam param){
        // No per-request state is kept, so overlapping calls all report to the same listener.
        model.getSharePositionWXFriendsQrCode(param, new NetOperate.SimpleRequestCallBack<MiniAppQrCode>() {
            @Override
            public void onResponse(MiniAppQrCode response) {
                mListener.onLoadFinish(response);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                mListener.onLoadFail(errorProxy);
            }
        });
    }
}
