/*
 * Binds a sent card message: formatData parses the message's business data into a
 * Card203Biz5DataBean, and inflate fills the view's avatar, send status and card content from it,
 * so formatData has to run first.
 */
package com.calrero.im.bean.message;

import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.bizData.Card203Biz5DataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.SCard203Biz5View;
import com.calrero.swift.emchat.message.EMMessage;

public class SCard203Biz5Binder extends BaseBinder {

    private Card203Biz5DataBean bizDataBean;

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        SCard203Biz5View view = (SCard203Biz5View) holder.getItem();
        loadSHeadIco(view.getIvAvatarView());
        showMessageStatus(view.getStatusView(), mMessage);
        view.renderUI(bizDataBean);
        // Long presses on the card go to this binder's own long-click handling, inherited from its
        // base class.
        view.getLlCard().setOnLongClickListener(this);
    }

    @Override
    public IMBinder formatData(FragmentActivity context, EMMessage message) {
        bizDataBean = IMUtils.getBizData(message, Card203Biz5DataBean.class);
        return super.formatData(context, message);
    }

    @Override
    public int getItemType() {
        return 31;
    }
}
