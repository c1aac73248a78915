/*
 * Renders a received title-and-button card. formatData turns the message's payload ext JSON into a
 * TitleButtonBean with Gson. inflate shows the biz data's title and button text, and tapping the
 * right button routes to the biz data's click scheme.
 */
package com.calrero.im.bean.message;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.bean.TitleButtonBean;
import com.calrero.im.widget.IMMsgCommonCardLayout;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.RTitleButtonView;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * TitleButton
 */
public class RTitleButton extends BaseBinder {

	private TitleButtonBean mData;

	@Override
	public void inflate(IMBaseViewHolder holder, int position) {
		super.inflate(holder, position);
		RTitleButtonView titleButtonView = (RTitleButtonView) holder.getItem();
		final IMMsgCommonCardLayout cardLayout = titleButtonView.getLlCard();
		loadRHeadIco(titleButtonView.getUserHead());

		// 这个不可点击
		titleButtonView.setOnClickListener(null);

		// Any level of the chain, from bean to ext body to biz data, may be absent. If one is
		// missing, the card's content and listener are left as they were.
		TitleButtonBean.ExtBodyBean extBody = mData == null ? null : mData.getExtBody();
		if (extBody != null) {
			TitleButtonBean.ExtBodyBean.BizDataBean bean = extBody.getBizData();
			if (bean != null) {
				cardLayout.setRightBtnContent(bean.getButton()).setContent(bean.getTitle())
						.setCardClickListener(new IMMsgCommonCardLayout.CardClickListenerAdapter() {
							@Override
							public void onClickRightBtn(View view) {
								super.onClickRightBtn(view);
								// Uses the biz data captured during this inflate and routes its
								// scheme with the binder's context.
								SchemeUtils.routerManagerJumpTo(bean.getClickScheme(), mContext);
							}
						});
			}
		}
	}

	@Override
	public IMBinder formatData(FragmentActivity context, EMMessage emMessage) {
		if (emMessage.getPayLoadExt() != null) {
			JSONObject payLoadExt = emMessage.getPayLoadExt();
			String json;
			// The payload is serialized to JSON text through the NBS instrumentation wrapper, and
			// Gson then parses that text.
			if (payLoadExt instanceof JSONObject) {
				json = NBSJSONObjectInstrumentation.toString((JSONObject) payLoadExt);
			} else {
				json = payLoadExt.toString();
			}
			try {
				Gson gson = new Gson();
				mData = (gson instanceof Gson) ? NBSGsonInstrumentation.fromJson((Gson) gson, json, TitleButtonBean.class) : gson.fromJson(json, TitleButtonBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.formatData(context, emMessage);
	}

	@Override
	public int getItemType() {
		return 23;
	}
}
