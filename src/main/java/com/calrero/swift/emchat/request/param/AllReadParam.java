package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AllReadParam extends BaseParamBean {
	@Parma
	public String imApp;
	@Parma
	public String imClientId;
	@Parma
	public String imId;

	/**
	 * @param imApp
	 *            应用来源 h:猎头版 c:职业版
	 * @param imClientId
	 *            客户端来源
	 *            "web,phone,pad,pc,unknown"
	 * @param imId  当前登陆人的云信id
	 *
	 */
	public AllReadParam(String imApp, String imClientId, String imId) {
		// Arguments are stored as given. Null or blank values are not checked here.
		this.imApp = imApp;
		this.imClientId = imClientId;
		this.imId = imId;
	}

}
