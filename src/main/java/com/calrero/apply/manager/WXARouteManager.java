/*
 * Opens a WeChat mini program by its original id and an optional page path. These are passed
 * directly or read from a JSON string with userName and path keys. The JSON overload stores both
 * values in fields and calls the two-argument method. That method builds a WXLaunchMiniProgram
 * request and sends it through the API object from WXUtils. The singleton keeps the application
 * context of whatever context first created it.
 */
package com.calrero.apply.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.utils.WXUtils;
import com.calrero.core.utils.LPPackageUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于跳转小程序
 */
public class WXARouteManager {
    private Context mContext;
    private String path;
    private String userName;
    private static WXARouteManager mWXManager;

    /**
     * Created lazily on the first call; later calls ignore their context argument and return the
     * same instance.
     */
    public static WXARouteManager getInstance(Context mContext) {
        if (mWXManager == null) {
            mWXManager = new WXARouteManager(mContext);
        }
        return mWXManager;
    }

    private WXARouteManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void toWXPage(String userInfo){
        try {
            JSONObject param=new JSONObject(userInfo);
            // getString throws JSONException when a key is missing, so both keys are required and
            // nothing is launched if either is absent.
            userName=param.getString("userName");
            path=param.getString("path");
            toWXPage(userName,path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void toWXPage(String userName,String path) {
        // An empty userName ends the call without sending.
        if(TextUtils.isEmpty("WX_APP_ID_PLACEHOLDER")||TextUtils.isEmpty(userName)){
            return;
        }
        IWXAPI api = WXUtils.getWXApiWithTip();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 小程序原始id
        // An empty path leaves req.path unset.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // Debug builds request type 2 and all other builds type 0, matching the options listed in
        // the comments.
        if (LPPackageUtils.isDebug()) {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

}
