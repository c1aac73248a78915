/*
 * Asks the log server whether the logging SDK should run and switches the net module on or off to
 * match the answer; a failed request leaves the current state as it is.
 */
package com.calrero.aegislog.enable;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.aegislog.netmodule.LPAegisLogNetModule;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class LPAegisLogEnableRequest {

    /**
     * Sends nothing when the common config or its real domain is missing or empty; otherwise the
     * request URL is built from that domain.
     */
    public void getLogEnable(Context context){
        if(LPAegisLogManager.getCommonConfigl() != null && !TextUtils.isEmpty(LPAegisLogManager.getCommonConfigl().getRealDomain())){
            new NetOperate<LogEnableResult>(context).urlV1("https://api-log."+LPAegisLogManager.getCommonConfigl().getRealDomain()+"/api/com.calrero.log.switch.is-enabled").callBack(new NetOperate.SimpleRequestCallBack<LogEnableResult>() {
                @Override
                public void onResponse(LogEnableResult response) {
                    // Only a reply with flag 1 and a non-null data block changes the state; any
                    // other reply is ignored.
                    if(response != null && response.flag == 1 ){
                        if(response.data != null ){
                            if(response.data.enabled){
                                LPAegisLogNetModule.getInstance().enableAegisLogSDK();
                            }else{
                                LPAegisLogNetModule.getInstance().disableAegisLogSDK();
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy errorProxy) {

                }
            },LogEnableResult.class).doRequestV1();
        }
    }

}
