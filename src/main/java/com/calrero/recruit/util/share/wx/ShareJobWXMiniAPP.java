/*
 * A share-menu item showing the WeChat icon and label. It stores the activity it is given and
 * supplies only the drawable and text the menu displays.
 */
package com.calrero.recruit.util.share.wx;

import android.app.Activity;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.autolayout.AutoItem;

/**
 * 推荐职位到小程序功能
 */
public class ShareJobWXMiniAPP extends AutoItem {
    private Activity mContext;

    public ShareJobWXMiniAPP(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_share_wx_new;
    }

    @Override
    public String getItemText() {
        return "微信";
    }

    @Override
    public void onAction() {

    }
}
