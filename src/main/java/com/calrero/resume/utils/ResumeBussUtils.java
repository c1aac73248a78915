/*
 * Opens the industry picker screen for resume forms and hands the picked nodes back through
 * OnBussSelectedListener. Each public entry point first checks the activity with
 * BaseUtils.isActivitySafe and returns silently if it fails. It then builds a fresh
 * IndustryRunner, sets the language, the show-all switch and a selection limit, and passes it to
 * publicSettings. publicSettings adds the shared initial selections, icons and role before calling
 * run. The work-experience variants allow one pick and hide the show-all option; the job-wish
 * variants allow three and show it.
 */
package com.calrero.resume.utils;

import android.app.Activity;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.ellaria.industry.IndustryRunner;
import com.ellaria.industry.global.OnIndustryCallback;
import com.ellaria.industry.model.IndustryNode;

import java.util.List;

public class ResumeBussUtils {


    /**
     * 工作经历
     */
    public static void startBussUiForFiveWork(Activity activity, List<String> selections, OnBussSelectedListener listener) {
        if (!BaseUtils.isActivitySafe(activity)) return;
        IndustryRunner industryRunner = new IndustryRunner();
        industryRunner.setLanguage("0");//1表示繁体，0表示简体
        industryRunner.canShowAllIndustries(false);//展示全部行业开关
        industryRunner.maxCountSupport(1);
        publicSettings(industryRunner, activity, selections, listener);
    }

    /**
     * 求职意向
     */
    public static void startBussUiForFiveApplyWish(Activity activity, List<String> selections, OnBussSelectedListener listener) {
        if (!BaseUtils.isActivitySafe(activity)) return;
        IndustryRunner industryRunner = new IndustryRunner();
        industryRunner.setLanguage("0");//1表示繁体，0表示简体
        industryRunner.canShowAllIndustries(true);//展示全部行业开关
        industryRunner.maxCountSupport(3);
        publicSettings(industryRunner, activity, selections, listener);
    }

    /**
     * 工作经历行业/职能
     * @param cn 是否简体
     */
    public static void startBussUiForWork(Activity activity,boolean cn,List<String> selections, OnBussSelectedListener listener) {
        if (!BaseUtils.isActivitySafe(activity)) return;
        IndustryRunner industryRunner = new IndustryRunner();
        // The cn flag maps true to "0" and false to "1"; the Five variants always pass "0".
        industryRunner.setLanguage(cn?"0":"1");//1表示繁体，0表示简体
        industryRunner.canShowAllIndustries(false);//展示全部行业开关
        industryRunner.maxCountSupport(1);
        publicSettings(industryRunner, activity, selections, listener);
    }

    /**
     * 求职意向行业/职能
     * @param cn 是否简体
     */
    public static void startBussUiForApplyWish(Activity activity,boolean cn,List<String> selections, OnBussSelectedListener listener) {
        if (!BaseUtils.isActivitySafe(activity)) return;
        IndustryRunner industryRunner = new IndustryRunner();
        industryRunner.setLanguage(cn?"0":"1");//1表示繁体，0表示简体
        industryRunner.canShowAllIndustries(true);//展示全部行业开关
        industryRunner.maxCountSupport(3);
        publicSettings(industryRunner, activity, selections, listener);
    }

    /**
     * This is the shared final step for every entry point, so the runner must already have its
     * language, show-all switch and limit set, because run is the last call here.
     */
    private static void publicSettings(IndustryRunner industryRunner, Activity activity, List<String> selections, OnBussSelectedListener listener) {
        industryRunner.setSelections(selections);//初始行业数据
        industryRunner.setTagCloseDrawable(R.drawable.base_buss_ui_close);//已选中标签右侧"x"的资源id

        industryRunner.setCheckedIcon(R.drawable.base_buss_ui_selected);//选中行业时的图标

        industryRunner.setRole(1);//1，C端 0，B端
        industryRunner.run(activity, new OnIndustryCallback() {
            @Override
            public void onSelected(List<IndustryNode> selects) {
                // A null listener is allowed; the picked nodes are then dropped.
                if (listener != null) listener.onSelected(selects);
            }
        });
    }

    /**
     * Receives the IndustryNode list exactly as the picker's OnIndustryCallback delivered it.
     */
    public interface OnBussSelectedListener {

        void onSelected(List<IndustryNode> industryNodes);
    }
}
