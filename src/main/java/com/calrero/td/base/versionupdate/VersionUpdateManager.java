/*
 * Runs the version check and reports its data through OnVersionUpdateListener, caching a few
 * fields in preferences whenever data arrives. updateVersion sends the default Android parameters
 * through VersionUpdateModel; a result carrying data is cached and then passed on, while a null
 * result, null data or a network error all report null. getVersionUpdateBuilder prepares the same
 * path and parameters for a batch request.
 */
package com.calrero.td.base.versionupdate;

import com.calrero.core.manager.LPBaseManager;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.batchrequest.TDBatchRequestBuilder;
import com.calrero.td.base.utils.SPUtils;

/**
 * VersionUpdateManager
 *
 * 负责：
 * 1、检测版本
 * */
public class VersionUpdateManager extends LPBaseManager {

    /**
     * Eager singleton shared by every caller of getInstance.
     */
    private static VersionUpdateManager instance = new VersionUpdateManager();

    private VersionUpdateModel updateModel = new VersionUpdateModel();

    public static VersionUpdateManager getInstance(){
        return instance;
    }

    private VersionUpdateManager(){}

    /**
     * 版本更新
     * */
    public void updateVersion(OnVersionUpdateListener listener) {
        VersionUpdateParam param = VersionUpdateParam.getInstance();
        updateModel.updateVersion(param, new NetOperate.SimpleRequestCallBack<VersionUpdateResult>() {
            @Override
            public void onResponse(VersionUpdateResult result) {
                VersionUpdateBean bean = null;
                if(result != null && result.data != null){
                    bean = result.data;
                    // Caching comes before the listener call, so the listener can already read the
                    // saved values, and it happens even when the listener is null.
                    cacheVersionInfo(bean);
                    if (listener != null) {
                        listener.onVersionUpdate(bean);
                    }
                }else {
                    if (listener != null) {
                        listener.onVersionUpdate(null);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (listener != null) {
                    listener.onVersionUpdate(null);
                }
            }
        });
    }

    /**
     * 用于批量请求
     * */
    public  TDBatchRequestBuilder<VersionUpdateResult> getVersionUpdateBuilder(){
        // The batch path does not call cacheVersionInfo itself.
        return new TDBatchRequestBuilder<VersionUpdateResult>()
                .setUrl("/api/com.calrero.mobile.public.version-update")
                .setParam(VersionUpdateParam.getInstance())
                .setResult(new VersionUpdateResult());
    }

    /**
     * 不论在何处，一遇到获取到版本信息就进行缓存操作
     */
    public void cacheVersionInfo(VersionUpdateBean versionBean){
        //缓存一些版本信息
        SPUtils.put("open_site_image", versionBean.isOpenSiteAndImgForIm());
        // These keys, with open_site_image above, are overwritten each time, so they hold the
        // latest response; versionBean must not be null because its getters are called directly.
        SPUtils.put("version_url", versionBean.getUrl());//缓存版本信息
        SPUtils.put("version_name", versionBean.getVersionName());//缓存版本信息
    }
}
