/*
 * Fetches a theme configuration from the server and keeps two of its sections, recommend and tab
 * bar, both in memory fields and as per-user JSON in shared preferences, while passing two
 * live-square sections on to another cache. Storage keys are the current user id followed by a
 * fixed suffix, so each account reads and writes its own entries. A section replaces the stored
 * one only when its version is higher than the stored version, and the special version handled in
 * each save method clears it instead. Either change is pushed to every registered listener, and
 * getters fall back to the stored JSON whenever their memory field is null.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.live.utils.LiveSquareThemeCacheManager;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.inter.IDiffData;
import com.calrero.recruit.net.param.AppDiffDataParam;
import com.calrero.recruit.net.result.AppDiffDataResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class AppDiffManager {

    /**
     * Lazily created singleton, dropped again by reset().
     */
    private static AppDiffManager mInstance;

    /**
     * Told of every accepted update or deletion; registerListener also replays current values to
     * each newcomer.
     */
    public List<ConfigListener> mListeners = new ArrayList<>();
    /**
     * Null means not loaded yet or cleared; getters then retry from storage.
     */
    public AppDiffDataResult.Recommend mRecommend;
    public AppDiffDataResult.TabBar mTabBar;

    /**
     * Key suffixes; the user id is prepended at every use, so the two sections and each account
     * stay separate.
     */
    private final String RECRUIT_RECOMMEND_DIFF_DATA = "RECRUIT_RECOMMEND_DIFF_DATA_V2";
    private final String RECRUIT_TAB_BAR_DIFF_DATA = "RECRUIT_TAB_BAR_DIFF_DATA_V2";

    private AppDiffManager() {
    }

    /**
     * Creates the instance on first call and returns that same one until reset() clears it.
     */
    public static AppDiffManager get() {
        if (mInstance == null) {
            mInstance = new AppDiffManager();
        }
        return mInstance;
    }

    /**
     * On a success with a non-null data body, recommend is saved before tab bar, so listeners see
     * the recommend update first. A failure only runs the base callback, leaving cached values
     * unchanged.
     */
    public void updateConfig() {
        new ENet<AppDiffDataResult>(RecruitApplication.getContext())
                .setDomain(LPHttpApi.API_DOK)
                .url("/api/com.calrero.bd.app.get-theme-config")
                .param(new AppDiffDataParam())
                .doRequest(new INet.RequestCallBack<AppDiffDataResult>() {
                    @Override
                    public void onSuccess(AppDiffDataResult data) {
                        if (data.data != null) {
                            saveRecommend(data.data.APP_R_REC);
                            saveTabBar(data.data.APP_R_TAB);
                            LiveSquareThemeCacheManager.getInstance().updateCache("APP_RB_LS", data.data.APP_RB_LS);
                            LiveSquareThemeCacheManager.getInstance().updateCache("APP_RH_LS", data.data.APP_RH_LS);

                        }
                    }

                    @Override
                    public void onFail(AppDiffDataResult data) {
                        super.onFail(data);
                    }
                });
    }

    /**
     * Compares against the stored copy rather than mTabBar: with stored version 3, an incoming 3
     * changes nothing, while an incoming 4 overwrites memory and storage and notifies listeners. A
     * null argument is ignored.
     */
    public void saveTabBar(AppDiffDataResult.TabBar configData) {
        if (configData != null) {
            // version -999 removes the stored config
            if (configData.version == -999) {
                mTabBar = null;
                SPUtils.put(PassportUserStore.getUserId() + RECRUIT_TAB_BAR_DIFF_DATA, null);
                // Listeners are told to drop the section; the return below skips the version
                // check.
                for (ConfigListener listener : mListeners) {
                    listener.deleteConfig(configData);
                }
                return;
            }
            AppDiffDataResult.TabBar bean = getLocalTabBar();
            if (bean == null || bean.version < configData.version) {
                mTabBar = configData;
                SPUtils.put(PassportUserStore.getUserId() + RECRUIT_TAB_BAR_DIFF_DATA, NBSGsonInstrumentation.toJson(new Gson(), configData));
                for (ConfigListener listener : mListeners) {
                    listener.dataUpdate(configData);
                }
            }
        }
    }

    /**
     * Same rules as saveTabBar, for the recommend section: accepted only when nothing is stored or
     * the incoming version is higher.
     */
    public void saveRecommend(AppDiffDataResult.Recommend configData) {
        if (configData != null) {
            // version -999 removes the stored config
            if (configData.version == -999) {
                mRecommend = null;
                SPUtils.put(PassportUserStore.getUserId() + RECRUIT_RECOMMEND_DIFF_DATA, null);
                for (ConfigListener listener : mListeners) {
                    listener.deleteConfig(configData);
                }
                return;
            }
            AppDiffDataResult.Recommend bean = getLocalRecommend();
            if (bean == null || bean.version < configData.version) {
                mRecommend = configData;
                SPUtils.put(PassportUserStore.getUserId() + RECRUIT_RECOMMEND_DIFF_DATA, NBSGsonInstrumentation.toJson(new Gson(), configData));
                for (ConfigListener listener : mListeners) {
                    listener.dataUpdate(configData);
                }
            }
        }
    }

    /**
     * Returns null when nothing is stored for the current user or the stored JSON fails to parse,
     * so corrupt data is treated as absent.
     */
    public AppDiffDataResult.Recommend getLocalRecommend() {
        String str = SPUtils.getString(PassportUserStore.getUserId() + RECRUIT_RECOMMEND_DIFF_DATA);
        if (!TextUtils.isEmpty(str)) {
            try {
                return NBSGsonInstrumentation.fromJson(new Gson(), str, AppDiffDataResult.Recommend.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public AppDiffDataResult.TabBar getLocalTabBar() {
        String str = SPUtils.getString(PassportUserStore.getUserId() + RECRUIT_TAB_BAR_DIFF_DATA);
        if (!TextUtils.isEmpty(str)) {
            try {
                return NBSGsonInstrumentation.fromJson(new Gson(), str, AppDiffDataResult.TabBar.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Adds without checking for duplicates, then replays each section right away, memory copy
     * first and else the stored one, so the listener gets zero, one or two dataUpdate calls before
     * this returns.
     */
    public void registerListener(ConfigListener listener) {
        mListeners.add(listener);

        if (mRecommend != null) {
            listener.dataUpdate(mRecommend);
        } else {
            AppDiffDataResult.Recommend localRecommend = getLocalRecommend();
            if (localRecommend != null) {
                listener.dataUpdate(localRecommend);
            }
        }

        if (mTabBar != null) {
            listener.dataUpdate(mTabBar);
        } else {
            AppDiffDataResult.TabBar localTabBar = getLocalTabBar();
            if (localTabBar != null) {
                listener.dataUpdate(localTabBar);
            }
        }
    }

    /**
     * Removes one occurrence; a listener added twice stays registered once.
     */
    public void unregisterListener(ConfigListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Returns the tab bar type only while the config has a positive version and the current time
     * is strictly between startTime and endTime; e.g. start 1000, end 2000, now 1500 gives the
     * type, now 2000 gives 0. Zero also means no config.
     */
    public int showActivityTabBar() {
        if (mTabBar == null) {
            mTabBar = getLocalTabBar();
        }
        if (mTabBar != null) {
            if (mTabBar.version > 0 && mTabBar.startTime < System.currentTimeMillis() && mTabBar.endTime > System.currentTimeMillis()) {
                return mTabBar.type;
            }
        }
        return 0;
    }

    /**
     * Returns null when no tab bar is available, it has no item list, or index is not below the
     * list size; e.g. three items and index 3 gives null.
     */
    public AppDiffDataResult.TabBarIcon getTabBarInfoByIndex(int index) {
        if (mTabBar == null) {
            mTabBar = getLocalTabBar();
        }
        if (mTabBar != null && mTabBar.itemList != null) {
            if (mTabBar.itemList.size() > index) {
                return mTabBar.itemList.get(index);
            }
        }
        return null;
    }

    /**
     * Zero when no recommend config exists in memory or storage.
     */
    public int getRecommendVersion() {
        if (mRecommend == null) {
            mRecommend = getLocalRecommend();
        }
        if (mRecommend != null) {
            return mRecommend.version;
        }
        return 0;
    }

    public int getTabVersion() {
        if (mTabBar == null) {
            mTabBar = getLocalTabBar();
        }
        if (mTabBar != null) {
            return mTabBar.version;
        }
        return 0;
    }

    public int getTabBarType() {
        if (mTabBar == null) {
            mTabBar = getLocalTabBar();
        }
        if (mTabBar != null) {
            return mTabBar.type;
        }
        return 0;
    }

    /**
     * Light unless a recommend config sets statusType to 1; with no config it returns true.
     */
    public boolean isLight() {
        if (mRecommend == null) {
            mRecommend = getLocalRecommend();
        }
        if (mRecommend != null) {
            return mRecommend.statusType != 1;
        }
        return true;
    }

    /**
     * Only the static reference is cleared; the next get() builds a new instance with no listeners
     * and empty memory fields, and listeners held by the old instance stop receiving updates.
     */
    public void reset() {
        mInstance = null;
    }

    public interface ConfigListener {
        void dataUpdate(IDiffData data);

        void deleteConfig(IDiffData data);
    }

}
