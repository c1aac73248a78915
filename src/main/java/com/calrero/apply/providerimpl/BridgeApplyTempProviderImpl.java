package com.calrero.apply.providerimpl;

import android.content.Context;

import com.calrero.apply.util.LPUtilities;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.lovebridge.provider.IBridgeApplyTempProvider;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.ICommonCallback;

public class BridgeApplyTempProviderImpl implements IBridgeApplyTempProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener(){
        // Unlike the other providers this returns null, so callers must check for it.
        return null;
    }

    @Override
    public void startApplyWebViewActivity(String url) {
        SchemeUtils.startWebViewActivity(url);
    }

    @Override
    public void quitAccount(Context context) {
        LPUtilities.quitLogin(context);
    }

    @Override
    public void getHotLine(final ICommonCallback<String> iCommonCallback) {
        // The cached hotline is passed through unchanged. iCommonCallback must not be null, since
        // it is called when the cache answers.
        MemoryCacheManager.getInstance().getConsumerHotline(new ICommonCallback<String>() {
            @Override
            public void onCommonCallback(String obj) {
                iCommonCallback.onCommonCallback(obj);
            }
        });
    }


}
