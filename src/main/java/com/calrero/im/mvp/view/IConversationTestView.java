/*
 * Container-level callbacks: conversation preparation finished, unread and all-tab red-point
 * updates, and a tip-layout refresh.
 */
package com.calrero.im.mvp.view;

import com.calrero.base.manager.hint.HintStyle;

public interface IConversationTestView {

    public void onConversationPrepareComplete();

    public void onUnreadTabRedPoint(int unReadCount);

    public void onRefreshTipLayout();

    public void onAllTabRedPoint(HintStyle style);
}
