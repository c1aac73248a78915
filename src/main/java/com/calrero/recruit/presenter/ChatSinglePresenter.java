/*
 * Drives the one-to-one chat screen on top of the shared chat presenter. It fetches the top button
 * bar and the notice bar for the opposite party, and it adds quick replies after the
 * more-functions toolbar loads. It also builds a user-info object that the view shows. getUserInfo
 * first fills that object from the locally cached profile, then requests the opposite party's
 * profile and overwrites the same fields when the reply arrives. After each fill the view is
 * refreshed and the stored conversation is patched with the current info through the chat SDK.
 */
package com.calrero.recruit.presenter;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.bean.ConversationExt;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.net.param.GetChatTopBar;
import com.calrero.recruit.net.param.ImGetUserInfoParam;
import com.calrero.recruit.net.result.GetChatTopBarResult;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IChatSingleView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息盒子详情
 */

public class ChatSinglePresenter extends ChatPresenter {

    /**
     * Same object as the view passed to the superclass, kept here under its single-chat interface
     * so the single-chat callbacks below can be reached.
     */
    private final IChatSingleView mView;
    /**
     * Built anew by each getUserInfo call and then changed in place by the network reply; the
     * conversation update reads it when its callback fires, so it reflects whichever fill ran
     * last.
     */
    private IMUserInfo mUserInfo;

    public ChatSinglePresenter(IChatSingleView view, String oppsiteImId) {
        super(view, oppsiteImId);
        this.mView = view;
    }


    @Override
    protected ChatType getChatType() {
        return ChatType.SINGLE;
    }


    /**
     * Asks the server for the opposite party's top buttons, yellow notice bar and label; each part
     * reaches the view only if present, and a reply with no data is dropped entirely.
     */
    public void requestTopBar() {

        new ENet<GetChatTopBarResult>(mView.getContext())
                .url("/api/com.calrero.im.crecruit.askfor.top-buttons")
                .param(new GetChatTopBar(mOppositeImId))
                .doRequest(new INet.RequestCallBack<GetChatTopBarResult>() {
                    @Override
                    public void onSuccess(GetChatTopBarResult result) {
                        if (result.data == null) return;
                        if (result.data.topBtnList != null) {
                            mView.loadTopBarComplete(result.data.topBtnList);
                        }
                        if (result.data.noticBar != null) {
                            mView.loadTopYellowBarComplete(result.data.noticBar);
                        }

                        // Runs even when label is null, so the tag manager receives whatever the
                        // reply carried for this im id.
                        IMTagManager.getManager().setTag(mOppositeImId, result.data.label);
                    }
                });
    }

    @Override
    protected void loadMoreFunctionSuccess(RecruitIMToolBarResult result) {
        // The shared chat presenter handles the toolbar result first, then the same data goes to
        // the view as quick replies.
        super.loadMoreFunctionSuccess(result);
        mView.addQuickReply(result.data);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {

        // A fresh object on each call; the pending callback writes into the field, not into a
        // captured copy, so after a repeated call the later reply fills the newer object.
        mUserInfo = new IMUserInfo();
        //自己的信息从缓存获取
        UserBasicInfoBean userBasicInfoBean = Global.getUserBasicInfoBean();
        // When no profile is cached, nothing is shown until the server reply arrives, and then
        // only the reply's fields are set.
        if (userBasicInfoBean != null) {
            mUserInfo.userName = userBasicInfoBean.userName;
            mUserInfo.userNameShow = userBasicInfoBean.userNameShow;
            mUserInfo.userIcon = Utils.createImageUrl(userBasicInfoBean.userPhoto);
            mUserInfo.gender = userBasicInfoBean.sexName;
            mUserInfo.userTitle = userBasicInfoBean.curJobPosition;
            mUserInfo.company = userBasicInfoBean.curCompany;
            mUserInfo.userId = userBasicInfoBean.encodedId;

            //更新聊天内容
            mView.loadUserInfoComplete(mUserInfo);
            updateConversationInfo();
        }

        // The request carries a one-element list holding only the opposite im id, so only the
        // first user in the reply is read.
        List<String> imIdArray = new ArrayList<>();
        imIdArray.add(getOppositeImId());
        ImGetUserInfoParam param = new ImGetUserInfoParam(imIdArray);
        new ENet<IMBindResult>(mView.getContext())
                .url("/api/com.calrero.im.crecruit.chat.get-userinfos")
                .setOpenRepeat(false)
                .param(param)
                .doRequest(new INet.RequestCallBack<IMBindResult>() {
                    @Override
                    public void onSuccess(IMBindResult result) {
                        //如果有对方的用户信息
                        if (result.data != null && result.data.users != null && result.data.users.size() > 0) {
                            // Every field set from the cache is overwritten here, and imId is
                            // added, which the cached path leaves unset.
                            IMBindResult.ImcharBindForm user = result.data.users.get(0);
                            mUserInfo.userIcon = Utils.createImageUrl(user.userIcon);
                            // userNameShow takes the user name from the reply.
                            mUserInfo.userNameShow = user.userName;
                            mUserInfo.userName = user.userName;
                            mUserInfo.userId = user.userId;
                            mUserInfo.company = user.ecompName;
                            mUserInfo.userTitle = user.userTitle;
                            mUserInfo.gender = user.gender;
                            mUserInfo.imId = user.imId;

                            mView.loadUserInfoComplete(mUserInfo);
                            // Each refresh of the view is followed by a conversation update, so
                            // the stored conversation follows the newest info.
                            updateConversationInfo();
                        }

                    }
                });
    }


    //记录信息到数据库,方便取出消息
    private void updateConversationInfo() {
        // Loads the conversation between the signed-in im id and the opposite one, patches its
        // extension with mUserInfo as it stands when the callback fires, and writes the
        // conversation back through the chat SDK as a one-element list.
        LPChat.getInstance().getConversation(IMInfoManager.getInstance().getImId(), getOppositeImId(), new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                ConversationExt conversationExt = ConversationExt.fromConversation(conversation);
                // Patching happens only when an extension could be built from the conversation;
                // the update call below receives the value either way.
                if(conversationExt != null) {
                    conversationExt.patch(mUserInfo);
                }
                ConversationExt.updateConversationExt(conversationExt, conversation);
                List<EMConversation> list = new ArrayList<EMConversation>();
                list.add(conversation);
                LPChat.getInstance().updateConversations(IMInfoManager.getInstance().getImId(), list);
            }
        });
    }


    /**
     * Returns the object from the latest getUserInfo call, partly or fully filled depending on
     * which sources have answered; null before the first call.
     */
    public IMUserInfo getUserInfoFromCache() {
        return mUserInfo;
    }
}
