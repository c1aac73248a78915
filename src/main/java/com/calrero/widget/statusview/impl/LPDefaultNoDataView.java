/*
 * Fills the IDefaultStatusView hooks for the empty case: a fixed Chinese message, the
 * icon_status_no_data drawable and status type 2, unlike the 1 and 3 of the no-net and error
 * views.
 */
package com.calrero.widget.statusview.impl;

import com.calrero.widget.R;
import com.calrero.widget.statusview.core.IDefaultStatusView;

/**
 * 默认无数据status_view
 */
public class LPDefaultNoDataView extends IDefaultStatusView {

    @Override
    public CharSequence onDefaultContent() {
        return "暂无数据";
    }

    @Override
    public int onDefaultLogo() {
        return R.drawable.icon_status_no_data;
    }

    @Override
    protected int onStatusType() {
        return 2;
    }
}
