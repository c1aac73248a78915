/*
 * Default no-data view with the reload button hidden and a fixed message saying the company has no
 * positions right now.
 */
package com.calrero.company.widget;

import android.view.View;

import com.calrero.widget.statusview.impl.LPDefaultNoDataView;

public class HotJobNoDataView extends LPDefaultNoDataView {
    @Override
    protected void init() {
        super.init();
        getBtnReload().setVisibility(View.GONE);
        getContentTv().setText("该公司暂时没有职位\n下次再来看看吧~");
    }
}
