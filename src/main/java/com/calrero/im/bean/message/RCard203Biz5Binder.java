/*
 * Renders a received card from a Card203Biz5DataBean parsed out of the message's business data,
 * putting the sender's avatar in the view's avatar layout and handing the whole bean to
 * RCard203Biz5View.renderUI.
 */
package com.calrero.im.bean.message;

import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.bizData.Card203Biz5DataBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.RCard203Biz5View;
import com.calrero.swift.emchat.message.EMMessage;

public class RCard203Biz5Binder extends BaseBinder {

	private Card203Biz5DataBean bizDataBean;

	@Override
	public void inflate(IMBaseViewHolder holder, int position) {
		super.inflate(holder, position);
		RCard203Biz5View item = (RCard203Biz5View) holder.getItem();
		loadRHeadIco(item.getTDAvatarLayout());
		item.renderUI(bizDataBean);
	}

	@Override
	public IMBinder formatData(FragmentActivity activity, EMMessage message) {
		// The bean is parsed before delegating to the base formatData, and the binder returned by
		// the base method is passed back to the caller.
		bizDataBean = IMUtils.getBizData(message, Card203Biz5DataBean.class);
		return super.formatData(activity, message);
	}

	@Override
	public int getItemType() {
		return 30;
	}
}
