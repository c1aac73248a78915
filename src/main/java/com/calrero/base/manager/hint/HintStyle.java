/*
 * Decides which badge to show from an unread count and a red flag.
 */
package com.calrero.base.manager.hint;

/**
 * 角标样式：有未读数时显示数字，否则按红点标记显示红点
 */
public class HintStyle {

    private final int unReadCnt;

    private final boolean redFlag;

    public HintStyle(int unReadCnt, boolean redFlag) {
        this.unReadCnt = unReadCnt;
        this.redFlag = redFlag;
    }

    public boolean isCountStyle() {
        return unReadCnt > 0;
    }

    /**
     * The count takes precedence: with unReadCnt 3 and redFlag true, only isCountStyle is true.
     */
    public boolean isRedPointStyle() {
        return unReadCnt <= 0 && redFlag;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }
}
