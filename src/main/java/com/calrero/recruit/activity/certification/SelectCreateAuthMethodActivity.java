/*
 * Sets up a certification-method picker for manually entered company details, reusing the
 * superclass's list, adapter and presenter. onCreate stores four intent extras and marks the
 * adapter with "1". A clicked item whose code is in NEW_COMP_CODE goes to the presenter's
 * company-creation jump, along with those extras and the superclass's mCompanyName. Any other code
 * falls back to the superclass click handling.
 */
package com.calrero.recruit.activity.certification;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.net.result.auth.CertViewItemForm;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * 手动填写认证方式-第一步选择页
 */

public class SelectCreateAuthMethodActivity extends SelectAuthMethodActivity {

    /**
     * Intent extra keys that callers fill and onCreate reads back with getStringExtra; a missing
     * extra leaves the matching field null, and that null is passed on to jumpCreateCompany.
     */
    public static final String COMPANY_SCALE = "COMPANY_SCALE";
    public static final String AUTH_TITLE = "AUTH_TITLE";
    public static final String INDUSTRY_CODE = "INDUSTRY_CODE";
    public static final String AREA_CODE = "AREA_CODE";

    public NBSTraceUnit _nbs_trace;

    private String mAuthTitle;
    private String mIndustryCode;
    private String mAreaCode;
    private String mCompanyScale;

    /**
     * Codes that send a click to company creation instead of the superclass; matched by exact
     * string equality, so "19" matches but " 19" does not.
     */
    private final String[] NEW_COMP_CODE = {"0", "19", "23", "24", "25", "27", "28", "30"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mAuthTitle = getIntent().getStringExtra(AUTH_TITLE);
        mIndustryCode = getIntent().getStringExtra(INDUSTRY_CODE);
        mAreaCode = getIntent().getStringExtra(AREA_CODE);
        mCompanyScale = getIntent().getStringExtra(COMPANY_SCALE);
        // mAdapter comes from the superclass setup in super.onCreate; the null check skips the
        // flag when no adapter was created.
        if (mAdapter != null) {
            //是1说明本次选择的是手动填写类型的认证方式
            mAdapter.setNewComp("1");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CertViewItemForm item = mAdapter.getItem(position);
        // A null item ends the click with no action.
        if (item == null) {
            return;
        }
        // Example: code "23" calls jumpCreateCompany with the item's code and title, the inherited
        // company name and the three stored extras; code "5" goes to super.onItemClick.
        if (isNewCompanyCode(item.code)) {
            mPresenter.jumpCreateCompany(item.code, item.title, mCompanyName, mIndustryCode, mAreaCode, mCompanyScale);
        } else {
            super.onItemClick(adapter, view, position);
        }

    }

    private boolean isNewCompanyCode(String code) {
        for (String item : NEW_COMP_CODE) {
            // Calling equals on the array element rather than on code means a null code returns
            // false instead of throwing.
            if (item.equals(code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object getDataInfo() {
        // 是1说明手动填写
        Map<String, String> item = new HashMap<>();
        // Fixed value, the same for every launch whatever the extras hold.
        item.put("is_new_comp", "1");
        return item;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass call with tracing hooks,
        // keeping the super call between the begin and end calls.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
