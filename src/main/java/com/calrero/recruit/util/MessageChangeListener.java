/*
 * Links one chat message to a presenter: when the IM library reports a change,
 * ChatPresenter.updateMessage is called with that same message object.
 */
package com.calrero.recruit.util;

import com.calrero.recruit.presenter.ChatPresenter;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.message.EMMessage;

public class MessageChangeListener implements LPEMMessageChangeListener {
    private final EMMessage mMessage;
    private final ChatPresenter mPresenter;

    public MessageChangeListener(EMMessage message, ChatPresenter presenter)
    {
        this.mMessage = message;
        this.mPresenter = presenter;
    }


    @Override
    public void onMessageChange() {
        mPresenter.updateMessage(mMessage);
    }
}
