/*
 * Fills the IDefaultStatusView hooks for the load-failure case: a fixed Chinese message, the
 * ic_load_error drawable and status type 3, unlike the 1 and 2 of the no-net and no-data views.
 */
package com.calrero.widget.statusview.impl;

import com.calrero.widget.R;
import com.calrero.widget.statusview.core.IDefaultStatusView;

/**
 * 默认错误status_view
 */
public class LPDefaultErrorView extends IDefaultStatusView {

    @Override
    public CharSequence onDefaultContent() {
        return "加载失败，请稍后重试";
    }

    @Override
    public int onDefaultLogo() {
        return R.drawable.ic_load_error;
    }

    @Override
    protected int onStatusType() {
        return 3;
    }
}
