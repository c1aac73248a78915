package com.calrero.widget.magicindicator.base.commonnavigator.abs;

/** A tab title that follows the pager: selected/deselected, and the share of a swipe in or out. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
