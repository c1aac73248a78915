/*
 * Pager tab title for the magic-indicator navigator, showing a label and a red dot. While pages
 * scroll, onEnter and onLeave blend the text color between normal and selected by the scroll
 * percent. onSelected and onDeselected set the final color and also switch fake bold on and off.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.magicindicator.base.ArgbEvaluatorHolder;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

public class IMInteraction extends FrameLayout implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;
    private TextView mTitle;
    private View mRedPoint;


    public IMInteraction(Context context) {
        super(context);
        // The tab is at least 40dp tall regardless of content.
        setMinimumHeight(SizeUtils.dp2px(40));
        init();
    }

    private void init() {
        // Both colors are cached for the scroll blending; onSelected and onDeselected read the
        // same resources again.
        mNormalColor = getContext().getResources().getColor(R.color.recruit_color_07132B);
        mSelectedColor = getContext().getResources().getColor(R.color.recruit_color_0058FF);

        inflate(getContext(), R.layout.recruit_im_view_interaction_item, this);

        mTitle = (TextView) findViewById(R.id.title);
        mRedPoint = findViewById(R.id.red_point);
    }

    public void setText(String s) {
        mTitle.setText(s);
    }

    public void showPoint(boolean show) {
        // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift when the
        // dot toggles.
        mRedPoint.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTitle.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        mTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitle.setTextColor(getResources().getColor(R.color.recruit_color_07132B));
        mTitle.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 gives the selected color and 1 the normal color; 0.5 gives an even blend
        // of the two.
        int color = (int) ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        mTitle.setTextColor(color);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The same blend in reverse: enterPercent 0 is normal and 1 is selected.
        int color = (int) ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        mTitle.setTextColor(color);
    }
}
