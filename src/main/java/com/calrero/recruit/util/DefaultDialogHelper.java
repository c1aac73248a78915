/*
 * Supplies LPInputDialogFragment builders and adds no settings of its own.
 */
package com.calrero.recruit.util;

import com.calrero.td.base.dialog.LPInputDialogFragment;

/**
 * 招聘端默认样式的输入弹框
 */
public class DefaultDialogHelper {

    /**
     * 新的输入弹框 Builder, 调用方设置文字、长度和点击后 build 显示
     */
    public static LPInputDialogFragment.Builder getDialogOptimize() {
        // Each call returns a new Builder, so settings never carry over between dialogs.
        return new LPInputDialogFragment.Builder();
    }
}
