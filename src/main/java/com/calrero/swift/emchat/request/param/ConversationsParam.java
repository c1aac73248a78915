package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 获取会话参数设置
 *
 */
public class ConversationsParam extends BaseParamBean {

	@Parma
	public String imApp;

	/**
	 * 当前用户的imid
	 * */
	@Parma
	public String imId;

	/**
	 *
	 * 查询起始时间戳（timeout为0和 pagesize=0时，返回空结果），为0时返回当前时间；否则返回小于baseTime的timeout（分页查询：即baseTime=上一次接口回返的最小timeout）
	 * */
	@Parma
	public long baseTime;

	/**
	 * 每页条数
	 * */
	@Parma
	public int pageSize;

	/**
	 * tc下拉刷新，bc上拉加载，这里按正常查询处理就行,设为0
	 * */
	@Parma
	public int forward = 0;


	/**
	 * 获取会话参数 0.cu下拉刷新，1.cu上拉加载
	 *
	 * @param imApp    应用id
	 * @param imId     当前人id
	 * @param baseTime 起始时间
	 * @param pageSize 每页条数
	 */
	public ConversationsParam(String imApp, String imId, long baseTime, int pageSize) {
		// The constructor never sets forward, so it keeps 0 and every request is a normal query.
		// baseTime 0 asks for the newest page.
		this.imId = imId;
		this.baseTime = baseTime;
		this.pageSize = pageSize;
		this.imApp = imApp;
	}


}
