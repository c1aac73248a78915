/*
 * Keeps a per-user search history and a saved search address in SharedPreferences as Gson JSON.
 * Every method opens the same file, named by a fixed prefix plus the current dynamic user id, so a
 * user switch moves all reads and writes to another file. saveSearch turns a SearchParamBuilder
 * into an entry, loads the stored list, drops the first equal entry, trims to ten, puts the new
 * entry first and writes it back. getSearchHistory, update and clear read, replace or remove that
 * same key, while the address has its own key.
 */
package com.calrero.recruit.util.sp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.bean.RecruitSearchHistoryModel;
import com.calrero.recruit.bean.model.user.SearchParamBuilder;
import com.calrero.recruit.event.MainFiltrateEvent;
import com.calrero.recruit.net.result.RecruitSearchHistoryResult;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.IMLog;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.area.AreaIndependentInter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录
 */
public class RecruitSearchHistory {

    // 按用户区分的文件名前缀
    private static final String FILE_NAME = "recruit_new_search_history_V2";

    /**
     * Holds the whole history as one JSON RecruitSearchHistoryResult whose data.data is the entry
     * list, newest first.
     */
    private static final String KEY = "recruit_new_search_history_key_V2";
    /**
     * Holds a single NameCodeModel as JSON, apart from the history list.
     */
    private static final String ADDRESS_KEY = "recruit_new_search_address_key_V2";

