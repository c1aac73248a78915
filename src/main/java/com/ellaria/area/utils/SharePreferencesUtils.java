/*
 * Stores area versions and Gson JSON of area, subway and business data in one private
 * SharedPreferences file. Versions are kept under "version" plus the tag and data objects under
 * the tag itself, so a version and a data object can share a tag. Each setter pairs with the
 * getter of the same type and tag.
 */
package com.ellaria.area.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.area.model.form.AreaData;
import com.ellaria.area.model.form.BusinessData;
import com.ellaria.area.model.form.SubwayData;

/********************************************
 * description:sharePreferences
 **********************************************
 */

public class SharePreferencesUtils {

    /**
     * Name of the one preferences file used by every method here.
     */
    private static final String SP_AREA_DATA = "area_sp";

    /**
     * 记录区域版本
     *
     * @param context 上下文
     * @param tag     标签
     * @param version 版本
     */
    public static void setAreaVersion(Context context, String tag, int version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREA_DATA, Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after this call sees the new value.
        sharedPreferences.edit().putInt("version" + tag, version).apply();
    }

    /**
     * 返回区域版本
     *
     * @param context 上下文
     * @param tag     标签
     * @return 版本号
     */
    public static int getAreaVersion(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREA_DATA, Context.MODE_PRIVATE);
        // Returns 0 when no version is stored; e.g. tag "city" reads the key "versioncity".
        return sharedPreferences.getInt("version" + tag, 0);
    }

    /**
     * 记录区域列表
     */
    public static void setDqJsonData(Context context, AreaData data, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREA_DATA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The whole object becomes one JSON string, and writing to a tag already in use replaces
        // its earlier data of any type.
        String json = NBSGsonInstrumentation.toJson(gson, data);
        sharedPreferences.edit().putString(tag, json).apply();
    }

    /**
     * 返回区域列表获取json
     *
     * @param context 上下文
     * @param tag     地区标签
     * @return 返回地区对象
     */
    public static AreaData getDqJsonData(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREA_DATA, Context.MODE_PRIVATE);
        AreaData data = null;
        String json = sharedPreferences.getString(tag, "");
        // Null is returned unless the stored string passes the isEmpty check; malformed JSON is
        // not caught here.
        if (!StringUtils.isEmpty(json)) {
            Gson gson = new Gson();
            data = (AreaData) NBSGsonInstrumentation.fromJson(gson, json, AreaData.class);
        }
        return data;
    }


    /**
     * 记录地铁列表
     */
    public static void setSubwayJsonData(Context context, SubwayData data, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREA_DATA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, data);
        sharedPreferences.edit().putString(tag, json).apply();
    }

    /**
     * 返回地铁列表获取json
     *
     * @param context 上下文
     * @param tag     地铁标签
     * @return 返回地铁对象
     */
    public static SubwayData getSubwayJsonData(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREA_DATA, Context.MODE_PRIVATE);
        SubwayData data = null;
        String json = sharedPreferences.getString(tag, "");
        // Same reading rule as getDqJsonData: null when nothing is stored.
        if (!StringUtils.isEmpty(json)) {
            Gson gson = new Gson();
            data = (SubwayData) NBSGsonInstrumentation.fromJson(gson, json, SubwayData.class);
        }
        return data;
    }

    /**
     * 记录商圈
     */
    public static void setBusinessJsonData(Context context, BusinessData data, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREA_DATA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, data);
        sharedPreferences.edit().putString(tag, json).apply();
    }

    /**
     * 返回商圈json
     *
     * @param context 上下文
     * @param tag     商圈标签
     * @return 返回商圈对象
     */
    public static BusinessData getBusinessJsonData(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AREA_DATA, Context.MODE_PRIVATE);
        BusinessData data = null;
        String json = sharedPreferences.getString(tag, "");
        if (!StringUtils.isEmpty(json)) {
            // The tag must match the one given to setBusinessJsonData, because JSON stored under
            // it for another type is still parsed as BusinessData.
            Gson gson = new Gson();
            data = (BusinessData) NBSGsonInstrumentation.fromJson(gson, json, BusinessData.class);
        }
        return data;
    }

}
