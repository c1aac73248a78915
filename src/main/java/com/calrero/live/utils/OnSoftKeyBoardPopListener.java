package com.calrero.live.utils;

public interface OnSoftKeyBoardPopListener {

    /**
     * Receives the new height each time it changes; 0 means the keyboard is closed.
     */
    void onSoftKeyBoardPop(int height);

    /**
     * 当最外层的 页面销毁 的时候 也需要销毁 监听器
     *
     * @return
     */
    boolean canRemoveListener();
}
