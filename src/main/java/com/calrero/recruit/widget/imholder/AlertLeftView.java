/*
 * Renders a received alert message in a chat list as a card with the sender's avatar and name,
 * plus either two action buttons or a single status button. updateData fills in the user info
 * first, then showAlertReceiveUI picks the button layout from the click flags held in IMAlertData.
 * For alert type 4, the two buttons call commonExchange, which sends an agree or refuse request.
 * On success, clickAlertMsg redraws the card, sets the flag on the data, writes the choice into
 * the message's payload extension and saves the message through LPChat. A failed request with code
 * 7001 opens a dialog asking for a WeChat number, saves it and retries the same request.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

import org.json.JSONObject;

public class AlertLeftView extends BaseIMGroupCardView<IMAlertData> {
    private CircleImageView mIvReceiverAvatar;
    private TextView mTvReceiverUserName;
    /**
     * Card body whose title, content and bottom-button style are set both by showAlertReceiveUI on
     * bind and by clickAlertMsg after a successful request.
     */
    private RecruitChatCardView mChatCardView;

    public AlertLeftView(Context context, View itemView) {
        super(context, itemView);
        mIvReceiverAvatar = itemView.findViewById(R.id.iv_receiver_avatar);
        mTvReceiverUserName = itemView.findViewById(R.id.tv_receiver_user_name);
        mChatCardView = itemView.findViewById(R.id.chat_card);
    }


    @Override
    public void updateData(IMAlertData imAlertData, IMUserInfo imUserInfo) {
        setUserInfoData(imAlertData, imUserInfo);
        // The original message is dereferenced directly for its chat type, so it must be non-null
        // whenever a row is bound.
        showBasicInfoData(imAlertData.getIMUserInfoData(), mIvReceiverAvatar, mTvReceiverUserName, false, imAlertData.getOriginalMessageData().getChatType());
        // Runs last on every bind, so a recycled row always reflects the click flags of the item
        // now bound.
        showAlertReceiveUI(imAlertData);
    }

    @Override
    public void addClick(final IMAlertData imCard, IChatByCardView view) {
        // Taps go through OnMultiClickListener and pass the original message and user info to the
        // inherited onReceiverAvatarClick.
        mIvReceiverAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onReceiverAvatarClick(imCard.getOriginalMessageData(), imCard.getIMUserInfoData());
            }
        });
    }

    @Override
    public void addLongClick(IMAlertData imCard, IChatByCardView view) {

    }


    private void showAlertReceiveUI(final IMAlertData data) {
        try {
            mChatCardView.setTitle(null).setContent(data.getMsg());
            // Both buttons are shown only while none of the three flags is set; any one flag
            // switches the card to a single status button.
            if (!data.isClicked() && !data.isLeftClicked() && !data.isRightClicked()) {
                showTwoBottomBtnStyle(data);
            } else {
                // The left flag is checked before the right one, so a card with both set shows the
                // left text. Example: alert type 3 left-clicked gives 已拒绝 (refused) on style 1004,
                // while type 7 gives 已处理 (handled).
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
                    // Type 1 reads 已应聘 (applied), types 2 to 5 read 已同意 (agreed), and any other
                    // type keeps 已处理, all on style 1002.
                    if (data.getAlertType() == 1) {
                        btnText = "已应聘";
                    } else if (data.getAlertType() == 2 || data.getAlertType() == 3 || data.getAlertType() == 4
                            || data.getAlertType() == 5) {
                        btnText = "已同意";
                    }
                    mChatCardView.setBottomBtnText(btnText)
                            .showBottomBtnByStyle(1002);
                } else {
                    mChatCardView.setBottomBtnText("已处理")
                            .showBottomBtnByStyle(1004);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showTwoBottomBtnStyle(final IMAlertData data) {
        // Button texts come from the alert data. Both listeners capture data, and only alert type
        // 4 sends a request, so taps on other types do nothing here.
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
        // A null data does nothing and triggers no callback.
        if (data != null) {
            AgreeRefuseParam param = new AgreeRefuseParam();
            param.accept = isAgree;
            // The request carries the sender's IM id, the biz key and the raw data from the alert,
            // with accept taken from which button was tapped.
            param.oppositeImId = data.getSenderImId();
            param.bizKey = data.getBizKey();
            param.data = data.getData();
            new RecruitIMModel(mContext).agreeOrRefuse(param, new INet.RequestCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    // The card is updated and the choice persisted only after the server accepts
                    // it.
                    clickAlertMsg(data, isAgree);
                }

                @Override
                public void onFail(BaseResult baseResult) {
                    // The base onFail runs first; the dialog appears only for a non-null result
                    // whose code equals 7001.
                    super.onFail(baseResult);
                    //是否出现弹框
                    if (baseResult != null) {
                        if ("7001".equals(baseResult.code)) {
                            // Single-line input dialog; the left button only runs the adapter
                            // default. mContext must be a FragmentActivity, because the dialog is
                            // shown through a cast to it.
                            DefaultDialogHelper.getDialogOptimize().setTitle("请先填写你的微信号").setLeftBtnText("取消").setRightBthText("确定").setMultipleLine(false)
                                    .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                                        @Override
                                        public void onCLickLeftBtn(LPInputDialogFragment fragment, View v, String content) {
                                            super.onCLickLeftBtn(fragment, v, content);
                                        }

                                        @Override
                                        public void onCLickRightBtn(LPInputDialogFragment fragment, View v, String content) {
                                            super.onCLickRightBtn(fragment, v, content);
                                            // Empty input shows a toast asking for a correct
                                            // WeChat number, and no request is sent.
                                            if (!TextUtils.isEmpty(content)) {
                                                SaveWeChatNumberParam param = new SaveWeChatNumberParam();
                                                param.weixin = content;
                                                // Uses the application context rather than mContext.
                                                // Only success is handled: it calls commonExchange
                                                // again with the same data and choice, which can
                                                // reopen this dialog if the server again answers
                                                // 7001.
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
    private void clickAlertMsg(IMAlertData data, boolean agree) {
        try {
            // The payload flags travel with the message saved through LPChat, while the setters on
            // data update the in-memory item read on the next bind.
            EMMessage emMessage = data.getOriginalMessageData();
            JSONObject payload = emMessage.getPayLoadExt();

            if (agree) {
                //刷新更新卡片
                mChatCardView.showBottomBtnByStyle(1002)
                        .setBottomBtnText("已同意");
                // Example: agree sets HAS_CLICK_RIGHT and the right flag, so a rebind of a type 4
                // alert takes the isRightClicked branch and shows 已同意 on style 1002, matching this
                // update.
                payload.put("HAS_CLICK_RIGHT", true);
                data.setRightClicked(true);
            } else {
                //刷新更新卡片
                mChatCardView.showBottomBtnByStyle(1004)
                        .setBottomBtnText("已拒绝");
                payload.put("HAS_CLICK_LEFT", true);
                data.setLeftClicked(true);
            }
            // If the payload is null, put throws before this point; the card has already been
            // redrawn, but the flags are not saved, and the exception is printed and swallowed.
            emMessage.setPayLoadExt(payload);
            LPChat.getInstance().updateMessage(emMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
