/*
 * Exposes the ad module to the bridge layer: init does nothing, and the application lifecycle
 * listener it returns is the ADApplication singleton.
 */
package com.calrero.ad.providerimpl;

import android.content.Context;

import com.calrero.ad.ADApplication;
import com.calrero.lovebridge.provider.IBridgeAdProvider;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

public class ADProviderImpl implements IBridgeAdProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        //返回applicationLifeListener
        return ADApplication.getInstance();
    }
}
