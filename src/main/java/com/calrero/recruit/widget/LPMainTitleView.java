/*
 * Tab title for a pager indicator that cross-fades a regular and a bold copy of the title and
 * scales their container as pages move. onEnter grows the scale from LP_TITLE_MAX_SCALE to 1 and
 * fades the bold copy in, and onLeave does the reverse. Because a scale transform leaves the
 * layout size unchanged, margins are trimmed by the width the scale removes. That width is based
 * on the text width given to setSizeAndText. Touches are consumed only when this tab is not the
 * index the listener reports as current.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

public class LPMainTitleView extends LinearLayout implements IPagerTitleView {


    /**
     * Static, so it is shared by all instances and rewritten to 1.5dp by every init.
     */
    public static int FIRST_TITLE_ADD_LEFT_PADDING;
    /**
     * Scale of a fully deselected title, the smallest scale either transition reaches.
     */
    public static float LP_TITLE_MAX_SCALE = 0.8f;

    private int mMargin;
    private int mTagMargin;
    /**
     * Unscaled title width from setSizeAndText. It stays 0 until that call, so no margin
     * correction happens before it.
     */
    private float tw;


    public int index;

    /**
     * The listener is stored after init. onTouchEvent needs it to be non-null.
     */
    public LPMainTitleView(Context context, OnGetNowIndexListener listener) {
        super(context, null);
        init(context);
        this.listener = listener;
    }

    public TextView textView;
    public TextView textViewBold;
    public TextView textTag;
    private View fl;
    public OnGetNowIndexListener listener;

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.recruit_main_item_indicator, this, true);
        textView = (TextView) v.findViewById(R.id.txt_v);
        textViewBold = (TextView) v.findViewById(R.id.txt_v_bold);
        textTag = (TextView) v.findViewById(R.id.txt_tag);
        fl = v.findViewById(R.id.fl);
        mMargin = SizeUtils.dp2px(10);
        mTagMargin = SizeUtils.dp2px(4);
        FIRST_TITLE_ADD_LEFT_PADDING = SizeUtils.dp2px(1.5f);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 gives 1.0 and 1 gives 0.8, e.g. 0.5 gives 0.9. The regular text rises to
        // alpha 0.9 while the bold copy fades out.
        float scale = 1.0f + (LP_TITLE_MAX_SCALE - 1.0f) * leavePercent;
        setScale(scale);
        setLayoutParams(scale);
        textView.setAlpha(0.9f * leavePercent);
        textViewBold.setAlpha(1 - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirror of onLeave: enterPercent 0.5 gives 0.9, and the bold copy fades in as the regular
        // one fades out.
        float scale = LP_TITLE_MAX_SCALE + (1.0f - LP_TITLE_MAX_SCALE) * enterPercent;
        setScale(scale);
        setLayoutParams(scale);
        textView.setAlpha(0.9f * (1f - enterPercent));
        textViewBold.setAlpha(enterPercent);
    }

    private void setScale(float scale) {
        fl.setScaleX(scale);
        fl.setScaleY(scale);
    }

    private void setLayoutParams(float scale) {
        // Width lost to scaling, split between the two sides. The cast applies to delt before the
        // division: tw 100 and scale 0.8 give delt 20 and m 10. A delt of 21.6 gives 21, then m
        // 10.
        float delt = (tw - (tw * scale));
        int m = (int) delt / 2;
        // Needs the parent to have supplied MarginLayoutParams, so this only works once the view
        // is attached.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.rightMargin = mMargin - m;
        // The first tab only pulls its left edge in by m, keeping it against the start. Other tabs
        // get the same margin on both sides.
        if (index == 0) {
            lp.leftMargin = -m;
        } else {
            lp.leftMargin = lp.rightMargin;
        }
        setLayoutParams(lp);
    }


    /**
     * textViewMeasuredWidth must be the unscaled title width, because setLayoutParams bases the
     * margin correction on it. The tag is always hidden.
     */
    public void setSizeAndText(int textSize, String title, String tag, float textViewMeasuredWidth) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textViewBold.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText(title);
        textViewBold.setText(title);
        textTag.setVisibility(GONE);
        tw = textViewMeasuredWidth;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true, consuming the touch, only for a tab other than the current one. super is
        // never called.
        boolean ret = index != listener.getNowIndex();
        return ret;
    }

    public interface OnGetNowIndexListener {
        int getNowIndex();
    }

    /**
     * colorId goes straight to setTextColor, so it must be a color value, not a resource id.
     */
    public void setTextColor(int colorId) {
        if (null != textView) {
            textView.setTextColor(colorId);
        }
        if (null != textViewBold) {
            textViewBold.setTextColor(colorId);
        }
    }


}
