/*
 * Binds messages to a Card208View: formatData parses the message's biz data into
 * Card208BizDataBean, and inflate, which must run afterwards, hands that bean to the view to
 * render.
 */
package com.calrero.im.bean.message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.bizData.Card208BizDataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.Card208View;
import com.calrero.swift.emchat.message.EMMessage;

public class Card208Binder extends BaseBinder {
    private Card208BizDataBean bizDataBean;

    @Override
    public int getItemType() {
        return 25;
    }

    @Override
    public void inflate(@NonNull IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        Card208View card208View= (Card208View) holder.getItem();
        card208View.renderUi(bizDataBean);
    }

    @Override
    public IMBinder formatData(FragmentActivity activity, EMMessage message) {
        super.formatData(activity, message);
        // No null check here or in inflate; renderUi receives whatever getBizData returns.
        bizDataBean= IMUtils.getBizData(message,Card208BizDataBean.class);
        return this;
    }
}
