/*
 * Hosts the multi-line input layout as a full activity page with no title; every setup hook is
 * empty, so it adds nothing beyond BaseActivity and the layout.
 */
package com.calrero.base.widget.dialog.type;

import android.os.Bundle;

import com.calrero.base.R;
import com.calrero.base.activity.baseactivity.BaseActivity;

public class TDMultiLineInputDialogLike extends BaseActivity {
    @Override
    protected int onContentLayoutId() {
        return R.layout.basemodule_activity_multi_line_input;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
