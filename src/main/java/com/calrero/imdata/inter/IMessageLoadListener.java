/*
 * Single callback that MessageLoadManager fires when its queue is empty or no network is found.
 */
package com.calrero.imdata.inter;

public interface IMessageLoadListener {
    /**
     * 加载完成回调
     */
    void loadComplete();
}
