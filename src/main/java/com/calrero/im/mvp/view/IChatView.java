/*
 * Callbacks a chat screen implements so results can be pushed to it: message lists, toolbar and
 * bottom-bar items, quick replies, the other side's input state and info, unread counts, and
 * first-click interview prompts.
 */
package com.calrero.im.mvp.view;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.im.bean.EvaluationInfoBean;
import com.calrero.im.bean.ExchangeInfoBean;
import com.calrero.im.bean.ExchangeTopBtnBean;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.List;

public interface IChatView {

    public void onFirstClickVideoInterview();

    public void onFirstClickAudioInterview();

    public void onEvaluateHunter(EvaluationInfoBean evaluationInfoBean);

    public void onBottomItem(List<ExchangeInfoBean> exchangeInfoBeans);

    public void onTopBarItem(List<ExchangeTopBtnBean> exchangeTopBtnBeans);

    /**
     * The only member that returns a value instead of receiving a result; it gives callers a
     * FragmentActivity from the view.
     */
    public FragmentActivity getActivity();

    public void onSendResumeSuccess();

    public void onConversationWithOpposite(EMConversation emConversation);

    public void onQuickReply(List<String> items);

    public void onSpecialFavor(String content);

    public void onUserSpecialFavor(String content);

    /**
     * Delivers a batch of IMBinder items, whereas onReceiveMsgAfterParse delivers a single parsed
     * message.
     */
    public void onLoadMessageSuccess(List<IMBinder> imBinders);

    public void onReceiveMsgAfterParse(IMBinder imBinder);

    public void onCoverMsg(EMMessage emMessage);

    public void onOppositeInputting();

    public void onOppositeEndInput();

    public void onOppositeInfo(IMUserInfoBean infoBean);

    public void onAllUnreadCount(int allUnreadCount);

    public void onHideInput(boolean isHide);

}
