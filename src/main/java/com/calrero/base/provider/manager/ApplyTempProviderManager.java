/*
 * Singleton that forwards to the IApplyTempProvider fetched from ProviderManager on each call;
 * unlike the other managers here, it does not extend BaseManager. With no provider, listener
 * registration is dropped, while a social-position apply reports an error to its callback.
 */
package com.calrero.base.provider.manager;

import com.calrero.base.interfaces.IMainPageCreateListener;
import com.calrero.base.net.param.SocialApplyParam;
import com.calrero.base.net.result.SocialApplyResult;
import com.calrero.base.provider.IApplyTempProvider;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class ApplyTempProviderManager {
    private static ApplyTempProviderManager instance = new ApplyTempProviderManager();

    private ApplyTempProviderManager() {
    }

    public static ApplyTempProviderManager getInstance() {
        return instance;
    }

    /**
     * When the lookup is null the listener is never registered, and nothing here retries later.
     */
    public void addMainPageCreateListener(IMainPageCreateListener iMainPageCreateListener) {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            provider.addMainPageCreateListener(iMainPageCreateListener);
        }
    }

    public void applySocialPosition(SocialApplyParam pParam, NetOperate.SimpleRequestCallBack<SocialApplyResult> callBack) {
        IApplyTempProvider provider = ProviderManager.getInstance().getApplyTempProvider();
        if (provider != null) {
            provider.onApplySocialPosition(pParam, callBack);
        }else{
            if(callBack != null){
                // In this branch the callback receives an HttpErrorProxy carrying a fixed message;
                // with a null callback the request is discarded silently.
                callBack.onErrorResponse(new HttpErrorProxy("provider == null"));
            }
        }
    }

}
