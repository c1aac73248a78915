/*
 * Binds a QuickReplyView: formatData parses the message's biz data into a QuickReplyBean. inflate
 * passes the recipient id with that bean's title and words to the view.
 */
package com.calrero.im.bean.message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.QuickReplyBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.QuickReplyView;
import com.calrero.swift.emchat.message.EMMessage;

public class Card213Binder extends BaseBinder {

    private QuickReplyBean replyBean;

    @Override
    public int getItemType() {
        return 29;
    }

    @Override
    public void inflate(@NonNull IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        QuickReplyView quickReplyView =(QuickReplyView)holder.getItem();
        // Dereferences replyBean directly, so formatData must have run and produced a bean before
        // inflate.
        quickReplyView.renderUi(mMessage.getToImId(),replyBean.getTitle(),replyBean.getWords());
    }

    @Override
    public IMBinder formatData(FragmentActivity activity, EMMessage message) {
        super.formatData(activity, message);
        replyBean=IMUtils.getBizData(message,QuickReplyBean.class);
        return this;
    }
}
