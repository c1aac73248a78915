/*
 * Success callback for editing a common phrase. An update event carrying the subclass's phrase is
 * posted only when the response is exactly TRUE and that phrase is non-null.
 */
package com.calrero.im.interfaces;

import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.event.CommonWordUpdateEvent;
import com.calrero.swift.event.EventBus;

public abstract class CommonWordUpdateListenerAdapter extends OnRequestListenerAdapter<Boolean> {

    public abstract CommonWord getUpdatedCommonWord();

    @Override
    public void onSuccess(Boolean success) {
        super.onSuccess(success);
        if (Boolean.TRUE.equals(success)) {
            CommonWord updateCommonWord = getUpdatedCommonWord();
            if (null != updateCommonWord) {
                EventBus.getDefault().post(new CommonWordUpdateEvent(updateCommonWord));
            }
        }
    }
}
