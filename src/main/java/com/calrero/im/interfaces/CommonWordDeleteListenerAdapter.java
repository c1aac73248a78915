/*
 * Success callback for deleting a common phrase; it broadcasts a delete event carrying the phrase
 * the subclass supplies.
 */
package com.calrero.im.interfaces;

import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.event.CommonWordDeleteEvent;
import com.calrero.swift.event.EventBus;

public abstract class CommonWordDeleteListenerAdapter extends OnRequestListenerAdapter<Boolean> {

    public abstract CommonWord getDeletedCommonWord();

    @Override
    public void onSuccess(Boolean success) {
        super.onSuccess(success);
        // Boolean.TRUE.equals treats null like false, so a null response posts nothing; a null
        // phrase from the subclass is also skipped.
        if (Boolean.TRUE.equals(success)) {
            CommonWord currentDeleteCommonWord = getDeletedCommonWord();
            if (null != currentDeleteCommonWord) {
                EventBus.getDefault().post(new CommonWordDeleteEvent(currentDeleteCommonWord));
            }
        }
    }
}
