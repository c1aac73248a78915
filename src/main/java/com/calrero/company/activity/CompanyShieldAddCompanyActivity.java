/*
 * Screen for adding a company to the shield list by typing its name. Each non-empty edit swaps a
 * suggestion fragment for the current text into flFragmentContainer, and the search key swaps in a
 * search fragment instead. Picking a suggestion through onClickSuggestItem fills the box and swaps
 * in the add-company fragment for that company. All of these share one container and none goes on
 * a back stack, so only the latest fragment is shown. Fragments read the last non-empty typed text
 * through getShieldData.
 */
package com.calrero.company.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.company.bean.CompanyShieldSearchFragmentPageParamBean;
import com.calrero.company.bean.CompanyShieldSuggestFragmentPageParamBean;
import com.calrero.company.fragment.CompanyShieldAddBaseFragment;
import com.calrero.company.fragment.CompanyShieldAddCompanyFragment;
import com.calrero.company.fragment.CompanyShieldSearchFragment;
import com.calrero.company.fragment.CompanyShieldSuggestFragment;
import com.calrero.company.interfaces.OnCompanyShieldAddProviderListener;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class CompanyShieldAddCompanyActivity extends CompanyModuleBaseActivity implements
        OnCompanyShieldAddProviderListener {
    private EditText editText;
    private ImageView ivClear;
    private LinearLayout llContainerParent, llTip;
    private TextView tvTip;
    /**
     * Last non-empty text seen by the watcher; clearing the box does not reset it, and picking a
     * suggestion does not update it.
     */
    private String mShieldData;
    /**
     * Kept in a field so onClickSuggestItem can detach it while it sets the text itself.
     */
    private TextWatcherAdapter textWatcherAdapter;

    @Override
    protected int onContentLayoutId() {
        return R.layout.company_activity_shield_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        editText = findView(R.id.editText);
        ivClear = findView(R.id.ivClear);
        llContainerParent = findView(R.id.llContainerParent);
        llTip = findView(R.id.llTip);
        tvTip = findView(R.id.tvTip);
        // The clear icon starts hidden until the watcher sees content.
        ivClear.setVisibility(View.GONE);
    }

    /**
     * Uses editText, so initView must have found the views before this runs.
     */
    @Override
    protected void initParam() {
        initTextWatcherAdapter();
        editText.addTextChangedListener(textWatcherAdapter);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action logs the event, and it opens the search fragment with
                // BaseUtils.getInputValidContent only when the box has content. A search on an
                // empty box does nothing except hide the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点搜索
                    TDAnalyticsUtils.addLogRequest("C000285028");
                    if (BaseUtils.editTextHasContent(editText)) {
                        replaceFragment(CompanyShieldSearchFragment.getInstance(new
                                CompanyShieldSearchFragmentPageParamBean(BaseUtils.getInputValidContent(editText))));
                    }
                }
                // The keyboard is hidden and true is returned for every editor action, so every
                // action is consumed here.
                BaseUtils.hideSoftInputKeyBoard(CompanyShieldAddCompanyActivity.this,editText);
                return true;
            }
        });
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseUtils.autoShowKeyBoard(CompanyShieldAddCompanyActivity.this, editText);
            }
        }, 300);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Clearing fires the watcher, which hides the container and the clear icon and
                // shows the tip.
                editText.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initTextWatcherAdapter() {
        textWatcherAdapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Runs on every change, so typing "ab" builds a suggestion fragment for "a" and
                // then replaces it with one for "ab".
                if (BaseUtils.editTextHasContent(s)) {
                    mShieldData = s.toString();
                    llContainerParent.setVisibility(View.VISIBLE);
                    llTip.setVisibility(View.GONE);
                    ivClear.setVisibility(View.VISIBLE);
                    replaceFragment(CompanyShieldSuggestFragment.getInstance(new CompanyShieldSuggestFragmentPageParamBean(s.toString())));
                } else {
                    // On empty text only visibility changes; the last fragment stays in the hidden
                    // container and mShieldData keeps its old value.
                    llContainerParent.setVisibility(View.GONE);
                    llTip.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected CharSequence onPageTitle() {
        return "添加屏蔽公司";
    }

    private void replaceFragment(CompanyShieldAddBaseFragment fragment) {
        FragmentTransaction transaction = getTransaction();
        // Replaces without addToBackStack, so back leaves the activity instead of stepping through
        // earlier fragments. commitAllowingStateLoss lets this run from text callbacks even after
        // the state has been saved.
        transaction.replace(R.id.flFragmentContainer, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClickSuggestItem(CompanyShieldBean bean) {
        //填充EditText,隐藏提示,替换拼装的CompanyShieldBean
        editText.removeTextChangedListener(textWatcherAdapter);
        // With the watcher detached, this setText neither swaps in a new suggestion fragment nor
        // changes mShieldData.
        editText.setText(bean.getCompanyName());
        // The cursor goes after the name, so "AB Ltd" puts it at 6; an empty or null name puts it
        // at 0.
        editText.setSelection(TextUtils.isEmpty(bean.getCompanyName()) ? 0 : bean.getCompanyName().length());
        // A fresh watcher is built and attached, so later typing drives suggestions again.
        initTextWatcherAdapter();
        editText.addTextChangedListener(textWatcherAdapter);
        BaseUtils.hideSoftInputKeyBoard(CompanyShieldAddCompanyActivity.this,editText);
        tvTip.setVisibility(View.GONE);
        // Only id, name and type are copied into a new bean for the add-company fragment.
        CompanyShieldBean companyShieldBean = new CompanyShieldBean();
        companyShieldBean.setCompanyId(bean.getCompanyId());
        companyShieldBean.setCompanyName(bean.getCompanyName());
        companyShieldBean.setCompanyType(bean.getCompanyType());
        replaceFragment(CompanyShieldAddCompanyFragment.getInstance(companyShieldBean));
    }

    @Override
    public String getShieldData() {
        return mShieldData;
    }

    /**
     * The lifecycle overrides only wrap super with instrumentation begin and end calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
