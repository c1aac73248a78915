/*
 * Singleton cache of the brief resume record, stored under a per-user key so that switching users
 * loads the right copy. Every read goes through getInfo, which restores from SharedPreferences
 * when nothing is cached or the cached key no longer matches the current user. updateResumeInfo
 * fetches from the server, saves a usable result, and otherwise falls back to the stored copy
 * before calling back. The asynchronous id getters answer from the cache first and go to the
 * network only when the id is empty.
 */
package com.calrero.base.manager.resume;

import android.text.TextUtils;

import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.ResumePreviewModel;
import com.calrero.base.net.result.ResumeBriefInfoResult;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.SPUtils;

/**
 * Holds the user's resume ids and integrity values (ResumeBriefInfoBean). The bean is refreshed from
 * the server and kept in SharedPreferences per user, so it can be restored when a request fails.
 * The app keeps one Chinese and one foreign-language resume; the "social" getters read the same ids.
 */
public class ResumeInfoManager {

    private static final String SP_KEY = "resume_brief_info_";

    private static final ResumeInfoManager manager = new ResumeInfoManager();

    /**
     * Last loaded bean; it is valid only for the user key held in infoKey.
     */
    private ResumeBriefInfoBean info;

    /**
     * Storage key that info belongs to; it is compared with spKey() to detect a user switch.
     */
    private String infoKey;

    private ResumeInfoManager() {
    }

    public static ResumeInfoManager getInstance() {
        return manager;
    }

    /**
     * Reloads when nothing is cached or the user has changed. It returns a freshly constructed
     * bean instead of null, so getters need no null check, but that fresh bean is not stored.
     */
    private ResumeBriefInfoBean getInfo() {
        if (info == null || !spKey().equals(infoKey)) {
            saveFromFileCache();
        }
        return info != null ? info : new ResumeBriefInfoBean();
    }

    private static String spKey() {
        // For example, user id 42 gives the key resume_brief_info_42.
        return SP_KEY + UserInfoStore.getUserId();
    }

    public void saveResumeInfo(ResumeBriefInfoBean bean) {
        if (bean == null) {
            return;
        }
        info = bean;
        infoKey = spKey();
        // Memory and storage are updated together, so a later getInfo for the same user skips the
        // reload.
        SPUtils.putObject(infoKey, bean);
    }

    /**
     * 从本地缓存恢复简历信息
     */
    public void saveFromFileCache() {
        String key = spKey();
        ResumeBriefInfoBean cached = SPUtils.getObject(key, ResumeBriefInfoBean.class);
        // A missing stored copy keeps the in-memory bean when the user is the same. For a
        // different user it sets info to null, so the previous user's data is never returned.
        if (cached != null || !key.equals(infoKey)) {
            info = cached;
            infoKey = key;
        }
    }

    public void updateResumeInfo() {
        updateResumeInfo(null);
    }

