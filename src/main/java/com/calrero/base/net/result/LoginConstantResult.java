/*
 * Holds login constants cached with a version, mainly the mini program share paths.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.CacheVersion;
import com.calrero.base.bean.MiniAppPathBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.Map;

/**
 * 登录信息，服务端控制
 */
public class LoginConstantResult extends BaseResult {

    public Data data;

    /**
     * miniProgramScenes maps a string key to a MiniAppPathBean, and the class is Serializable so
     * it can be stored with its version.
     */
    public static class Data extends CacheVersion implements Serializable {
        /**
         * 自定义分享小程序
         */
        public Map<String, MiniAppPathBean> miniProgramScenes;

    }
}
