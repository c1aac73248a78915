/*
 * Shows a voice message bubble in a chat list and links it to LPIMUIVoicePlayCenter's playback.
 * onAddContent inflates the row. initView then forwards clicks and long clicks on the bubble to
 * the registered listeners along with mData, sets the bubble's starting width, and builds a list
 * or recycler holder the same way the other message views do. showUI renders the parent part and
 * attaches mCallback to the model. When content is shown it lays out the sender or receiver side,
 * an optional one-time blink, the duration label and a width scaled to the duration. If this
 * message is the one playing, it re-registers the callback with the play center. onPlay and onStop
 * drive the icon's frame animation, and onDetachedFromWindow cancels the animations and
 * unregisters the callback.
 */
package com.calrero.recruit.util.imwapper.ui.element;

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

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.imwapper.util.MessageOperateUtil;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.swift.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description 支持直接套用于ui
 */
public class LPIMUIChatVoiceView extends LPIMUIChatMessageView<LPIMUIChatVoiceItemModel> {
    /**
     * Key in the message's payload ext. When it is true, showImageSendUI blinks the icon and
     * writes false back under this key.
     */
    public static String IS_WAVER = "is_waver";
    /**
     * The frame animation currently running on a voice icon. It is stopped before it is replaced,
     * and again on stop or detach.
     */
    private AnimationDrawable mAnimationDrawable;
    private ObjectAnimator mObjectAnimator;

    private ImageView ivUnlistened;
    private ImageView rIvVoice;
    private TextView rTvDuration;
    ViewGroup rl_voice;
    private ImageView sIvVoice;
    private TextView sTvDuration;
    private FrameLayout flReceive;
    /**
     * Bubble width in pixels for durations up to 5 s, and the pixels added per second beyond that.
     * Both are set in initView.
     */
    private int mInitWidth;
    private int mStepWidth;

    /**
     * Receives play and stop events from LPIMUIVoicePlayCenter. Both methods do nothing useful
     * while mData is null, before showUI has bound a model.
     */
    private LPIMUIVoicePlayCenter.Callback mCallback = new LPIMUIVoicePlayCenter.Callback() {
        @Override
        public void onPlay() {
            if (null == mData) {
                return;
            }
            ImageView voiceImageView;
            if (mData.isSender) {
                voiceImageView = sIvVoice;
            } else {
                voiceImageView = rIvVoice;
            }
            // The image resource is set before getDrawable is cast to AnimationDrawable, so both
            // voice drawables must be animation drawables or the cast fails.
            if (((LPIMUIChatVoiceItemModel) mData).isSender)
                voiceImageView.setImageResource(R.drawable.recruit_voice_to_icon);
            else
                voiceImageView.setImageResource(R.drawable.recruit_voice_from_icon);
            // The previous animation is stopped first so an earlier icon does not keep animating
            // once the field points to the new one.
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            mAnimationDrawable = (AnimationDrawable) voiceImageView
                    .getDrawable();
            mAnimationDrawable.start();

            // A received, unheard message is marked listened only while its unread dot is visible.
            // The dot is hidden, the original message is flagged, and the change is saved through
            // MessageOperateUtil.updateMessage.
            if (!mData.isSender && !mData.orignal.isListened()) { // 音频消息且没听过
                if (ivUnlistened != null && ivUnlistened.getVisibility() == View.VISIBLE) {
                    ivUnlistened.setVisibility(View.GONE);
                    mData.orignal.setListened(true);
                    MessageOperateUtil.updateMessage(mData.orignal);
                }

            }

        }

        // Stops the animation and puts the side's icon back to its static playing_f3 frame.
        @Override
        public void onStop() {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            if (null != mData) {
                if (mData.isSender)
                    sIvVoice.setImageResource(R.drawable.recruit_chatto_voice_playing_f3);
                else
                    rIvVoice.setImageResource(R.drawable.recruit_chatfrom_voice_playing_f3);
            }

        }
    };

    public LPIMUIChatVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTag() {
        setTag(layoutId, voiceHolder);
    }

