/*
 * Starts WeChat OAuth login. run goes through ThirdSDKManager.checkToLaunch with the top activity,
 * and its callback then builds a SendAuth request with a fixed scope and state and sends it
 * through the WeChat SDK.
 */
package com.calrero.recruit.base.auth;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权
 */

public class WeChatAuth implements Runnable {

    final String WX_SCOPE = "snsapi_userinfo";
    final String WX_STATE = "re_wx_oauth_authorization_state";

    @Override
    public void run() {
        ThirdSDKManager.checkToLaunch(RecruitApplication.getInstance().getTopActivity(), 10, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isWechatUseable) {
                doAuth();
            }
        });
    }

    private final void doAuth(){
        IWXAPI api = WXAPIFactory.createWXAPI(RecruitApplication.getContext(), Global.APP_ID);
        // When WeChat is not installed, a toast tells the user and no request is sent.
        if (!api.isWXAppInstalled()){
            LPToast.normal("您还没有安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = WX_SCOPE;
            req.state = WX_STATE;
            api.sendReq(req);
        }
    }
}
