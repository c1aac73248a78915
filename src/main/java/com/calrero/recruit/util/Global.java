/*
 * Holds image URL prefixes and app-wide settings, and stores per-user state in preferences under
 * keys that begin with the current user id, so each account on the device keeps its own values.
 * Contact number and basic profile are encrypted with DesPlus before storing and decrypted on
 * read. Chat common words are cached in a static field that falls back to storage and is refreshed
 * from the server. Two reminder dialogs share one limiter that counts showings per scene key and
 * spaces them a week apart.
 */
package com.calrero.recruit.util;

import android.os.Environment;
import android.text.TextUtils;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.emchat.wrapper.util.DesPlus;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.FileUtils;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.td.base.LPTDBaseUtils;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.sdk.SDKConstant;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.recruit.util.net.INet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 招聘端全局常量和用户状态
 */
public class Global {

    public static final String IMG_DOMAIN = TDBaseUrlConstants.IMG_DOMAIN;
    public static final String IMG = IMG_DOMAIN;
    public static final String IMG_URL = IMG_DOMAIN + "img/";
    public static final String DEFAULT_USER_HEAD = IMG_DOMAIN + "middle/";
    public static final String BIG_USER_HEAD = IMG_DOMAIN + "big/";
    public static final String BIG_USER_600 = IMG_DOMAIN + "size_600x600/";
    public static final String userUpBasephotoUrl = IMG_DOMAIN + "img/";
    public static final String userUpBreviaryphotoUrl = IMG_DOMAIN + "middle/";
    public static final String userUpBreviaryphotoMega = IMG_DOMAIN + "mega_/";
    public static final String BASE_EVEVT_URL = "https://m-c." + LPHttpApi.LP_DOMAIN;
    public static final String GLOBAL_IMAGE_CACHE = "/calrero/recruit/image/";

    // 微信开放平台id, 单B包在RecruitApplication里改写
    public static String APP_ID = SDKConstant.LP_WX_ID;
    public static String WX_SECRET = "";

    /**
     * 同一个提醒弹框(按key区分)最多弹出的次数, 及两次之间最少间隔的时间
     */
    private static final int REFUSE_MAX_COUNT = 3;
    /**
     * 7 x 24 x 60 x 60 x 1000 = 604,800,000 ms, which is seven days.
     */
    private static final long REFUSE_INTERVAL = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Lives only in memory, so it starts false again in every new process.
     */
    private static boolean sCertificating = false;
    private static List<CLResult.CLRData> sCommonWords;

    public static boolean isDebug() {
        return LPPackageUtils.isDebug();
    }

    /**
     * Returns "" instead of null, so when no user id is stored every per-user key below is just
     * its bare suffix.
     */
    public static String getUserId() {
        String userId = UserStore.getUserId();
        return userId == null ? "" : userId;
    }

    public static String getDynamicUserId() {
        String dynamicUserId = UserStore.getDynamicUserId();
        return dynamicUserId == null ? "" : dynamicUserId;
    }

    public static void setDynamicUserId(String dynamicUserId) {
        UserStore.setDynamicUserId(dynamicUserId);
    }

    public static String getSessionKey() {
        return UserStore.getSessionKey();
    }

    public static void setSessionKey(String sessionKey) {
        UserStore.setSessionKey(sessionKey);
    }

