/*
 * Binds a Card209View from the biz data and direction that formatData captures before inflate
 * runs. inflate always passes the message ids to the view, then renders only when a bean was
 * parsed. For user-sent cards it also loads the avatar, picking the receive or send loader by
 * direction.
 */
package com.calrero.im.bean.message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.bizData.Card209BizDataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.Card209View;
import com.calrero.swift.emchat.message.EMMessage;

public class Card209Binder extends BaseBinder{
    private Card209BizDataBean bizDataBean;
    private EMMessage.Direct direct;

    @Override
    public int getItemType() {
        return 26;
    }

    @Override
    public void inflate(@NonNull IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        Card209View card209View= (Card209View) holder.getItem();
        // Ids are set before the null check, so the view has them even when nothing is rendered.
        card209View.setData(mMessage.getImId(),mMessage.getMsgId(),mMessage.getToImId());
        if (bizDataBean == null) {
            return;
        }
        // The flag tells the view whether the card was received.
        card209View.renderUi(bizDataBean,direct == EMMessage.Direct.RECEIVE);
        if (bizDataBean.isUserSend()){
            if (direct == EMMessage.Direct.RECEIVE){
                loadRHeadIco(card209View.getHeadIco());
            }else {
                loadSHeadIco(card209View.getHeadIco().getAvatarView());
            }
        }
    }

    @Override
    public IMBinder formatData(FragmentActivity activity, EMMessage message) {
        super.formatData(activity, message);
        bizDataBean=IMUtils.getBizData(message,Card209BizDataBean.class);
        direct = message.getDirection();
        return this;
    }
}
