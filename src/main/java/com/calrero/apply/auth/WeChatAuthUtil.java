/*
 * Starts WeChat login authorization through the WeChat open SDK, sending a SendAuth request for
 * the user-info scope.
 */
package com.calrero.apply.auth;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatAuthUtil {
    private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";

    public static void startAuth(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, false);
        api.registerApp(WEIXIN_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string comes back with the auth response, so this value and the one in
        // authWeChatWithdrawal tell the two flows apart.
        req.state = "wechat_sdk";
        api.sendReq(req);
    }
    
    public static void authWeChatWithdrawal(Context context) {
    	if(TextUtils.isEmpty(WEIXIN_APP_ID)) {
    		return;
    	}
    	IWXAPI api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID);
    	// Unlike startAuth, this flow shows a toast and sends nothing when the WeChat app is not
    	// installed.
    	if(!api.isWXAppInstalled()) {
    		LPToast.normal("您还没有安装微信");
			return;
		}
    	SendAuth.Req req = new  SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "td_wx_oauth_authorization_state";
        api.sendReq(req);
	}
}
