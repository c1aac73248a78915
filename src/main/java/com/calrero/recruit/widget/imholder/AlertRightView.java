/*
 * Renders an alert message on the sender side as a chat card. The card shows the sender's avatar,
 * an optional avatar frame, the name and the send status, with the same button logic as the
 * received card. updateData fills in the user info, renders the frame and resets top margins
 * around it, shows the send status, then chooses two buttons or one status button from the click
 * flags. The status icon asks mChatGroupMessageResendListener to resend when the message status is
 * FAILED. For alert type 4, the buttons send an agree or refuse request. Success redraws the card
 * and writes the choice into the message payload, while code 7001 prompts for a WeChat number and
 * then retries.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMAlertData;
import com.calrero.recruit.bean.model.user.RecruitIMModel;
import com.calrero.recruit.net.param.AgreeRefuseParam;
import com.calrero.recruit.net.param.SaveWeChatNumberParam;
import com.calrero.recruit.util.DefaultDialogHelper;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import org.json.JSONObject;

public class AlertRightView extends BaseIMGroupCardView<IMAlertData> {
    /**
     * Avatar, frame and name views are protected, unlike the rest, so subclasses can reach them.
     */
    protected CircleImageView mIvSenderAvatar;
    protected ImageView mIvSenderUserFrame;
    protected TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private RecruitChatCardView mChatCardView;
    /**
     * Head container and content container, passed with the frame view to the inherited
     * resetTopMarginByAvatarWidgetVisible on each bind.
     */
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;

    public AlertRightView(Context context, View itemView) {
        super(context, itemView);
        mIvSenderAvatar = itemView.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = itemView.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = itemView.findViewById(R.id.tv_sender_user_name);
        mIvStatus = itemView.findViewById(R.id.iv_status);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        mChatCardView = itemView.findViewById(R.id.chat_card);
        mFlSenderUserHeadParent = (FrameLayout) itemView.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = (RelativeLayout) itemView.findViewById(R.id.rl_sender_content);
    }


    @Override
    public void updateData(IMAlertData imAlertData, IMUserInfo imUserInfo) {
        setUserInfoData(imAlertData, imUserInfo);
        showBasicInfoData(imAlertData.getIMUserInfoData(), mIvSenderAvatar, mTvSenderUserName, false, imAlertData.getOriginalMessageData().getChatType());
        // The frame URL comes from the user info, and isShowOneMore is passed along. This runs
        // before the margin reset, which reads the frame view, so the reset sees the frame as just
        // rendered.
        renderAvatarWidgetUi(imAlertData.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame, imAlertData.isShowOneMore());
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);
        // The inherited showSendStatusData fills the status icon and text from the alert data.
        showSendStatusData(imAlertData, mIvStatus, mTvStatus);
        // Button layout is chosen last, from the click flags.
        showAlertReceiveUI(imAlertData);
    }

    @Override
    public void addClick(final IMAlertData imCard, IChatByCardView view) {
        mIvSenderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click is bracketed by the instrumentation enter and exit calls. Any
                // exception from AspectExecution.onViewClick is swallowed so it cannot stop the
                // click's own work.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // A plain OnClickListener is used here, so repeated taps are not filtered; it
                // opens the page through the inherited turnToMyPersonPage.
                turnToMyPersonPage(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                //消息失败需要重发
                if (mChatGroupMessageResendListener != null && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED) {
                    mChatGroupMessageResendListener.onResendMsg(view, imCard);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }


    @Override
    public void addLongClick(IMAlertData imCard, IChatByCardView view) {

    }


    private void showAlertReceiveUI(final IMAlertData data) {
        try {
            mChatCardView.setTitle(null).setContent(data.getMsg());
            // With no flag set, two action buttons are shown; any set flag yields a single status
            // button.
            if (!data.isClicked() && !data.isLeftClicked() && !data.isRightClicked()) {
                showTwoBottomBtnStyle(data);
            } else {
                // Left wins over right when both are set. Types 1 to 5 read 已拒绝 (refused), other
                // types read 已处理 (handled), both on style 1004.
                if (data.isLeftClicked()) {
                    String btnText = "已处理";
                    if (data.getAlertType() == 1 || data.getAlertType() == 2 || data.getAlertType() == 3
                            || data.getAlertType() == 4 || data.getAlertType() == 5) {
                        btnText = "已拒绝";
                    }
                    mChatCardView.setBottomBtnText(btnText)
                            .showBottomBtnByStyle(1004);
                } else if (data.isRightClicked()) {
                    String btnText = "已处理";
                    // Example: type 1 right-clicked reads 已应聘 (applied), type 3 reads 已同意
                    // (agreed), and type 9 keeps 已处理, all on style 1002.
                    if (data.getAlertType() == 1) {
                        btnText = "已应聘";
                    } else if (data.getAlertType() == 2 || data.getAlertType() == 3 || data.getAlertType() == 4
                            || data.getAlertType() == 5) {
                        btnText = "已同意";
                    }
                    mChatCardView.setBottomBtnText(btnText)
                            .showBottomBtnByStyle(1002);
                } else {
                    // Only isClicked is set here, so the generic handled text is shown.
                    mChatCardView.setBottomBtnText("已处理")
                            .showBottomBtnByStyle(1004);
                }
            }
        } catch (Exception e) {
            // Failures while drawing are printed and swallowed, so the row still binds.
            e.printStackTrace();
        }
    }


    private void showTwoBottomBtnStyle(final IMAlertData data) {
        // Style 1001 with both texts from the data; only type 4 reacts to taps, and left means
        // refuse, right means agree.
        mChatCardView.showBottomBtnByStyle(1001)
                .setLeftBtnText(data.getAlertTextLeft())
                .setLeftBtnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (data.getAlertType() == 4) {
                            commonExchange(data, false);
                        }
                    }
                }).setRightBtnText(data.getAlertTextRight()).setRightBtnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (data.getAlertType() == 4) {
                    commonExchange(data, true);
                }
            }
        });
    }

    /**
     * 同意或拒绝
     */
    private void commonExchange(final IMAlertData data, final boolean isAgree) {
        // A null data sends nothing and triggers no callback.
        if (data != null) {
            AgreeRefuseParam param = new AgreeRefuseParam();
            param.accept = isAgree;
            param.oppositeImId = data.getSenderImId();
            param.bizKey = data.getBizKey();
            param.data = data.getData();
            new RecruitIMModel(mContext).agreeOrRefuse(param, new INet.RequestCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    // Success passes only the original message to clickAlertMsg, which redraws the
                    // card and writes the payload but does not call the click setters on data.
                    clickAlertMsg(data.getOriginalMessageData(), isAgree);
                }

                @Override
                public void onFail(BaseResult baseResult) {
                    // The base onFail runs first; the WeChat dialog appears only for a non-null
                    // result whose code equals 7001.
                    super.onFail(baseResult);
                    //是否出现弹框
                    if (baseResult != null) {
                        if ("7001".equals(baseResult.code)) {
                            // Requires mContext to be a FragmentActivity, because the dialog is
                            // shown through a cast to it; the left button keeps the adapter
                            // default.
                            DefaultDialogHelper.getDialogOptimize().setTitle("请先填写你的微信号").setLeftBtnText("取消").setRightBthText("确定").setMultipleLine(false)
                                    .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                                        @Override
                                        public void onCLickLeftBtn(LPInputDialogFragment fragment, View v, String content) {
                                            super.onCLickLeftBtn(fragment, v, content);
                                        }

                                        @Override
                                        public void onCLickRightBtn(LPInputDialogFragment fragment, View v, String content) {
                                            super.onCLickRightBtn(fragment, v, content);
                                            // Empty input shows a toast and sends nothing.
                                            if (!TextUtils.isEmpty(content)) {
                                                SaveWeChatNumberParam param = new SaveWeChatNumberParam();
                                                param.weixin = content;
                                                // Saved through the application context. Only
                                                // success is handled, and it reruns commonExchange
                                                // with the same choice, which can prompt again if
                                                // the server still returns 7001.
                                                new RecruitIMModel(RecruitApplication.getContext()).saveWeChatNumber(param,
                                                        new INet.RequestCallBack<BaseResult>() {
                                                            @Override
                                                            public void onSuccess(BaseResult baseResult) {
                                                                commonExchange(data, isAgree);
                                                            }
                                                        });
                                            } else {
                                                LPToast.normal("请输入正确的微信号码");
                                            }
                                        }
                                    }).create().safeShow((FragmentActivity) mContext);
                        }
                    }
                }
            });
        }
    }

    /**
     * 确认消息
     */
    private void clickAlertMsg(EMMessage emMessage, boolean agree) {
        try {
            // The payload extension is read, changed and written back, then LPChat updates the
            // stored message. A null payload or other error is printed and swallowed after the
            // card has already been redrawn.
            JSONObject payload = emMessage.getPayLoadExt();
            if (agree) {
                //刷新更新卡片
                mChatCardView.showBottomBtnByStyle(1002)
                        .setBottomBtnText("已同意");
                // Agree marks HAS_CLICK_RIGHT under 已同意 on style 1002; refuse marks HAS_CLICK_LEFT
                // under 已拒绝 on style 1004.
                payload.put("HAS_CLICK_RIGHT", true);
            } else {
                //刷新更新卡片
                mChatCardView.showBottomBtnByStyle(1004)
                        .setBottomBtnText("已拒绝");
                payload.put("HAS_CLICK_LEFT", true);
            }
            emMessage.setPayLoadExt(payload);
            LPChat.getInstance().updateMessage(emMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
