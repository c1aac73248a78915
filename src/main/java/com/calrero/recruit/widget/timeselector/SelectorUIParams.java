/*
 * Holds one selector wheel's first value, item count and selected index; copyFrom overwrites each
 * field from another instance and returns true if any differed, so a caller can keep the existing
 * wheel when nothing changed.
 */
package com.calrero.recruit.widget.timeselector;

/**
 * 滚轮选择器UI参数
 * copyFrom 返回参数是否发生变化，没有变化时可不更新UI
 */
public class SelectorUIParams {
    /**
     * Value shown at position 0; an item's value is this plus its position, so the selected value
     * is this plus mSelectIndex.
     */
    private int mStartValue;
    private int mCount;
    private int mSelectIndex;

    public SelectorUIParams(int startValue,
                            int count,
                            int selectIndex) {
        this.mStartValue = startValue;
        this.mCount = count;
        this.mSelectIndex = selectIndex;
    }

    public boolean copyFrom(SelectorUIParams params){
        boolean isChanged = false;
        if(mStartValue != params.mStartValue){
            mStartValue = params.mStartValue;
            isChanged = true;
        }
        if(mCount != params.mCount){
            mCount = params.mCount;
            isChanged = true;
        }
        if(mSelectIndex != params.mSelectIndex){
            mSelectIndex = params.mSelectIndex;
            isChanged = true;
        }
        return isChanged;
    }

    public int getStartValue() {
        return mStartValue;
    }

    public int getCount() {
        return mCount;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }
}
