package com.calrero.swift.ad.base.view.popup;

import com.calrero.swift.ad.base.view.IAdEventListenerExtra;
import com.calrero.swift.ad.base.view.IAdLoadListener;

/**
 * <pre>
 *     desc  : 浮动广告回调
 * </pre>
 */

public interface FloatAdListener<T> extends IAdEventListenerExtra<T>, IAdLoadListener<T> {

    /**
     * 关闭事件
     */
    void onCloseClick();

}
