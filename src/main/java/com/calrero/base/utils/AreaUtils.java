/*
 * Opens the area picker library in one of three preset modes: search, career expectation and basic
 * info. Each mode allows one selection and forwards the picked results to the caller's
 * OnAreaSelectedListener. The modes differ in their AreaConfig flags, in whether preselected codes
 * are passed, and in how the activity is checked.
 */
package com.calrero.base.utils;

import android.app.Activity;

import com.calrero.base.R;
import com.ellaria.area.AreaConfig;
import com.ellaria.area.LPArea;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.List;

public class AreaUtils {

    /**
     * Shows the nationwide entry by default.
     */
    public static void startAreaForSearch(Activity activity, List<String> selectedAreaCode, OnAreaSelectedListener listener) {
        startAreaForSearch(activity, selectedAreaCode, true, listener);
    }

    /**
     * 搜索栏下的地区选择
     */
    public static void startAreaForSearch(Activity activity, List<String> selectedAreaCode, boolean showAll, OnAreaSelectedListener listener) {
        // With a null activity the method returns silently, and the listener is never called.
        if (activity == null) {
            return;
        }

        // Search mode groups cities by province, stops selection at city level, always uses
        // Chinese labels whatever the app language, and turns off the history and location rows.
        AreaConfig config = new AreaConfig();
        config.setShowAll(showAll);//展示全国
        config.setShowHistory(false);
        config.setShowSelectByProvince(true);//城市选择是否按照省展示 true：按照省展示数据
        config.setSelectToArea(false);// 是否直接选择到县/区 true:可以选择到县/区 false:可以选择到城市
        config.setAbroadSelectToCity(true);// 国外地址是否可以选择到城市 true:可以选择到城市
        config.setAbroadSelectToCity(false);
        config.setChinese(true);//中英文切换
        config.setShowLocation(false);//是否展示 最近选择/最近浏览
        // Allows a single selection, with the given codes shown as preselected.
        LPArea.init()
                .setMaxCount(1)// 最大支持多少个选中
                .setThemeColor(R.color.color_464A53) //主题色
                .setAreaConfig(config) //配置信息
                .setSelectedAreaCode(selectedAreaCode) //默认显示的选择areaCode集合
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> data) {
                        // With a null listener, the picker's result is dropped.
                        if (listener != null) {
                            listener.onSelected(data);
                        }
                    }
                }) //选择地区回调接口
                .startLPArea(activity);
    }

    /**
     * 期望职能选择（期望职能、求职意向录入、求职意向筛选等）
     */
    public static void startAreaForCareer(Activity activity, boolean isChinese, OnAreaSelectedListener listener) {
        if (activity == null) {
            return;
        }

        // Career mode hides the nationwide entry, lists cities without province grouping, stops at
        // city level at home, does not go down to foreign cities, and follows isChinese for
        // labels. No preselected codes are passed to the picker.
        AreaConfig config = new AreaConfig();

        config.setShowAll(false);

        config.setShowHistory(false);

        config.setShowSelectByProvince(false);//城市选择是否按照省展示 true：按照省展示数据

        config.setSelectToArea(false);// 是否直接选择到县/区 true:可以选择到县/区 false:可以选择到城市

        config.setAbroadSelectToCity(false);// 国外地址是否可以选择到城市 true:可以选择到城市 false:可以选择到国家

        config.setChinese(isChinese);//中英文切换

        config.setShowLocation(false);//是否展示 最近选择/最近浏览

        LPArea.init()
                .setMaxCount(1)// 最大支持多少个选中
                .setThemeColor(R.color.color_464A53) //主题色
                .setAreaConfig(config) //配置信息
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> data) {
                        if (listener != null) {
                            listener.onSelected(data);
                        }
                    }
                }) //选择地区回调接口
                .startLPArea(activity);
    }


    /**
     * @param selectedAreaCode List<String> currentSelectedIdList 要展示的地址id集合，级联
     * @param isChinese        true 中文
     */
    public static void startAreaForBasicInfo(Activity activity, List<String> selectedAreaCode, boolean isChinese, OnAreaSelectedListener listener) {

        // This mode uses BaseUtils.isActivitySafe instead of the null check used by the other two
        // modes.
        if(!BaseUtils.isActivitySafe(activity)){
            return;
        }

        // Basic-info mode turns on the abroad section, the search box, the current-selection
        // display and hot cities. It lets picks go down to county or district at home and to city
        // abroad.
        AreaConfig config = new AreaConfig();

        config.setShowAll(false);//展示全国

        config.setShowAbroad(true);

        config.setShowSearch(true);//顶部搜索框

        config.setShowSelectedCity(true);//选择器界面展示 当前选中地址

        config.setShowLocation(false);//是否展示 最近选择/最近浏览

        config.setShowHistory(false);

        config.setShowHotCity(true);//国内热门城市

        config.setShowSelectByProvince(false);//城市选择是否按照省展示 true：按照省展示数据

        config.setChinese(isChinese);//中英文切换

        config.setSelectToArea(true);// 是否直接选择到县/区 true:可以选择到县/区 false:可以选择到城市

        config.setAbroadSelectToCity(true);// 国外地址是否可以选择到城市 true:可以选择到城市

        LPArea.init()
                .setMaxCount(1)// 最大支持多少个选中
                .setThemeColor(R.color.color_464A53) //主题色
                .setSelectedAreaCode(selectedAreaCode) //默认显示的选择areaCode集合
                .setAreaConfig(config) //配置信息
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> data) {
                        if (listener != null) listener.onSelected(data);
                    }
                }) //选择地区回调接口
                .startLPArea(activity);
    }

    /**
     * Callback shared by all three pickers; it receives the list the library reports on selection.
     */
    public interface OnAreaSelectedListener {
        void onSelected(List<AreaSelectedResult> data);
    }
}
