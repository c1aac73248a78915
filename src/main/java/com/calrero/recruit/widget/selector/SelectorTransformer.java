/*
 * Styles each page of a ViewPager2 by its distance from the current page. Rows shrink by a fixed
 * step for each page of distance. Their text colour blends from the selected colour to the
 * unselected colour over the first page of distance. transformPage does the scaling and picks the
 * colour, and calls transformColor for the blend; the three constructor values are the only state
 * it reads.
 */
package com.calrero.recruit.widget.selector;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.calrero.recruit.R;

public class SelectorTransformer implements ViewPager2.PageTransformer {

    private float mItemScale;

    private int mItemSelectTextColor;

    private int mItemUnSelectTextColor;

    public SelectorTransformer(float itemScale, int selectTextColor, int unSelectTextColor) {
        this.mItemScale = itemScale;
        this.mItemSelectTextColor = selectTextColor;
        this.mItemUnSelectTextColor = unSelectTextColor;
    }


    /**
     * position is the page's offset from the current page in pages, negative above it. Both
     * branches give scale 1 at 0 and lose (1 - itemScale) per page, so with 0.9, position -0.5
     * gives 0.95 and position 2 gives 0.8.
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < 0) {
            //变小
            float s1= mItemScale+(position+1)*(1-mItemScale);
            page.setScaleX(s1);
            page.setScaleY(s1);
        }else{
            //变大
            float s2= mItemScale+(1-position)*(1-mItemScale);
            page.setScaleX(s2);
            page.setScaleY(s2);
        }

        TextView child = page.findViewById(R.id.selector_item_tv);
        if (child != null) {
            // At exactly 0 the text is selected and bold, and at one page or more away it is
            // unselected and plain. Between these it gets a blended colour and stays bold; pages
            // without the TextView are only scaled.
            if (position == 0) {
                child.setTextColor(mItemSelectTextColor);
                child.getPaint().setFakeBoldText(true);
            } else {
                if (position > 0) {
                    if (position >= 1) {
                        child.setTextColor(mItemUnSelectTextColor);
                        child.getPaint().setFakeBoldText(false);
                    } else {
                        child.setTextColor(transformColor(mItemSelectTextColor, mItemUnSelectTextColor, position));
                        child.getPaint().setFakeBoldText(true);
                    }
                } else if (position < 0) {
                    if (position <= -1) {
                        child.setTextColor(mItemUnSelectTextColor);
                        child.getPaint().setFakeBoldText(false);
                    } else {
                        // The absolute offset makes the colour blend the same above and below the
                        // centre.
                        child.setTextColor(transformColor(mItemSelectTextColor, mItemUnSelectTextColor, Math.abs(position)));
                        child.getPaint().setFakeBoldText(true);
                    }
                }
            }
        }
    }

    /**
     * Blends each ARGB channel linearly and truncates to int, so fraction 0 gives startColor and 1
     * gives endColor. A channel going from 0 to 200 gives 50 at fraction 0.25.
     */
    private int transformColor(int startColor,int endColor,float fraction){
        int startA= Color.alpha(startColor);
        int startR= Color.red(startColor);
        int startG= Color.green(startColor);
        int startB= Color.blue(startColor);
        int endA=Color.alpha(endColor);
        int endR= Color.red(endColor);
        int endG= Color.green(endColor);
        int endB= Color.blue(endColor);
        return Color.argb((int) (startA+(endA-startA)*fraction),
                (int) (startR+(endR-startR)*fraction),
                (int) (startG+(endG-startG)*fraction),
                (int) (startB+(endB-startB)*fraction));
    }
}
