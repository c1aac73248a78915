package com.calrero.emchat.wrapper.ui.element;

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

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.emchat.wrapper.util.MessageOperateUtil;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.calrero.emchat.wrapper.widget.LPIMUIChatMessageView;
import com.calrero.swift.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音消息显示视图
 */
public class LPIMUIChatVoiceView extends LPIMUIChatMessageView<LPIMUIChatVoiceItemModel> {
    /*
     * 消息扩展字段中为 true 时，语音图标播放一次闪烁动画，随后置为 false
     */
    public static String IS_WAVER = "is_waver";
    private ImageView rIvVoice;
    private ImageView sIvVoice;
    private TextView rTvDuration;
    private TextView sTvDuration;
    private ImageView ivUnlistened;
    private FrameLayout flReceive;
    private AnimationDrawable mAnimationDrawable;
    private ObjectAnimator mObjectAnimator;
    private int mInitWidth, mStepWidth;
    ViewGroup containerView;
    private LPIMUIVoicePlayCenter.Callback mCallback = new LPIMUIVoicePlayCenter.Callback() {
        @Override
        public void onPlay() {
            // Playback callbacks can arrive after the view has been unbound from its model.
            if(null == mData){
                return;
            }
            ImageView voicView = mData.isSender ? sIvVoice : rIvVoice;
            if (mData.isSender) {
                voicView.setImageResource(R.drawable.voice_to_icon);
            } else {
                voicView.setImageResource(R.drawable.voice_from_icon);
            }
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            // The cast relies on the resource set just above being a frame animation. The previous
            // one is stopped first so only one runs per view.
            mAnimationDrawable = (AnimationDrawable) voicView.getDrawable();
            mAnimationDrawable.start();
            // Checking that the unread dot is still visible makes the listened state persist once,
            // not on every play.
            if (!mData.isSender && !mData.orignal.isListened() && ivUnlistened != null && ivUnlistened.getVisibility() == View.VISIBLE) {
                ivUnlistened.setVisibility(View.GONE);
                mData.orignal.setListened(true);
                MessageOperateUtil.updateMessage(mData.orignal);
            }
        }

        @Override
        public void onStop() {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            if(null != mData) {
                if (mData.isSender) {
                    // The last frame serves as the static idle icon.
                    sIvVoice.setImageResource(R.drawable.chatto_voice_playing_f3);
                } else {
                    rIvVoice.setImageResource(R.drawable.chatfrom_voice_playing_f3);
                }
            }
        }
    };
    private int      layoutId;

    public LPIMUIChatVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTag() {
        // layoutId doubles as the tag key; setTag(int, Object) needs an application resource id,
        // which a layout id is.
        setTag(layoutId, voiceHolder);
    }

    public VoiceHolder getTag() {
        Object object = getTag(layoutId);
        return (object instanceof VoiceHolder) ? (VoiceHolder) object : null;
    }

    public VoiceRecylerHolder getVoiceRecylerHolder() {
        return voiceRecylerHolder;
    }

    private VoiceHolder voiceHolder;
    private VoiceRecylerHolder voiceRecylerHolder;

    public LPIMUIChatVoiceView(Context context) {
        this(context, null);
    }

    public LPIMUIChatVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAddContent(ViewGroup superVG) {
        super.onAddContent(superVG);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_emchat_sent_voice;
        View view = inflater.inflate(layoutId, superVG, true);
        // The inflated root must not take touches, so clicks and long clicks reach rl_voice's
        // listeners.
        view.setClickable(false);
        view.setLongClickable(false);
        initView();
    }

    @Override
    public void messageChanged(LPIMUIChatVoiceItemModel message) {
        quickRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the model's callback and unregisters from the play center so neither keeps
        // calling this view after it leaves the window.
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        if (mData != null) {
            mData.callback = null;
        }
        LPIMUIVoicePlayCenter.unsignCallback(mCallback);
        super.onDetachedFromWindow();
    }

