/*
 * Renders a quick-reply message. formatData parses the message's business data into a
 * QuickReplyBean, and inflate passes the message's target IM id together with the bean's title and
 * word list to QuickReplyView.renderUi.
 */
package com.calrero.im.bean.message;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.QuickReplyBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.QuickReplyView;
import com.calrero.swift.emchat.message.EMMessage;

public class QuickReplyBinder extends BaseBinder {

	private QuickReplyBean replyBean;

	@Override
	public void inflate(IMBaseViewHolder holder, int position) {
		super.inflate(holder, position);
		QuickReplyView item = (QuickReplyView) holder.getItem();
		// replyBean must already be set by formatData when inflate runs.
		item.renderUi(mMessage.getToImId(),
				replyBean.getTitle(),
				replyBean.getWords());
	}

	@Override
	public IMBinder formatData(FragmentActivity activity, EMMessage message) {
		super.formatData(activity, message);

		replyBean = IMUtils.getBizData(message, QuickReplyBean.class);

		return this;
	}

	@Override
	public int getItemType() {
		return 24;
	}

}
