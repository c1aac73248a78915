package com.calrero.widget.statusview.config;

import android.view.View;

/**
 * Clicks on the reload button of the default status views, by status.
 */
public interface IDefaultReloadListener {

    void onNoNetReload(View v);

    void onNoDataReload(View v);

    void onErrorReload(View v);
}
