/*
 * Builds a WeChat API handle and shows a toast when WeChat is not installed.
 */
package com.calrero.base.utils;

import android.text.TextUtils;

import com.calrero.td.base.LPBaseApplication;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtils {

    public static IWXAPI getWXApiWithTip() {
        return getWXApi("您还没有安装微信");
    }

    /**
     *
     * @param tip 微信未安装,给提示
     * @return
     */
    private static IWXAPI getWXApi(String tip){
        // Creates a new handle on every call using the application context. The handle is returned
        // even when WeChat is missing, and the toast appears only if the tip is non-empty.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(LPBaseApplication.getApplication(), "YOUR_WX_APP_ID");
        if (!wxapi.isWXAppInstalled() && !TextUtils.isEmpty(tip)) {
            LPToast.normal(tip);
        }
        return wxapi;
    }
}
