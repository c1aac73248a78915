/*
 * Supplies the look and behaviour of the safety-alert screens through SafeAlertConfig and handles
 * their events through SafeAlertCallback, with getCallback() returning this same object. Style
 * getters return fixed sizes, resource ids, or colors resolved through the application context's
 * resources. configWebView() extends the WebView's user agent. The click handlers route native
 * buttons to password change, logout, the recruit home or one-key login, and route H5 links to one
 * of two scheme handlers by URL prefix.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.calrero.commtool.BarUtils;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.passport.Passport;
import com.calrero.passport.inter.PassportSimpleCallback;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.role.RoleApplication;
import com.calrero.safe.BtnCode;
import com.calrero.safe.SafeAlertCallback;
import com.calrero.safe.SafeAlertConfig;
import com.calrero.swift.httpclient.inters.ParamHandler;

import java.net.URLDecoder;

/**
 * 安全提醒配置类
 */

public class SafeConfig implements SafeAlertCallback, SafeAlertConfig {

    @Override
    public boolean isTanslucentStatus() {
        return true;
    }

    @Override
    public boolean hasBackMenu() {
        return false;
    }

    @Override
    public int getBackMenuRes() {
        return R.drawable.back;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public int getTitleBarBgRes() {
        return R.drawable.title_background;
    }

    @Override
    public int getTitleBarTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getTitleBarTextSize() {
        return 18;
    }

    public int getMsgTextColor() {
        return getColor(R.color.text_333);
    }

    public int getMsgTextSize() {
        return 14;
    }

    public int getClickableTextColor() {
        return getColor(R.color.clickable_text_color);
    }

    public int getBtnTextColor() {
        return getColor(R.color.white);
    }

    public int getBtnTextSize() {
        return 16;
    }

    /**
     * Returns the color resource id itself, while the text color getters return resolved color
     * values through getColor().
     */
    public int getBtnBgRes() {
        return R.color.orange;
    }

    public int getSmallBtnTextColor() {
        return getColor(R.color.white);
    }

    public int getSmallBtnTextSize() {
        return 12;
    }

    public int getSmallBtnBgRes() {
        return R.color.orange;
    }

    public int getBackLoginBtnTextColor() {
        return getColor(R.color.clickable_text_color);
    }

    public int getBackLoginBtnTextSize() {
        return 13;
    }

    /**
     * Unlike the other background getters, this returns a resolved color value rather than a
     * resource id.
     */
    public int getBackLoginBtnBgRes() {
        return getColor(R.color.__transparent);
    }

    @Override
    public int getStatusHeight() {
        // Measured with the application context, not the activity showing the alert.
        return BarUtils.getStatusBarHeight(RecruitApplication.getContext());
    }

    @Override
    public void configWebView(WebView webView) {
        // 配置WebView的UserAgent
        String userAgent = webView.getSettings().getUserAgentString();
        // Holds the single-project suffix only when Utils.isSingleB() is true; otherwise it is
        // empty and adds nothing.
        String sb = Utils.isSingleB() ? Constant.SINGLE_PROJECT_NAME : "";
        // The new agent reads PROJECT_NAME/<ParamHandler.getVersion>/<Utils.getVersionCode>/lpre
        // (<previous agent>; HFWSH)<sb>, so the WebView's default agent is kept inside the
        // parentheses.
        webView.getSettings().setUserAgentString(Constant.PROJECT_NAME + "/" + ParamHandler.getVersion(webView.getContext()) + "/" + Utils.getVersionCode(webView.getContext()) + "/lpre (" + userAgent + "; " + "HFWSH)" + sb);
    }

    @Override
    public SafeAlertCallback getCallback() {
        return this;
    }


    /**
     * Resolves a color resource id with the single-argument Resources.getColor on the application
     * context.
     */
    private int getColor(int color) {
        return RecruitApplication.getContext().getResources().getColor(color);
    }

    public void onSafeAlertShow() {

    }

    public void onSafeAlertClose() {

    }

    @Override
    public void onSafeAlertBtnClick(Context context, BtnCode btnCode) {
        // A tap that Utils.isFastClick() flags as too quick is dropped before any branch runs, so
        // a double tap cannot start two logouts or two password flows.
        if (Utils.isFastClick()) {
            return;
        }

        if (btnCode == BtnCode.MODIFY_PASSWORD_BTN) {
            // 修改密码，成功后退出登录
            Passport.getInstance().modifyPassword(context, new PassportSimpleCallback<String>() {
                @Override
                public void success(String s) {
                    // Logout with reason BY_USER happens only after a successful change; error()
                    // does nothing, so the user stays logged in.
                    LPUtilities.quitLogin(context, LogoutReason.BY_USER);
                }

                @Override
                public void error(ErrorResult error) {

                }
            });
        } else if (btnCode == BtnCode.CHANGE_ACCOUNT || btnCode == BtnCode.OK_BTN) {
            // 退出登录
            LPUtilities.quitLogin(context, LogoutReason.BY_OTHERS);
        } else if (btnCode == BtnCode.IMAGE_CODE_UNLOCK_BTN
                || btnCode == BtnCode.PHONE_CODE_COMMIT_BTN
                || btnCode == BtnCode.OK_BTN_HOME) {
            // The unlock, code-commit and OK_BTN_HOME buttons go to the recruit home when logged
            // in, else to one-key login; other BtnCode values take no action.
            if (Global.isLoginStatus()) {
                RecruitDispatchManager.toRecruit(context);
            } else {
                BridgeLoginProviderManager.getInstance().startOneKeyLoginPage();
            }
        }

    }

    @Override
    public void onSafeAlertBtnClickFromH5(Activity activity, String url) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.d("AskSky", url);
        // lptd links are parsed as given and passed to RoleApplication, while lpre links are
        // URL-decoded first and then run by SchemeManager; the prefix check is case-sensitive and
        // any other prefix is ignored.
        if (url.startsWith("lptd")) {
            RoleApplication.getInstance().onReceiveExternalLink(activity, Uri.parse(url), null);
        } else if (url.startsWith("lpre")) {
            Uri uri = Uri.parse(URLDecoder.decode(url));
            SchemeManager.getInstance().execute(activity, uri);
        }
    }
}
