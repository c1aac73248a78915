/*
 * Opens a WeChat mini program page through the OpenSDK launch request, using the context given at
 * construction. toWXPage builds the request from the user name and optional path, picks the
 * program type from the debug flag and sends it without checking the result.
 */
package com.calrero.recruit.util.share.wx;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.recruit.util.Global;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXMiniManager {
    private Context mContext;


    public  WXMiniManager(Context mContext) {
        this.mContext = mContext;

    }


    /**
     * 打开小程序页面
     * @param userName      小程序Id
     * @param path          小程序路径
     */
    public void toWXPage(String userName,String path) {

        // Only an empty Global.APP_ID ends the call early; userName itself is not checked.
        if( TextUtils.isEmpty(Global.APP_ID) || TextUtils.isEmpty("YOUR_WX_MINI_PROGRAM_ID") ) {
            return;
        }

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Global.APP_ID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = userName; // 填小程序原始id
        // A null or empty path leaves req.path unset, so no page path is sent.
        if( !TextUtils.isEmpty(path) ) {
            req.path = path;                  // 拉起小程序页面的可带参路径
        }

        // Type 2 is used when LPPackageUtils.isDebug is true and 0 otherwise.
        if(LPPackageUtils.isDebug()){
            req.miniprogramType = 2;
        }else {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }



}
