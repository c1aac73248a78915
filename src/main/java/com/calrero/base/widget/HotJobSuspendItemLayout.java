/*
 * A horizontal, vertically centred row holding a single TextView built in code. updateSuspendName
 * replaces that label's text.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 热招职位列表顶部悬浮的城市分组标题
 */
public class HotJobSuspendItemLayout extends LinearLayout {

    private TextView tvSuspendName;

    public HotJobSuspendItemLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, so the label is created
        // whichever constructor inflation uses.
        this(context, null);
    }

    public HotJobSuspendItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotJobSuspendItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvSuspendName = new TextView(context);
        addView(tvSuspendName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 更新悬浮的分组名
     */
    public void updateSuspendName(String name) {
        tvSuspendName.setText(name);
    }
}
