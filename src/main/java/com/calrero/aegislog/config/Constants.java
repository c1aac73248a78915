/*
 * Holds the string keys used by the logging code, such as application state, display name, call
 * stacks, runtime environment, authority info, policy agreement flags, precheck page name,
 * personal info and collection source.
 */
package com.calrero.aegislog.config;

public class Constants {

    public static String APPLICATION_STATE = "applicationState";
    public static String APP_DISPLAY_NAME = "appDisplayName";
    public static String CALL_STACKS = "callStacks";
    public static String RUNTIME_ENVIRONMENT = "runtimeEnvironment";
    public static String AUTHORITY_INFO = "authorityInfo";
    public static String AGREED_PRIVACY_POLICY = "agreedPrivacyPolicy";
    public static String AGREED_PLATFORM_POLICY = "agreedPlatformPolicy";
    public static String PRECHECK_PAGENAME = "precheckPageName";
    public static String PERSONAL_INFO = "personalInfo";
    public static String COLLECTION_FROM = "collectionFrom";
}
