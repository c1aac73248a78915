/*
 * Clips the layout's measured height to 300dp when its content is taller, and lets a
 * caller-supplied TextView toggle between the collapsed and expanded states. A tap flips isExpand
 * and requests a new layout. onMeasure then checks the full content height to decide whether to
 * show the tip and whether to clip. setTipView must be called before the first measure pass,
 * because onMeasure reads tipView.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 210 卡片折叠布局
 */
public class Card210ExpandLayout extends BaseLinearLayout {
    /**
     * 折叠高度
     */
    private final int collapseHeight = dp2px(300);
    private TextView tipView;
    /**
     * False means collapsed, which is the starting state.
     */
    private boolean isExpand;

    public Card210ExpandLayout(Context context) {
        super(context);
    }

    public Card210ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card210ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return 0;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected void initView() {
    }

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Changing the state alone does nothing visible. requestLayout triggers onMeasure,
                // which applies or lifts the clip.
                isExpand = !isExpand;
                tipView.setText(isExpand ? "收起" : "展开");
                requestLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full measure runs first, so getMeasuredHeight reflects the whole content height
        // before any clipping.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, content measuring 450dp while collapsed shows the tip and is cut to 300dp.
        // Content of 200dp hides the tip and keeps its height.
        if (getMeasuredHeight() >= collapseHeight) {
            tipView.setVisibility(VISIBLE);
            if (isExpand) {
                tipView.setText("收起");
            } else {
                tipView.setText("展开");
                // Only the height is overridden, and the measured width stays the same.
                setMeasuredDimension(getMeasuredWidth(), collapseHeight);
            }
        } else {
            tipView.setVisibility(GONE);
        }
    }
}
