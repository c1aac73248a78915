/*
 * Fills the IDefaultStatusView hooks for the no-network case: a fixed Chinese message, the
 * icon_status_no_net drawable and status type 1, unlike the 2 and 3 of the no-data and error
 * views.
 */
package com.calrero.widget.statusview.impl;

import com.calrero.widget.R;
import com.calrero.widget.statusview.core.IDefaultStatusView;

/**
 * 默认无网络status_view
 */
public class LPDefaultNoNetView extends IDefaultStatusView {

    @Override
    public CharSequence onDefaultContent() {
        return "网络不给力，请检查网络后重试";
    }

    @Override
    public int onDefaultLogo() {
        return R.drawable.icon_status_no_net;
    }

    @Override
    protected int onStatusType() {
        return 1;
    }
}
