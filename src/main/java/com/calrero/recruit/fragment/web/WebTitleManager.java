/*
 * Switches a bound RecruitTitle between two colour states. showTheme uses the theme colour and the
 * first icon of each pair, and showScroll uses the scroll colour and the second icon. bindTitle
 * must be called before any method that touches the title. Icon pairs are remembered so that later
 * switches pick the matching icon, and setting text on a side forgets that side's pair. resetType
 * replaces both colours by page code, then reapplies the theme state.
 */
package com.calrero.recruit.fragment.web;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.RecruitTitle;

public class WebTitleManager {

    /**
     * Text colour for the light state; white until resetType changes it.
     */
    private int mThemeColor;

    private Context mContext;

    private RecruitTitle mTitle;

    /**
     * Text colour for the scroll state; it is 333333 for every code resetType handles.
     */
    private int mScrollColor;

    //是否浅色模式
    private boolean isLight;

    /**
     * Each pair is {light icon, scroll icon}. A null pair means state switches leave that side's
     * image alone.
     */
    private int[] mLeftImage, mRightImage;

    public WebTitleManager(Context context) {
        this.mContext = context;
        mThemeColor = mContext.getResources().getColor(R.color.white);
        mScrollColor = mContext.getResources().getColor(R.color.color_neutrals_333333);
    }

    public void bindTitle(RecruitTitle title) {
        this.mTitle = title;
    }

    public void showTheme() {
        isLight = true;
        mTitle.setLeftTextColor(mThemeColor);
        mTitle.setCenterTextColor(mThemeColor);
        mTitle.setRightTextColor(mThemeColor);

        if (mLeftImage != null) {
            mTitle.setLeftImage(mLeftImage[0]);
        }
        if (mRightImage != null) {
            mTitle.setRightImage(mRightImage[0]);
        }
    }

    public void showScroll() {
        isLight = false;
        mTitle.setLeftTextColor(mScrollColor);
        mTitle.setCenterTextColor(mScrollColor);
        mTitle.setRightTextColor(mScrollColor);
        if (mLeftImage != null) {
            mTitle.setLeftImage(mLeftImage[1]);
        }
        if (mRightImage != null) {
            mTitle.setRightImage(mRightImage[1]);
        }
    }

    public void setLeftImage(int p1, int p2) {
        mLeftImage = new int[]{p1, p2};
        // Applies the icon for the current state at once. Before any showTheme call, isLight is
        // false, so p2 is shown.
        if (isLight) {
            mTitle.setLeftImage(p1);
        } else {
            mTitle.setLeftImage(p2);
        }
    }

    public void setRightImage(int p1, int p2) {
        mRightImage = new int[]{p1, p2};
        if (isLight) {
            mTitle.setRightImage(p1);
        } else {
            mTitle.setRightImage(p2);
        }
    }

    public void setLeftTitle(CharSequence text) {
        // Dropping the pair stops later state switches from setting a left image.
        mLeftImage = null;
        mTitle.setLeftText(text);
    }

    public void setRightTitle(CharSequence text) {
        mRightImage = null;
        mTitle.setRightText(text);
    }

    public void setCenterTitle(CharSequence text) {
        mTitle.setCenterText(text);
    }

    public void setLeftClick(View.OnClickListener click) {
        mTitle.setLeftClick(click);
    }

    public void setRightClick(View.OnClickListener click) {
        mTitle.setRightClick(click);
    }

    public void removeRight() {
        mTitle.removeRight();
    }

    public boolean isLight() {
        return isLight;
    }

    public RecruitTitle getTitle() {
        return mTitle;
    }

    /**
     * Codes 0 to 3 pick white, 333333, brown or fully transparent theme text; for example, "3"
     * makes the light-state text invisible. Any other code keeps the current colours, but
     * showTheme still runs, so every call moves the title to the light state.
     */
    public void resetType(String page) {
        if ("0".equals(page)) {
            //白色
            mThemeColor = mContext.getResources().getColor(R.color.white);
            mScrollColor = mContext.getResources().getColor(R.color.color_neutrals_333333);
        } else if ("1".equals(page)) {
            //黑色
            mThemeColor = mContext.getResources().getColor(R.color.color_neutrals_333333);
            mScrollColor = mContext.getResources().getColor(R.color.color_neutrals_333333);
        } else if ("2".equals(page)) {
            //棕色
            mThemeColor = Color.parseColor("#FF542912");
            mScrollColor = mContext.getResources().getColor(R.color.color_neutrals_333333);
        } else if ("3".equals(page)) {
            //透明
            mThemeColor = Color.parseColor("#00000000");
            mScrollColor = mContext.getResources().getColor(R.color.color_neutrals_333333);
        }
        showTheme();
    }

}
