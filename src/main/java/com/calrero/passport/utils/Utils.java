/*
 * Helpers for the passport module: they wrap server and HTTP failures into ErrorResult with a
 * numeric kind, save user ids through PassportUserStore, and prepare a WebView before it shows a
 * page. addCookies is the main path: it tags the user agent, and then, for an https URL only,
 * picks the cookies by host. The app's own domains from Constants get the shared cookie store, the
 * cn cookies and an app_vc version cookie; a host under one of Passport.getDomins gets that
 * domain's cookies. PassportWebView also uses isOwnHost to limit its JavaScript bridge.
 */
package com.calrero.passport.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.calrero.passport.Passport;
import com.calrero.passport.beans.result.LoginInfo;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.CookieTool;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.StringUtils;

import java.net.URL;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Success means a non-null bean with a non-zero flag; a null bean or flag 0 both give false.
     */
    public static boolean handleStatus(BaseResult bean) {
        return bean != null && bean.flag != 0;
    }

    /**
     * Kind 2 copies the server's msg and code; bean must not be null, since its fields are read
     * directly.
     */
    public static ErrorResult getErrorResult(BaseResult bean) {
        ErrorResult errorResult = new ErrorResult(2);
        errorResult.setMsg(bean.msg);
        errorResult.setCode(bean.code);
        return errorResult;
    }

    /**
     * Kind 1 carries only the exception message, so getCode returns null.
     */
    public static ErrorResult getErrorResult(HttpErrorProxy error) {
        ErrorResult result = new ErrorResult(1);
        result.setMsg(error.getMessage());
        return result;
    }

    /**
     * Kind 3 carries the caller's own code and message.
     */
    public static ErrorResult getOtherErrorResult(String code, String message) {
        ErrorResult result = new ErrorResult(3);
        result.setCode(code);
        result.setMsg(message);
        return result;
    }

    /**
     * 保存userid
     */
    public static void saveUserId(LoginInfo login) {
        // A null login is ignored. currentUserId is saved as the dynamic id and identity as the
        // user id, and a null field is passed on to the store as is.
        if (login != null) {
            PassportUserStore.setDynamicUserId(login.currentUserId);
            PassportUserStore.setUserId(login.identity);
        }
    }

    /**
     * Runs on every resume of PassportWebView. The user agent step comes before the URL checks, so
     * even an http or unparsable URL gets the tagged agent. Cookies are written only for https
     * URLs, into the process-wide CookieManager, and are flushed so the WebView sees them.
     */
    public static void addCookies(Context context, WebView webview, String url) {
        String protocolStr = "";
        String domain = "";

        // A malformed or null url throws here, leaving protocolStr and domain empty, so the method
        // returns at the check below.
        try {
            URL u = new URL(url);
            protocolStr = u.getProtocol();
            domain = u.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userAgent = webview.getSettings().getUserAgentString();
        // The contains check keeps the tag from being appended again on repeated calls; for
        // example, a second resume finds "android-tongdao-app" already present and leaves the
        // agent unchanged.
        if (!userAgent.contains("android-tongdao-app")) {
            webview.getSettings().setUserAgentString("android-tongdao-app/" + ParamHandler.getVersion(context) + "/" + Utils.getVersionCode(context) + " (" + userAgent + "; HFWSH)");
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(protocolStr) || TextUtils.isEmpty(domain) || !protocolStr.equals("https")) {
            return;
        }

        if (isOwnHost(domain)) {
            /* Set cookie */
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            try {
                // The com cookies go first, then the cn cookies, then the partner course site's
                // app_vc cookie; an exception stops the remaining steps and is only logged.
                addComCookie(context, cookieManager);
                addCnCookie(context, cookieManager);
                cookieManager.setCookie("https://m-course.coursepartner.example", createLebanbanAppVC(context).toCookieString());//针对合作课程站点
                // Below API 21 cookies are persisted through CookieSyncManager.sync; from API 21
                // on, CookieManager.flush does it.
                if (Build.VERSION.SDK_INT < 21) {//保护Android  4.0  ~ 4.4    sdk <  21
                    CookieSyncManager.getInstance().sync();
                } else {//LOLLIPOP sdk >= 21
                    cookieManager.flush();
                }
            } catch (Exception e) {
                LogUtils.e("Exception:" + e.getMessage());
            }
        } else {
            // Hosts outside the app's own domains get cookies only when they fall under one of
            // these domains; a null or empty list means no cookies are written.
            List<String> domins = Passport.getDomins();
            if (domins != null && domins.size() > 0) {
                for (String cookieDomain : domins) {
                    if (isHostInDomain(domain, cookieDomain)) {
                        /* Set cookie */
                        CookieSyncManager.createInstance(context);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        try {
                            addDomainCookie(context, cookieManager, cookieDomain);
                            cookieManager.setCookie("https://m-course.coursepartner.example", createLebanbanAppVC(context).toCookieString());//针对合作课程站点
                            if (Build.VERSION.SDK_INT < 21) {//保护Android  4.0  ~ 4.4    sdk <  21
                                CookieSyncManager.getInstance().sync();
                            } else {//LOLLIPOP sdk >= 21
                                cookieManager.flush();
                            }
                        } catch (Exception e) {
                            LogUtils.e("Exception:" + e.getMessage());
                        }
                        // Stops at the first matching domain, so a host under two listed domains
                        // gets only the first one's cookies.
                        break;
                    }
                }
            }
        }
    }

    /**
     * The app's own pages: the hosts under its domains, which get its cookies.
     */
    public static boolean isOwnHost(String host) {
        // Checks three bases in turn; for example, "m.jobsite.example" matches "jobsite.example",
        // and "account.jobsite-cn.example" matches the fixed cn domain.
        return isHostInDomain(host, Constants.getDomainTemp()) || isHostInDomain(host, Constants.getDomain())
                || isHostInDomain(host, "jobsite.example");
    }

    /**
     * Matches the host itself or any subdomain, ignoring case and a leading dot on base. For
     * example, host "M.Jobsite-cn.example" and base ".jobsite-cn.example" give
     * "m.jobsite-cn.example" and "jobsite-cn.example", which match through
     * endsWith(".jobsite-cn.example"). "xjobsite-cn.example" does not match, because a dot must
     * come before the suffix.
     */
    private static boolean isHostInDomain(String host, String base) {
        if (StringUtils.isBlank(host) || StringUtils.isBlank(base)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String suffix = base.toLowerCase(Locale.ROOT);
        if (suffix.startsWith(".")) {
            suffix = suffix.substring(1);
        }
        // A base of only "." becomes empty here and matches nothing, instead of letting
        // endsWith(".") accept any host ending in a dot.
        if (suffix.isEmpty()) {
            return false;
        }
        return h.equals(suffix) || h.endsWith("." + suffix);
    }

    private static void addDomainCookie(Context context, CookieManager cookieManager, String cookieDomain) {
        List<String> list = CookieTool.resetCookieDomain(cookieDomain);
        if (!ListUtils.isEmpty(list)) {
            for (String cookie : list) {
                cookieManager.setCookie("https://m" + cookieDomain + "/user/userProfile/", cookie);
            }
        }
        cookieManager.setCookie("https://m" + cookieDomain + "/user/userProfile/", createAppVC(context, cookieDomain).toCookieString());
        SwiftCookie cookie = createOtherDomain(context, cookieDomain);
        if (cookie != null) {
            cookieManager.setCookie(cookieDomain, cookie.toCookieString());
        }
    }

    /**
     * Same steps as addDomainCookie, but for the fixed cn domain, whose stored cookies come from
     * CookieTool.resetCookieDomain.
     */
    private static void addCnCookie(Context context, CookieManager cookieManager) {
        List<String> list = CookieTool.resetCookieDomain(Constants.getDomainTemp());
        if (!ListUtils.isEmpty(list)) {
            for (String cookie : list) {
                cookieManager.setCookie("https://m" + Constants.getDomainTemp() + "/user/userProfile/", cookie);
            }
        }
        cookieManager.setCookie("https://m" + Constants.getDomainTemp() + "/user/userProfile/", createAppVC(context, Constants.getDomainTemp()).toCookieString());
        SwiftCookie cookie = createOtherDomain(context, Constants.getDomainTemp());
        if (cookie != null) {
            cookieManager.setCookie(Constants.getDomainTemp(), cookie.toCookieString());
        }
    }

    /**
     * 添加com的cookie
     *
     * @param context       参数
     * @param cookieManager 参数
     */
    private static void addComCookie(Context context, CookieManager cookieManager) {
        // Unlike the cn and listed domains, the com page gets the cookie store's strings directly,
        // with no domain reset.
        List<String> list = SwiftCookieStore.getInstance().getCookiesString();
        if (!ListUtils.isEmpty(list)) {
            for (String cookie : list) {
                cookieManager.setCookie("https://m" + Constants.getDomain() + "/user/userProfile/", cookie);
            }
        }
        cookieManager.setCookie("https://m" + Constants.getDomain() + "/user/userProfile/", createAppVC(context, Constants.getDomain()).toCookieString());
        SwiftCookie cookie = createOtherDomain(context, Constants.getDomain());
        if (cookie != null) {
            cookieManager.setCookie(Constants.getDomain(), cookie.toCookieString());
        }
    }

    /**
     * Holds the app version code, or "-1" when the lookup fails. A max age of 31104000 seconds is
     * 360 days (86400 × 360), with path "/" so every page of the domain receives it.
     */
    private static SwiftCookie createAppVC(Context context, String domain) {
        SwiftCookie cookie = new SwiftCookie("app_vc", "" + getVersionCode(context));
        cookie.setDomain(domain);
        cookie.setMaxAge(31104000);
        cookie.setPath("/");
        return cookie;
    }

    /**
     * Builds the same cookie as createAppVC, but returns null for a blank domain, which the
     * callers check before use.
     */
    private static SwiftCookie createOtherDomain(Context context, String domain) {
        if (!StringUtils.isBlank(domain)) {
            SwiftCookie cookie = new SwiftCookie("app_vc", "" + getVersionCode(context));
            cookie.setDomain(domain);
            cookie.setMaxAge(31104000);
            cookie.setPath("/");
            return cookie;
        }
        return null;
    }

    /**
     * The same app_vc cookie scoped to the partner course domain, which addCookies writes for
     * every https page it handles.
     */
    private static SwiftCookie createLebanbanAppVC(Context context) {
        SwiftCookie cookie = new SwiftCookie("app_vc", "" + getVersionCode(context));
        cookie.setDomain(".coursepartner.example");
        cookie.setMaxAge(31104000);
        cookie.setPath("/");
        return cookie;
    }

    /**
     * Reads versionCode from the app's own package info; -1 is returned only if the package is not
     * found.
     */
    private static int getVersionCode(Context context) {
        int version = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Only blank text is rejected; any other string, such as "x", counts as valid.
     */
    public static boolean isValidHost(String domain) {
        if (StringUtils.isBlank(domain)) {
            return false;
        }

        return true;
    }
}
