/*
 * Prepares a WebView for a URL in two steps. First it prefixes the user agent with the project
 * name and the app version, and it does so for any URL, even one that fails to parse. Then, only
 * for https URLs on LPHttpApi.LP_DOMAIN, it writes cookies into the WebView CookieManager.
 * addCookie copies the cookie strings that CookieTool gives for the domain, and the two create
 * helpers build an app_vc cookie that carries the app version code.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.CookieTool;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.util.ListUtils;

import java.net.URL;
import java.util.List;

/**
 * CookieUtil
 */
public class CookieUtil {

    /**
     * Builds the same app_vc cookie as createAppVC, but fixed to LPHttpApi.LP_LEBANBAN_DOMAIN.
     */
    private static SwiftCookie createLebanbanAppVC(Context context) {
        final SwiftCookie appVCCookie = new SwiftCookie("app_vc",
                Utils.getVersionCode(context) + "");
        appVCCookie.setDomain(LPHttpApi.LP_LEBANBAN_DOMAIN);
        // 31104000 equals 360 × 86400; the path "/" lets the cookie apply to every path on its
        // domain.
        appVCCookie.setMaxAge(31104000L);
        appVCCookie.setPath("/");
        return appVCCookie;
    }


    private static SwiftCookie createAppVC(Context context, String domain) {
        final SwiftCookie appVCCookie = new SwiftCookie("app_vc",
                Utils.getVersionCode(context) + "");
        appVCCookie.setDomain(domain);
        appVCCookie.setMaxAge(31104000L);
        appVCCookie.setPath("/");
        return appVCCookie;
    }


    /**
     * 方法描述：添加 cookie
     */
    public static void addCookies(Context context, WebView webview,
                                  String url) {
        String protocol = "";
        String host = "";
        try {
            final URL tmpUrl = new URL(url);
            protocol = tmpUrl.getProtocol();
            // getAuthority keeps any port, as in host:port, which still passes the contains check
            // below.
            host = tmpUrl.getAuthority();
        } catch (Exception e) {
            e.printStackTrace();
            // After a parse failure, host is empty, so the cookie branch is skipped while the user
            // agent is still set.
            host = "";
        }

        // 加入自定义ua
        final String projectName = Constant.PROJECT_NAME;
        final String singleProjectName = Constant.SINGLE_PROJECT_NAME;
        final String oldUserAgent = webview.getSettings().getUserAgentString();
        //修改 直接分享给微信好友时 userAgent 问题
        if (!(oldUserAgent.contains(projectName)&&oldUserAgent.contains("lpre"))) {
            final String customStr = Utils.isSingleB(context) ? singleProjectName :"";
            webview.getSettings().setUserAgentString(
                    projectName  + "/" + ParamHandler.getVersion(context) +
                            "/" + Utils.getVersionCode(context) + "/"+"lpre ("+oldUserAgent+"; HFWSH)"+customStr);
        }
        // Cookies are written only for a non-empty https URL whose authority contains LP_DOMAIN;
        // http URLs and other hosts get the user agent alone.
        if (!(TextUtils.isEmpty(url) || TextUtils.isEmpty(protocol) || TextUtils.isEmpty(host))
                && protocol.equals("https")) {
            if (host.contains(LPHttpApi.LP_DOMAIN)){

                // CookieSyncManager must exist before getInstance() is called for the sync below.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                try {
                    final String domain = LPHttpApi.LP_DOMAIN;
                    addCookie(cookieManager,domain);
                    // Besides the copied cookies, app_vc is set on the LP_DOMAIN profile URL, and
                    // a second app_vc scoped to the lebanban domain is set on the fixed
                    // course-site URL.
                    cookieManager.setCookie("https://m." + LPHttpApi.LP_DOMAIN + "/user/userProfile/",
                            createAppVC(context, LPHttpApi.LP_DOMAIN).toCookieString());
                    cookieManager.setCookie("https://m-course.course-site.example/",
                            createLebanbanAppVC(context).toCookieString());
                    CookieSyncManager.getInstance().sync();
                } catch (Exception e1) {
                    // cookie 设置失败时忽略
                }

            }
        }
    }

    private static void addCookie(CookieManager manager, String domain) {
        if (manager != null) {
            final List<String> cookieList =
                    CookieTool.resetCookieDomain(domain);
            // Each cookie string is set against the same profile URL, and an empty list writes
            // nothing.
            if (!ListUtils.isEmpty(cookieList)) {
                for (String cookie : cookieList) {
                    manager.setCookie("https://m." + domain + "/user/userProfile/", cookie);
                }
            }
        }
    }

}
