/*
 * Applies the server's feature configuration to process-wide state. afterRequest checks the
 * response, then in turn stores push interval times in preferences, configures double-tap
 * handling, fills the web-view URL list and switch, fills the static-resource intercept list, sets
 * the HTTP client's repeat-request time and records the IM user type to delete. The results live
 * in public static fields that other code reads, for example through isWebViewUrl. Each call
 * overwrites them, and a rejected response does not reset them.
 */
package com.calrero.base.mvp.model;

import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.net.result.FeatureResult;
import com.calrero.base.net.result.PushStrategys;
import com.calrero.base.utils.GestureUtils;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.titlebar.LPTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeatureModel {
    /**
     * Stays true until a response carries an empty staticResourceDomains list, which turns it off.
     */
    public static boolean ACTIVATE_H5_CACHE = true;
    public static String delImUserType="";
    public static List<String> INTERCEPT_URL_LIST = new ArrayList<>();
    public static List<String> WEB_VIEW_URLS = new ArrayList<>();
    public static boolean WEB_VIEW_SWITCH = false;
    private static Set serverResList = Collections.synchronizedSet(new HashSet<>());

    GestureUtils.PushTLog pushTLog = new GestureUtils.PushTLog() {
        @Override
        public void pushTLog(final String log) {
        }
    };

    /**
     * The steps run in the written order inside one try block. An exception in any step, such as a
     * null data field, is printed and skips every later step, while the earlier ones stay applied.
     */
    public void afterRequest(FeatureResult featureResult) {
        try {
            // If there is no application, or if handleStatus rejects the response, double tap is
            // turned off and no other setting is touched.
            if (BaseApplication.getApplication() == null) {
                GestureUtils.setCanDoubleTap(false);
                return;
            }

            if (!BaseUtils.handleStatus(BaseApplication.getApplication(), featureResult)) {
                GestureUtils.setCanDoubleTap(false);
                return;
            }

            //获取推送策略
            getPushStrategies(featureResult.data.getList());
            initDoubleConfig(featureResult);

            //初始化WebViewUrl
            initWebViewUrls(featureResult);

            //初始化url拦截缓存列表
            initURlIntercept(featureResult);
            //初始化重复请求配置
            initRepeatCallConfig(featureResult.data.repeatCallSwitch);
            //初始化 删除im用户类型
            initDelImUserType(featureResult.data.delImUserType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPushStrategies(List<PushStrategys> list) {
        if (list == null) {
            return;
        }
        // Only codes 101, 102, 104 and 105 are kept. Each is saved with its interval time, using
        // the code itself as the preference key. Other codes are skipped.
        for (PushStrategys item : list) {
            switch (item.getCode()) {
                case "101":
                    SPUtils.put("101", item.getIntervalTime());
                    break;
                case "102":
                    SPUtils.put("102", item.getIntervalTime());
                    break;
                case "104":
                    SPUtils.put("104", item.getIntervalTime());
                    break;
                case "105":
                    SPUtils.put("105", item.getIntervalTime());
                    break;
            }
        }
    }

    /**
     * 初始化重复请求配置
     */
    private void initRepeatCallConfig(boolean repeatCallSwitch) {
        // Example: repeatCallSwitch true gives setRepeatReqTime(300), and false gives 0.
        BaseHttpClient.setRepeatReqTime(repeatCallSwitch ? 300 : 0);
    }

    /**
     * 初始化删除im用户类型
     */
    private void initDelImUserType(String delImUserType) {
        FeatureModel.delImUserType=delImUserType;
    }

    private void initURlIntercept(FeatureResult featureResult) {
        // An empty domain list turns the cache off and leaves INTERCEPT_URL_LIST holding its old
        // entries. A non-empty list replaces the contents entirely.
        ACTIVATE_H5_CACHE = featureResult.data.staticResourceDomains.size() > 0;
        if (ACTIVATE_H5_CACHE) {
            load();
            INTERCEPT_URL_LIST.clear();
            INTERCEPT_URL_LIST.addAll(featureResult.data.staticResourceDomains);
        }
    }

    private void initWebViewUrls(FeatureResult featureResult) {
        // A null or empty list returns early, so WEB_VIEW_URLS and WEB_VIEW_SWITCH both keep their
        // earlier values.
        if (ListUtils.isEmpty(featureResult.data.webViewUrls)) {
            return;
        }
        WEB_VIEW_URLS.clear();
        WEB_VIEW_URLS.addAll(featureResult.data.webViewUrls);
        WEB_VIEW_SWITCH = featureResult.data.webViewSwitch;
    }

    /**
     * Matches by substring: if WEB_VIEW_URLS holds "abc", the URL "x/abc/y" matches. True comes
     * back only when WEB_VIEW_SWITCH is also on. An empty or null URL gives false.
     */
    public static boolean isWebViewUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean webViewFlag = false;
        for (String cUrl : WEB_VIEW_URLS) {
            if (url.contains(cUrl)) {
                webViewFlag = true;
                break;
            }
        }
        return WEB_VIEW_SWITCH && webViewFlag;
    }


    private void initDoubleConfig(FeatureResult featureResult) {
        // The gesture distance from the server is converted to pixels with dip2px. The other
        // values pass through unchanged along with the log callback.
        GestureUtils.initDoubleTap(featureResult.data.doubleTap.interceptDoubleTap,
                featureResult.data.doubleTap.gestureTime,
                LPTitleBar.dip2px(featureResult.data.doubleTap.gestureDistance),
                featureResult.data.doubleTap.openLog,
                pushTLog);
    }


    public static void load() {
        if (!ACTIVATE_H5_CACHE) {
            return;
        }
    }


}
