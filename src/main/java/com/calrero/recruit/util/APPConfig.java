/*
 * Holds the app's common configuration in a static field. init first loads any cached copy, then
 * requests the remote config; on success it replaces the data and saves it back as JSON. When no
 * usable cache exists, a fresh object is given default values. getData loads from the cache if
 * init has not yet run, and it never returns null.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.APPConfigResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.td.base.utils.SPUtils;

/**
 * App常用配置信息
 */
public class APPConfig {

    private static final String KEY = "RECRUIT_APP_SIMPLE_CONFIG";
    private static APPConfigResult.Data mData;

    public static void init(){
        getCache();
        new ENet<APPConfigResult>(RecruitApplication.getContext())
                .clazz(APPConfigResult.class)
                .url("/api/com.calrero.im.crecruit.common.open-app-config")
                .doRequest(new INet.RequestCallBack<APPConfigResult>() {
                    @Override
                    public void onSuccess(APPConfigResult ret) {
                        // The fetched data overwrites whatever the cache provided, and the cache
                        // is rewritten to match.
                        mData = ret.data;
                        saveCache();
                    }
                });
    }

    private static void saveCache(){
        SPUtils.put(KEY,new Gson().toJson(mData));
    }

    private static void getCache(){
        String str = SPUtils.getString(KEY);
        if (!TextUtils.isEmpty(str)){
            mData = GsonUtils.jsonToBean(str,APPConfigResult.Data.class);
        }
        // A parsed cache returns here, so the defaults below apply only to a freshly created
        // object.
        if (mData == null){
            mData = new APPConfigResult.Data();
        }else {
            return;
        }

        if (mData == null){
            return;
        }
        // 181*24*60*60 is 15,638,400 as an int, and multiplying by 1000L widens the result to a
        // long, 15,638,400,000 ms; this sets the timeline to 181 days before now.
        mData.holdMsgTimeLine = System.currentTimeMillis() - 181 * 24 * 60 * 60 * 1000L;
        mData.contactListEndText = "";
        mData.sessionMsgListEndText = "";
    }

    /**
     * getCache always leaves mData non-null, so callers can use the result without a null check.
     */
    public static APPConfigResult.Data getData(){
        if (mData == null){
            getCache();
        }
        return mData;
    }

}
