/*
 * Renders one voice message bubble in a chat list from an LPIMUIChatVoiceItemModel. onAddContent
 * inflates the row and initView looks up the views, wires the click handlers and works out a width
 * scale. showUI then picks the sender or receiver widgets, sizes the bubble by duration, may pulse
 * the icon once, and reattaches to LPIMUIVoicePlayCenter if this message is the one playing.
 * mCallback is shared by the play center and the model: it animates the icon on play and restores
 * a still frame on stop. onDetachedFromWindow unhooks it and stops both animations.
 */
package com.calrero.recruit.widget.cardview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.imwapper.util.MessageOperateUtil;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.swift.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitChatVoiceView extends RecruitChatMessageView<LPIMUIChatVoiceItemModel> {

    /**
     * Holds the looked-up child views. It is stored as this view's tag under layoutId so getTag
     * can hand it back.
     */
    private VoiceHolder voiceHolder;

    /**
     * Payload-ext key. When it is true, the next showUI pulses the icon and writes the flag back
     * as false.
     */
    public static String IS_WAVER = "is_waver";
    private int layoutId;
    ViewGroup rl_voice;
    private ImageView rIvVoice;
    private ImageView sIvVoice;
    private TextView rTvDuration;
    private TextView sTvDuration;
    private ImageView ivUnlistened;
    private FrameLayout flReceive;
    private AnimationDrawable mAnimationDrawable;
    private IChatItemLongClickListener mLongClickListener;
    private ObjectAnimator mObjectAnimator;
    /**
     * Bubble width in pixels for messages of five seconds or less, and the extra pixels added per
     * second above that.
     */
    private int mInitWidth;
    private int mStepWidth;

    /**
     * The layout resource id is used as the tag key; View.setTag(int, Object) only accepts
     * resource ids as keys.
     */
    public void setTag() {
        setTag(layoutId, voiceHolder);
    }

    /**
     * Returns null when no tag was stored under layoutId or it is not a VoiceHolder.
     */
    @Override
    public VoiceHolder getTag() {
        Object object = getTag(layoutId);
        if (object instanceof VoiceHolder) {
            return (VoiceHolder) object;
        }
        return null;
    }


    public RecruitChatVoiceView(Context context) {
        this(context, null);
    }


    public RecruitChatVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitChatVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_row_emchat_sent_voice;
        // With attachToRoot true, inflate returns parent itself, so the two flags below are
        // cleared on parent and taps are left to rl_voice's listeners.
        View view = layoutInflater.inflate(layoutId, parent, true);
        view.setClickable(false);
        view.setLongClickable(false);
        initView();
    }

    @Override
    public void messageChanged(LPIMUIChatVoiceItemModel objectModel) {
        quickRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pulse and stops the frame animation, then clears the model's callback and
        // unregisters it from the play center, so neither keeps driving a detached view.
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        if (mData != null)
            mData.callback = null;
        LPIMUIVoicePlayCenter.unsignCallback(mCallback);
        super.onDetachedFromWindow();
    }

    private void initView() {
        rl_voice = (RelativeLayout) findViewById(R.id.rl_voice);
        rIvVoice = findViewById(R.id.rIvVoice);
        sIvVoice = findViewById(R.id.sIvVoice);
        rTvDuration = findViewById(R.id.rTvDuration);
        sTvDuration = findViewById(R.id.sTvDuration);
        flReceive = findViewById(R.id.flReceive);
        ivUnlistened = findViewById(R.id.ivUnlistened);
        rl_voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v, mData);
                }
            }
        });
        rl_voice.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(v, mData);
                }
                // Returning true consumes the long press even when no listener is set, so it is
                // not also delivered as a click.
                return true;
            }
        });

        // The cast requires rl_voice to sit inside a LinearLayout.
        LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rl_voice.getLayoutParams();
        mInitWidth = Utils.dip2px(getContext(), 60);
        int maxWidth = (int) (AppUtils.getWidth() * 0.51);
        // Integer division: on a 1080px-wide screen at density 3, init is 180, max is 550 and step
        // is (550 - 180) / 55 = 6.
        mStepWidth = (maxWidth - mInitWidth) / 55;
        rlParams.width = mInitWidth;
        rl_voice.setLayoutParams(rlParams);

        voiceHolder = new VoiceHolder();
        voiceHolder.rl_voice = rl_voice;
        voiceHolder.rIvVoice = rIvVoice;
        voiceHolder.rTvDuration = rTvDuration;
        voiceHolder.sIvVoice = sIvVoice;
        voiceHolder.sTvDuration = sTvDuration;
        fillVH(voiceHolder);
        setTag();
    }

    public void showUI(LPIMUIChatVoiceItemModel data) {
        renderParent(data);
        // The callback is attached before the isShowUI check, so the model carries it even when
        // showImageSendUI is skipped.
        mData.callback = mCallback;
        if (!isShowUI()) {
            return;
        }
        showImageSendUI(data);
    }


    /**
     * 按发送方/接收方显示语音消息 UI
     */
    private void showImageSendUI(final LPIMUIChatVoiceItemModel chatModel) {
        ImageView iconView;
        TextView lengthView;

        // Sender rows hide flReceive. Receiver rows show it, with the unread dot visible only
        // while the message is not listened.
        if (chatModel.isSender) {
            ViewUtils.setVisibility(flReceive, View.GONE);
            ViewUtils.setVisibility(sIvVoice, View.VISIBLE);
            ViewUtils.setVisibility(rIvVoice, View.GONE);
            ViewUtils.setVisibility(sTvDuration, View.VISIBLE);
            iconView = sIvVoice;
            lengthView = sTvDuration;
        } else {
            ViewUtils.setVisibility(sIvVoice, View.GONE);
            ViewUtils.setVisibility(rIvVoice, View.VISIBLE);
            ViewUtils.setVisibility(sTvDuration, View.GONE);
            ViewUtils.setVisibility(flReceive, View.VISIBLE);
            iconView = rIvVoice;
            lengthView = rTvDuration;
            if (chatModel.listened) {
                ivUnlistened.setVisibility(View.GONE);
            } else {
                ivUnlistened.setVisibility(View.VISIBLE);
            }
        }

        rl_voice.setBackgroundResource(chatModel.isSender ? R.drawable.recruit_bg_chat_right_selector : R.drawable.recruit_bg_chat_left_white_new);
        // end() rather than cancel() puts alpha back at its final value of 1, so a reused row is
        // not left half faded.
        if (mObjectAnimator != null) {
            mObjectAnimator.end();
            mObjectAnimator = null;
        }
        JSONObject payLoad = chatModel.orignal.getPayLoadExt();
        if (payLoad != null && payLoad.optBoolean(IS_WAVER, false)) {//波浪动画
            // The flag is cleared before the animation starts, so the pulse runs on the first
            // render only and later refreshes take the else branch. A repeat count of 100 gives
            // 101 cycles of 1200 ms, about 121 seconds.
            try {
                payLoad.put(IS_WAVER, false);
                iconView.setVisibility(View.VISIBLE);
                mObjectAnimator = ObjectAnimator.ofFloat(iconView, "alpha", 1f, 0.2f, 1f);
                mObjectAnimator.setDuration(1200);
                mObjectAnimator.setRepeatCount(100);
                mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
                mObjectAnimator.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {//静默animation
            iconView.setVisibility(View.VISIBLE);
        }


        // A 12-second message shows 12" in the duration label. Zero or negative hides the label.
        if (chatModel.duration > 0) {
            lengthView.setText(chatModel.duration + "\"");
            ViewUtils.setVisibility(lengthView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(lengthView, View.GONE);
        }
        LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rl_voice.getLayoutParams();
        // Durations up to 5 keep the base width. With the example step of 6, a 20-second message
        // is 180 + 6 * 20 = 300px wide.
        if (chatModel.duration > 5) {
            rlParams.width = mInitWidth + mStepWidth * chatModel.duration;
        } else {
            rlParams.width = mInitWidth;
        }
        rl_voice.setLayoutParams(rlParams);

        // The callback is reattached only when a nonzero configured play id matches this message
        // and the play center reports playing. The row then keeps animating after rebinding;
        // otherwise it shows the still third frame.
        if (IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() != 0 && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() == chatModel.orignal.getMsgId() && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.setCallback(chatModel.orignal, mCallback);
        } else {
            iconView.setImageResource(chatModel.isSender ? R.drawable.recruit_chatto_voice_playing_f3 : R.drawable.recruit_chatfrom_voice_playing_f3);
        }
    }

    /**
     * Shared with LPIMUIVoicePlayCenter and mData.callback; it always acts on whichever model is
     * bound when it fires.
     */
    private LPIMUIVoicePlayCenter.Callback mCallback = new LPIMUIVoicePlayCenter.Callback() {
        @Override
        public void onPlay() {
            if (mData == null) {
                return;
            }
            ImageView iconView = mData.isSender ? sIvVoice : rIvVoice;
            // The cast below requires these drawables to be AnimationDrawable. Any earlier
            // animation is stopped first, so only one runs.
            iconView.setImageResource(mData.isSender ? R.drawable.recruit_voice_to_icon : R.drawable.recruit_voice_from_icon);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            mAnimationDrawable = (AnimationDrawable) iconView.getDrawable();
            mAnimationDrawable.start();

            // Marks the message listened once, for received messages whose dot is still visible,
            // and persists the change through MessageOperateUtil.
            if (!mData.isSender && !mData.orignal.isListened() && ivUnlistened != null && ivUnlistened.getVisibility() == View.VISIBLE) {
                ivUnlistened.setVisibility(View.GONE);
                mData.orignal.setListened(true);
                MessageOperateUtil.updateMessage(mData.orignal);
            }
        }

        @Override
        public void onStop() {
            // Stops the animation before the null check, so it halts even after the data was
            // cleared.
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            if (mData == null) {
                return;
            }
            if (mData.isSender) {
                sIvVoice.setImageResource(R.drawable.recruit_chatto_voice_playing_f3);
            } else {
                rIvVoice.setImageResource(R.drawable.recruit_chatfrom_voice_playing_f3);
            }
        }
    };

    public void setItemLongClickListener(IChatItemLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    /**
     * View references handed to fillVH and kept as the tag.
     */
    public static class VoiceHolder extends VH {
        ViewGroup rl_voice;
        private ImageView rIvVoice;
        private ImageView sIvVoice;
        private TextView rTvDuration;
        private TextView sTvDuration;
    }
}
