/*
 * Static shortcut that configures and shows the job-status popup in one call.
 */
package com.calrero.base.utils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.manager.ApplyStatusPopManager;

/**
 * 弹窗入口
 */
public class DiaUtils {

    /**
     * 求职状态选择弹窗
     *
     * @param screen     弹窗场景（见 ApplyStatusPopManager）
     * @param workStatus 当前求职状态编码，作为默认选中项
     */
    public static void showWorkStatus(int screen, String workStatus, FragmentActivity activity) {
        // A new manager is created on every call, so no selection or screen state carries over
        // between popups.
        new ApplyStatusPopManager()
                .setDefaultSelected(workStatus)
                .setScreen(screen)
                .setFragmentActivity(activity)
                .show();
    }
}
