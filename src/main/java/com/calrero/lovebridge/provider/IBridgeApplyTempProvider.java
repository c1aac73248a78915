/*
 * Apply module contract for opening its web page, quitting the account, and fetching the hot line
 * asynchronously through a callback.
 */
package com.calrero.lovebridge.provider;

import android.content.Context;

import com.calrero.td.base.interfaces.ICommonCallback;

public interface IBridgeApplyTempProvider extends IModuleBaseProvider {
    void startApplyWebViewActivity(String applyUrl);

    void quitAccount(Context context);

    void getHotLine(ICommonCallback<String> callback);
}
