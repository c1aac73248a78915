/*
 * Offers a long-press popup for one conversation in a list and carries out the chosen action: pin,
 * unpin or delete. Callers chain the setters and then call show, which needs the conversation and
 * layout already set. show builds the menu labels from the conversation's state, and handleClick
 * routes the tapped label to an action. Type 0 conversations are pinned and unpinned through the
 * LPChat service behind a loading overlay. Other types are pinned locally: their timestamp is
 * updated, stored through IMCustomHelper, and the list is pushed to ConversationManager.
 */
package com.calrero.recruit.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.imdata.core.ConversationManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.inter.IPopupItemClick;
import com.calrero.recruit.util.IMCustomHelper;
import com.calrero.recruit.widget.LetterPopupViewLayout;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.widget.toast.LPToast;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按某个对话之后的弹窗
 */

public class LetterLongClickDialog {
    /**
     * Hosts the loading overlay and the group delete confirmation, and is checked against
     * RecruitmentTabHomeActivity to hook touch forwarding.
     */
    private Activity mActivity;
    private View mClickView;
    private LetterPopupViewLayout mLayout;
    private IBaseConversationInfo mConversationItem;


    public LetterLongClickDialog setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    public LetterLongClickDialog setLayout(LetterPopupViewLayout layout) {
        this.mLayout = layout;
        return this;
    }

    public LetterLongClickDialog setClickView(View clickView) {
        this.mClickView = clickView;
        return this;
    }

    public LetterLongClickDialog setConversationItem(IBaseConversationInfo conversationItem) {
        this.mConversationItem = conversationItem;
        return this;
    }

    public void show() {
        // A positive top timestamp marks the conversation as pinned, so the first label is "取消置顶"
        // (unpin) for it and "置顶" (pin) otherwise. For example, a stamp of 0 gives ["置顶"] for a
        // non-type-0 item and ["置顶", "删除此对话"] for type 0.
        List<String> strList = new ArrayList<>();
        if (mConversationItem.topConversationTimeStamp() > 0) {
            strList.add("取消置顶");
        } else {
            strList.add("置顶");
        }

        // conversation type 0 is a plain chat conversation
        if (mConversationItem.conversationType() == 0) {
            strList.add("删除此对话");
        }
        mLayout.showPopupView(mClickView, strList, new IPopupItemClick() {
            @Override
            public void onClick(String content) {
                handleClick(content);
            }
        });

        // On the tab home activity every touch event is forwarded to the popup layout. Once
        // mLayout.checkTouch returns true, the listener clears itself and forwarding stops after
        // that event. Other activities get no forwarding.
        if (mActivity instanceof RecruitmentTabHomeActivity) {
            RecruitmentTabHomeActivity activity = (RecruitmentTabHomeActivity) mActivity;
            activity.setTouchEventListener(new RecruitmentTabHomeActivity.DispatchTouchEventListener() {
                @Override
                public void dispatchTouchEvent(MotionEvent event) {
                    if (mLayout.checkTouch(event)) {
                        activity.setTouchEventListener(null);
                    }
                }
            });
        }
    }

    /**
     * Matches on the exact label text built in show, so the labels here and there must stay
     * identical. Any label other than the two pin labels falls through to delete, and among the
     * labels show builds only "删除此对话" reaches it.
     */
    private void handleClick(String content) {
        if (content.equals("置顶")) {
            setTopConversation();
        } else if (content.equals("取消置顶")) {
            cancelTopConversation();
        } else {
            deleteConversation();
        }

    }

