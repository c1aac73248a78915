/*
 * Renders an outgoing voice message in a group chat row and drives its playback display.
 * updateData stores the message in mData, installs this view's mCallback on it, then fills avatar,
 * avatar frame, name, padding and send status before showVoiceUI sets the duration label, a width
 * based on duration and an optional blink. Taps play or stop audio through LPIMUIVoicePlayCenter
 * with the callback stored on the message, so binding must come before a tap. Which message is
 * playing is read from the static isPlaying and currentPlayListener and from IMViewConfig's
 * playing message id. The avatar opens the user's own page, and the status icon can resend a
 * failed message.
 */
package com.calrero.recruit.widget.imholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMVoiceData;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.cardview.NoPaddingTextView;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRightView extends BaseIMGroupCardView<IMVoiceData> {
    protected CircleImageView mIvSenderAvatar;
    protected ImageView mIvSenderUserFrame;

    protected TextView mTvSenderUserName;
    private ImageView mIvStatus;
    private TextView mTvStatus;

    private RelativeLayout mRlVoice;
    private ImageView mIvSenderVoice;
    private NoPaddingTextView mTvSenderDuration;

    private RelativeLayout mRlParentContainer;

    /**
     * Frame animation of the voice icon during playback. It is kept so that a new onPlay stops the
     * previous one before starting again.
     */
    private AnimationDrawable mAnimationDrawable;
    private IMVoiceData mData;
    private FrameLayout mFlSenderUserHeadParent;
    private RelativeLayout mRlSenderContent;

    private ObjectAnimator mObjectAnimator;

    /**
     * Pixels added per second of audio on top of the mInitWidth base; both are computed once in
     * the constructor.
     */
    private int mStepWidth;
    private int mInitWidth;
    public static String IS_WAVER = "is_waver";

    /**
     * Callback given to LPIMUIVoicePlayCenter. It works on mData, the message last bound to this
     * row, and returns early in onPlay when nothing is bound.
     */
    private LPIMUIVoicePlayCenter.Callback mCallback = new LPIMUIVoicePlayCenter.Callback() {
        @Override
        public void onPlay() {
            if (mData == null) {
                return;
            }

            // 播放音频
            if (mData.isSender()) {
                mIvSenderVoice.setImageResource(com.calrero.recruit.R.drawable.recruit_voice_to_icon);
            } else {
                mIvSenderVoice.setImageResource(com.calrero.recruit.R.drawable.recruit_voice_from_icon);
            }

            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }

            // The drawable just set is cast to AnimationDrawable and started; this relies on the
            // resource being a frame animation.
            mAnimationDrawable = (AnimationDrawable) mIvSenderVoice.getDrawable();
            mAnimationDrawable.start();
        }

        @Override
        public void onStop() {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }

            // On stop, the icon returns to a fixed drawable, but only when a message is bound.
            if (mData != null) {
                mIvSenderVoice.setImageResource(com.calrero.recruit.R.drawable.recruit_chatto_voice_playing_f3);
            }
        }

    };

    public VoiceRightView(Context context, View itemView) {
        super(context, itemView);
        mIvSenderAvatar = itemView.findViewById(R.id.iv_sender_avatar);
        mIvSenderUserFrame = itemView.findViewById(R.id.iv_sender_user_frame);
        mTvSenderUserName = itemView.findViewById(com.calrero.recruit.R.id.tv_sender_user_name);
        mIvStatus = itemView.findViewById(com.calrero.recruit.R.id.iv_status);
        mTvStatus = itemView.findViewById(com.calrero.recruit.R.id.tv_status);
        mRlVoice = itemView.findViewById(R.id.rl_voice);
        mIvSenderVoice = itemView.findViewById(R.id.iv_s_voice);
        mTvSenderDuration = itemView.findViewById(R.id.tv_s_duration);
        mRlParentContainer = itemView.findViewById(R.id.rl_parent_container);
        mFlSenderUserHeadParent = itemView.findViewById(R.id.fl_sender_user_head_parent);
        mRlSenderContent = itemView.findViewById(R.id.rl_sender_content);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                mRlVoice.getLayoutParams();
        // The base width is 74dp and the maximum is 207dp, with the difference split into 55
        // integer steps. For example, at 3x density: 74dp is 222px, 207dp is 621px, and
        // (621-222)/55 = 399/55 = 7px per step.
        mInitWidth = Utils.dip2px(context, 74);
        int maxWidth = Utils.dip2px(context, 207);
        mStepWidth = (maxWidth - mInitWidth) / 55;

        layoutParams.width = mInitWidth;
        mRlVoice.setLayoutParams(layoutParams);
    }

    @Override
    public void updateData(IMVoiceData imCard, IMUserInfo mUserInfo) {
        setUserInfoData(imCard, mUserInfo);

        mData = imCard;
        imCard.setCallback(mCallback);
        showBasicInfoData(imCard.getIMUserInfoData(),
                mIvSenderAvatar, mTvSenderUserName, imCard.isShowOneMore(),
                imCard.getOriginalMessageData().getChatType());

        // The avatar frame is drawn from the user's widget URL first, because the next call
        // adjusts top margins according to whether that frame ended up visible.
        renderAvatarWidgetUi(imCard.getIMUserInfoData().mAvatarWidgetUrl, mIvSenderUserFrame, imCard.isShowOneMore());

        resetTopMarginByAvatarWidgetVisible(mFlSenderUserHeadParent, mRlSenderContent, mIvSenderUserFrame);

        setParentTopPadding(mRlParentContainer, imCard.isShowOneMore());

        // Shows the send state on mIvStatus/mTvStatus; the status icon's tap handler below resends
        // only when this state is FAILED.
        showSendStatusData(imCard, mIvStatus, mTvStatus);

        showVoiceUI(imCard);
    }

    @Override
    public void addClick(final IMVoiceData imCard, IChatByCardView iChatByCardView) {
        // 发送者头像
        mIvSenderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap is wrapped in instrumentation enter/exit calls, and exceptions from the
                // analytics hook are swallowed so the real action still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                turnToMyPersonPage(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 发送状态
        mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Resend happens only when a resend listener is set and the original message has
                // FAILED status; taps in any other state do nothing.
                if (mChatGroupMessageResendListener != null
                        && imCard.getOriginalMessageData().getMsgStatus() == EMMessage.Status.FAILED) {
                    mChatGroupMessageResendListener.onResendMsg(v, imCard);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 播放音频
        mRlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                playVoice(imCard);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void addLongClick(final IMVoiceData imCard, IChatByCardView iChatByCardView) {
        // 发送者音频
        mRlVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if(mChatGroupVoiceItemLongClickListener != null ){
                    mChatGroupVoiceItemLongClickListener.onLongClick(mRlVoice, imCard);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
    }

    private void showVoiceUI(IMVoiceData imVoiceData) {
        JSONObject jsonObject = imVoiceData.getOriginalMessageData().getPayLoadExt();

        // When the payload extension's IS_WAVER flag is set, the icon blinks with alpha 1→0.2→1
        // over 1200ms, restarted 100 more times (101 runs). The flag is set back to false on that
        // JSON object first, so a later bind reading the same object does not blink again.
        if (jsonObject != null && jsonObject.optBoolean(IS_WAVER, false)) {
            try {
                jsonObject.put(IS_WAVER, false);
                mIvSenderVoice.setVisibility(View.VISIBLE);
                mObjectAnimator = ObjectAnimator.ofFloat(mIvSenderVoice, "alpha", 1.0f, 0.2f, 1.0f);
                mObjectAnimator.setDuration(1200);
                mObjectAnimator.setRepeatCount(100);
                mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
                mObjectAnimator.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without the flag, any blink left from an earlier bind of this reused row is
            // cancelled. Alpha is restored because cancel stops the animator at its current value.
            if (mObjectAnimator != null) {
                mObjectAnimator.cancel();
                mObjectAnimator = null;
            }
            mIvSenderVoice.setAlpha(1.0f);
            mIvSenderVoice.setVisibility(View.VISIBLE);
        }

        // The label shows whole seconds with a trailing double-quote mark, e.g. 8 shows as 8";
        // zero or a negative duration hides it.
        if (imVoiceData.getDuration() > 0) {
            mTvSenderDuration.setText(imVoiceData.getDuration() + "\"");
            ViewUtils.setVisibility(mTvSenderDuration, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(mTvSenderDuration,View.GONE);
        }


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlVoice.getLayoutParams();

        // Up to 5 seconds the bubble keeps the base width; longer clips add one step per second.
        // With 222px and 7px from the example above, 5s stays 222px, 6s becomes 264px and 55s
        // becomes 607px.
        if (imVoiceData.getDuration() > 5) {
            layoutParams.width = mInitWidth + mStepWidth * imVoiceData.getDuration();
        } else {
            layoutParams.width = mInitWidth;
        }

        mRlVoice.setLayoutParams(layoutParams);


        // If this message is the one playing, the player's callback is re-pointed at this row so a
        // re-bound row keeps animating. Otherwise the icon is reset to the fixed drawable, so a
        // reused row does not keep another message's frame.
        if (IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() != 0
                && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId()
                == imVoiceData.getOriginalMessageData().getMsgId()
                && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.setCallback(imVoiceData.getOriginalMessageData(), mCallback);
        } else {
            mIvSenderVoice.setImageResource(com.calrero.recruit.R.drawable.recruit_chatto_voice_playing_f3);
        }
    }

    /**
     * A tap on the message currently playing stops it. Otherwise the current playback is stopped
     * and a new player starts this message with the callback stored on it by updateData. Unlike
     * the incoming view, no listened flag is touched here.
     */
    public final void playVoice(IMVoiceData imVoiceData) {
        // 如果正在播放
        if (LPIMUIVoicePlayCenter.isPlaying && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() != 0
                && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId()
                == imVoiceData.getOriginalMessageData().getMsgId()) {
            stopCurrentVoicePlayed();
        } else {
            // 停止当前正在播放的语音
            stopCurrentVoicePlayed();

            LPIMUIVoicePlayCenter voicePlayCenter =
                    new LPIMUIVoicePlayCenter(imVoiceData.getOriginalMessageData(), mContext);
            voicePlayCenter.setCallback(imVoiceData.getCallback());
            voicePlayCenter.playVoice();
        }

    }

    /**
     * 停止当前正在播放的语音
     */
    public final void stopCurrentVoicePlayed() {
        // Acts only when a current listener exists and the shared isPlaying flag is true;
        // otherwise the call has no effect.
        if (LPIMUIVoicePlayCenter.currentPlayListener != null && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
        }
    }

}
