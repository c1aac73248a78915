/*
 * Bundles a local IM id, a list of opposite IM ids and a device type that both the constructor and
 * getParam set to "2".
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class ConversationAsyncParam extends BaseParam {

    @Parma
    public String      imId;
    @Parma
    public List<String> oppositeImIds;
    @Parma
    public String      deviceType;

    public ConversationAsyncParam() {
        this.deviceType = "2";
    }

    @Override
    public boolean isParamValid() {
        // Only imId is checked, so a null or empty oppositeImIds list still passes.
        return !TextUtils.isEmpty(imId);
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show up in the
     * param.
     */
    public static ConversationAsyncParam getParam(String imId, List<String> oppositeImId){
        ConversationAsyncParam param = new ConversationAsyncParam();
        param.imId = imId;
        param.oppositeImIds = oppositeImId;
        param.deviceType = "2";
        return param;

    }
}
