package com.calrero.widget.magicindicator.base.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** What is drawn under (or behind) the titles to mark the current page. */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Where each title lies within the navigator once laid out: its whole bounds, and the part
     * inside its padding.
     */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);
}
