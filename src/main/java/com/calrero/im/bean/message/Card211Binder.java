/*
 * Binds a Card211View: formatData parses the message's biz data into Card211BizDataBean, and
 * inflate, called afterwards, passes it to renderUI.
 */
package com.calrero.im.bean.message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.bizData.Card211BizDataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.Card211View;
import com.calrero.swift.emchat.message.EMMessage;

public class Card211Binder extends BaseBinder{

    private Card211BizDataBean bizDataBean;

    @Override
    public int getItemType() {
        return 34;
    }

    @Override
    public void inflate(@NonNull IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        Card211View view = (Card211View) holder.getItem();
        view.renderUI(bizDataBean);
    }

    @Override
    public IMBinder formatData(FragmentActivity activity, EMMessage message) {
        super.formatData(activity, message);
        // No null check here or in inflate; renderUI receives whatever getBizData returns.
        bizDataBean = IMUtils.getBizData(message,Card211BizDataBean.class);
        return this;
    }


}
