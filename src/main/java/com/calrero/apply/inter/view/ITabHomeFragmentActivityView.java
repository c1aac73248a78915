/*
 * Home tab host on ILPBaseView. It prompts for phone verification and for basic or other info, and
 * toggles red points on the My and Discover tabs. It also shows the conversation unread hint and
 * newest avatar bitmap, and applies the campus tab config.
 */
package com.calrero.apply.inter.view;

import android.graphics.Bitmap;

import com.calrero.base.manager.hint.HintStyle;
import com.calrero.base.net.result.CampusTabConfigResult;

public interface ITabHomeFragmentActivityView extends ILPBaseView {
    void onVerifyPhone();

    void onCompleteBasicInfo();

    void onCompleteOtherInfo();

    void onUpdateMyTabRedPoint(boolean show);

    void onUpdateDiscoverTabRedPoint(boolean show);

    void onUpdateConversationTabUnreadCount(HintStyle hintStyle);

    void onNewestConversationAvatar(Bitmap bitmap);

    void onCampusTabConfig(CampusTabConfigResult campusTabConfig);
}
