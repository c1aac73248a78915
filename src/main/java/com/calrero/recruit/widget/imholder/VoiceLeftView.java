/*
 * Renders an incoming voice message in a group chat row and drives its playback display.
 * updateData stores the message in mData, installs this view's mCallback on it, fills avatar and
 * name, and calls showVoiceUI. showVoiceUI sets the unlistened marker, the duration label, a
 * bubble width based on duration and an optional blink. A tap toggles playback through
 * LPIMUIVoicePlayCenter using the callback stored on the message, so updateData must run before a
 * tap for the animation to reach this row. Playback state is shared through
 * LPIMUIVoicePlayCenter's static isPlaying and currentPlayListener and the playing message id held
 * by IMViewConfig.
 */
package com.calrero.recruit.widget.imholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMVoiceData;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.imwapper.util.MessageOperateUtil;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.cardview.NoPaddingTextView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceLeftView extends BaseIMGroupCardView<IMVoiceData> {
    private CircleImageView mIvReceiverAvatar;
    private TextView mTvReceiverUserName;
    private ImageView mIvReceiverVoice;
    private LinearLayout mLlVoice;
    private NoPaddingTextView mTvReceiverDuration;
    private View mViewUnlistened;
    private RelativeLayout mRlParentContainer;

    /**
     * Frame animation of the voice icon during playback. It is kept so that a later onPlay or
     * onStop can stop the previous one.
     */
    private AnimationDrawable mAnimationDrawable;
    private IMVoiceData mData;

    /**
     * Pixels added to the bubble width per second of audio. mInitWidth below is the base width in
     * pixels; both are fixed in the constructor.
     */
    private int mStepWidth;
    private int mInitWidth;
    private ObjectAnimator mObjectAnimator;
    public static String IS_WAVER = "is_waver";

    /**
     * Playback callback handed to LPIMUIVoicePlayCenter. It reads mData, so it acts on whichever
     * message this row was last bound to, and it does nothing in onPlay if no message is bound
     * yet.
     */
    private LPIMUIVoicePlayCenter.Callback mCallback = new LPIMUIVoicePlayCenter.Callback() {
        @Override
        public void onPlay() {
            if (mData == null) {
                return;
            }

            // 播放音频
            if (mData.isSender()) {
                mIvReceiverVoice.setImageResource(com.calrero.recruit.R.drawable.recruit_voice_to_icon);
            } else {
                mIvReceiverVoice.setImageResource(com.calrero.recruit.R.drawable.recruit_voice_from_icon);
            }

            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }

            // The icon resource just set is expected to be an AnimationDrawable; the cast and
            // start() rely on that.
            mAnimationDrawable = (AnimationDrawable) mIvReceiverVoice.getDrawable();
            mAnimationDrawable.start();

            // On the first play of an unheard incoming message, this hides the unlistened marker,
            // marks the message listened and persists it through MessageOperateUtil. The
            // visibility check limits this to a row still showing the marker.
            if (!mData.isSender() &&
                    !mData.getOriginalMessageData().isListened() &&
                    mViewUnlistened != null &&
                    mViewUnlistened.getVisibility() == View.VISIBLE) {
                mViewUnlistened.setVisibility(View.GONE);
                mData.getOriginalMessageData().setListened(true);
                MessageOperateUtil.updateMessage(mData.getOriginalMessageData()
                        );
            }
        }

        @Override
        public void onStop() {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }

            // After stopping, the icon is swapped back to a fixed drawable, but only when a
            // message is bound.
            if (mData != null) {
                mIvReceiverVoice.setImageResource(com.calrero.recruit.R.drawable.recruit_chatfrom_voice_playing_f3);
            }
        }
    };

    public VoiceLeftView(Context context, View itemView) {
        super(context, itemView);

        mIvReceiverAvatar = itemView.findViewById(com.calrero.recruit.R.id.iv_receiver_avatar);
        mTvReceiverUserName = itemView.findViewById(com.calrero.recruit.R.id.tv_receiver_user_name);
        mIvReceiverVoice = itemView.findViewById(com.calrero.recruit.R.id.iv_r_voice);
        mLlVoice = itemView.findViewById(com.calrero.recruit.R.id.ll_voice);
        mTvReceiverDuration = itemView.findViewById(com.calrero.recruit.R.id.tv_r_duration);
        mViewUnlistened = itemView.findViewById(com.calrero.recruit.R.id.view_unlistened);
        mRlParentContainer = itemView.findViewById(com.calrero.recruit.R.id.rl_parent_container);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                mLlVoice.getLayoutParams();

        // The bubble starts at 60dp. Its growth room is 51% of the screen width minus that base,
        // split into 55 steps. For example, on a 1080px screen where 60dp is 180px: 1080*0.51
        // truncates to 550, 550-180 is 370, and 370/55 gives a 6px step by integer division.
        mInitWidth = Utils.dip2px(context,60);

        int maxWidth = (int) (AppUtils.getWidth() * 0.51) - mInitWidth;

        mStepWidth = maxWidth / 55;

        layoutParams.width = mInitWidth;
        mLlVoice.setLayoutParams(layoutParams);
    }

    @Override
    public void updateData(IMVoiceData imCard, IMUserInfo mUserInfo) {
        setUserInfoData(imCard, mUserInfo);

        mData = imCard;
        imCard.setCallback(mCallback);
        showBasicInfoData(imCard.getIMUserInfoData(),
                mIvReceiverAvatar, mTvReceiverUserName,
                imCard.isShowOneMore(), imCard.getOriginalMessageData().getChatType());

        setParentTopPadding(mRlParentContainer, imCard.isShowOneMore());

        showVoiceUI(imCard);
    }

    @Override
    public void addClick(final IMVoiceData imCard, IChatByCardView iChatByCardView) {
        // 播放音频
        mLlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is wrapped in instrumentation enter/exit calls. Exceptions from the
                // analytics hook are swallowed so they cannot stop playVoice from running.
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
        // 接收者头像
        mIvReceiverAvatar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onReceiverAvatarClick(imCard.getOriginalMessageData(),imCard.getIMUserInfoData());
            }
        });

        // 接收者音频
        mLlVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if(mChatGroupVoiceItemLongClickListener != null ){
                    mChatGroupVoiceItemLongClickListener.onLongClick(mLlVoice, imCard);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press even when no listener is set, so Android
                // does not also fire the tap that would start playback.
                return true;
            }
        });
    }

    private void showVoiceUI(IMVoiceData imVoiceData) {

        // The unlistened marker follows the wrapper's listened flag, which playVoice sets to true.
        if(imVoiceData.isListened()){
            mViewUnlistened.setVisibility(View.GONE);
        }else{
            mViewUnlistened.setVisibility(View.VISIBLE);
        }

        JSONObject jsonObject = imVoiceData.getOriginalMessageData().getPayLoadExt();
        // When the payload extension's IS_WAVER flag is set, the icon blinks with alpha 1→0.2→1
        // over 1200ms, restarted 100 more times (101 runs, about 121 seconds). The flag is written
        // back to false on that JSON object first, so a later bind reading the same object shows a
        // steady icon.
        if (jsonObject != null && jsonObject.optBoolean(IS_WAVER, false)) {
            try {
                jsonObject.put(IS_WAVER, false);
                mIvReceiverVoice.setVisibility(View.VISIBLE);
                mObjectAnimator = ObjectAnimator.ofFloat(mIvReceiverVoice, "alpha", 1.0f, 0.2f, 1.0f);
                mObjectAnimator.setDuration(1200);
                mObjectAnimator.setRepeatCount(100);
                mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
                mObjectAnimator.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without the flag, any blink left from an earlier bind of this reused row is
            // cancelled. Alpha is then reset because cancel leaves the view at whatever alpha it
            // had reached.
            if (mObjectAnimator != null) {
                mObjectAnimator.cancel();
                mObjectAnimator = null;
            }
            mIvReceiverVoice.setAlpha(1.0f);
            mIvReceiverVoice.setVisibility(View.VISIBLE);
        }

        // The label shows whole seconds followed by a double-quote mark, e.g. 12 shows as 12"; a
        // duration of zero or less hides the label.
        if(imVoiceData.getDuration() > 0){
            ViewUtils.setVisibility(mTvReceiverDuration,View.VISIBLE);
            mTvReceiverDuration.setText(imVoiceData.getDuration() + "\"");
        }else{
            ViewUtils.setVisibility(mTvReceiverDuration,View.GONE);
        }


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                mLlVoice.getLayoutParams();

        // Clips of up to 5 seconds keep the base width; longer ones add one step per second. With
        // the 180px base and 6px step above, 5s gives 180px, 6s jumps to 216px and 20s gives
        // 300px.
        if(imVoiceData.getDuration() > 5){
            layoutParams.width = mInitWidth + mStepWidth * imVoiceData.getDuration();
        }else{
            layoutParams.width = mInitWidth;
        }

        mLlVoice.setLayoutParams(layoutParams);

        // If this message is the one now playing (a non-zero playing id equal to its msgId while
        // isPlaying), the shared player's callback is pointed at this row. A re-bound row then
        // keeps animating and receives onStop.
        if (IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() != 0
                && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId()
                == imVoiceData.getOriginalMessageData().getMsgId()
                && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.setCallback(imVoiceData.getOriginalMessageData(),mCallback);
        }
    }

    public final void playVoice(IMVoiceData imVoiceData){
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
            // Both the wrapper and the original message are marked listened before the message is
            // saved through LPChat, so a later bind hides the marker.
            imVoiceData.setListened(true);
            imVoiceData.getOriginalMessageData().setListened(true);
            LPChat.getInstance().updateMessage(imVoiceData.getOriginalMessageData());


        }

    }

    /**
     * 停止当前正在播放的语音
     */
    public final void stopCurrentVoicePlayed() {
        // Stops playback only when a current listener exists and the shared isPlaying flag is set;
        // otherwise the call does nothing.
        if (LPIMUIVoicePlayCenter.currentPlayListener != null && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
        }
    }

}
