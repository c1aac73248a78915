package com.calrero.red.observer;

import com.calrero.red.bean.RedPointBean;

/**
 * A view that shows a red point for the message type it is marked with.
 */
public interface RedPointObserver {
    boolean isShown();

    void markMessage(String mark);

    String getMark();

    void update(RedPointBean redPointBean);
}
