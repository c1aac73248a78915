/*
 * Pager tab title that pairs a text view with an optional label and shrinks or grows the text as
 * the pager scrolls. The navigator calls onEnter and onLeave with a fraction from 0 to 1. Each
 * call maps that fraction to a scale between 0.8 and 1 and sets this view's own side margins to
 * absorb the space the shrink frees. onSelected and onDeselected only toggle fake bold. setLabel
 * looks the label up by id and must run before any enter or leave call, since both set its alpha.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.titles.SimplePagerTitleView;
import com.ellaria.analytics.view.AutoTlogLinearLayout;

public class MainInScrollTitle extends AutoTlogLinearLayout implements IPagerTitleView {
    private SimplePagerTitleView titleView;
    private DefaultTextLabel labelView;
    /**
     * Scale of a fully left title; a fully entered title has scale 1.
     */
    private final float mMinScale = 0.8f;
    /**
     * Base margin in px, before half of the width lost to scaling is subtracted.
     */
    private final int mMargin = SizeUtils.dp2px(5);
    /**
     * Measured width, read once on the first enter or leave call; -1 means it hasn't been read
     * yet.
     */
    private int mWidth = -1;

    public MainInScrollTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainInScrollTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setText(CharSequence text){
        titleView.setText(text);
    }

    public void setLabel(String label) {
        // The label is found among this layout's children once, then given top gravity so it sits
        // at the top of the horizontal row.
        if (labelView == null) {
            labelView = findViewById(R.id.label);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) labelView.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            labelView.setLayoutParams(layoutParams);
        }

        labelView.setText(label);
        // An empty or null label hides the view completely, so it takes no space.
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setVisibility(VISIBLE);
        }
    }

    public MainInScrollTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainInScrollTitle(Context context) {
        this(context, null, 0);
    }

    private void init() {
        setOrientation(HORIZONTAL);
        titleView = new SimplePagerTitleView(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 places the title before any other child, such as the label.
        this.addView(titleView, 0, lp);
        titleView.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
        titleView.setTextSize(20f);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(Color.YELLOW);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Fake bold thickens the strokes through the paint; invalidate redraws with the changed
        // paint.
        titleView.getPaint().setFakeBoldText(true);
        this.invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.getPaint().setFakeBoldText(false);
        this.invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mWidth < 0) {
            mWidth = getMeasuredWidth();
        }
        // Linear map: enterPercent 0 gives 0.8, 0.5 gives 0.9 and 1 gives 1.
        float scale = ( 1 - mMinScale) * enterPercent + mMinScale;
        titleView.setScaleX(scale);
        titleView.setScaleY(scale);

        LayoutParams margin = (LayoutParams) getLayoutParams();
        // Example: a width of 100 px at scale 0.9 frees 10 px; with a 5dp margin of 10 px at
        // density 2, rightMargin = 10 - 10/2 = 5. At width 200 and scale 0.8 it becomes 10 - 20 =
        // -10, which pulls the neighbours closer.
        float shrinkIntervalSpace = mWidth - mWidth * scale;
        margin.rightMargin = (int)(mMargin - shrinkIntervalSpace / 2.0f);
        // The first tab keeps no left margin so it stays flush with the start; every other tab
        // gets the same margin on both sides.
        if (index == 0) {
            margin.leftMargin = 0;
        } else {
            margin.leftMargin = margin.rightMargin;
        }
        setLayoutParams(margin);

        labelView.setAlpha(1f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mWidth < 0) {
            mWidth = getMeasuredWidth();
        }
        // Mirror of onEnter: leavePercent 0 gives scale 1 and 1 gives 0.8.
        float scale = 1 - ( 1 - mMinScale) * leavePercent;
        titleView.setScaleX(scale);
        titleView.setScaleY(scale);

        LayoutParams margin = (LayoutParams) getLayoutParams();
        float shrinkIntervalSpace = mWidth - mWidth * scale;

        margin.rightMargin = (int)(mMargin - shrinkIntervalSpace / 2.0f);
        if (index == 0) {
            margin.leftMargin = 0;
        } else {
            margin.leftMargin = margin.rightMargin;
        }
        setLayoutParams(margin);

        // The label dims to 0.3 as soon as leaving starts and becomes fully opaque again on enter.
        labelView.setAlpha(0.3f);
    }

}
