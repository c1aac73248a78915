/*
 * Parses an address and, for an https URL whose host belongs to one of two recognised host
 * families, fills a fixed set of cookie and app-identity values for that family. For any other
 * address every field keeps its default and isValidate reports false. Callers get an instance
 * through getConfig and should check isValidate before using the getters, since any getter can
 * return null.
 */
package com.calrero.safe.cookie;

import android.text.TextUtils;

import java.net.URL;

public final class CookieConfig {
    /**
     * 1 for the first host family, 2 for the second, and 0 when the address was not recognised.
     */
    private int cookieKind;
    private String cookieUrl;
    private String cookieTempUrl;

    private String projectName;//应用名
    private String kind;//应用code
    private String domain;//cookie域名
    private String domainTemp;
    private String versionKey;
    private String jsName;//js中应用识别码;

    private boolean isValidate = false;

    public static CookieConfig getConfig(String url){
        return new CookieConfig(url);
    }

    /**
     * Every early return and any exception from URL parsing, such as a malformed address, leave
     * the instance unvalidated, with null strings and cookieKind 0.
     */
    private CookieConfig(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            URL u = new URL(url);
            String protocol = u.getProtocol();
            if (!protocol.equals("https")) {
                return;
            }
            String host = u.getHost();
            if (host == null) {
                return;
            }
            // Only subdomains match this family, because both suffixes start with a dot. This is
            // the only branch that sets the temp domain and temp URL, so both stay null for kind
            // 2.
            if (host.endsWith(".jobsite.example") || host.endsWith(".jobsite-cn.example")) {
                cookieKind = 1;
                projectName = "android-tongdao-app";
                kind = "/lptd";
                domain = ".jobsite.example";
                domainTemp = ".jobsite-cn.example";
                cookieUrl = "https://m" + domain + "/user/userProfile/";
                cookieTempUrl = "https://m" + domainTemp + "/user/userProfile/";
                versionKey = "app_vc";
                jsName = "tongdao";
                isValidate = true;
            }else if (host.equals("talentapp.example") || host.endsWith(".talentapp.example")) {
                cookieKind = 2;
                cookieUrl = "https://app.talentapp.example";
                projectName = "android-dm-app";
                kind = "dm";
                domain = ".talentapp.example";
                versionKey = "version_code";
                jsName = "dm";
                isValidate = true;
            }
        } catch (Exception e) {
        }
    }

    public boolean isValidate() {
        return isValidate;
    }

    public int getCookieKind() {
        return cookieKind;
    }

    public String getCookieUrl() {
        return cookieUrl;
    }

    public String getCookieTempUrl() {
        return cookieTempUrl;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getKind() {
        return kind;
    }

    public String getDomain() {
        return domain;
    }

    public String getDomainTemp() {
        return domainTemp;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public String getJsName() {
        return jsName;
    }
}
