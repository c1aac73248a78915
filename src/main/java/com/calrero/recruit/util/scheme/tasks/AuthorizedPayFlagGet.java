/*
 * Reads the pay-authorization flag stored under id 11 and posts it on the default EventBus as a
 * PayAuthCallbackEvent, with 1 when accepted and 0 otherwise.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.event.PayAuthCallbackEvent;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.swift.event.EventBus;

/**本地存储授权支付标签 -- 获取版本*/
public class AuthorizedPayFlagGet implements ISchemeTask {
	@Override
	public void execute(Context context, Uri data) {
		int status = ThirdSDKManager.isSDKAccepted(11)?1:0;
		EventBus.getDefault().post(new PayAuthCallbackEvent(status));
	}

}
