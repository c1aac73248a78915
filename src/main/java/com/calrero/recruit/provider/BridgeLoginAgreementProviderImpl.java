/*
 * Fills the bridge provider contract for the recruit side. init does nothing and no application
 * life listener is supplied. A given url is opened by routing to the recruit web view page.
 */
package com.calrero.recruit.provider;

import android.content.Context;

import com.calrero.lovebridge.provider.IBridgeRecruitProvider;
import com.calrero.recruit.R;
import com.calrero.router.core.LPRouter;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

/**
 * B端登录框里“登录服务协议”的跳转链接
 * */
public class BridgeLoginAgreementProviderImpl implements IBridgeRecruitProvider {


    @Override
    public void init(Context ctx) {}


    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return null;
    }


    @Override
    public void startRecruitWebViewActivity(final String url) {
        // The url travels as the LOAD_URL extra, and the slide-in and slide-out animations are
        // applied when the page opens.
        LPRouter.getInstance().getActivityJumpManager().build("/recruit/lpre://lp/p/webview")
                .withString("LOAD_URL", url)
                .withTransition(R.anim.tran_next_in, R.anim.tran_next_out)
                .navigation();
    }

}