    /**
     * Returns null in recycler mode, or when the tag under layoutId is not a VoiceHolder.
     */
    @Override
    public VoiceHolder getTag() {
        Object obj = getTag(layoutId);
        if (obj instanceof VoiceHolder) {
            return (VoiceHolder) obj;
        }
        return null;
    }

    public LPIMUIChatVoiceView(Context context) {
        this(context, null);
    }

    public LPIMUIChatVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Row layout id, also the tag key. It stays 0 until onAddContent.
     */
    private int layoutId;

    private VoiceHolder voiceHolder;
    private VoiceRecylerHolder voiceRecylerHolder;

    /**
     * These private fields can still be assigned in initView because nested classes share access
     * with their outer class.
     */
    public static class VoiceHolder extends LPIMUIChatMessageView.VH {
        ViewGroup rl_voice;
        private ImageView rIvVoice;
        private TextView rTvDuration;
        private ImageView sIvVoice;
        private TextView sTvDuration;
    }

    public static class VoiceRecylerHolder extends RecyclerHolder {
        ViewGroup rl_voice;
        private ImageView rIvVoice;
        private TextView rTvDuration;
        private ImageView sIvVoice;
        private TextView sTvDuration;

        public VoiceRecylerHolder(LPIMUIChatVoiceView lpimuiChatMessageView) {
            super(lpimuiChatMessageView);
        }
    }


