/*
 * Empty-state view that adds show and hide switches for the title, content, button and image of
 * LPTenoEmptyStatusView.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.uicomponent.widget.status.LPTenoEmptyStatusView;

public class RecruitTenoEmptyStatusView extends LPTenoEmptyStatusView {
    public RecruitTenoEmptyStatusView(Context context) {
        super(context);
    }

    public RecruitTenoEmptyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitTenoEmptyStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hiding uses GONE, so the part gives up its space in the layout instead of leaving a blank
     * gap. The same holds for the three setters below.
     */
    public void setTitleVisible(boolean show) {
        getTitleView().setVisibility(show ? VISIBLE : GONE);
    }

    public void setContentVisible(boolean show) {
        getContentView().setVisibility(show ? VISIBLE : GONE);
    }

    public void setButtonVisible(boolean show) {
        getButtonView().setVisibility(show ? VISIBLE : GONE);
    }

    public void setImageVisible(boolean show) {
        getImage().setVisibility(show ? VISIBLE : GONE);
    }
}
