/*
 * Renders the welcome line of a live room from the message's custom payload, using a single text
 * view looked up once from its layout. renderUI writes the text only when both the message and its
 * custom bean are present. A null input leaves the previously shown welcome text in place.
 */
package com.calrero.live.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.live.R;
import com.calrero.live.bean.LiveMsgBean;

/**
 * 欢迎消息处理
 */
public class LiveRoomWelcomeMsgLayout extends LiveRoomMsgBaseLayout {

    private TextView tvWelcome;

    public LiveRoomWelcomeMsgLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveRoomWelcomeMsgLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomWelcomeMsgLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.live_view_live_im_welcome_msg;
    }

    @Override
    protected void initView() {
        tvWelcome = findViewById(R.id.tvWelcome);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * Shows the welcome content as is, with no name, prefix or styling added here.
     */
    public void renderUI(LiveMsgBean bean) {
        if (bean != null && bean.getCustomBean() != null) {
            tvWelcome.setText(bean.getCustomBean().getWelcomeContent());
        }
    }
}
