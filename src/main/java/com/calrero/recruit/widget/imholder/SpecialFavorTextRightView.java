/*
 * Renders an outgoing chat bubble for IMSpecialFavorTextData. The constructor looks up the sender
 * avatar, avatar frame, name, send-status and message views once, and updateData fills them from
 * the message on each bind. addClick sends avatar taps to the user's own page and status-icon taps
 * to the resend listener. addLongClick forwards long presses on the text to the group long-click
 * listener. Rendering errors in the text step are caught and printed, not thrown.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMSpecialFavorTextData;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.cardview.NoPaddingTextView;
import com.calrero.swift.emchat.message.EMMessage;

public class SpecialFavorTextRightView extends BaseIMGroupCardView<IMSpecialFavorTextData>{

    private CircleImageView mIvSenderAvatar;
    private ImageView mIvSenderUserFrame;
    private TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;
    private NoPaddingTextView mTvMessage;
    private LinearLayout mLlParentContainer;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;

    public SpecialFavorTextRightView(Context context, View itemView) {
        super(context, itemView);
        mIvSenderAvatar = itemView.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = itemView.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = itemView.findViewById(R.id.tv_sender_user_name);
        mIvStatus = itemView.findViewById(R.id.iv_status);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        mTvMessage = itemView.findViewById(R.id.tv_message);
        mLlParentContainer = itemView.findViewById(R.id.ll_parent_container);
        mFlSenderUserHeadParent = itemView.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = itemView.findViewById(R.id.rl_sender_content);
    }

    @Override
    public void updateData(IMSpecialFavorTextData data, IMUserInfo userInfo) {
        // Order matters here: user info is stored first, and the avatar frame is rendered before
        // resetTopMarginByAvatarWidgetVisible reads that frame view to adjust the head and content
        // margins.
        setUserInfoData(data,userInfo);
        showBasicInfoData(data.getIMUserInfoData(),mIvSenderAvatar, mTvSenderUserName,data.isShowOneMore(),data.getOriginalMessageData().getChatType());
        renderAvatarWidgetUi(data.getIMUserInfoData().mAvatarWidgetUrl,mIvSenderUserFrame,data.isShowOneMore());
        // Must stay below renderAvatarWidgetUi, because it works from the frame view that call has
        // just set up.
        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent,mRlSenderContent, mIvSenderUserFrame);
        setParentTopPadding(mLlParentContainer, data.isShowOneMore());
        showSendStatusData(data, mIvStatus, mTvStatus);
        renderSendTextUi(data);
    }

    @Override
    public void addClick(final IMSpecialFavorTextData imCard, final IChatByCardView iChatByCardView) {
        mIvSenderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToMyPersonPage(v);
            }
        });
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend fires only when a resend listener is set and the message status is
                // FAILED. Taps in any other state, such as a message still sending or already
                // sent, do nothing.
                if (mChatGroupMessageResendListener != null && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED){
                    mChatGroupMessageResendListener.onResendMsg(v,imCard);
                }
            }
        });
    }

    @Override
    public void addLongClick(final IMSpecialFavorTextData imCard, final IChatByCardView iChatByCardView) {
        mTvMessage.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if(mChatGroupTextItemLongClickListener!=null)
                {
                    mChatGroupTextItemLongClickListener.onLongClick(mTvMessage,imCard);
                }
                // Returns true even when no listener is set, so the long press is always consumed
                // by this view.
                return true;
            }
        });
    }

    private void renderSendTextUi(IMSpecialFavorTextData data) {
        try
        {
            // With null or empty text the message view is cleared.
            if (!TextUtils.isEmpty(data.getText()))
            {
                // The cast expects getText() to hold a String. Any other type throws here and is
                // swallowed by the catch below, leaving the previous text in place.
                Utils.spannableEmoticonFilter(mTvMessage, (String) data.getText());
            }
            else
            {
                // Setting an empty string replaces any text left from an earlier updateData call
                // on the same view.
                mTvMessage.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
