/*
 * Binds a Card212View: formatData parses the message's biz data into Card212BizDataBean, and
 * inflate, called afterwards, passes it to renderUI.
 */
package com.calrero.im.bean.message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.bizData.Card212BizDataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.Card212View;
import com.calrero.swift.emchat.message.EMMessage;

public class Card212Binder extends BaseBinder{

    private Card212BizDataBean bizDataBean;

    @Override
    public int getItemType() {
        return 28;
    }

    @Override
    public void inflate(@NonNull IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        Card212View view = (Card212View) holder.getItem();
        view.renderUI(bizDataBean);
    }

    @Override
    public IMBinder formatData(FragmentActivity activity, EMMessage message) {
        super.formatData(activity, message);
        // No null check here or in inflate; renderUI gets whatever getBizData returns.
        bizDataBean = IMUtils.getBizData(message,Card212BizDataBean.class);
        return this;
    }
}
