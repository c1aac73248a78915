/*
 * Vertical panel showing a live room's title and a count, with a detail link, built on
 * LPBaseLinearLayout. onLayoutId names the layout, and initView sets the orientation and
 * background, binds the text views and installs the detail click handler. A tap on the detail view
 * runs the click instrumentation hooks, then forwards the view to the listener registered through
 * setClickDetailListener, if one is set. The count text can be read through getCountText.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.core.ui.linearlayout.LPBaseLinearLayout;
import com.calrero.live.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LiveRoomBriefInfoLayout extends LPBaseLinearLayout {

    private TextView tvLiveTitle;
    private TextView tvCount;

    private OnClickDetailListener clickDetailListener;

    public LiveRoomBriefInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomBriefInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.live_view_live_im_brief_info;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.mipmap.live_bg_live_im_brief_info);
        tvLiveTitle = (TextView) findViewById(R.id.tvLiveTitle);
        tvCount = (TextView) findViewById(R.id.tvCount);
        findViewById(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The analytics hook is wrapped so that any exception it throws cannot stop the
                // click from reaching the listener.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Null until setClickDetailListener is called; taps before then only pass through
                // the instrumentation hooks.
                if (clickDetailListener != null) {
                    clickDetailListener.onClickDetailView(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Valid only after initView has bound tvCount.
     */
    public CharSequence getCountText() {
        return tvCount.getText();
    }

    public void setClickDetailListener(OnClickDetailListener clickDetailListener) {
        this.clickDetailListener = clickDetailListener;
    }

    public interface OnClickDetailListener {
        void onClickDetailView(View v);
    }
}
