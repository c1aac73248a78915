package com.calrero.live.widget.mediaplayer.listener.event;

/**
 * VODPlayerCallback sends event as 1, 2, or 0 for any other state.
 */
public interface OnPhoneCallEventListener {

    /**
     * 电话事件
     *
     * @param event 电话事件类型
     */
    void onPhoneCallEvent(int event);

}
