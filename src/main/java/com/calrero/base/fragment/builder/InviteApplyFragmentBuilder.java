/*
 * Holds the options for an invite-apply fragment: an ExtraInviteApply payload, a list item
 * decoration and an auto-refresh flag. Each setter returns this so calls chain, and each getter
 * reads back the last value set; a field never set stays null or false.
 */
package com.calrero.base.fragment.builder;

import com.calrero.base.bean.ExtraInviteApply;
import com.calrero.base.utils.SimpleItemViewDecoration;

public class InviteApplyFragmentBuilder extends BaseFragmentBuilder {
    private SimpleItemViewDecoration decoration;
    private ExtraInviteApply extra;
    /**
     * Stays false unless setAutoRefresh(true) is called.
     */
    private boolean isAutoRefresh;

    public ExtraInviteApply getExtra() {
        return this.extra;
    }

    public InviteApplyFragmentBuilder setExtra(ExtraInviteApply extra) {
        this.extra = extra;
        return this;
    }

    public SimpleItemViewDecoration getDecoration() {
        return this.decoration;
    }

    public InviteApplyFragmentBuilder setDecoration(SimpleItemViewDecoration decoration) {
        this.decoration = decoration;
        return this;
    }

    public InviteApplyFragmentBuilder setAutoRefresh(boolean isAutoRefresh) {
        this.isAutoRefresh = isAutoRefresh;
        return this;
    }

    public boolean isAutoRefresh() {
        return this.isAutoRefresh;
    }
}
