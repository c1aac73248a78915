package com.ellaria.ui.ptr.indicator;

/**
 * Tracks how far the header has been pulled down and where a refresh starts.
 */
public class PtrIndicator {
    private int currentPosY;
    private int headerHeight;
    private float ratioOfHeaderHeightToRefresh = 1.2f;

    public int getCurrentPosY() {
        return currentPosY;
    }

    public void setCurrentPos(int posY) {
        currentPosY = Math.max(0, posY);
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }

    public float getRatioOfHeaderToHeightRefresh() {
        return ratioOfHeaderHeightToRefresh;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    /** Pull distance past which releasing starts a refresh. */
    public int getOffsetToRefresh() {
        return (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    /** Position the header stays at while loading: fully shown. */
    public int getOffsetToKeepHeaderWhileLoading() {
        return headerHeight;
    }
}