    /**
     * With attachToRoot true, inflate returns parent itself, so the two calls below clear the
     * click flags on parent. initView must run after inflation so its lookups find the children.
     */
    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_row_emchat_sent_voice;
        View view = inflater.inflate(layoutId, parent, true);
        view.setClickable(false);
        view.setLongClickable(false);
        //初始化ui
        initView();
    }

    /**
     * 局部数据刷新
     */
    @Override
    public void messageChanged(LPIMUIChatVoiceItemModel itemModel) {
        quickRefresh();
    }

    /**
     * Cancels the blink and frame animations, then detaches mCallback from both the model and the
     * play center, so this view gets no playback events after it leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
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
        // rl_voice must be a RelativeLayout in the layout, and its parent must be a LinearLayout
        // because of the params cast below.
        rl_voice = (RelativeLayout) findViewById(R.id.rl_voice);
        rIvVoice = findViewById(R.id.rIvVoice);
        sIvVoice = findViewById(R.id.sIvVoice);
        rTvDuration = findViewById(R.id.rTvDuration);
        sTvDuration = findViewById(R.id.sTvDuration);
        flReceive = findViewById(R.id.flReceive);
        ivUnlistened = findViewById(R.id.ivUnlistened);
        rl_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the handler. Any exception from
                // AspectExecution is swallowed so the click listener still runs.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                if (null != mClickListener) {
                    mClickListener.onClick(view, mData);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rl_voice.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (null != mLongClickListener) {
                    mLongClickListener.onLongClick(v, mData);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        //语音条的初始宽度与每秒增加的宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_voice.getLayoutParams();
        mInitWidth = Utils.dip2px(getContext(),60);
        int maxWidth =(int) (AppUtils.getWidth() * 0.51);
        // The step uses integer division. For example, with a screen width of 1080 px and 60 dp =
        // 180 px, maxWidth is 550, so the step is (550 − 180) / 55 = 6 px per second.
        mStepWidth = ((maxWidth - mInitWidth)/55);
        params.width = mInitWidth;
        rl_voice.setLayoutParams(params);

        // The same list-or-recycler choice as the other message views. Only one holder is created
        // and filled.
        if (!IMViewConfig.getInstance().isRecyler()) {
            voiceHolder = new VoiceHolder();
            voiceHolder.rl_voice = rl_voice;
            voiceHolder.rIvVoice = rIvVoice;
            voiceHolder.rTvDuration = rTvDuration;
            voiceHolder.sIvVoice = sIvVoice;
            voiceHolder.sTvDuration = sTvDuration;
            fillVH(voiceHolder);
            setTag();
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
            voiceRecylerHolder = new VoiceRecylerHolder(this);
            voiceRecylerHolder.rl_voice = rl_voice;
            voiceRecylerHolder.rIvVoice = rIvVoice;
            voiceRecylerHolder.rTvDuration = rTvDuration;
            voiceRecylerHolder.sIvVoice = sIvVoice;
            voiceRecylerHolder.sTvDuration = sTvDuration;
            fillRecyclerHolder(voiceRecylerHolder);
        }

    }


    /**
     * UI媒体业务实现
     */
    public void showUI(LPIMUIChatVoiceItemModel itemModel) {
        renderParent(itemModel);
        // The callback is attached before the isShowUI check, so the model carries this view's
        // callback even when the content is not drawn.
        mData.callback = mCallback;
        if (!isShowUI()) {
            return;
        }
        showImageSendUI(itemModel);
    }


    private void showImageSendUI(LPIMUIChatVoiceItemModel upd) {
        ImageView imageView;
        TextView textView;
        // Sender rows hide the receive frame and the unread dot area. Receiver rows show the dot
        // until the message is marked listened.
        if (upd.isSender) {
            ViewUtils.setVisibility(flReceive, View.GONE);
            ViewUtils.setVisibility(sIvVoice, View.VISIBLE);
            ViewUtils.setVisibility(rIvVoice, View.GONE);
            ViewUtils.setVisibility(sTvDuration, View.VISIBLE);
            imageView = sIvVoice;
            textView = sTvDuration;
        } else {
            ViewUtils.setVisibility(sIvVoice, View.GONE);
            ViewUtils.setVisibility(rIvVoice, View.VISIBLE);
            ViewUtils.setVisibility(sTvDuration, View.GONE);
            ViewUtils.setVisibility(flReceive, View.VISIBLE);
            imageView = rIvVoice;
            textView = rTvDuration;

            if (upd.listened) {
                ivUnlistened.setVisibility(View.GONE);
            } else {
                ivUnlistened.setVisibility(View.VISIBLE);
            }
        }
        rl_voice.setBackgroundResource(upd.isSender ? R.drawable.recruit_bg_chat_right_selector
                : R.drawable.recruit_bg_chat_left_white_new);
        // A blink left over from earlier is cancelled and both icons are reset to full alpha, so a
        // reused view does not keep a faded icon.
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        sIvVoice.setAlpha(1.0f);
        rIvVoice.setAlpha(1.0f);
        JSONObject ext = upd.orignal.getPayLoadExt();
        // The blink runs once per flag. The flag is set to false in the object returned by
        // getPayLoadExt. The 1.2 s fade cycle runs once and then repeats 100 times, about 121 s in
        // all, unless it is cancelled first.
        if (ext != null && ext.optBoolean(IS_WAVER, false)) { // 是否播放闪烁动画
            try {
                ext.put(IS_WAVER, false); // 不需要下次还显示
                imageView.setVisibility(View.VISIBLE);
                mObjectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.2f, 1.0f);
                mObjectAnimator.setDuration(1200);
                mObjectAnimator.setRepeatCount(100);
                mObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
                mObjectAnimator.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        // A duration of 12 shows 12". A duration of 0 or less hides the label.
        if (upd.duration > 0) {
            ViewUtils.setVisibility(textView, View.VISIBLE);
            textView.setText(upd.duration + "\"");
        } else {
            ViewUtils.setVisibility(textView, View.GONE);
        }


        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_voice.getLayoutParams();
        // For example, with mInitWidth 180 and step 6, a 20 s message gets 180 + 6 × 20 = 300 px,
        // while 3 s or 5 s stays at 180.
        if (upd.duration > 5) {
            params.width = mInitWidth + mStepWidth * upd.duration;
        } else {
            params.width = mInitWidth;
        }
        rl_voice.setLayoutParams(params);

        // When the play center is playing this message's non-zero id, the callback is
        // re-registered so the icon follows playback after the view is rebound. Otherwise the icon
        // shows its static frame.
        if (IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() != 0
                && IMViewConfig.getInstance().getVoiceMessageConfig().getPlayMsgId() == upd.orignal.getMsgId()
                && LPIMUIVoicePlayCenter.isPlaying) {
            LPIMUIVoicePlayCenter.setCallback(upd.orignal, mCallback);
        } else {
            imageView.setImageResource(upd.isSender ? R.drawable.recruit_chatto_voice_playing_f3 : R.drawable.recruit_chatfrom_voice_playing_f3);
        }

    }

}
