/*
 * Runs one app version check at a time against the version-update endpoint. The request carries
 * the stored patch code and app type "1". A reply with data, url and versionName is persisted to
 * SPUtils and SettingStore and reported as success. Anything else, a failed request, or no network
 * is reported as failure, and each of these paths clears isChecking before calling back.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.utils.SettingStore;

public class CheckUpgradeUtil {

    public interface VersionCallBack {
        void checkSuccess(UpdateResult result);

        void checkFail();
    }

    /**
     * Set under the class lock in checkVersion but cleared from the request callbacks without it,
     * hence volatile.
     */
    private static volatile boolean isChecking = false;

    public static synchronized void checkVersion(final VersionCallBack callBack){
        // A call made while a check is in flight returns at once, and its callback is never
        // invoked.
        if(isChecking){
            return;
        }
        isChecking = true;
        UpdateParam param = new UpdateParam();
        // Falls back to 0 when no patch code is stored.
        param.patchCode = SPUtils.getInt("apachid", 0);
        param.app_type = "1";
        new ENet<>(RecruitApplication.getContext()).setDomain(LPHttpApi.API_C).url("/api/com.calrero.mobile.public.version-update").param(param).doRequest(new INet.RequestCallBack<UpdateResult>() {
            @Override
            public void onSuccess(UpdateResult result) {
                // A reply missing data, url or versionName counts as a failure.
                if(result.data == null || TextUtils.isEmpty(result.data.url) || TextUtils.isEmpty(result.data.versionName)){
                    isChecking = false;
                    callBack.checkFail();
                }else{
                    SPUtils.put("open_site_image", result.data.openSiteAndImgForIm);
                    SPUtils.put("version_url", result.data.url);
                    SPUtils.put("version_name", result.data.versionName);
                    SettingStore.setVersionUpdate(result.data.update);
                    // Cleared before calling back, so the callback may itself start a new check;
                    // the stored values are already written when checkSuccess runs.
                    isChecking = false;
                    callBack.checkSuccess(result);
                }
            }

            @Override
            public void onFail(UpdateResult updateResult) {
                super.onFail(updateResult);
                isChecking = false;
                callBack.checkFail();
            }

            @Override
            public void noNet(HttpErrorProxy httpErrorProxy) {
                super.noNet(httpErrorProxy);
                isChecking = false;
                callBack.checkFail();
            }
        });
    }


    public static class UpdateParam extends BaseParamBean {
        @Parma
        public int patchCode;
        @Parma
        public String app_type;
    }

    public static class UpdateResult extends BaseResult {

        public Data data;

        public class Data {

            public String title;
            public String subTitle;
            public String buttonName;
            public boolean testFlight;
            public boolean needUpdatePatch;
            public String patchUrl;
            public int patchCode;

            private boolean openSiteAndImgForIm;
            private String versionName;
            private String changeLog;
            private String url;
            private int update;

        }
    }
}
