/*
 * Tab title for the magic-indicator navigator. It scales its text between mMinScale and full size
 * as its page enters or leaves, and fakes bold text while selected. onEnter, onLeave, onSelected
 * and onDeselected change the view, and setMinScale, setText and setTextSize configure it.
 */
package com.calrero.userhome.widget.personal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.userhome.R;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

public class PersonHomePageScaleTitleView extends FrameLayout implements IPagerTitleView {
    private TextView mTitle;
    /**
     * Scale used when the page is fully away; the text size should be the selected size, since 1.0
     * means full size.
     */
    private float mMinScale = 0.64f;

    public PersonHomePageScaleTitleView(Context context) {
        super(context);
        View view = inflate(context, R.layout.userhome_include_page_scale_title, this);
        mTitle = (TextView) view.findViewById(R.id.title);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        // Linear from mMinScale at enterPercent 0 to 1.0 at 1; with 0.64, half entered gives 0.64
        // + 0.36 * 0.5 = 0.82.
        mTitle.setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        mTitle.setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        // Mirror of onEnter: leavePercent 0 keeps 1.0 and 1 reaches mMinScale; with 0.64, half
        // left gives -0.36 * 0.5 + 1 = 0.82.
        mTitle.setScaleX((mMinScale - 1.0f) * leavePercent + 1.0f);
        mTitle.setScaleY((mMinScale - 1.0f) * leavePercent + 1.0f);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Fake bold changes the paint rather than the typeface, so invalidate is called to redraw
        // with it.
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitle.getPaint().setFakeBoldText(false);
        mTitle.invalidate();
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setTextSize(int unit, float size) {
        mTitle.setTextSize(unit, size);
    }
}
