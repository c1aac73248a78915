/*
 * Opens the industry picker for search. The search options are set on an IndustryRunner, then
 * publicSettings adds the shared icons, role and preselection and runs it. The chosen nodes are
 * passed to the caller's listener.
 */
package com.calrero.base.utils;

import android.app.Activity;

import com.calrero.base.R;
import com.ellaria.industry.IndustryRunner;
import com.ellaria.industry.global.OnIndustryCallback;
import com.ellaria.industry.model.IndustryNode;

import java.util.List;

/**
 * BussUtils 基础行业
 */

public class BussUtils {

    public static void startBussUiForSearch(Activity activity, List<String> selectedAreaCode, OnBussSelectedListener listener) {
        // Returns without opening the picker when BaseUtils.isActivitySafe rejects the activity.
        if(!BaseUtils.isActivitySafe(activity)){
            return;
        }
        IndustryRunner runner = new IndustryRunner();
        // Up to three industries can be chosen. Parent industries are selectable, but the
        // all-industries entry is hidden.
        runner.setLanguage("0");
        runner.canShowAllIndustries(false);
        runner.canShowAllParentIndustry(true);
        runner.maxCountSupport(3);
        //设置公共属性
        publicSettings(runner, activity, selectedAreaCode, listener);
    }

    /**
     * 行业选择的公共设置
     */
    private static void publicSettings(IndustryRunner runner, Activity activity, List<String> selectedAreaCode, OnBussSelectedListener listener) {
        // The preselected codes are set before run, so the picker opens with them checked.
        runner.setSelections(selectedAreaCode);//已经选中的code
        runner.setTagCloseDrawable(R.drawable.base_buss_ui_close);
        runner.setCheckedIcon(R.drawable.base_buss_ui_selected);
        runner.setRole(1);
        runner.run(activity, new OnIndustryCallback() {
            @Override
            public void onSelected(List<IndustryNode> data) {
                // With a null listener, the selection is dropped.
                if (listener != null) listener.onSelected(data);
            }
        });
    }

    public interface OnBussSelectedListener {
        void onSelected(List<IndustryNode> data);
    }
}
