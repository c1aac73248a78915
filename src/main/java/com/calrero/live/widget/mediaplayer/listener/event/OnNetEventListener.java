package com.calrero.live.widget.mediaplayer.listener.event;

/**
 * VODPlayerCallback sends netType as 1, 2, 4, 8, or 0 when unknown.
 */
public interface OnNetEventListener {

    /**
     * 网络类型改变
     *
     * @param netType 网络类型
     */
    void onNetWorkTypeChange(int netType);

    /**
     * 网络是否可用发生改变，不可用为网络断开
     *
     * @param available 网络是否可用 true 可用 false不可用
     */
    void onNetWorkAvailableChange(boolean available);

}
