/*
 * Stores the home page's recommended positions as JSON in shared preferences and reads them back.
 * The data is serialised with Gson through the NBSGsonInstrumentation wrapper. The storage key
 * combines the current user id with a student or social suffix, so each account and mode has its
 * own cache. Reading never fails outward: a missing or unparsable entry gives an empty list.
 */
package com.calrero.apply.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.apply.model.Position;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于推荐职位缓存管理
 */
public class PositionCacheManager extends com.calrero.base.manager.BaseManager {
    private static final PositionCacheManager instance = new PositionCacheManager();


    private PositionCacheManager() {
        super();
    }

    public static PositionCacheManager getInstance() {
        return instance;
    }

    /**
     * 保存缓存的推荐职位
     */
    public void saveMainRecommendPositionList(List<Position> list) {
        Gson gson = new Gson();
        // The whole list is written as one string, overwriting whatever was cached under the same
        // key.
        SPUtils.put(getMainRecommendStoreKey(), NBSGsonInstrumentation.toJson(gson, list));

    }

    public List<Position> getMainRecommendCacheList() {
        return getCachePosition();
    }

    /**
     * 获取推荐缓存职位列表
     */
    private List<Position> getCachePosition() {
        // The anonymous TypeToken subclass keeps the List<Position> element type, so Gson builds
        // Position objects rather than generic maps.
        return getCache(getMainRecommendStoreKey(), new TypeToken<List<Position>>() {
        }.getType());
    }

    private List<Position> getCache(String key, Type type) {
        // The empty list is the default, returned when nothing is stored or parsing throws.
        String json = SPUtils.getString(key);
        List<Position> positionList = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                positionList = (List<Position>) NBSGsonInstrumentation.fromJson(gson, json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return positionList;
    }

    /**
     * 学生、社招首页推荐职位信息存在SP 的Key不同
     */
    private String getMainRecommendStoreKey() {
        if (UserInfoStore.isStudent()) {
            // The key changes with the user and the mode; for example, user id 42 in student mode
            // reads "42_KEY_MAIN_RECOMMEND_STUDENT_V1".
            return UserInfoStore.getUserId() + "_KEY_MAIN_RECOMMEND_STUDENT_V1" ;
        } else {
            return UserInfoStore.getUserId() + "_KEY_MAIN_RECOMMEND_V1";
        }
    }
}
