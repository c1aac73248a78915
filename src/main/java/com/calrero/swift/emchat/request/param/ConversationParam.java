package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ConversationParam extends BaseParamBean {
	@Parma
	public String imApp;
	@Parma
	public String imId;

	/**
	 * 聊天对象id
	 * */
	@Parma
	public String oppositeImId;

	/**
	 * @param imApp
	 *            应用来源 h:猎头版 c:职业版
	 * @param imId  当前登陆人的云信id
	 * @param oppositeImId 聊天对象id
	 */
	public ConversationParam(String imApp, String imId,String oppositeImId) {
		// All three values are stored as given, and none is checked for null or blank.
		this.imApp = imApp;
		this.imId = imId;
		this.oppositeImId = oppositeImId;
	}

}
