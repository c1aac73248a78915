/*
 * Shows a revoke notice on the sender side and, for the user's own recent revokes, appends a
 * clickable re-edit link that passes back the retained text. updateData draws the avatar, the
 * frame, the margins and the send status. showUI then hands the item to renderUI, which styles the
 * system-message view, lets messageChanged rebuild the notice into the item, and shows the item's
 * builder. The status icon requests a resend only for FAILED messages; long presses are not
 * handled.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMRevokeData;
import com.calrero.recruit.util.imwapper.widget.LPIMSystemMessageView;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.swift.emchat.message.EMMessage;

public class RevokeRightView extends BaseIMGroupCardView<IMRevokeData> {
    private CircleImageView mIvSenderAvatar;
    private ImageView mIvSenderUserFrame;
    private TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private LPIMSystemMessageView mViewSystem;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;

    public RevokeRightView(Context context, View view) {
        super(context, view);
        mIvSenderAvatar = view.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = view.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = view.findViewById(R.id.tv_sender_user_name);
        mIvStatus = view.findViewById(R.id.iv_status);
        mTvStatus = view.findViewById(R.id.tv_status);
        mViewSystem = view.findViewById(R.id.view_system);
        mFlSenderUserHeadParent = view.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = view.findViewById(R.id.rl_sender_content);
    }

    @Override
    public void updateData(IMRevokeData data, IMUserInfo userInfo) {
        setUserInfoData(data, userInfo);
        showBasicInfoData(data.getIMUserInfoData(), mIvSenderAvatar, mTvSenderUserName, false, data.getOriginalMessageData().getChatType());
        renderAvatarWidgetUi(data.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame,data.isShowOneMore());
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);
        showSendStatusData(data, mIvStatus, mTvStatus);
        showUI(data);
    }

    @Override
    public void addClick(IMRevokeData imCard, IChatByCardView iChatByCardView) {
        mIvSenderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToMyPersonPage(v);
            }
        });
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mChatGroupMessageResendListener && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED) {
                    mChatGroupMessageResendListener.onResendMsg(v, imCard);
                }
            }
        });
    }

    @Override
    public void addLongClick(IMRevokeData imCard, IChatByCardView iChatByCardView) {

    }

    public void showUI(IMRevokeData item) {
        // A null item hides the notice view and returns without rendering.
        if (item == null) {
            mViewSystem.setVisibility(View.GONE);
            return;
        }
        renderUI( item);
    }

    /**
     * The given builder is stored first, but renderUI then calls messageChanged, which replaces it
     * whenever the item has an original message; the passed builder is shown only when that check
     * fails.
     */
    public void showUI(IMRevokeData item, SpannableStringBuilder sb) {
        item.setSpannableStringBuilder(sb);
        renderUI( item);
    }

    private void renderUI(IMRevokeData item) {
        // Exceptions while styling or building the notice are caught and printed, so the view
        // keeps its earlier content.
        try {
            mViewSystem.setTextSize(16);
            mViewSystem.setTextColor(Color.parseColor("#617185"));
            messageChanged(item);
            mViewSystem.setSystemMessageData(item.getSpannableStringBuilder());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void messageChanged(IMRevokeData item) {
        if (item != null && item.getOriginalMessageData() != null && mViewSystem != null) {
            String tempTxt = "";
            EMMessage msg = item.getOriginalMessageData();
            String str = item.getIMUserInfoData().getUserNameShow().toString();
            // Text is produced only when isSender is true; otherwise tempTxt stays empty and sb
            // null, so the item gets an empty builder and empty plain text.
            boolean tempIsSender = item.isSender();
            SpannableStringBuilder sb = null;
            if (tempIsSender) {
                // Inside the re-edit window, tempTxt keeps this trailing-space form and becomes
                // the plain text, while the displayed builder is built separately below.
                tempTxt = "你撤回了一条消息 ";
                // The elapsed time is compared in milliseconds. If reeditTime returned 120000 and
                // the message is 30000 ms old, 30000 is not greater, so the span branch runs; at
                // 150000 ms old the plain notice is used.
                if (System.currentTimeMillis() - msg.getMsgTime() > RevokableConfig.reeditTime()) {
                    tempTxt = "你撤回了一条消息";
                } else {
                    sb = new SpannableStringBuilder("你撤回了一条消息");
                    // The link is appended only when the item reports it can be re-edited;
                    // otherwise the builder holds just the notice.
                    if (item.reeditable()) {
                        SpannableString reeditSpan = new SpannableString(" 重新编辑");
                        // Range 0 to 5 covers the whole five-character link text: a leading space
                        // plus four characters.
                        reeditSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Removes the underline ClickableSpan draws by default; the link
                                // colour comes from the ForegroundColorSpan added below.
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View v) {
                                // With no rollback listener the link does nothing; with one, it
                                // receives the item's retained text as a String.
                                if (mLPChatGroupRollbackListener != null) {
                                    if (item instanceof IMRevokeData) {
                                        mLPChatGroupRollbackListener.onRollback(item.getRetainedText().toString());
                                    } else {
                                        mLPChatGroupRollbackListener.onRollback((String) item.getText());
                                    }
                                }
                            }
                        }, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Colours the same 0 to 5 range as the clickable span, so the whole link
                        // text is tinted.
                        reeditSpan.setSpan(new ForegroundColorSpan(mViewSystem.getResources().getColor(R.color.recruit_color_0058FF)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.append(reeditSpan);
                    }
                }
            }
            // When no span was built, falls back to a builder of tempTxt, so the view never
            // receives a null builder from this path.
            item.setSpannableStringBuilder(sb == null ? new SpannableStringBuilder(tempTxt) : sb);
            item.setText(tempTxt);
        }
    }
}
