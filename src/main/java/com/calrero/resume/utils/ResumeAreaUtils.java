/*
 * Opens the LPArea picker with two fixed configurations, one for career intentions and one for
 * basic info, each limited to one selection. The library's result list is forwarded to the
 * caller's listener, and a null listener simply drops the result.
 */
package com.calrero.resume.utils;

import android.app.Activity;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.ellaria.area.AreaConfig;
import com.ellaria.area.LPArea;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.List;

/**
 * @Description 简历地区选择
 */
public class ResumeAreaUtils {

    /**
     * Only a null activity is guarded here, not BaseUtils.isActivitySafe as in the basic-info
     * picker. All, history, province, location, area-level and abroad-city selection are off, and
     * there is no preselection.
     */
    public static void startAreaForCareer(Activity act, boolean isCn, OnAreaSelectedListener onAreaSelectedListener){
        if(act == null){
            return;
        }
        AreaConfig areaConfig = new AreaConfig();
        areaConfig.setShowAll(false);
        areaConfig.setShowHistory(false);
        areaConfig.setShowSelectByProvince(false);
        areaConfig.setSelectToArea(false);
        areaConfig.setAbroadSelectToCity(false);
        areaConfig.setChinese(isCn);
        areaConfig.setShowLocation(false);
        LPArea.init()
                .setMaxCount(1)
                .setThemeColor(R.color.color_464A53)
                .setAreaConfig(areaConfig)
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> datas) {
                        if (null != onAreaSelectedListener) {
                            onAreaSelectedListener.onSelected(datas);
                        }
                    }
                }).startLPArea(act);
    }

    /**
     * Returns without opening when BaseUtils.isActivitySafe rejects the activity. This picker
     * turns on abroad, search, selected-city and hot-city views, enables area-level and
     * abroad-city selection, and marks selectedCodes as already chosen.
     */
    public static void startAreaForBasicInfo(Activity act, List<String> selectedCodes, boolean isCn, OnAreaSelectedListener onAreaSelectedListener){
        if (!BaseUtils.isActivitySafe(act))
            return;
        AreaConfig areaConfig = new AreaConfig();
        areaConfig.setShowAll(false);
        areaConfig.setShowAbroad(true);
        areaConfig.setShowSearch(true);
        areaConfig.setShowSelectedCity(true);
        areaConfig.setShowLocation(false);
        areaConfig.setShowHistory(false);
        areaConfig.setShowHotCity(true);
        areaConfig.setShowSelectByProvince(false);
        areaConfig.setChinese(isCn);
        areaConfig.setSelectToArea(true);
        areaConfig.setAbroadSelectToCity(true);
        LPArea.init()
                .setMaxCount(1)
                .setThemeColor(R.color.color_464A53)
                .setSelectedAreaCode(selectedCodes)
                .setAreaConfig(areaConfig)
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> datas) {
                        if (null != onAreaSelectedListener) {
                            onAreaSelectedListener.onSelected(datas);
                        }
                    }
                }).startLPArea(act);
    }

    /**
     * Lets callers receive picker results without depending on the LPArea listener type.
     */
    public interface OnAreaSelectedListener{
         /**
          * 地区选择回调
          * @param datas
          */
         void onSelected(List<AreaSelectedResult> datas);
     }

}
