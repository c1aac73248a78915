/*
 * Shows a chat row built from a layout with a time label, left and right avatars, a message
 * background and a hint text, stacked vertically at full width. While the view is attached it
 * registers mViewHook as the callback of its message model, so a change to that model updates the
 * avatar on the side that matches the sender.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.emchat.wrapper.util.ViewUtils;

public class UnsupportView extends LinearLayout {
    TextView tvHint;
    TextView timeTv;
    View timeTvParent;
    AvatarImageView icon, iconR;
    ViewGroup tvText;//消息的背景
    private LPIMUIChatMessageItemModel mData;


    public UnsupportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnsupportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mData != null) {
            mData.mCallback =mViewHook;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is cleared only if it is still this view's own, so a callback another view
        // registered in the meantime is not removed.
        if (mData != null && mData.mCallback == mViewHook) {
            mData.mCallback = null;
        }
        super.onDetachedFromWindow();
    }

    private void init() {
        inflate(getContext(), R.layout.emchat_item_chat_empty, this);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        timeTv = (TextView) findViewById(R.id.time);
        timeTvParent = findViewById(R.id.time_parent);
        icon = findViewById(R.id.user_icon);
        iconR = findViewById(R.id.ivRight);
        tvText = findViewById(R.id.tvText);
        tvHint = findViewById(R.id.tvHint);
    }

    private LPIMUIChatMessageItemModel.Callback mViewHook = new LPIMUIChatMessageItemModel.Callback() {
        @Override
        public void messageChanged(LPIMUIChatMessageItemModel messageBean) {
            // Senders use the right avatar iconR, and everyone else uses the left one.
            ViewUtils.handleAvatar(messageBean.imageModel, messageBean.isSender ? iconR : icon);
        }
    };


}
