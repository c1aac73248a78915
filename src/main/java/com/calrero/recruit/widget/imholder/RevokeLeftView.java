/*
 * Shows a revoke notice on the receiver side of a group chat. updateData fills the avatar and the
 * name, then showUI builds the notice from the sender's shown name and hands it to the
 * system-message view. messageChanged writes both a SpannableStringBuilder and a plain-text copy
 * into the item, and renderUI reads that builder back right after, so the two steps must run in
 * that order. Long presses are not handled.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMRevokeData;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.imwapper.widget.LPIMSystemMessageView;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.swift.emchat.message.EMMessage;

public class RevokeLeftView extends BaseIMGroupCardView<IMRevokeData> {
    private CircleImageView mIvReceiverAvatar;
    private TextView mTvReceiverUserName;
    private LPIMSystemMessageView mViewSystem;

    public RevokeLeftView(Context context, View view) {
        super(context, view);
        mIvReceiverAvatar = view.findViewById(R.id.iv_receiver_avatar);
        mTvReceiverUserName = view.findViewById(R.id.tv_receiver_user_name);
        mViewSystem = view.findViewById(R.id.view_system);
    }

    @Override
    public void updateData(IMRevokeData data, IMUserInfo userInfo) {
        setUserInfoData(data, userInfo);
        showBasicInfoData(data.getIMUserInfoData(), mIvReceiverAvatar, mTvReceiverUserName, data.isShowOneMore(), data.getOriginalMessageData().getChatType());
        showUI(data);
    }

    @Override
    public void addClick(IMRevokeData imCard, IChatByCardView iChatByCardView) {
        mIvReceiverAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onReceiverAvatarClick(imCard.getOriginalMessageData(), imCard.getIMUserInfoData());
            }
        });
    }

    @Override
    public void addLongClick(IMRevokeData imCard, IChatByCardView iChatByCardView) {

    }

    public void showUI(IMRevokeData item) {
        // A null item hides the notice view and returns without building any text.
        if (item == null) {
            mViewSystem.setVisibility(View.GONE);
            return;
        }

        renderUI(item);
    }

    private void renderUI(IMRevokeData item) {
        // Any exception while styling or building the text is caught and printed, leaving the view
        // showing whatever it had before.
        try {
            mViewSystem.setTextSize(16);
            mViewSystem.setTextColor(Color.parseColor("#617185"));
            // This must run before setSystemMessageData, which reads the builder this call stores
            // in the item.
            messageChanged(item);
            mViewSystem.setSystemMessageData(item.getSpannableStringBuilder());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void messageChanged(IMRevokeData item) {
        // The item, its original message and the system view must all be present; otherwise the
        // item keeps the builder it already had.
        if (item != null && item.getOriginalMessageData() != null && mViewSystem != null) {
            EMMessage msg = item.getOriginalMessageData();
            String str = item.getIMUserInfoData().getUserNameShow().toString();
            // An empty shown name falls back to the fixed notice text, which names no one.
            if (TextUtils.isEmpty(str)) {
                item.setSpannableStringBuilder(new SpannableStringBuilder("对方撤回了一条消息"));
                item.setText("对方撤回了一条消息");
            } else {
                // Otherwise the name is wrapped in double quotes ahead of the notice; a shown name
                // Team A gives "Team A" in quotes, then the notice. The same string is stored as
                // both span and plain text.
                item.setSpannableStringBuilder(new SpannableStringBuilder(String.format("\"%s\"撤回了一条消息", str)));
                item.setText(String.format("\"%s\"撤回了一条消息", str));
            }
        }
    }
}