    /**
     * 保存历史记录
     */
    public static synchronized void saveSearch(Activity act, SearchParamBuilder builder) {
        // History saved under one dynamic id is not seen under another; every method builds this
        // file name the same way, and must keep doing so to share the file.
        SharedPreferences sp = act.getSharedPreferences(FILE_NAME + REUserInfoManager.getInstance().getDynamicUserId(), Context.MODE_PRIVATE);
        RecruitSearchHistoryModel searchHistoryModels = new RecruitSearchHistoryModel();
        searchHistoryModels.key = builder.getKey();
        // Both city name and code must be non-null to be kept; otherwise the entry records 全国 with
        // the default area code.
        if (builder.getCityCode() != null && builder.getCityName() != null) {
            searchHistoryModels.addresses = new NameCodeModel(builder.getCityName(), builder.getCityCode());
        } else {
            searchHistoryModels.addresses = new NameCodeModel("全国", AreaIndependentInter.getDefaultAreaCode());
        }
        // These take the builder's combined industry codes, while the filter event below stores
        // the industry-only codes and names separately, with the combined codes again in
        // mIndustryCodes.
        searchHistoryModels.industry = builder.getIndustryCodes();
        searchHistoryModels.positon = builder.getJobCodes();
        MainFiltrateEvent mainFiltrateEvent = new MainFiltrateEvent();
        mainFiltrateEvent.workYearCodes = builder.getWorkYearCodes();
        mainFiltrateEvent.eduLevelCodes = builder.getEduLevelCodes();
        mainFiltrateEvent.usercHopeKinds = builder.getUserHopeKinds();
        mainFiltrateEvent.workYearNames = builder.getWorkYearNames();
        mainFiltrateEvent.eduLevelNames = builder.getEduLevelNames();
        mainFiltrateEvent.usercHopeNames = builder.getUsercHopeNames();
        mainFiltrateEvent.salaryLow = builder.getSalaryLow();
        mainFiltrateEvent.salaryHigh = builder.getSalaryHigh();
        mainFiltrateEvent.schoolGrades = builder.getSchoolGrades();
        mainFiltrateEvent.schoolNames = builder.getSchoolNames();
        mainFiltrateEvent.graduationDateCodes = builder.getGraduationDateCodes();
        mainFiltrateEvent.graduationDateNames = builder.getmGraduationDateNames();
        mainFiltrateEvent.ageLow = builder.getAgeLow();
        mainFiltrateEvent.ageHigh = builder.getAgeHigh();
        mainFiltrateEvent.ageLowFloat = builder.getmMinAgeFloat();
        mainFiltrateEvent.ageHighFloat = builder.getmMaxAgeFloat();
        mainFiltrateEvent.industryCodes = builder.getIndustryOnlyCodes();
        mainFiltrateEvent.industryNames = builder.getIndustryOnlyNames();
        mainFiltrateEvent.mIndustryCodes = builder.getIndustryCodes();

        searchHistoryModels.choose = mainFiltrateEvent;
        // An empty string means no history yet, including after clear, whose null write removes
        // the key.
        String str = sp.getString(KEY, "");
        List<RecruitSearchHistoryModel> searchHistoryModels1 = new ArrayList<>();
        if (str.length() > 0) {
            RecruitSearchHistoryResult result = GsonUtils.jsonToBean(str, RecruitSearchHistoryResult.class);
            searchHistoryModels1 = result.data.data;
            //删除历史第一条相同记录
            int position = -1;
            // Only the first entry equal to the new one is removed, so repeating a search moves it
            // to the front instead of listing it twice; equality is whatever
            // RecruitSearchHistoryModel.equals defines.
            for (int i = 0; i < searchHistoryModels1.size(); i++)//查找一遍
            {
                if (searchHistoryModels1.get(i).equals(searchHistoryModels)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                searchHistoryModels1.remove(position);
            }

            // With ten stored and no duplicate, the oldest (last) entry is dropped to leave nine,
            // and the insert below restores ten. Only one entry is removed per save, so a longer
            // list written through update stays longer.
            if (searchHistoryModels1.size() >= 10) {
                searchHistoryModels1.remove(searchHistoryModels1.size() - 1);
            }
        }
        // On a first save the list is the fresh empty one and ends with just this entry.
        searchHistoryModels1.add(0, searchHistoryModels);
        RecruitSearchHistoryResult result1 = new RecruitSearchHistoryResult();
        result1.data = new RecruitSearchHistoryResult.SearchHistory();
        result1.data.data = searchHistoryModels1;

        Gson gson = new Gson();
        // A freshly built Gson always passes the instanceof test, so serialization always goes
        // through NBSGsonInstrumentation.toJson.
        String data = !(gson instanceof Gson) ? gson.toJson(result1) : NBSGsonInstrumentation.toJson(gson, result1);
        IMLog.i("@test", "save (builder) in ", act.getClass()
                .getSimpleName(), " >> data >> ", data, " >> builder >> ", builder);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate read sees the new list.
        sp.edit().putString(KEY, data).apply();
    }

    /**
     * 获取历史记录
     */
    public static RecruitSearchHistoryResult getSearchHistory(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(FILE_NAME + REUserInfoManager.getInstance().getDynamicUserId(), Context.MODE_PRIVATE);
        String str = sp.getString(KEY, "");
        // Nothing stored yields null below, which callers must handle.
        if (str.length() > 0) {
            RecruitSearchHistoryResult result = GsonUtils.jsonToBean(str, RecruitSearchHistoryResult.class);
            IMLog.i("@test", "local search history loaded >> ", result.toString());
            return result;
        } else {
            return null;
        }
    }

    /**
     * 保存历史记录
     */
    public static void update(Activity act, List<RecruitSearchHistoryModel> models) {
        SharedPreferences sp = act.getSharedPreferences(FILE_NAME + REUserInfoManager.getInstance().getDynamicUserId(), Context.MODE_PRIVATE);
        RecruitSearchHistoryResult result1 = new RecruitSearchHistoryResult();
        result1.data = new RecruitSearchHistoryResult.SearchHistory();
        // Replaces the stored list with models as given, without the dedupe, ten-entry cap or
        // synchronization of saveSearch.
        result1.data.data = models;
        Gson gson = new Gson();
        String data = !(gson instanceof Gson) ? gson.toJson(result1) : NBSGsonInstrumentation.toJson(gson, result1);
        IMLog.i("@test", "update in ", act.getClass()
                .getSimpleName(), " >> data >> ", data);
        sp.edit().putString(KEY, data).apply();
    }

    /**
     * 清除
     */
    public static void clear(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(FILE_NAME + REUserInfoManager.getInstance().getDynamicUserId(), Context.MODE_PRIVATE);
        // Writing null removes KEY, so getSearchHistory then returns null; the address under
        // ADDRESS_KEY is kept.
        sp.edit().putString(KEY, null).apply();
    }

    /**
     * 获取搜索历史或用户地址
     */
    public static NameCodeModel getSearchAddress(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(FILE_NAME + REUserInfoManager.getInstance().getDynamicUserId(), Context.MODE_PRIVATE);
        String str = sp.getString(ADDRESS_KEY, "");
        NameCodeModel result = null;
        if (str.length() > 0) {
            Gson gson = new Gson();
            result = !(gson instanceof Gson) ? gson.fromJson(str, NameCodeModel.class) : NBSGsonInstrumentation.fromJson(gson, str, NameCodeModel.class);
        }
        return result;
    }

    /**
     * 保存搜索历史或用户地址
     */
    public static void saveSearchAddress(Activity activity, NameCodeModel nameCodeModel) {
        SharedPreferences sp = activity.getSharedPreferences(FILE_NAME + REUserInfoManager.getInstance().getDynamicUserId(), Context.MODE_PRIVATE);
        // A null model is ignored, so this cannot erase a saved address.
        if (nameCodeModel != null) {
            Gson gson = new Gson();
            String data = !(gson instanceof Gson) ? gson.toJson(nameCodeModel) : NBSGsonInstrumentation.toJson(gson, nameCodeModel);
            sp.edit().putString(ADDRESS_KEY, data).apply();
        }
    }

}
