/*
 * Base for chat-row binders. formatData stores the activity and message, and for sent messages
 * registers this binder as the message's change listener. inflate then lays out the parts every
 * row shares: the date label, the top gap, the avatar hidden on continued rows, and either the
 * revoke view or the normal content. Subclasses call super.inflate first and then fill in their
 * own views. Change callbacks, refresh and resend all redraw by re-running inflate with the stored
 * holder and position, so they only redraw after a first inflate.
 */
package com.calrero.im.bean.message;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.bean.SystemMsgClickLogBean;
import com.calrero.im.event.ReEditMsgEvent;
import com.calrero.im.manager.MsgSenderManager;
import com.calrero.im.mvp.presenter.ChatPresenter;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.ChatItemStatusView;
import com.calrero.im.widget.IMRevokeLayout;
import com.calrero.im.widget.adapter.IMBaseQuickAdapter;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.BaseMessageView;
import com.calrero.im.wrapper.MsgSenderListener;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 大部分聊天item的基类
 */
public abstract class BaseBinder implements View.OnLongClickListener,
        IMBinder, LPEMMessageChangeListener {

    /**
     * Set by inflate and null before it. onMessageChange and refresh check it before redrawing.
     */
    protected IMBaseViewHolder mHolder;
    /**
     * 当前绑定的消息
     */
    protected EMMessage mMessage;
    protected FragmentActivity mContext;

    /**
     * True when the next row is within five minutes and IMUtils.isContinuedSend accepts the pair.
     * It hides this row's avatar and gap.
     */
    protected boolean isContinuedSend;

    protected int position;

    /**
     * Null when no date label should appear above this row.
     */
    private String mTime;
    private String mSUserHead;
    private String mRUserHead;
    private String mRUserPhotoFrame;

    /**
     * 设置用户头像
     *
     * @param rUserHead       接收方头像
     * @param sUserHead       发送方头像
     * @param rUserPhotoFrame 接收方头像框
     */
    @Override
    public void setHeadUrl(String rUserHead, String sUserHead, String rUserPhotoFrame) {
        mSUserHead = sUserHead;
        mRUserHead = rUserHead;
        mRUserPhotoFrame = rUserPhotoFrame;
    }

    /**
     * 加载发送状态下的头像
     *
     * @param view 需要加载的头像组件
     */
    public void loadSHeadIco(ImageView view) {
        // INVISIBLE rather than GONE keeps the avatar's space, so continued rows stay aligned with
        // the first row of the run.
        view.setVisibility(isContinuedSend ? View.INVISIBLE : View.VISIBLE);
        ImageLoader.loadImage(view.getContext(), mSUserHead, view);
    }

    public void loadRHeadIco(TDAvatarLayout view) {
        if (view != null) {
            view.setVisibility(isContinuedSend ? View.INVISIBLE : View.VISIBLE);
            BaseUtils.setHeadImgForFrame(view, mRUserHead, mRUserPhotoFrame);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics aspect call is wrapped so that any exception it throws is
                    // swallowed and the head click still runs.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    onClickUserHead();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    //点击对方头像
    private void onClickUserHead() {
        // Only received messages navigate, and only inside a ChatActivity whose opposite info
        // exists with moreInfo set. Hunter IM types open one home page, HR or SB types open
        // another, and any other type does nothing.
        if (mMessage.getDirection() == EMMessage.Direct.SEND) {
            return;
        }
        if (mContext instanceof ChatActivity) {
            IMUserInfoBean userInfo = ((ChatActivity) mContext).getOppositeInfo();
            if (userInfo == null) {
                return;
            }
            if (!userInfo.moreInfo) {
                return;
            }
            String imType = userInfo.userImType;
            if (BaseUtils.isHunterIm(imType)) {
                SchemeUtils.startSelvoLiaHomePageActivity(userInfo.userId);
            } else if (BaseUtils.isHRIm(imType) || BaseUtils.isSBIm(imType)) {
                SchemeUtils.startHRHomePageActivity(userInfo.userId + "");
            }
        }
    }

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        mHolder = holder;
        this.position = position;
        // The next message is the adapter entry at position + 1, so the last row gets null and
        // never counts as continued.
        EMMessage nextMsg = getNextMsg(mHolder, position);
        initTime(); // 是否显示重要时间判断
        isContinuedSend = isContinuedSend(nextMsg); //是否连续发送的判断
        // 统一设置消息间距、时间及撤回/内容显示状态
        final BaseMessageView baseMessageView = (BaseMessageView) holder.getItem();
        baseMessageView.showGapView(!isContinuedSend);
        if (mTime == null) {
            baseMessageView.hideDate();
        } else {
            baseMessageView.showDate(mTime); // 设置用户消息投递时间
        }
        // A received revoke shows the opposite avatar and a hint built from their name, which is
        // empty when no opposite info exists. An own revoke shows the sender avatar and either the
        // text with a highlighted re-edit link or plain text, depending on canReedit.
        if (mMessage.isRevoke()) {
            baseMessageView.showRevokeMode();
            boolean receiveMsg = IMUtils.isReceiveMsg(mMessage);//是否是接收到的消息撤回
            IMRevokeLayout revokeLayout = baseMessageView.getRevokeLayout();
            boolean canReEdit = IMUtils.canReedit(mMessage, ChatPresenter.getIMUserConfigBean());
            IMUserInfoBean userInfo = ChatPresenter.getOppositeInfo();
            //撤回文案
            CharSequence mHint = IMUtils.getRevokeHintMsg(userInfo == null ? "" : userInfo.userName);
            revokeLayout.setSelfRevoke(!receiveMsg)
                    .showAvatar(receiveMsg ? mRUserHead : mSUserHead, isContinuedSend)
                    .showContent(receiveMsg ? mHint :
                            canReEdit ? SpannableStringUtils.getHighLightText("你撤回了一条消息 重新编辑", "#0058FF", new SpannableStringUtils.OnSpanClickListener() {
                                @Override
                                public void onSpanClick(String text) {
                                    SystemMsgClickLogBean bean = new SystemMsgClickLogBean();
                                    bean.setAll_text("你撤回了一条消息 重新编辑");
                                    bean.setBlue_text("重新编辑");
                                    bean.setMessage_id(mMessage.getMsgId() + "");
                                    TDAnalyticsUtils.addLogRequest("C000208487", bean);
                                    // The re-edit click logs an analytics record and then posts
                                    // the revoked message on the EventBus, so a subscriber
                                    // elsewhere can do the editing.
                                    EventBus.getDefault().post(new ReEditMsgEvent(mMessage));
                                }
                            }, new String[]{"重新编辑"}) : "你撤回了一条消息")
                    .setClickListener(new IMRevokeLayout.OnLayoutClickListener() {
                        @Override
                        public void onClickOppositeAvatar(View view) {
                            onClickUserHead();
                        }
                    });
        } else {
            baseMessageView.showContentMode();
        }
    }

    @Override
    public IMBinder formatData(FragmentActivity context, EMMessage message) {
        mContext = context;
        mMessage = message;
        // Only sent messages listen, since their send status changes and must redraw this row
        // through onMessageChange.
        if (mMessage.getDirection() == EMMessage.Direct.SEND) {
            mMessage.setChangeListener(this);
        }
        return this;
    }

    /**
     * 决定消息发送时的菊花/叹号的显示状态
     *
     * @param statusView item上专用的发送消息状态表示view
     * @param message    当前消息体
     */
    void showMessageStatus(ChatItemStatusView statusView, EMMessage message) {
        statusView.loadUI(message);
        // The resend path ignores the callback's message argument and works on mMessage.
        statusView.setResendMsgListener(new ChatItemStatusView.OnResendMsgListener() {
            @Override
            public void onResendMsg(EMMessage message) {
                showErrorReSendDialog();
            }
        });
    }

    //错误重发窗口
    private void showErrorReSendDialog() {
        new TDPopupDialogFragment.Builder()
                .setContent("确认重发该消息？")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        reSendMessage();
                    }
                }).create().safeShow(mContext);
    }

    //消息重发
    private void reSendMessage() {
        // The stored copy is deleted before sending again. An existing send listener is reused;
        // otherwise a new listener redraws this row once the send is prepared.
        IM.getClient().deleteMessage(mMessage);
        if (mMessage.getSendListener() != null) {
            MsgSenderManager.getInstance().sendMessage(mMessage);
        } else {
            MsgSenderManager.getInstance().sendMessage(mMessage,
                    new MsgSenderListener() {
                        @Override
                        public void onPrepareSend(EMMessage msg) {
                            super.onPrepareSend(msg);
                            BaseBinder.this.onMessageChange();
                        }
                    });
        }
    }

    @Override
    public void onMessageChange() {
        if (mHolder != null) {
            // Changes that arrive before the first inflate are ignored, because there is no holder
            // to draw into yet.
            inflate(mHolder, position);
        }
    }

    @Override
    public void refresh(EMMessage message) {
        // Reuses the stored context, so a sent replacement message also gets this binder as its
        // change listener.
        formatData(mContext, message);
        if (mHolder != null) {
            inflate(mHolder, position);
        }
    }

    @Override
    public EMMessage getBindData() {
        return mMessage;
    }

    private boolean isContinuedSend(EMMessage nextMsg) {
        return !msgGapTooLong(nextMsg) && IMUtils.isContinuedSend(mMessage, nextMsg);
    }

    protected EMMessage getNextMsg(IMBaseViewHolder holder, int position) {
        if (holder == null || holder.getAdapter() == null) {
            return null;
        }

        // The binders are copied into a new list before the lookup below.
        List<IMBinder> msgList = new ArrayList<>(holder.getAdapter().getData());
        if (ListUtils.isEmpty(msgList)) {
            return null;
        }

        // For example, position 3 in a list of 4 gives nextIndex 4, which is not below the size,
        // so null is returned.
        int nextIndex = position + 1;
        if (nextIndex >= msgList.size()) {
            return null;
        }
        IMBinder nextMsg = msgList.get(nextIndex);
        return nextMsg.getBindData();
    }

    /**
     * 初始化中间的时间
     */
    private void initTime() {
        String timeStr = IMUtils.getMsgDigestTime(mMessage);
        mTime = BaseUtils.isEmpty(timeStr) ? null : timeStr;
    }

    // 与下一条消息间隔超过5分钟视为间隔过长
    private boolean msgGapTooLong(EMMessage nextMsg) {
        // A null next message counts as too long. Times 1,000,000 and 1,300,001 differ by 300,001,
        // which is above 300,000, so that gap is too long; abs makes the order of the two messages
        // irrelevant. If mMessage is null and the next message is not, the result is false.
        return nextMsg == null || mMessage != null &&
                Math.abs(nextMsg.getMsgTime() - mMessage.getMsgTime()) > 300000L;
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (mHolder != null) {
            IMBaseQuickAdapter adapter = mHolder.getAdapter();
            if (adapter != null && adapter.getOnItemLongClickListener() != null) {
                // Passes the holder's click position rather than the stored position field.
                adapter.getOnItemLongClickListener().onItemLongClick(adapter, v, mHolder.getClickPosition());
            }
        }
        NBSActionInstrumentation.onLongClickEventExit();
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
    }
}
