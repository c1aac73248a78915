/*
 * Keeps boolean flags through SPUtils that record whether SDK setup is allowed and whether each
 * third-party SDK has already been set up. Each flag has one fixed string key. It is read by a has
 * or is method and written by a set method. The set method stores the caller's value for the allow
 * flags and always stores true for the init-done flags. No method here clears an init-done flag,
 * except saveSDKPermission when it is given that flag's key.
 */
package com.calrero.td.base.sdk;

import com.calrero.td.base.utils.SPUtils;

public class SDKSafeSpUtils {

    /**
     * This gate flag takes whatever value setAllowInitSDK stored, so unlike the init-done flags it
     * can be turned off again.
     */
    public static boolean isAllowInitSDK() {
        return SPUtils.getBoolean("TD_BASE_KEY_ALLOW_INIT_SDK");
    }

    public static void setAllowInitSDK(boolean isAllow) {
        SPUtils.put("TD_BASE_KEY_ALLOW_INIT_SDK", isAllow);
    }

    public static boolean isAllowInitLPAppPush() {
        return SPUtils.getBoolean("TD_BASE_KEY_ALLOW_INIT_PUSH_LP_APP");
    }

    public static void setAllowInitLPAppPush(boolean isAllow) {
        SPUtils.put("TD_BASE_KEY_ALLOW_INIT_PUSH_LP_APP", isAllow);
    }

    /**
     * Writes TD_BASE_KEY_INIT_PUSH_LP_APP, which is a separate key from the allow flag
     * TD_BASE_KEY_ALLOW_INIT_PUSH_LP_APP, so marking push as set up does not grant permission.
     */
    public static void setLPAppPushInit() {
        SPUtils.put("TD_BASE_KEY_INIT_PUSH_LP_APP", true);
    }

    public static boolean hasInitTingYun() {
        return SPUtils.getBoolean("TD_BASE_KEY_INIT_TING_YUN");
    }

    public static void setTingYunInit() {
        SPUtils.put("TD_BASE_KEY_INIT_TING_YUN", true);
    }

    public static boolean hasInitTalkingData() {
        return SPUtils.getBoolean("TD_BASE_KEY_INIT_TALKING_DATA");
    }

    public static void setTalkingDataInit() {
        SPUtils.put("TD_BASE_KEY_INIT_TALKING_DATA", true);
    }

    public static void setWafInit() {
        SPUtils.put("TD_BASE_KEY_INIT_KEY_INIT_WAF", true);
    }

    public static boolean hasInitWXShare() {
        return SPUtils.getBoolean("NAME_SDK_WX_SHARE");
    }

    public static void setWXShareInit() {
        SPUtils.put("NAME_SDK_WX_SHARE", true);
    }

    public static boolean hasInitWXAuth() {
        return SPUtils.getBoolean("NAME_SDK_WX_AUTH");
    }

    public static void setWXAuthInit() {
        SPUtils.put("NAME_SDK_WX_AUTH", true);
    }

    public static boolean hasInitWalletPay() {
        return SPUtils.getBoolean("NAME_SDK_WALLET_PAY");
    }

    public static void setWalletPayInit() {
        SPUtils.put("NAME_SDK_WALLET_PAY", true);
    }

    public static boolean hasInitAliPay() {
        return SPUtils.getBoolean("NAME_SDK_ALIPAY");
    }

    public static void setAliPayInit() {
        SPUtils.put("NAME_SDK_ALIPAY", true);
    }

    public static boolean hasInitWXPay() {
        return SPUtils.getBoolean("NAME_SDK_WECHAT_PAY");
    }

    public static void setWXPayInit() {
        SPUtils.put("NAME_SDK_WECHAT_PAY", true);
    }

    public static boolean hasInitAliyunFace() {
        return SPUtils.getBoolean("NAME_SDK_ALIYUN_FACE");
    }

    public static void setAliyunFaceInit() {
        SPUtils.put("NAME_SDK_ALIYUN_FACE", true);
    }

    public static boolean hasInitDDShare() {
        return SPUtils.getBoolean("NAME_SDK_DD_SHARE");
    }

    public static void setDDShareInit() {
        SPUtils.put("NAME_SDK_DD_SHARE", true);
    }

    public static boolean hasInitFeishuShare() {
        return SPUtils.getBoolean("NAME_SDK_FEISHU_SHARE");
    }

    public static void setFeishuShareInit() {
        SPUtils.put("NAME_SDK_FEISHU_SHARE", true);
    }

    public static boolean hasInitCompWXShare() {
        return SPUtils.getBoolean("NAME_SDK_COMPWX_SHARE");
    }

    public static void setCompWXShareInit() {
        SPUtils.put("NAME_SDK_COMPWX_SHARE", true);
    }

    public static boolean hasInitShengWang() {
        return SPUtils.getBoolean("NAME_SDK_AUDIO_TALK");
    }

    public static void setShengWangInit() {
        SPUtils.put("NAME_SDK_AUDIO_TALK", true);
    }

    public static boolean hasInitTXTRTC() {
        return SPUtils.getBoolean("NAME_SDK_TRTC");
    }

    public static void setTXTRTCgInit() {
        SPUtils.put("NAME_SDK_TRTC", true);
    }

    /**
     * Reads NAME_SDK_VIDEO_TALK, the same key that setGaoDeInit writes. Each has/set pair must
     * keep identical key strings, or the check will never see the write.
     */
    public static boolean hasInitGaoDe() {
        return SPUtils.getBoolean("NAME_SDK_VIDEO_TALK");
    }

    public static void setGaoDeInit() {
        SPUtils.put("NAME_SDK_VIDEO_TALK", true);
    }

    /**
     * Paired with setVedioAuthGaoDeInit through NAME_SDK_MAP_GAO_DE_AND_LOCATION, not with
     * setGaoDeInit.
     */
    public static boolean hasInitVedioAuthGaoDe() {
        return SPUtils.getBoolean("NAME_SDK_MAP_GAO_DE_AND_LOCATION");
    }

    public static boolean hasInitTRTCShengWang() {
        return SPUtils.getBoolean("NAME_SDK_TRTC_SHENG_WANG");
    }

    public static void setTRTCShengWangInit() {
        SPUtils.put("NAME_SDK_TRTC_SHENG_WANG", true);
    }

    public static void setVedioAuthGaoDeInit() {
        SPUtils.put("NAME_SDK_MAP_GAO_DE_AND_LOCATION", true);
    }

    /**
     * Uses the caller's key as given, so it shares storage with the fixed keys above:
     * hasSDKPermission("NAME_SDK_ALIPAY") reads the same flag as hasInitAliPay.
     */
    public static boolean hasSDKPermission(String sdkUnikey) {
        return SPUtils.getBoolean(sdkUnikey);
    }

    /**
     * Unlike the set...Init methods, this can store false, so given a fixed key from above it can
     * also clear that flag.
     */
    public static void saveSDKPermission(String sdkUnikey, boolean canRun) {
        SPUtils.put(sdkUnikey, canRun);
    }

}
