/*
 * Holds the settings for a full-screen dialog and hands them out through getters. These settings
 * are the title text, the top-right text, the title bar background, a listener for the title bar's
 * back and top-right buttons, and a listener for creating a custom view. createDialog supplies the
 * fragment that is shown for it.
 */
package com.calrero.base.widget.dialog.builder;

import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.widget.dialog.interfaces.OnDialogTitleBarClickListener;
import com.calrero.base.widget.dialog.type.TDFullScreenBaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 功能说明:全屏的对话框
 */
public class TDFullScreenBaseDialogBuilder<T extends TDFullScreenBaseDialogBuilder> extends BaseDialogBuilder<T> {
    //标题
    private CharSequence title;
    //右上角内容
    private CharSequence topRightContent;
    //标题栏的背景颜色
    private int titleBarBg;
    //标题栏的按钮事件
    private OnDialogTitleBarClickListener titleBarClickListener;
    //自定义布局的监听
    private OnCreateViewListener customViewListener;

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getTopRightContent() {
        return topRightContent;
    }

    /**
     * An int field, so this is 0 when it has never been assigned.
     */
    public int getTitleBarBg() {
        return titleBarBg;
    }

    public OnDialogTitleBarClickListener getTitleBarClickListener() {
        return titleBarClickListener;
    }

    public OnCreateViewListener getCustomViewListener() {
        return customViewListener;
    }

    /**
     * Returns a new TDFullScreenBaseDialogFragment on each call, so each built dialog gets its own
     * fragment instance.
     */
    @Override
    protected BaseDialogFragment createDialog() {
        return new TDFullScreenBaseDialogFragment<>();
    }
}
