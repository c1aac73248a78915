/*
 * Tab title for the magic indicator. As the pager moves onto it, it scales up, widens its padding
 * and cross-fades from a regular text view to a bold one, and it reverses all of this as the pager
 * moves away. setSizeAndText sets the text and the extra padding tw. The listener passed in at
 * construction decides whether touches are consumed.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.nineoldandroids.view.ViewHelper;

public class RecruitMainIndicatorTitle extends LinearLayout implements IPagerTitleView {

    public TextView textView;
    public TextView textViewBold;
    public int index;

    public OnGetNowIndexListener listener;
    public int padding;
    /**
     * This is static, so a change applies to every title. It is the scale of a fully selected
     * title.
     */
    public static float mMinScale = 1.3125f;

    public static int FIRST_TITLE_ADD_LEFT_PADDING = 0;

    /**
     * Extra padding added on each side at full selection, set by setSizeAndText.
     */
    private float tw;

    public RecruitMainIndicatorTitle(Context context, OnGetNowIndexListener listener) {
        super(context, null);
        init(context);
        this.listener = listener;
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.recruit_layout_main_indicator_text_view, this, true);
        textView = (TextView) v.findViewById(R.id.txt_v);
        textViewBold = (TextView) v.findViewById(R.id.txt_v_bold);
        padding = SizeUtils.dp2px(12);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Scale runs from mMinScale at leavePercent 0 down to 1 at leavePercent 1, the reverse of
        // onEnter.
        ViewHelper.setScaleY(this, mMinScale + (1 - mMinScale) * leavePercent);
        ViewHelper.setScaleX(this, mMinScale + (1 - mMinScale) * leavePercent);

        if (index == 0) {
            setPadding((int) ((FIRST_TITLE_ADD_LEFT_PADDING + tw) * (1 - leavePercent)), 0, padding + (int) (tw * (1 - leavePercent)), 0);
        } else {
            setPadding(padding + (int) (tw * (1 - leavePercent)), 0, padding + (int) (tw * (1 - leavePercent)), 0);
        }

        textView.setAlpha(leavePercent);
        textViewBold.setAlpha(1 - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        ViewHelper.setScaleY(this, 1 + (mMinScale - 1) * enterPercent);
        ViewHelper.setScaleX(this, 1 + (mMinScale - 1) * enterPercent);

        // The first title gets no base padding on its left, only FIRST_TITLE_ADD_LEFT_PADDING plus
        // tw, scaled by progress. Other titles get padding plus a scaled tw on both sides; for
        // example, tw 20 at enterPercent 0.5 adds 10 px.
        if (index == 0) {
            setPadding((int) ((FIRST_TITLE_ADD_LEFT_PADDING + tw) * enterPercent), 0, padding + (int) (tw * enterPercent), 0);
        } else {
            setPadding(padding + (int) (tw * enterPercent), 0, padding + (int) (tw * enterPercent), 0);
        }

        textView.setAlpha(1 - enterPercent);
        textViewBold.setAlpha(enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    public void setSizeAndText(int size, String text, float tw) {
        textView.setTextSize(size);
        textViewBold.setTextSize(size);
        textView.setText(text);
        textViewBold.setText(text);
        this.tw = tw;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Consumes the touch only when this title is not at the current index. super is not called, so
     * View's own press and click handling does not run from here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !(index == listener.getNowIndex());
    }

    public interface OnGetNowIndexListener {
        int getNowIndex();
    }
}
