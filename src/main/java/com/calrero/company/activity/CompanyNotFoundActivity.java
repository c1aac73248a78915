/*
 * Lets the user check and submit a company name for shielding when no matching company was found.
 * The name arrives as the COMPANY_NAME intent extra and is placed in the edit box. A text watcher
 * keeps the clear icon and the submit button in step with whether the box has content. Submitting
 * shows a non-cancelable loading dialog and passes the text to CompanyNotFoundPresenter, which
 * answers through submitSuccess or submitFail. Both close the loading dialog and hand over to
 * showDialog, whose button either closes this screen and the add-company screen or only dismisses
 * the dialog.
 */
package com.calrero.company.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.dialog.type.TDLoadingDialogFragment;
import com.calrero.company.R;
import com.calrero.company.mvp.presenter.CompanyNotFoundPresenter;
import com.calrero.company.mvp.view.CompanyNotFoundView;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 没查到该公司
 */
public class CompanyNotFoundActivity extends CompanyModuleBaseActivity implements CompanyNotFoundView {
    /**
     * Name taken from the launching intent; initData puts it in the edit box and places the cursor
     * after it.
     */
    private String defaultCompName;
    private EditText edit;
    private ImageView ivClear;
    private CustomButton customButton;
    /**
     * Created in initData and called from the submit click; it reports back through the
     * CompanyNotFoundView callbacks.
     */
    private CompanyNotFoundPresenter presenter;

    @Override
    protected void initParam() {
        defaultCompName = getIntent().getStringExtra("COMPANY_NAME");
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.company_activity_not_found;
    }

    @Override
    protected CharSequence onPageTitle() {
        return "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        edit = (EditText) findViewById(R.id.edit);
        ivClear = findView(R.id.ivClear);
        // Starts hidden; the text watcher shows it once the box has content.
        ivClear.setVisibility(View.GONE);
        edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseUtils.autoShowKeyBoard(CompanyNotFoundActivity.this, edit);
            }
        }, 300);
        // The watcher reads customButton, which is only assigned below, so the field must be set
        // before the first text change; that first change comes from setText in initData. Content
        // turns on both the clear icon and the submit button, and empty text turns both off.
        edit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (BaseUtils.editTextHasContent(s)) {
                    ivClear.setVisibility(View.VISIBLE);
                    customButton.setEnabled(true);
                } else {
                    ivClear.setVisibility(View.GONE);
                    customButton.setEnabled(false);
                }
            }
        });
        customButton = findViewById(R.id.submit);
        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exceptions from the analytics hook are swallowed so the click handling still
                // runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // A click that isFastClick(500) flags is dropped before any loading starts, and
                // the exit call is still made so enter and exit stay paired.
                if (BaseUtils.isFastClick(500)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The user cannot cancel this loading dialog; only endLoading in submitSuccess or
                // submitFail closes it.
                startLoading(new TDLoadingDialogFragment.Builder().setCancelable(false));
                presenter.submit(edit.getText().toString());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Clearing the text fires the watcher, which hides this icon and disables submit.
                edit.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new CompanyNotFoundPresenter(this);
        // Setting the text fires the watcher, so a non-empty name arrives with submit already
        // enabled.
        edit.setText(defaultCompName);
        edit.setSelection(defaultCompName.length());
    }

    @Override
    public void submitSuccess(String message) {
        endLoading();
        // The server message is not shown here; a fixed text is used, and code "0" sends the
        // dialog down the close-and-refresh path.
        showDialog("公司名称核实成功，已将这家公司添加至你的屏蔽公司列表，快去查看吧~", "0");
    }

    @Override
    public void submitFail(String message, String code) {
        endLoading();
        showDialog(message, code);
    }

    /**
     * Shows a one-button, non-cancelable dialog only when msg is non-empty and code is "0" or one
     * of the three listed codes. For any other code, or an empty msg, nothing is shown and the
     * user stays on this screen with loading already closed.
     */
    private void showDialog(String msg, final String code) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (!"0".equals(code) && !"103035006".equals(code) && !"103035007".equals(code)
                && !"103035008".equals(code)) {
            return;
        }
        new TDPopupDialogFragment.Builder()
                .setOneBtn(true)
                .setRightBtnContent("我知道了")
                .setContent(msg)
                .setCancelable(false)
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment t, View view) {
                        super.onRightBtnClick(t, view);
                        // Codes "0" and "103035008" close the add-company screen, post
                        // NotFoundCompanyRefresh so listeners can reload, and finish this screen.
                        // The other two accepted codes only dismiss the dialog, so the user can
                        // edit the name and submit again.
                        if ("0".equals(code) || "103035008".equals(code)) {
                            LPActivityStackManager.getInstance().finishActivityByClass(CompanyShieldAddCompanyActivity.class);
                            EventBus.getDefault().post(new BaseEvent("NotFoundCompanyRefresh"));
                            finish();
                        } else {
                            t.safeDismiss();
                        }
                    }
                }).create().safeShow(CompanyNotFoundActivity.this);
    }

    /**
     * Each lifecycle override below wraps the super call with instrumentation begin and end calls
     * and adds no other behavior.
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
