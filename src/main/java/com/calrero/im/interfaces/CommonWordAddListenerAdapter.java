/*
 * Success callback for adding a common phrase. The id from the server is paired with the text the
 * subclass supplies, then broadcast as an add event and confirmed with a toast.
 */
package com.calrero.im.interfaces;

import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.im.bean.CommonWord;
import com.calrero.im.event.CommonWordAddEvent;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.toast.LPToast;

public abstract class CommonWordAddListenerAdapter extends OnRequestListenerAdapter<Long> {
    public abstract String getCommonWord();

    @Override
    public void onSuccess(Long id) {
        super.onSuccess(id);
        // A null, zero or negative id skips both the event and the toast.
        if (null != id && id > 0) {
            CommonWord commonWord = new CommonWord();
            commonWord.setCommonLanguage(getCommonWord());
            commonWord.setId(id);
            EventBus.getDefault().post(new CommonWordAddEvent(commonWord));
            LPToast.normal("添加成功");
        }
    }
}
