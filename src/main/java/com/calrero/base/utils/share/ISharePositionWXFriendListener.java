/*
 * Callback that receives either the loaded MiniAppQrCode result or the HttpErrorProxy describing a
 * failed load.
 */
package com.calrero.base.utils.share;

import com.calrero.swift.httpclient.error.HttpErrorProxy;

public interface ISharePositionWXFriendListener {
    void onLoadFinish(MiniAppQrCode miniApp);

    void onLoadFail(HttpErrorProxy httpErrorProxy);
}