    /**
     * 请求最新简历信息；失败时回调本地缓存（没有缓存则为 null）
     */
    public void updateResumeInfo(final ICommonCallback<ResumeBriefInfoBean> callback) {
        new ResumePreviewModel().loadResumeIdInfo(new RequestCallbackAdapter<ResumeBriefInfoResult>() {
            @Override
            public void onResponse(ResumeBriefInfoResult result) {
                super.onResponse(result);
                if (result != null && result.data != null) {
                    saveResumeInfo(result.data);
                } else {
                    // A response without data is treated like a network failure and falls back to
                    // the stored copy.
                    saveFromFileCache();
                }
                if (callback != null) {
                    // Passes the field, which is null when nothing was ever stored for this user;
                    // callers must handle that.
                    callback.onCommonCallback(info);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                super.onErrorResponse(errorProxy);
                saveFromFileCache();
                if (callback != null) {
                    callback.onCommonCallback(info);
                }
            }
        });
    }

    public void getResumeInfoAsync(ICommonCallback<ResumeBriefInfoBean> callback) {
        updateResumeInfo(callback);
    }

    /**
     * 获取中文或外文简历Id，本地没有时先请求
     */
    public void getResumeId(final boolean isEnglish, final OnRequestListener<String> listener) {
        // Only the cached id is checked; an empty string counts as missing and triggers a request.
        String resId = isEnglish ? getSocialEnglishResumeId() : getSocialChineseResumeId();
        if (!TextUtils.isEmpty(resId)) {
            listener.onSuccess(resId);
            return;
        }
        updateResumeInfo(new ICommonCallback<ResumeBriefInfoBean>() {
            @Override
            public void onCommonCallback(ResumeBriefInfoBean bean) {
                // A null bean and an empty id both end in onFail with the fixed message.
                String id = bean == null ? null : (isEnglish ? bean.enResId : bean.zhResId);
                if (TextUtils.isEmpty(id)) {
                    listener.onFail("获取简历信息失败，请稍后重试");
                } else {
                    listener.onSuccess(id);
                }
            }
        });
    }

    public String getDefaultResumeId() {
        return getInfo().defaultResId;
    }

    /**
     * 获取默认简历Id，本地没有时先请求
     */
    public void getDefaultResId(final OnRequestListener<String> listener) {
        String resId = getDefaultResumeId();
        if (!TextUtils.isEmpty(resId)) {
            listener.onSuccess(resId);
            return;
        }
        updateResumeInfo(new ICommonCallback<ResumeBriefInfoBean>() {
            @Override
            public void onCommonCallback(ResumeBriefInfoBean bean) {
                // Same fallback rule as getResumeId: no bean or an empty default id reports
                // failure.
                if (bean == null || TextUtils.isEmpty(bean.defaultResId)) {
                    listener.onFail("获取简历信息失败，请稍后重试");
                } else {
                    listener.onSuccess(bean.defaultResId);
                }
            }
        });
    }

    public String getSocialDefaultResumeId() {
        return getDefaultResumeId();
    }

    public String getChineseResId() {
        return getInfo().zhResId;
    }

    public String getSocialChineseResumeId() {
        return getChineseResId();
    }

    public String getSocialEnglishResumeId() {
        return getInfo().enResId;
    }

    public boolean isDefaultChineseRes() {
        String defaultId = getDefaultResumeId();
        // Returns false when there is no default id, so two empty ids never count as a match.
        return !TextUtils.isEmpty(defaultId) && defaultId.equals(getChineseResId());
    }

    public boolean isDefaultEnglishRes() {
        String defaultId = getDefaultResumeId();
        return !TextUtils.isEmpty(defaultId) && defaultId.equals(getSocialEnglishResumeId());
    }

    public boolean hasMultiRes() {
        // True only when both the Chinese and the foreign-language ids are non-empty.
        return !TextUtils.isEmpty(getChineseResId()) && !TextUtils.isEmpty(getSocialEnglishResumeId());
    }

    public int getDefaultResIntegrity() {
        return getInfo().defResIntegrity;
    }

    /**
     * 默认简历完整度（本地保存的值）
     */
    public int getDefaultResIntegrityForSp() {
        // Same value as getDefaultResIntegrity, which already reads from the cache restored from
        // storage.
        return getDefaultResIntegrity();
    }

    public int getChineseResIntegrity() {
        return getInfo().zhResIntegrity;
    }

    public int getEnglishResIntegrity() {
        return getInfo().enResIntegrity;
    }

    public boolean isDoubleSecret() {
        return getInfo().doubleSecret;
    }

    public void setDoubleSecret(boolean doubleSecret) {
        // getInfo may return a fresh bean when nothing is cached. Saving it here makes that bean,
        // with only doubleSecret set, the stored record for the user.
        ResumeBriefInfoBean bean = getInfo();
        bean.doubleSecret = doubleSecret;
        saveResumeInfo(bean);
    }
}