    private void initView() {
        containerView = (RelativeLayout) findViewById(R.id.rl_voice);
        rIvVoice = (ImageView) findViewById(R.id.rIvVoice);
        sIvVoice = (ImageView) findViewById(R.id.sIvVoice);
        rTvDuration = (TextView) findViewById(R.id.rTvDuration);
        sTvDuration = (TextView) findViewById(R.id.sTvDuration);
        flReceive = (FrameLayout) findViewById(R.id.flReceive);
        ivUnlistened = (ImageView) findViewById(R.id.ivUnlistened);
        containerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 统计失败不影响点击处理
                }
                if (null != mClickListener) {
                    mClickListener.onClick(v, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        containerView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 统计失败不影响长按处理
                }
                if (null != mLongClickListener) {
                    mLongClickListener.onLongClick(v, mData);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        // The cast requires rl_voice's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerView.getLayoutParams();
        mInitWidth = Utils.dip2px(getContext(), 60);
        // Step per unit of duration, so a 55-long clip's bubble reaches about 51% of the screen
        // width. Example: 1080 px wide at 3x density gives mInitWidth 180, (550 - 180) / 55 = 6
        // after integer division, so duration 55 is 180 + 330 = 510 px. Nothing caps longer
        // durations.
        mStepWidth = ((int) (AppUtils.getWidth() * 0.51) - mInitWidth) / 55;
        params.width = mInitWidth;
        containerView.setLayoutParams(params);
        // Outside RecyclerView mode the holder is stored as a view tag. Inside it the item needs
        // RecyclerView.LayoutParams and a RecyclerHolder instead.
        if (!IMViewConfig.getInstance().isRecyler()) {
            voiceHolder = new VoiceHolder();
            voiceHolder.rl_voice = containerView;
            voiceHolder.rIvVoice = rIvVoice;
            voiceHolder.rTvDuration = rTvDuration;
            voiceHolder.sIvVoice = sIvVoice;
            voiceHolder.sTvDuration = sTvDuration;
            fillVH(voiceHolder);
            setTag();
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            voiceRecylerHolder = new VoiceRecylerHolder(this);
            voiceRecylerHolder.rl_voice = containerView;
            voiceRecylerHolder.rIvVoice = rIvVoice;
            voiceRecylerHolder.rTvDuration = rTvDuration;
            voiceRecylerHolder.sIvVoice = sIvVoice;
            voiceRecylerHolder.sTvDuration = sTvDuration;
            fillRecyclerHolder(voiceRecylerHolder);
        }

    }

    public void showUI(LPIMUIChatVoiceItemModel voiceMessage) {
        renderParent(voiceMessage);
        // The callback is attached before the isShowUI check, so the model points at this view
        // even when its content is not drawn.
        mData.callback = mCallback;
        if (!isShowUI()) {
            return;
        }
        showImageSendUI(voiceMessage);
    }

    private void showImageSendUI(LPIMUIChatVoiceItemModel voiceMessage) {
        ImageView voiceIv;
        TextView durationTv;
        if (voiceMessage.isSender) {
            ViewUtils.setVisibility(flReceive, View.GONE);
            ViewUtils.setVisibility(sIvVoice, View.VISIBLE);
            ViewUtils.setVisibility(rIvVoice, View.GONE);
            ViewUtils.setVisibility(sTvDuration, View.VISIBLE);
            voiceIv = sIvVoice;
            durationTv = sTvDuration;
        } else {
            ViewUtils.setVisibility(sIvVoice, View.GONE);
            ViewUtils.setVisibility(rIvVoice, View.VISIBLE);
            ViewUtils.setVisibility(sTvDuration, View.GONE);
            ViewUtils.setVisibility(flReceive, View.VISIBLE);
            voiceIv = rIvVoice;
            durationTv = rTvDuration;
            // This reads the model's listened field, while onPlay reads and updates
            // orignal.isListened().
            if (voiceMessage.listened) {
                ivUnlistened.setVisibility(View.GONE);
            } else {
                ivUnlistened.setVisibility(View.VISIBLE);
            }
        }

        containerView.setBackgroundResource(voiceMessage.isSender ? R.drawable.bg_chat_right_selector : R.drawable.bg_chat_left_white_new);

        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        sIvVoice.setAlpha(1.0f);
        rIvVoice.setAlpha(1.0f);
        JSONObject payLoadExt = voiceMessage.orignal.getPayLoadExt();
        if (payLoadExt == null || !payLoadExt.optBoolean(IS_WAVER, false)) {
            voiceIv.setVisibility(View.VISIBLE);
        } else {
            try {
                // The flag is cleared in the ext object before the blink starts, so a later bind
                // of the same message shows the icon without blinking again.
                payLoadExt.put(IS_WAVER, false);
                voiceIv.setVisibility(View.VISIBLE);
                // Alpha goes 1 → 0.2 → 1 over 1200 ms, played 101 times (about two minutes).
                // onDetachedFromWindow cancels it earlier.
                mObjectAnimator = ObjectAnimator.ofFloat(voiceIv, "alpha", 1f, 0.2f, 1f);
                mObjectAnimator.setDuration(1200);
                mObjectAnimator.setRepeatCount(100);
                mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
                mObjectAnimator.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (voiceMessage.duration > 0) {
            ViewUtils.setVisibility(durationTv, View.VISIBLE);
            durationTv.setText(voiceMessage.duration + "\"");
        } else {
            ViewUtils.setVisibility(durationTv, View.GONE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerView.getLayoutParams();
        // Durations up to 5 keep the minimum width. At 6 the width jumps straight to mInitWidth +
        // 6 * mStepWidth, because the whole duration is multiplied, not only the part above 5.
        if (voiceMessage.duration > 5) {
            params.width = mInitWidth + mStepWidth * voiceMessage.duration;
        } else {
            params.width = mInitWidth;
        }
        containerView.setLayoutParams(params);
        /*
         * 播放时动画
         */
        if (IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() != 0
                && (IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() == voiceMessage.orignal.getMsgId())
                && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.setCallback(voiceMessage.orignal, mCallback);
        } else {
            voiceIv.setImageResource(voiceMessage.isSender ? R.drawable.chatto_voice_playing_f3 : R.drawable.chatfrom_voice_playing_f3);
        }
    }

    public static class VoiceHolder extends VH {
        ViewGroup rl_voice;

        private ImageView rIvVoice;
        private ImageView sIvVoice;
        private TextView rTvDuration;
        private TextView sTvDuration;
    }

    public static class VoiceRecylerHolder extends RecyclerHolder {
        ViewGroup rl_voice;

        private ImageView rIvVoice;
        private ImageView sIvVoice;
        private TextView rTvDuration;
        private TextView sTvDuration;
        public VoiceRecylerHolder(LPIMUIChatVoiceView itemView) {
            super(itemView);
        }
    }
}
