/*
 * A chat list cell for messages with no dedicated renderer, showing a hint bubble, one avatar on
 * the sender or receiver side and an optional time row. render binds an LPIMUIChatMessageItemModel
 * and installs mViewHook as its callback, so a later messageChanged refreshes the avatar. The
 * attach and detach overrides restore and remove that callback, so a cell off screen or rebound to
 * another message stops taking updates for the old one. Whether the time row shows is decided by
 * the listener configured in IMViewConfig.
 */
package com.calrero.recruit.util.imwapper.widget;

import com.calrero.emchat.wrapper.widget.AvatarImageView;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageShowTimeListener;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class UnsupportView extends LinearLayout {
    TextView timeTv;
    View timeTvParent;
    AvatarImageView icon, iconR;
    ViewGroup tvText;
    /**
     * Read at click time, not at render time, so a listener set after render still receives
     * clicks.
     */
    LPIMMessageAvatarClickListener lpIMMessageAvatarClickListener;

    /**
     * The message currently bound; while this view is attached, its mCallback normally points at
     * mViewHook.
     */
    private LPIMUIChatMessageItemModel mData;
    TextView tvHint;


    /**
     * Recomputes the side from model.isSender on each change, so the avatar refresh follows the
     * same left or right choice as render.
     */
    private LPIMUIChatMessageItemModel.Callback mViewHook = new LPIMUIChatMessageItemModel.Callback() {

        @Override
        public void messageChanged(LPIMUIChatMessageItemModel model) {
            ViewUtils.handleAvatar(model.imageModel, model.isSender ? iconR : icon);
        }
    };

    public UnsupportView(Context context) {
        this(context, null);
    }

    public UnsupportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnsupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument constructor calls init itself; the one- and two-argument ones chain to the
     * three-argument one, so init runs once per instance.
     */
    public UnsupportView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the callback that onDetachedFromWindow removed, so a reattached cell resumes
        // avatar updates.
        if (mData != null)
            mData.mCallback = mViewHook;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mData != null) {
            // The callback is cleared only if it is still this view's hook, because another cell
            // may have since rendered the same model and installed its own.
            if (mData.mCallback == mViewHook)
                mData.mCallback = null;
        }
        super.onDetachedFromWindow();
    }

    private void init() {
        inflate(getContext(), R.layout.recruit_emchat_item_chat_empty, this);
        // Default params for a cell created in code; a parent that adds it with explicit params
        // replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        timeTv = (TextView) findViewById(R.id.time);
        timeTvParent = findViewById(R.id.time_parent);
        icon = (AvatarImageView) findViewById(R.id.user_icon);
        iconR = (AvatarImageView) findViewById(R.id.ivRight);
        tvText = (ViewGroup) findViewById(R.id.tvText);
        tvHint = (TextView) findViewById(R.id.tvHint);
    }


    public UnsupportView setAvatarClickListener(LPIMMessageAvatarClickListener lpIMMessageAvatarClickListener) {
        this.lpIMMessageAvatarClickListener = lpIMMessageAvatarClickListener;
        return this;
    }

    public void render(
            final LPIMUIChatMessageItemModel message) {
        // Releases the previous model under the same ownership rule as onDetachedFromWindow,
        // before binding the new one.
        if (mData != null && mData != message && mData.mCallback == mViewHook)
            mData.mCallback = null;
        mData = message;
        message.mCallback = mViewHook;

        // The unused avatar is made INVISIBLE rather than GONE so it still reserves its space, and
        // its click listener is cleared so a recycled cell cannot report clicks on the old side.
        if (message.isSender) {
            ViewUtils.handleAvatar(message.imageModel, iconR);
            ViewUtils.setVisibility(iconR, VISIBLE);
            ViewUtils.setVisibility(icon, INVISIBLE);
            iconR.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                        // analytics failures must not block the click
                    }
                    // Skips the callback when no listener is set or when ViewUtils.isFastClick
                    // treats the tap as a repeat.
                    if (null != lpIMMessageAvatarClickListener && !ViewUtils.isFastClick(view)) {
                        lpIMMessageAvatarClickListener.onClick(view, message);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            icon.setOnClickListener(null);
            tvText.setBackgroundResource(R.drawable.recruit_bg_chat_right_blue_new);
            tvHint.setTextColor(Color.WHITE);
        } else {
            tvHint.setTextColor(Color.BLACK);
            tvText.setBackgroundResource(R.drawable.recruit_bg_chat_left_white_new);
            ViewUtils.handleAvatar(message.imageModel, icon);
            ViewUtils.setVisibility(icon, VISIBLE);
            ViewUtils.setVisibility(iconR, INVISIBLE);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                        // analytics failures must not block the click
                    }
                    if (null != lpIMMessageAvatarClickListener && !ViewUtils.isFastClick(view)) {
                        lpIMMessageAvatarClickListener.onClick(view, message);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            iconR.setOnClickListener(null);
        }

        // Stays false when IMViewConfig has no time listener, so the time row is hidden by
        // default.
        boolean showTime = false;

        LPIMMessageShowTimeListener IMMessageTime = IMViewConfig.getInstance().getLPIMMessageShowTimeListener();
        if (IMMessageTime != null) {
            showTime = IMMessageTime.showMessageTime(message.orignal);
        }
        // Only visibility is set here; the time text itself is not written by this class.
        showTimeStamp(message.orignal, timeTv, showTime);
        if (showTime) {
            ViewUtils.setVisibility(timeTvParent, VISIBLE);
        } else
            ViewUtils.setVisibility(timeTvParent, GONE);
    }


    /**
     * Returns early on a null message or view, and otherwise only toggles the timestamp's
     * visibility; being protected, subclasses may override it.
     */
    protected void showTimeStamp(EMMessage message, TextView timestamp, boolean showTime) {
        if (message == null || timestamp == null)
            return;
        if (showTime) {
            timestamp.setVisibility(VISIBLE);
        } else {
            timestamp.setVisibility(GONE);
        }

    }
}