    public static String getUUID() {
        // Read from a device-wide store rather than a per-user key; "" when absent.
        return SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID, "");
    }

    public static boolean isLoginStatus() {
        // Reads the login flag through SpUtils, not SPUtils; only a stored 1 counts as logged in,
        // and a missing value defaults to 0.
        return SpUtils.getKeyInt(SpUtils.IS_LOGIN, 0) == 1;
    }

    /**
     * 正在走认证流程时为true
     */
    public static boolean isCertificating() {
        return sCertificating;
    }

    public static void setCertificating(boolean certificating) {
        sCertificating = certificating;
    }

    public static void setUserPhoto(String photo) {
        UserStore.setUserPhoto(photo);
    }

    public static void setUserLocalAvatarUrl(String localAvatarUrl) {
        SPUtils.put(getUserId() + SpUtils.LOCAL_URL_AVATAR, localAvatarUrl);
    }

    public static void setConnayionOne(String mobile) {
        // A non-empty number is encrypted before it is stored; an empty or null value is passed
        // through unchanged.
        if (!TextUtils.isEmpty(mobile)) {
            try {
                mobile = DesPlus.getInstance().encrypt(mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SPUtils.put(getUserId() + SpUtils.CONNAYION_ONE, mobile);
    }

    public static void setConnectionUpdateTime(String time) {
        SPUtils.put(getUserId() + "connection_update_time", time);
    }

    public static void setConnectionUpdateVersion(String version) {
        SPUtils.put(getUserId() + "connection_update_version", version);
    }

    public static void setPushToken(String pushToken) {
        LPTDBaseUtils.setPushToken(pushToken);
    }

    public static UserBasicInfoBean getUserBasicInfoBean() {
        // Reverses setUserBasicInfo: reads this user's encrypted string, decrypts it and parses it
        // with Gson; an empty value or any decrypt or parse error gives null.
        String resultStr = SPUtils.getString(getUserId() + SpUtils.USER_BASIC_INFO, "");
        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }
        try {
            resultStr = DesPlus.getInstance().decrypt(resultStr);
            return new Gson().fromJson(resultStr, UserBasicInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setUserBasicInfo(UserBasicInfoBean bean) {
        // A null bean, or an encryption failure, stores "", which getUserBasicInfoBean reads back
        // as null.
        String value = "";
        if (bean != null) {
            try {
                value = DesPlus.getInstance().encrypt(new Gson().toJson(bean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SPUtils.put(getUserId() + SpUtils.USER_BASIC_INFO, value);
    }

    public static boolean showRiskAlert() {
        // Defaults to true, so the risk alert shows until setShowRiskAlert(false) is stored for
        // this user.
        return SPUtils.getBoolean(getUserId() + SpUtils.SHOW_RISK_ALERT, true);
    }

    public static void setShowRiskAlert(boolean isShow) {
        SPUtils.put(getUserId() + SpUtils.SHOW_RISK_ALERT, isShow);
    }

    /**
     * 聊天常用语, 内存里没有时读本地存的
     */
    public static List<CLResult.CLRData> getCommonWords() {
        // Storage is read only while the in-memory list is null; once set, later calls return the
        // same list object until setCommonWords replaces it.
        if (sCommonWords == null) {
            String json = SPUtils.getString(getUserId() + SpUtils.IM_COMMON_APPLY_RECRUIT_WORDS, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    sCommonWords = new Gson().fromJson(json, new TypeToken<List<CLResult.CLRData>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sCommonWords;
    }

    public static void setCommonWords(List<CLResult.CLRData> commonWords) {
        sCommonWords = commonWords;
        // Updates memory and storage together; a null list is stored as "", which a later reload
        // leaves as null.
        SPUtils.put(getUserId() + SpUtils.IM_COMMON_APPLY_RECRUIT_WORDS, commonWords == null ? "" : new Gson().toJson(commonWords));
    }

    /**
     * 删除一条常用语(服务端已删除)
     */
    public static void deleteL(CLResult.CLRData item) {
        List<CLResult.CLRData> words = getCommonWords();
        // Nothing happens when there is no list or no item to remove.
        if (words == null || item == null) {
            return;
        }
        List<CLResult.CLRData> left = new ArrayList<>();
        // Builds a new list of every word whose code differs from the item's, then saves it
        // through setCommonWords so memory and storage stay in step.
        for (CLResult.CLRData word : words) {
            if (word.code != item.code) {
                left.add(word);
            }
        }
        setCommonWords(left);
    }

    /**
     * 从服务端刷新聊天常用语
     */
    public static void updateCL() {
        new ENet<CLResult>(RecruitApplication.getContext())
                .url(ConstantValue.C_Q_L)
                .doRequest(new INet.RequestCallBack<CLResult>() {
                    @Override
                    public void onSuccess(CLResult result) {
                        // The cached list is replaced only when the response carries a
                        // common-words list; any other response keeps the current one.
                        if (result != null && result.data != null && result.data.commonWords != null) {
                            setCommonWords(result.data.commonWords);
                        }
                    }
                });
    }

    /**
     * 图片缓存目录的大小
     */
    public static long getCacheSize() {
        long cacheSize = 0;
        // Without mounted external storage the size is 0; otherwise it is the size of the image
        // cache folder under the external storage root.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize = FileUtils.getDirSize(new File(Environment.getExternalStorageDirectory() + GLOBAL_IMAGE_CACHE));
        }
        return cacheSize;
    }

    public static boolean isShoeOpenNotificationPermissionDialog(String currentKey) {
        // Delegates to isShowRefusedDialog with the notification-permission reminder's own key,
        // time and count entries.
        return isShowRefusedDialog(currentKey, SpUtils.REFUSE_OPEN_NOTIFICATION_PERMISSION_KEY,
                SpUtils.REFUSE_OPEN_NOTIFICATION_PERMISSION_TIME, SpUtils.REFUSE_OPEN_NOTIFICATION_PERMISSION_COUNT);
    }

    public static void updateRefuseOpenNotificationPermissionTime() {
        SPUtils.put(getUserId() + SpUtils.REFUSE_OPEN_NOTIFICATION_PERMISSION_TIME, System.currentTimeMillis());
    }

    public static void updateRefuseOpenNotificationPermissionCount() {
        String key = getUserId() + SpUtils.REFUSE_OPEN_NOTIFICATION_PERMISSION_COUNT;
        // Read-then-increment of this user's stored count; a missing count starts at 0, so the
        // first call stores 1.
        SPUtils.put(key, SPUtils.getInt(key, 0) + 1);
    }

    public static void updateRefuseOpenNotificationPermissionKey(String lastKey) {
        updateRefusedKey(lastKey, SpUtils.REFUSE_OPEN_NOTIFICATION_PERMISSION_KEY, SpUtils.REFUSE_OPEN_NOTIFICATION_PERMISSION_COUNT);
    }

    public static boolean isShoeOpenWXNotificationDialog(String currentKey) {
        // Same limiter as the notification-permission reminder, over separate WeChat-notification
        // entries, so the two reminders are counted apart.
        return isShowRefusedDialog(currentKey, SpUtils.REFUSE_OPEN_WX_NOTIFICATION_KEY,
                SpUtils.REFUSE_OPEN_WX_NOTIFICATION_TIME, SpUtils.REFUSE_OPEN_WX_NOTIFICATION_COUNT);
    }

    public static void updateRefuseOpenWXNotificationTime() {
        SPUtils.put(getUserId() + SpUtils.REFUSE_OPEN_WX_NOTIFICATION_TIME, System.currentTimeMillis());
    }

    public static void updateRefuseOpenWXNotificationCount() {
        String key = getUserId() + SpUtils.REFUSE_OPEN_WX_NOTIFICATION_COUNT;
        SPUtils.put(key, SPUtils.getInt(key, 0) + 1);
    }

    public static void updateRefuseOpenWXNotificationKey(String lastKey) {
        updateRefusedKey(lastKey, SpUtils.REFUSE_OPEN_WX_NOTIFICATION_KEY, SpUtils.REFUSE_OPEN_WX_NOTIFICATION_COUNT);
    }

    /**
     * 换了key(新的场景)就弹; 同一个key最多弹REFUSE_MAX_COUNT次, 两次之间至少隔REFUSE_INTERVAL
     */
    private static boolean isShowRefusedDialog(String currentKey, String keyName, String timeName, String countName) {
        // Example with the same key: count 2 and last showing 3 days ago gives false (259,200,000
        // ms is below 604,800,000); 8 days ago gives true; count 3 gives false whatever the time.
        // With no stored time the default 0 makes the gap huge, so it shows.
        String userId = getUserId();
        String lastKey = SPUtils.getString(userId + keyName, "");
        if (!TextUtils.equals(lastKey, currentKey)) {
            return true;
        }
        if (SPUtils.getInt(userId + countName, 0) >= REFUSE_MAX_COUNT) {
            return false;
        }
        return System.currentTimeMillis() - SPUtils.getLong(userId + timeName, 0L) >= REFUSE_INTERVAL;
    }

    /**
     * 记下这次弹框的key; key变了, 次数从这一次重新算
     */
    private static void updateRefusedKey(String lastKey, String keyName, String countName) {
        String userId = getUserId();
        // A different key starts a new scene with its count set to 1; for the same key the count
        // is left for the matching update...Count method to raise.
        if (!TextUtils.equals(SPUtils.getString(userId + keyName, ""), lastKey)) {
            SPUtils.put(userId + countName, 1);
        }
        // The key is written only after the comparison, so the check above still sees the previous
        // one.
        SPUtils.put(userId + keyName, lastKey);
    }
}
