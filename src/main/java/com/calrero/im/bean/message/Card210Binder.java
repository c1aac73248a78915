/*
 * Binds an RCard210View. It loads the receive-side avatar and, when the inner card layout exists,
 * renders Card210BizDataBean into it. formatData parses the bean and stamps the message id onto
 * it, so the bean handed to the layout carries that id.
 */
package com.calrero.im.bean.message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.bizData.Card210BizDataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.RCard210View;
import com.calrero.swift.emchat.message.EMMessage;

public class Card210Binder extends BaseBinder {
    private Card210BizDataBean bizDataBean;
    public Card210Binder() {
    }

    @Override
    public int getItemType() {
        return 27;
    }

    @Override
    public void inflate(@NonNull IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        RCard210View rCard210View = (RCard210View) holder.getItem();
        // Uses the receive-side avatar loader whatever the message direction.
        loadRHeadIco(rCard210View.getFlAvatar());
        if (null != rCard210View.getCard210Layout()) {
            rCard210View.getCard210Layout().renderUi(bizDataBean);
        }
    }

    @Override
    public IMBinder formatData(FragmentActivity activity, EMMessage message) {
        super.formatData(activity, message);
        // A null bean skips the id stamp and reaches renderUi as null.
        bizDataBean = IMUtils.getBizData(message, Card210BizDataBean.class);
        if (null != bizDataBean) {
            bizDataBean.setMsgId(message.getMsgId());
        }
        return this;
    }
}
