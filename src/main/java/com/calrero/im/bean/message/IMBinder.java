/*
 * Contract for chat list binders. formatData takes a message and returns the binder for chaining.
 * inflate then renders it into a view holder, getBindData returns the message, and refresh takes a
 * new one.
 */
package com.calrero.im.bean.message;

import androidx.fragment.app.FragmentActivity;

import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.adapter.entity.MultiItemEntity;
import com.calrero.swift.emchat.message.EMMessage;

public interface IMBinder extends MultiItemEntity {
    void inflate(IMBaseViewHolder holder, int position);

    IMBinder formatData(FragmentActivity activity, EMMessage message);

    void setHeadUrl(String left, String right, String cardUrl);

    EMMessage getBindData();

    void refresh(EMMessage message);
}
