/*
 * Title cell for a pager tab strip that animates between a regular and a bold copy of the same
 * text as pages change. onEnter and onLeave turn the transition fraction into a scale for the fl
 * container, cross-fade the two text views and dim the optional tag. setLayoutParams then shrinks
 * the margins by the width lost to scaling, so neighbouring titles close the gap. Text, tag and
 * the measured width tw come from setSizeAndText, which must run before the first transition.
 * Touches are consumed only while this title's index differs from the listener's current page.
 */
package com.calrero.apply.widget.magicindicator;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.util.Utils;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

public class LPMainTitleView extends LinearLayout implements IPagerTitleView {


    public TextView textView;
    public TextView textViewBold;
    public TextView textTag;
    private View fl;
    /**
     * Base margin of 10dp in pixels, applied to both sides and reduced by the scaling shrink.
     */
    private int mMargin;
    private int mTagMargin;
    /**
     * Unscaled text width in pixels supplied by the caller; while it is 0 the margin shrink is 0.
     */
    private float tw;
    public int index;
    public OnGetNowIndexListener listener;

    public static float LP_TITLE_MAX_SCALE = 0.8f;
    public static int FIRST_TITLE_ADD_LEFT_PADDING = 0;



    public LPMainTitleView(Context context, OnGetNowIndexListener listener) {
        super(context, null);
        init(context);
        this.listener = listener;
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_m_text_view, this, true);
        textView = (TextView) view.findViewById(R.id.txt_v);
        textViewBold = (TextView) view.findViewById(R.id.txt_v_bold);
        textTag = (TextView) view.findViewById(R.id.txt_tag);
        fl = view.findViewById(R.id.fl);
        mMargin = Utils.dip2px(context, 10f);
        mTagMargin = Utils.dip2px(context, 4f);
        // Static, so each new title overwrites the same value for all instances.
        FIRST_TITLE_ADD_LEFT_PADDING = Utils.dip2px(context, 1.5f);
    }

    @Override
    public void onSelected(int pageIndex, int totalCount) {
    }

    @Override
    public void onDeselected(int pageIndex, int totalCount) {
    }

    @Override
    public void onLeave(int pageIndex, int totalCount, float leavePercent, boolean leftToRight) {
        // Maps leavePercent 0 to 1 onto scale 1.0 down to LP_TITLE_MAX_SCALE, e.g. 0.5 gives 0.9.
        float scale = (LP_TITLE_MAX_SCALE - 1.0f) * leavePercent + 1.0f;
        setScale(scale);
        setLayoutParams(scale);
        // Regular text fades in to at most 0.8 alpha while the bold copy fades out, so at 0.5 they
        // sit at 0.4 and 0.5.
        textView.setAlpha(0.8f * leavePercent);
        if (textTag.getVisibility() == VISIBLE) {
            textTag.setAlpha(1.0f - 0.4f * leavePercent);
        }
        textViewBold.setAlpha(1.0f - leavePercent);
    }

    @Override
    public void onEnter(int pageIndex, int totalCount, float enterPercent, boolean leftToRight) {
        // Inverse of onLeave: enterPercent 0 gives 0.8 and 1 gives full size.
        float scale = LP_TITLE_MAX_SCALE + (1.0f - LP_TITLE_MAX_SCALE) * enterPercent;
        setScale(scale);
        setLayoutParams(scale);
        textView.setAlpha(0.8f * (1.0f - enterPercent));
        if (textTag.getVisibility() == VISIBLE) {
            textTag.setAlpha(0.6f + 0.4f * enterPercent);
        }
        textViewBold.setAlpha(enterPercent);
    }

    private void setScale(float scale) {
        fl.setScaleX(scale);
        fl.setScaleY(scale);
    }

    private void setLayoutParams(float scale) {
        // The int cast applies before the division, so tw 100 at scale 0.8 gives 20 / 2 = 10
        // pixels lost on each side.
        int diff = (int) (tw - scale * tw) / 2;  //左右缩小的间距
        // The cast requires the parent to hand out margin layout params; null or another type
        // fails here.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        int normalDiff = mMargin - diff;
        if (textTag.getVisibility() == GONE) {
            params.rightMargin = normalDiff;
        } else {
            params.rightMargin = mMargin;
            MarginLayoutParams tagParams = (MarginLayoutParams) textTag.getLayoutParams();
            tagParams.leftMargin = mTagMargin - diff;
            textTag.setLayoutParams(tagParams);
        }
        // The first title has no base left margin, so it only moves left by the shrink; the others
        // get 10dp minus it.
        if (index == 0) {
            params.leftMargin = -diff;
        } else {
            params.leftMargin = normalDiff;
        }
        setLayoutParams(params);
    }

    public void setSizeAndText(int size, String text, String dpName, float tw) {
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        this.textViewBold.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        this.textView.setText(text);
        this.textViewBold.setText(text);
        if (!TextUtils.isEmpty(dpName)) {
            textTag.setText(dpName);
            textTag.setVisibility(VISIBLE);
        } else {
            textTag.setVisibility(GONE);
        }
        this.tw = tw;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public interface OnGetNowIndexListener {

        int getNowIndex();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return index != listener.getNowIndex();
    }
}
