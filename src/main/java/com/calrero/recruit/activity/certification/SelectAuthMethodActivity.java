/*
 * Lists the authentication methods loaded for the user and keeps only entries whose code is in the
 * local SUPPORT list. Builder.show passes the company name and hunter flag as extras; initData
 * reads them, builds a SelectAuthMethodPresenter and starts the load. loadJumpMethodComplete,
 * loadJumpMethodFail and loadJumpMethodNoNet are the public entry points that switch the status
 * view and fill the list. The list starts with the filtered certItemList. The footer's "more"
 * button appends the filtered otherCertItemList and then hides itself. Tapping a row hands its
 * code and title to the presenter's jump.
 */
package com.calrero.recruit.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.adapter.SelectAuthMethodAdapter;
import com.calrero.recruit.net.result.auth.CertViewItemForm;
import com.calrero.recruit.net.result.auth.GetAuthMethodResult;
import com.calrero.recruit.presenter.certification.SelectAuthMethodPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAuthMethodActivity extends BaseAuthActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Extra key for the hunter flag. Builder.show writes it and initData reads it into mIsHunter,
     * defaulting to false.
     */
    public static final String IS_SELVOLIA = "IS_SELVOLIA";
    public NBSTraceUnit _nbs_trace;
    private StatusView mStatusView;

    private FrameLayout mBackLayout;
    private View mMore;
    /**
     * Company name taken from the intent and handed to the presenter; it is null when the extra is
     * absent.
     */
    protected String mCompanyName;

    protected SelectAuthMethodAdapter mAdapter;
    protected SelectAuthMethodPresenter mPresenter;

    /**
     * The latest loaded data. It is null until a load completes, and until then the footer's
     * "more" button does nothing.
     */
    private GetAuthMethodResult.Data mData;

    /**
     * Whitelist of item codes, matched by exact string equality, so an item whose code is null or
     * not listed is dropped. Both the initial list and the "more" list use it.
     */
    private final String[] SUPPORT = new String[]{"0", "3", "4", "7", "13", "14", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29","30","31","33"};

    /**
     * Chooses the "2" or "1" suffix of the help URL and is also passed to the presenter and the
     * adapter.
     */
    private boolean mIsHunter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_select_auth_method);
        this.initView();
        this.initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mStatusView = (StatusView) findViewById(R.id.status_view);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SelectAuthMethodAdapter();
        // Header and footer are added only here, so re-running initData on retry does not add them
        // twice.
        mAdapter.addHeaderView(this.getHeaderView());
        mAdapter.addFooterView(this.getFooterView());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Tapping the status view retries by running initData again, which shows loading, creates
        // a fresh presenter and reloads.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                initData();
            }
        });
        mBackLayout = (FrameLayout) findViewById(R.id.layout_back);
        mBackLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    private View getFooterView() {
        View footerView = View.inflate(this, R.layout.recruit_include_select_auth_method_footer, null);
        mMore = footerView.findViewById(R.id.more);
        mMore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mData != null) {
                    // The button hides itself before appending, so the extra items are added once.
                    // Nothing in this class makes the button visible again, even after a reload.
                    v.setVisibility(View.GONE);
                    List<CertViewItemForm> data = new ArrayList<>();
                    if (mData.otherCertItemList != null) {
                        for (CertViewItemForm certViewItemForm : mData.otherCertItemList) {
                            String code = certViewItemForm.code;
                            // The break stops at the first matching code, so each item is added at
                            // most once.
                            for (String s : SUPPORT) {
                                if (s.equals(code)) {
                                    data.add(certViewItemForm);
                                    break;
                                }
                            }
                        }
                    }
                    // Appends after the items already listed; an empty list adds nothing but still
                    // leaves the button hidden.
                    mAdapter.addData(data);
                }
            }
        });
        footerView.findViewById(R.id.has_problem).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // For example, a hunter gets AUTH_MORE_PROBLEM with "2" appended and any other
                // user gets "1".
                String url = ConstantValueH5.AUTH_MORE_PROBLEM + (mIsHunter ? "2" : "1");
                CommonWebViewActivity.startActivity(getActivity(), url);
            }
        });
        return footerView;
    }

    private View getHeaderView() {
        return View.inflate(this, R.layout.recruit_include_select_auth_method_header, null);
    }

    private void initData() {
        // Loading stays visible until one of the three load callbacks replaces it.
        mStatusView.showLoading();
        Intent intent = getIntent();
        mCompanyName = intent.getStringExtra("company_name_key");
        mIsHunter = intent.getBooleanExtra(IS_SELVOLIA, false);
        mPresenter = new SelectAuthMethodPresenter(this)
                .setCompanyName(this.mCompanyName).setHunter(mIsHunter);
        mPresenter.loadJumpMethod();
        mAdapter.setHunter(mIsHunter);
    }

    @Override
    public Object getDataInfo() {
        Map<String, String> map = new HashMap<>();
        // Always reports is_new_comp as "0", with no other entries.
        map.put("is_new_comp", "0");
        return map;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CertViewItemForm data = mAdapter.getItem(position);
        // The null check skips a click on a position that has no item.
        if (data != null) {
            mPresenter.jump(data.code, data.title);
        }
    }

    public void loadJumpMethodComplete(GetAuthMethodResult.Data data) {
        // Content is shown even when data is null; in that case the list keeps whatever it held
        // before.
        mStatusView.showContent();
        mData = data;
        if (mData != null) {
            List<CertViewItemForm> certViewItemFormList = new ArrayList<>();
            if (mData.certItemList != null) {
                for (CertViewItemForm certViewItemForm : mData.certItemList) {
                    String code = certViewItemForm.code;
                    for (String s : SUPPORT) {
                        if (s.equals(code)) {
                            certViewItemFormList.add(certViewItemForm);
                            break;
                        }
                    }
                }
            }
            // setNewData replaces the whole list, including any items the "more" button appended
            // earlier.
            mAdapter.setNewData(certViewItemFormList);
        }
    }

    public void loadJumpMethodFail(GetAuthMethodResult result) {
        mStatusView.showError();
        // The error text comes from the result's msg field.
        mStatusView.setContentTeno(result.msg);
    }

    public void loadJumpMethodNoNet() {
        mStatusView.showNoNet();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    public static class Builder {
        private boolean isSelvolia;
        private String companyName;

        public Builder setSelvolia(boolean selvolia) {
            isSelvolia = selvolia;
            return this;
        }

        public Builder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        /**
         * Sends exactly the two extras that initData reads. If a setter was never called, the
         * company name stays null and the hunter flag stays false.
         */
        public void show(FragmentActivity activity) {
            Intent intent = new Intent(activity, SelectAuthMethodActivity.class);
            intent.putExtra(IS_SELVOLIA, isSelvolia);
            intent.putExtra("company_name_key", companyName);
            activity.startActivity(intent);
        }
    }

}
