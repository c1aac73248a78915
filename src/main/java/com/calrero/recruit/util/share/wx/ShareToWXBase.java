/*
 * Base class for share-menu items that share through SocialApi. The toFriend flag, set at
 * construction, picks the icon, the label (WeChat friend or moments) and the PlatformType that
 * getType returns. Subclasses check isInstall before sharing and receive their content through
 * setData.
 */
package com.calrero.recruit.util.share.wx;

import android.app.Activity;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.ShareInfo;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.share.PlatformType;
import com.share.SocialApi;

public abstract class ShareToWXBase extends AutoItem {
    protected Activity mContext;
    protected SocialApi socialApi;
    protected ShareInfo shareInfo;
    private boolean toFriend;
    public ShareToWXBase(Activity mContext, boolean toFriend) {
        this.mContext = mContext;
        // One SocialApi instance is fetched per item and shared with subclasses for their doShare
        // calls.
        socialApi = SocialApi.get(mContext);
        this.toFriend = toFriend;
    }

    @Override
    public int getItemDrawable() {
        if(toFriend) {
            return R.drawable.share_to_weixin;
        } else {
            return R.drawable.share_to_circle;
        }
    }

    @Override
    public String getItemText() {
        if(toFriend){
            return "微信好友";
        }else {
            return "朋友圈";
        }
    }

    public boolean isInstall(){
        // Relies on LPUtilities rather than the WeChat SDK; both subclasses shown return silently
        // when this is false.
        return LPUtilities.isInstallWx(mContext);
    }

    public PlatformType getType(){
        if(toFriend){
            return PlatformType.WEIXIN;
        }else {
            return PlatformType.WEIXIN_CIRCLE;
        }
    }

    public void setData(ShareInfo info) {
        this.shareInfo = info;
    }
}
