/*
 * Landscape title bar. It uses the landscape layout and, on top of the base wiring, adds a
 * video-quality button whose text can be set and whose clicks go to a separate optional listener.
 */
package com.calrero.live.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.live.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 横屏时顶部title控件，
 * <p>比竖屏多了清晰度选择按钮
 */

public class LiveTitleBarViewLand extends BaseLiveTitleBarView {
    private OnTitleBarVideoQualityClickListener mVideoQualityClickListener;
    private TextView mTvBtnVideoQuality;

    public LiveTitleBarViewLand(Context context) {
        this(context, null);
    }

    public LiveTitleBarViewLand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTitleBarViewLand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int titleBarLayout() {
        return R.layout.layout_live_title_bar_land;
    }

    @Override
    protected void onInitTitleView(View layoutTitle, View layoutNotice) {
        // Runs from the base constructor, before this class's own initialization. The field keeps
        // this value only because it is declared without an initializer, which would otherwise
        // reset it to null afterwards. The landscape layout must contain tv_btn_video_quality.
        mTvBtnVideoQuality = (TextView) findViewById(R.id.tv_btn_video_quality);
        mTvBtnVideoQuality.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The listener is read at click time, so it may be set after construction; until
                // then clicks are dropped.
                if (mVideoQualityClickListener != null) {
                    mVideoQualityClickListener.onTitleBarLiveVideoQualityClicked();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void showVideoQuality(String videoQualityName) {
        mTvBtnVideoQuality.setText(videoQualityName);
    }

    public void setVideoQualityClickListener(OnTitleBarVideoQualityClickListener videoQualityClickListener) {
        mVideoQualityClickListener = videoQualityClickListener;
    }

    /**
     * 清晰度点击事件
     */
    public interface OnTitleBarVideoQualityClickListener {
        void onTitleBarLiveVideoQualityClicked();
    }
}
