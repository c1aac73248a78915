package com.calrero.passport.utils;

import com.calrero.swift.application.SwiftApplication;

public class Constants {

    public static final String WEB_PHONE_AUTH = "https://m-account.jobsite" + SwiftApplication.getDomainSuffix() + "/account/edittel?clientId=YOUR_CLIENT_ID&backurl=lptd://lp/p/logout?s=h5";
    public static final String WEB_EMAIL_AUTH = "https://m-account.jobsite" + SwiftApplication.getDomainSuffix() + "/account/editemail?clientId=YOUR_CLIENT_ID&backurl=lptd://lp/p/logout?s=h5";
    public static final String WEB_MODIFY_PASSWORD = "https://m-account.jobsite" + SwiftApplication.getDomainSuffix() + "/account/editpwd?clientId=YOUR_CLIENT_ID&backurl=lptd://lp/p/logout?s=h5";
    public static final String WEB_FORGET_PASSWORD = "https://m.jobsite" + SwiftApplication.getDomainSuffix() + "/forgetpwd/v1?clientId=YOUR_CLIENT_ID&backurl=lptd://lp/p/logout?s=h5";

    public static String getDomain(){
        return ".jobsite" + SwiftApplication.getDomainSuffix();
    }

    /**
     * A fixed domain that does not depend on the suffix; Utils uses it for the cn cookies and for
     * isOwnHost.
     */
    public static String getDomainTemp() {
        return ".jobsite-cn.example";
    }
}
