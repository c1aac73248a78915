/*
 * Lays out adapter-made views left to right, starting a new row whenever the next child would pass
 * the measured width. setAdapter adds each adapter view once as a child, or a centered hint
 * TextView when the adapter is empty. onMeasure measures every child at its natural size, counts
 * rows and sets the height to the row count times 45dp. onLayout repeats the same wrap walk to
 * place each child. The fields left, top, rowHeight and rowCount are shared by both passes and
 * reset at the first child of each walk.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class EditView extends ViewGroup implements View.OnClickListener {

    private BaseAdapter adapter;
    private Display display;
    private int rowHeight = 0;
    private Context context;

    /**
     * left and top are the running offsets of the wrap walk; both measure and layout reset them at
     * child 0.
     */
    private int left = 0;
    private int mScreenHeight = 0;
    private int top = 0;

    // 记录行数
    private int rowCount = 1;

    // 测量得到的宽度
    private int mScreenWidth = 0;
    private WindowManager wm;

    public EditView(Context context) {
        super(context);
        init(context);
    }

    public EditView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    public EditView(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The default display supplies the size used when a spec is UNSPECIFIED and the width used
        // to center the hint.
        wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * Children are added right away, so the adapter must be non-null because addChildViews calls
     * getCount at once.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        addChildViews();
    }

    private void addChildViews() {
        // An empty adapter gets a single grey 18sp hint instead of item views; onLayout centers
        // this hint.
        if (adapter.getCount() < 1) {
            TextView tv = new TextView(context);
            tv.setText(getContext().getString(R.string.tip_unselect_position));
            tv.setTextSize(18);
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            addView(tv);
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            // getView gets null for both convertView and parent, so every item view is created
            // fresh without a parent to size against.
            View view = adapter.getView(i, null, null);
            addView(view);
        }
    }

    // 高度
    public int acknowledgeHeightSize(int heightMode, int height, Display display) {
        try {
            if (null != adapter) {
                if (adapter.getCount() < 1) {
                    rowCount = 1;
                } else {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        // 获得子控件，计算其所在的行
                        View child = getChildAt(i);
                        if (null != child) {
                            // Child 0 starts a fresh walk, so values left from an earlier measure
                            // or layout pass do not leak in.
                            if (i > 0) {
                                rowHeight = child.getMeasuredHeight();
                            } else {
                                left = 0;
                                top = 0;
                                rowHeight = 0;
                                rowCount = 1;
                            }
                            // Wrap test, e.g. width 1080, left 900, child 200: 1100 > 1080, so the
                            // child starts the next row at left 0.
                            if (left + child.getMeasuredWidth() > mScreenWidth) {
                                left = 0;
                                top += child.getMeasuredHeight();
                                rowCount++;
                            }
                            left += child.getMeasuredWidth();
                            top += child.getMeasuredHeight();
                        }
                    }
                }
            } else {
                rowCount = 1;
            }

            if (heightMode == MeasureSpec.EXACTLY) {
                if (adapter != null) {
                    height = rowCount * Utils.dip2px(context, 45);
                }
            } else if (heightMode == MeasureSpec.AT_MOST) {
                if (adapter != null) {
                    height = rowCount * Utils.dip2px(context, 45);
                }
            } else {
                height = display.getHeight();
            }
        } catch (Exception e) {
        }

        return height;
    }

    // 宽度
    public int acknowledgeWidthSize(int widthMode, int width, Display display) {
        // Only UNSPECIFIED falls back to the display width; EXACTLY and AT_MOST keep the spec
        // size.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = display.getWidth();
        }

        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算出父控件的大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        width = acknowledgeWidthSize(widthMode, width, display);
        // This width is the wrap limit for both this measure and the following layout.
        mScreenWidth = width;

        // A spec of 0 is UNSPECIFIED with size 0, so each child takes its natural size. The rows
        // are counted from these sizes and this width.
        measureChildren(0, 0);

        height = acknowledgeHeightSize(heightMode, height, display);
        mScreenHeight = height;

        setMeasuredDimension(width, height);
    }

    // 子控件布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (null != adapter) {
            // The hint is centered horizontally on the display width and vertically within a 39dp
            // band, e.g. display 1080 and hint 300 give left 390.
            if (adapter.getCount() < 1) {
                rowCount = 1;

                View view = getChildAt(0);

                view.layout(
                        (display.getWidth() - view.getMeasuredWidth()) >> 1,
                        (Utils.dip2px(context, 39) - view.getMeasuredHeight()) >> 1,
                        ((display.getWidth() - view.getMeasuredWidth()) >> 1) + view.getMeasuredWidth(),
                        ((Utils.dip2px(context, 39) - view.getMeasuredHeight()) >> 1) + view.getMeasuredHeight());
            } else {
                for (int i = 0; i < adapter.getCount(); i++) {
                    // 获得子控件，对控件进行布局
                    View child = getChildAt(i);
                    if (null != child) {
                        if (i > 0) {
                            rowHeight = child.getMeasuredHeight();
                        } else {
                            left = 0;
                            top = 0;
                            rowCount = 1;
                            rowHeight = 0;
                        }
                        if (left + child.getMeasuredWidth() > mScreenWidth) {
                            left = 0;
                            top += child.getMeasuredHeight();
                            rowCount++;
                        }
                        // Each child is placed at the running offsets with its measured size;
                        // margins and this view's padding are not applied.
                        child.layout(left, top, left + child.getMeasuredWidth(),
                                top + child.getMeasuredHeight());
                        left += child.getMeasuredWidth();
                    }
                }
            }
        } else {
            // Without an adapter, child 0, if any, is centered the same way as the hint.
            rowCount = 1;

            View view = getChildAt(0);
            if (null != view) {
                view.layout(
                        (display.getWidth() - view.getMeasuredWidth()) >> 1,
                        (Utils.dip2px(context, 39) - view.getMeasuredHeight()) >> 1,
                        ((display.getWidth() - view.getMeasuredWidth()) >> 1) + view.getMeasuredWidth(),
                        ((Utils.dip2px(context, 39) - view.getMeasuredHeight()) >> 1) + view.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This listener only passes through the instrumentation hooks; exceptions from
        // AspectExecution are swallowed.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
