/*
 * Shares a web-page link to a WeChat friend or to moments, chosen by the toFriend flag passed to
 * the base. It uses LPUtilities.shareWebWX after ThirdSDKManager.checkToLaunch, without uploading
 * a security-SDK log.
 */
package com.calrero.recruit.util.share.wx;

import android.app.Activity;

import com.calrero.recruit.bean.ShareInfo;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.ThirdSDKManager;

public class ShareWebWX extends ShareToWXBase {

    private ShareInfo shareInfo;

    public ShareWebWX(Activity mContext, boolean toFriend) {
        super(mContext, toFriend);
    }

    @Override
    public void setData(ShareInfo info) {
        shareInfo = info;
    }

    public void doShare() {
        if (!isInstall()) {
            return;
        }
        // The share call runs on a new plain thread, off the UI thread; shareInfo is read there,
        // so setData must have been called first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LPUtilities.shareWebWX(mContext, shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getUrl(), getType(), shareInfo.getThumbUrl());
            }
        }).start();
    }

    @Override
    public void onAction() {
        ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isAgree) {
                doShare();
            }
        });
    }
}