    /**
     * Group chats first ask for confirmation (delete the chat history and leave the group?) and
     * delete only on the right button. Other chat types are deleted at once. Deletion removes the
     * local copy and then the server copy; the server call gets a null callback, so its outcome is
     * not reported here.
     */
    private void deleteConversation() {
        if (mConversationItem.getChatType() == ChatType.GROUP) {
            new LPTenoCommonDialog.Builder()
                    .setContent("确认删除聊天记录并退出群聊吗")
                    .setLeftBtnText("取消")
                    .setRightBtnText("确定")
                    .setListener(new LPCommonDialogListener() {
                        @Override
                        public void onLeftBtnClick(LPTenoCommonDialog lpTenoCommonDialog) {
                            lpTenoCommonDialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick(LPTenoCommonDialog lpTenoCommonDialog) {
                            lpTenoCommonDialog.dismiss();
                            LPChat.getInstance().deleteConversationFromLocal(mConversationItem.imId(), mConversationItem.oppositeImId(), true);
                            LPChat.getInstance().deleteConversationFromServer(mConversationItem.imId(), mConversationItem.oppositeImId(), null);
                        }
                    }).show(mActivity);
        } else {
            LPChat.getInstance().deleteConversationFromLocal(mConversationItem.imId(), mConversationItem.oppositeImId(), true);
            LPChat.getInstance().deleteConversationFromServer(mConversationItem.imId(), mConversationItem.oppositeImId(), null);
        }
    }

    /**
     * For non-type-0 conversations, the update list holds this conversation plus every custom
     * conversation whose type differs from it; custom entries sharing its type are left out. The
     * timestamp is cleared to 0 on the item and in the stored per-type value before the list goes
     * to ConversationManager.
     */
    private void cancelTopConversation() {
        List<IBaseConversationInfo> list = new ArrayList<>();
        list.add(mConversationItem);

        if (mConversationItem.conversationType() != 0) {
            for (IBaseConversationInfo conversationItem : ConversationManager.get().getAllCustomConversation()) {
                if (conversationItem.conversationType() != mConversationItem.conversationType()) {
                    list.add(conversationItem);
                }
            }

            mConversationItem.setTopConversationTimeStamp(0);
            saveTopTime(0);
            ConversationManager.get().updateCustomConversation(list);
        } else {
            // The loading overlay is removed in both the success and the failure callback.
            Loading.getInstance().loading(mActivity);
            LPChat.getInstance().deleteTopConversation(mConversationItem.imId(), mConversationItem.oppositeImId(), new LPEMCommonCallback() {
                @Override
                public void onSuccess() {
                    Loading.getInstance().remove();
                }

                @Override
                public void onFailed(LPEMException e) {
                    Loading.getInstance().remove();
                    if (TextUtils.equals(e.getBizCode(), "102464500")) {
                        Activity activity = RecruitApplication.getInstance().getTopActivity();
                        new LPRDialog.Builder().content(e.getMsg()).
                                primary("我知道了", null).build(activity).show();
                    } else {
                        String msg = e.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            LPToast.normal(msg);
                        }
                    }
                }
            });
        }


    }


    /**
     * Mirrors cancelTopConversation but uses the current time as the stamp. A custom conversation
     * pinned now gets a positive timestamp, so the next show offers "取消置顶" for it. Type 0 goes
     * through LPChat.addTopConversation with the same loading and error handling.
     */
    private void setTopConversation() {
        List<IBaseConversationInfo> list = new ArrayList<>();
        list.add(mConversationItem);

        if (mConversationItem.conversationType() != 0) {
            for (IBaseConversationInfo conversationItem : ConversationManager.get().getAllCustomConversation()) {
                if (conversationItem.conversationType() != mConversationItem.conversationType()) {
                    list.add(conversationItem);
                }
            }
            mConversationItem.setTopConversationTimeStamp(System.currentTimeMillis());
            saveTopTime(System.currentTimeMillis());
            ConversationManager.get().updateCustomConversation(list);
        } else {
            Loading.getInstance().loading(mActivity);
            LPChat.getInstance().addTopConversation(mConversationItem.imId(), mConversationItem.oppositeImId(), new LPEMCommonCallback() {
                @Override
                public void onSuccess() {
                    Loading.getInstance().remove();
                }

                @Override
                public void onFailed(LPEMException e) {
                    Loading.getInstance().remove();
                    if (TextUtils.equals(e.getBizCode(), "102464500")) {
                        Activity activity = RecruitApplication.getInstance().getTopActivity();
                        new LPRDialog.Builder().content(e.getMsg()).
                                primary("我知道了", null).build(activity).show();
                    } else {
                        String msg = e.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            LPToast.normal(msg);
                        }
                    }
                }
            });
        }

    }

    /**
     * Maps the conversation type to the IMCustomHelper setter that stores its pin time; types
     * without a case, including 0, are not stored.
     */
    private void saveTopTime(long time) {
        switch (mConversationItem.conversationType()) {
            case 10:
                IMCustomHelper.setNewSeekersTopTime(time);
                break;
            case 6:
                IMCustomHelper.setRecruitMsgTopTime(time);
                break;
            case 12:
                IMCustomHelper.setInterviewFastTopTime(time);
                break;
            case 666:
                IMCustomHelper.setActiveUserTopTime(time);
                break;
            case 9:
                IMCustomHelper.setJobFavoriteTime(time);
                break;
            case 11:
                IMCustomHelper.setCSCRecommendTopTime(time);
                break;
            default:
                break;
        }
    }
}
