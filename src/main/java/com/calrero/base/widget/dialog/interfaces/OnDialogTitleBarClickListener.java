package com.calrero.base.widget.dialog.interfaces;

import android.view.View;

import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 功能说明:TDFullScreenBaseDialogBuilder 右上角及返回
 */
public interface OnDialogTitleBarClickListener {
    //右上角按钮事件
    void onTitleBarRightClick(BaseDialogFragment dialog, View view);

    //返回按钮事件
    void onTitleBarLeftClick(BaseDialogFragment dialog, View view);
}
