/*
 * Backs the group chat settings screen. It loads the IM extension config for the view and reads
 * and toggles whether the conversation is pinned. currentChatIsTop must run first, because it
 * stores the conversation that switchTopConnect changes. Every pin or unpin result is written to
 * the conversation locally, pushed to LPChat through updateConversations, and clears the loading
 * indicator.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.net.param.IMMenuInfoParam;
import com.calrero.recruit.net.result.IMMenuInfoResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IChatGroupMoreView;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMorePresenter {

    private Context mContext;
    private IChatGroupMoreView mView;

    /**
     * Set only in currentChatIsTop's callback. While it is null, switchTopConnect returns without
     * doing anything.
     */
    private EMConversation mCurrentConversation;

    public ChatGroupMorePresenter(Context context, IChatGroupMoreView view) {
        mContext = context;
        mView = view;
    }

    /**
     * 请求配置信息
     */
    public void getConfigInfo(String toImId) {
        new ENet<IMMenuInfoResult>(mContext).url("/api/com.calrero.im.crecruit.common.get-im-ext-config")
                .param(new IMMenuInfoParam(toImId))
                .clazz(IMMenuInfoResult.class)
                .doRequest(new INet.RequestCallBack<IMMenuInfoResult>() {
                    @Override
                    public void onSuccess(IMMenuInfoResult result) {
                        mView.loadConfigInfoResponse(result.data);
                    }
                });
    }

    /**
     * 获取当前聊天是否置顶
     */
    public void currentChatIsTop(String toImId) {
        LPChat.getInstance().getConversation(IMInfoManager.getInstance().getImId(), toImId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                mCurrentConversation = conversation;
                // A top time of 0 means the chat is not pinned, and any other value means pinned.
                if (conversation.getTopTime() == 0) {
                    mView.onChatIsTopResponse(false);
                } else {
                    mView.onChatIsTopResponse(true);
                }
            }
        });
    }

    /**
     * 是否置顶
     *
     * @param isTop true 置顶，false 取消置顶
     */
    public void switchTopConnect(final boolean isTop) {
        if (mCurrentConversation == null) {
            return;
        }
        // Captured before the request so a failed unpin can restore the exact previous pin time
        // rather than a fresh one.
        final long oldTime = mCurrentConversation.getTopTime();
        // Only a pin request on an unpinned chat pins. An unpin request takes the unpin path;
        // a pin request on an already pinned chat does nothing.
        if (isTop && oldTime == 0) {
            // The indicator shown here is removed in both callbacks of the branch, on success and
            // on failure alike.
            Loading.getInstance().loading(mContext, null);
            LPChat.getInstance().addTopConversation(mCurrentConversation.getImId(), mCurrentConversation.getToImId(), new LPEMCommonCallback() {
                @Override
                public void onSuccess() {
                    // The local pin time becomes the current clock time. The conversation is then
                    // pushed to LPChat as a one-element list so other views of the conversation
                    // see the change.
                    mCurrentConversation.setTopTime(System.currentTimeMillis());
                    List<EMConversation> emList = new ArrayList<>();
                    emList.add(mCurrentConversation);
                    LPChat.getInstance().updateConversations(mCurrentConversation.getImId(), emList);
                    Loading.getInstance().remove();
                }

                @Override
                public void onFailed(LPEMException error) {
                    // This branch runs only when the old time was 0, so resetting to 0 restores
                    // the unpinned state.
                    mCurrentConversation.setTopTime(0);
                    List<EMConversation> emList = new ArrayList<>();
                    emList.add(mCurrentConversation);
                    LPChat.getInstance().updateConversations(mCurrentConversation.getImId(), emList);
                    Loading.getInstance().remove();

                    // Error code 102464500 shows the server message in a dialog with a single
                    // dismiss button. Any other error shows a toast, and only when the message is
                    // non-empty.
                    if (TextUtils.equals(error.getBizCode(), "102464500")) {
                        LPRDialog lprDialog = new LPRDialog.Builder().content(error.getMsg()).primary("我知道了", null).build(mContext);
                        lprDialog.show();
                    } else {
                        String msg = error.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            LPToast.normal(msg);
                        }
                    }
                }
            });
        } else if (!isTop) {
            Loading.getInstance().loading(mContext, null);
            LPChat.getInstance().deleteTopConversation(mCurrentConversation.getImId(), mCurrentConversation.getToImId(), new LPEMCommonCallback() {
                @Override
                public void onSuccess() {
                    mCurrentConversation.setTopTime(0);
                    List<EMConversation> emList = new ArrayList<>();
                    emList.add(mCurrentConversation);
                    LPChat.getInstance().updateConversations(mCurrentConversation.getImId(), emList);
                    Loading.getInstance().remove();
                }

                @Override
                public void onFailed(LPEMException error) {
                    // Rolls back to the pin time captured before the request, so a failed unpin
                    // leaves the chat pinned as it was.
                    mCurrentConversation.setTopTime(oldTime);
                    List<EMConversation> emList = new ArrayList<>();
                    emList.add(mCurrentConversation);
                    LPChat.getInstance().updateConversations(mCurrentConversation.getImId(), emList);
                    Loading.getInstance().remove();

                    String msg = error.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        LPToast.normal(msg);
                    }
                }
            });
        }
    }
}
