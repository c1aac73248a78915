/*
 * Binds a received text message into a chat row. Sender avatar and name go through the base
 * class's showBasicInfoData, the container gets top padding, and the text is emoticon-filtered
 * into mTvMessage. Once the original message's result status is READED, the sender's hope-reply
 * flag in IMTagManager is cleared. That check runs once at bind time and again on every message
 * change. A click on the avatar goes to the base avatar handler, and a long click on the text goes
 * to the group text long-click listener.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMHopeReplyTextData;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.cardview.NoPaddingTextView;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 对应IMHopeReplyTextData的文本消息
 */
public class HopeReplyTextLeftView extends BaseIMGroupCardView<IMHopeReplyTextData> {

    private LinearLayout mLlParentContainer;//消息体最外层容器
    /**
     * Avatar and name views that showBasicInfoData fills from the card's user info.
     */
    private CircleImageView mIvReceiverAvatar;
    private TextView mTvReceiverUserName;
    private TextView mTvReceiverCite;
    private NoPaddingTextView mTvMessage;

    public HopeReplyTextLeftView(Context context, View parent) {
        super(context, parent);
        mIvReceiverAvatar = parent.findViewById(R.id.iv_receiver_avatar);
        mTvReceiverUserName = parent.findViewById(R.id.tv_receiver_user_name);
        mTvReceiverCite = parent.findViewById(R.id.tv_receiver_cite);
        mTvMessage = parent.findViewById(R.id.tv_message);
        mLlParentContainer = parent.findViewById(R.id.ll_parent_container);

    }

    @Override
    public void updateData(IMHopeReplyTextData data, IMUserInfo imUserInfo) {//data:直显的粗粒度的Model
        setUserInfoData(data, imUserInfo);
        // isShowOneMore controls both this call and the top padding below, so the header and the
        // spacing stay consistent with each other.
        showBasicInfoData(data.getIMUserInfoData(),
                mIvReceiverAvatar,
                mTvReceiverUserName,
                data.isShowOneMore(),
                data.getOriginalMessageData().getChatType()

        );
        setParentTopPadding(mLlParentContainer, data.isShowOneMore());
        renderSendTextUi(data);

        // Checked right away so that a message already read when bound clears the flag without
        // waiting for a change event.
        resetHopeReplyFlag(data);

        // The listener is replaced on each bind. Each later change to the message re-checks the
        // read status of the same data.
        data.setChangeListener(new LPEMMessageChangeListener() {
            @Override
            public void onMessageChange() {
                resetHopeReplyFlag(data);
            }
        });
    }


    @Override
    public void addClick(final IMHopeReplyTextData imCard, IChatByCardView chatByCardView) {
        mIvReceiverAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the original message and its user info to the base class's avatar-click
                // handling.
                onReceiverAvatarClick(imCard.getOriginalMessageData(), imCard.getIMUserInfoData());

            }
        });
    }

    @Override
    public void addLongClick(final IMHopeReplyTextData imCard, IChatByCardView chatByCardView) {

        // Returns true to consume the long press. The analytics call's exceptions are ignored so
        // they cannot block the forward, and the forward is skipped when no listener is set.
        mTvMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mChatGroupTextItemLongClickListener != null) {
                    mChatGroupTextItemLongClickListener.onLongClick(mTvMessage, imCard);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
    }

    /**
     * 渲染文本消息体内容的UI
     *
     * @param data
     */
    private void renderSendTextUi(IMHopeReplyTextData data) {
        // Empty or null text skips the filter and clears mTvMessage's text.
        // Filter errors are printed and swallowed.
        try {
            //复合文本filter
            if (!TextUtils.isEmpty(data.getText())) {
                com.calrero.recruit.util.imwapper.util.Utils.spannableEmoticonFilter(mTvMessage, (String) data.getText());
            } else {
                mTvMessage.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the READED result status clears the flag. Other statuses leave it as is, and this
     * method never sets the flag to true.
     */
    private void resetHopeReplyFlag(final IMHopeReplyTextData data) {
        if (data.getOriginalMessageData().getMsgResultStatus() == EMMessage.ResultStatus.READED) {
            IMTagManager.getManager().updateHopeReplyFlag(data.getSenderImId(), false);
        }
    }

}
