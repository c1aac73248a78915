/*
 * Receives chat-setting outcomes: blacklist and top-conversation status, the results of changing
 * them, a max-limit message when adding a conversation, friend deletion, and refreshed user info.
 */
package com.calrero.im.mvp.view;

import com.calrero.base.bean.IMUserInfoBean;

public interface IChatSettingView {

    public void onBlackListStatus(boolean inList);

    public void onTopConversationStatus(boolean isTop);

    public void onAddConversationReachMaxLimit(String message);

    public void onOperateTopConversationResult(boolean success);

    public void onOperateBlackListResult(boolean success);

    public void onDeleteFriendSuccess(String message);

    public void onFreshUserInfoSuccess(IMUserInfoBean imUserInfoBean);

}
