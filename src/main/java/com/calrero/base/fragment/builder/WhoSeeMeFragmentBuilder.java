/*
 * Holds two flags with getters but no setters here: auto-refresh starts false and loading display
 * starts true.
 */
package com.calrero.base.fragment.builder;

public class WhoSeeMeFragmentBuilder extends BaseFragmentBuilder {
    private boolean isAutoRefresh;
    private boolean showLoading = true;

    public boolean isAutoRefresh() {
        return this.isAutoRefresh;
    }

    public boolean isShowLoading() {
        return this.showLoading;
    }
}
