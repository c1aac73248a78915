package com.calrero.live.widget.floatwindow;

/**
 * Optional: the Builder keeps it null unless setViewStateListener is called.
 */
public interface ViewStateListener {
    /**
     * 显示回调
     */
    void onShow(boolean isResumed);

    /**
     * 移动回调
     *
     * @param x view坐标x值
     * @param y view坐标y值
     */
    void onPositionUpdate(int x, int y);

    /**
     * 移动前回调
     */
    void onMoveAnimStart();

    /**
     * 移动后回调
     */
    void onMoveAnimEnd();

    /**
     * 移除回调
     */
    void onDismiss();
}
