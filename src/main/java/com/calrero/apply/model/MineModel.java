/*
 * Fetches the personal-center data from GATE_WAY_USER_APP_HOME with no parameters, passing the
 * parsed NewMyResult or the error straight to the caller's callback.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.net.result.NewMyResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class MineModel  {
	private Context mContext;
	public MineModel(Context context) {
		mContext=context;
	}


	/**
	 * 获取个人中心图标数据
	 * @param callBack
	 */
	public void getMyInfo(NetOperate.SimpleRequestCallBack<NewMyResult> callBack){
		new NetOperate<NewMyResult>(mContext)
				.urlV1(BaseUrlConstants.GATE_WAY_USER_APP_HOME)
				.doRequestV1(callBack, NewMyResult.class);
	}
	
}
