/*
 * Message data for an image-button card: the parsed ButtonImageBiz is attached through its setter,
 * and the view type is always 5001 whoever sent the message.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.widget.type47.ext_bean.ButtonImageBiz;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * IM208 数据，图片按钮卡片消息
 */
public class IM208Data extends IMBaseData {

    public IM208Data(EMMessage message) {
        super(message);
    }

    private ButtonImageBiz mButtonImageBiz;

    public void setButtonImageBiz(ButtonImageBiz card) {
        this.mButtonImageBiz = card;
    }

    public ButtonImageBiz getButtonImageBiz() {
        return mButtonImageBiz;
    }

    @Override
    public int getIMViewType() {
        return 5001;
    }

}
