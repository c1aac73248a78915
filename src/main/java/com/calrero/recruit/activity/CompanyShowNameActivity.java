/*
 * Lets the user choose how a company's name is shown: the full name, a short name they type, or an
 * anonymous short name picked from a list. The screen is filled from the launching Intent,
 * restores any earlier choice, and then tracks the current choice in showNameType, mContent and
 * selectorIndex. The three row click handlers and showAnonymousView switch which field is visible.
 * The anonymous list comes from the Intent or, if it is empty, from a network request. Save checks
 * the choice, returns it as a JobNameTypeBean with RESULT_OK and closes.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.JobNameTypeBean;
import com.calrero.recruit.net.param.CompanyInfoByIdParam;
import com.calrero.recruit.net.result.CompanyAnonymousResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.recruit.widget.selector.SelectorAdapter;
import com.calrero.recruit.widget.selector.SelectorView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * Implements SmoothDialogInitView so this activity can fill in the anonymous-name picker dialog
 * when it is built in showAnonymousDialog.
 */
public class CompanyShowNameActivity extends BaseActivityV2 implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * Intent extra keys. COMPANY_NAME carries a String and COMPANY_ANONYMOUS a String array list.
     * COMPANY_DATA carries a JobNameTypeBean, both as the incoming earlier choice and as the
     * returned result.
     */
    public static final String COMPANY_NAME = "COMPANY_NAME";
    public static final String COMPANY_ANONYMOUS = "COMPANY_ANONYMOUS";
    public static final String COMPANY_DATA = "COMPANY_DATA";

    public NBSTraceUnit _nbs_trace;
    private ImageView mIvBack;
    private RecruitCustomButtonV5 mBtnSave;
    private ImageView mIvSelect1;
    private ImageView mIvSelect2;
    private ImageView mIvSelect3;
    private ConstraintLayout mClSelect1;
    private ConstraintLayout mClSelect2;
    private ConstraintLayout mClSelect3;
    private TextView mTvCompanyName;
    private EditText mEtCompanyShortName;
    private TextView mTvCompanyAnonymous;
    private View line1;
    private View line2;
    private View line3;
    /**
     * Empty or null means nothing is chosen yet, and the save button refuses to finish in that
     * state.
     */
    private String showNameType;  //显示名称类型 0 公司全称 1 公司简称 2 公司匿名简称
    private String mContent;//显示名称内容
    private String mCompanyName;//传入的公司名称
    private JobNameTypeBean showNameBean;//传入的显示名称数据
    private List<String> mAnonymousNameList;
    /**
     * Index into mAnonymousNameList that the anonymous text, the picker's starting position and
     * the picker's confirm button all share.
     */
    private int selectorIndex = 0;//匿名名称选项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes into the views.
        // registerListener runs last, once the restored state is in place.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_input_company_show_name);
        initView();
        initData();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        Intent mIntent = getIntent();
        mCompanyName = mIntent.getStringExtra(COMPANY_NAME);//公司名称
        mAnonymousNameList = mIntent.getStringArrayListExtra(COMPANY_ANONYMOUS);//公司匿名简称列表
        mTvCompanyName.setText(mCompanyName);

        // When an earlier choice is passed in, its code and name are restored. Otherwise the
        // anonymous text shows the first list entry but showNameType stays unset, so the user must
        // still pick a row before saving.
        showNameBean = (JobNameTypeBean) mIntent.getSerializableExtra(COMPANY_DATA);
        if (showNameBean != null) {
            showNameType = showNameBean.code;
            mContent = showNameBean.name;
        } else {
            //默认匿名简称
            if (mAnonymousNameList.size() > 0) {
                mTvCompanyAnonymous.setText(mAnonymousNameList.get(selectorIndex));
            }
        }

        //解析之前保存的showNameType
        if (!TextUtils.isEmpty(showNameType)) {
            // Type "0" shows the full name taken from the COMPANY_NAME extra, not mContent. Types
            // "1" and "2" put the saved mContent back into their field.
            if (showNameType.equals("0")) {
                mTvCompanyName.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                mIvSelect1.setImageResource(R.drawable.recruit_yellow_selected_ic);
            } else if (showNameType.equals("1")) {
                mEtCompanyShortName.setText(mContent);
                mEtCompanyShortName.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                mIvSelect2.setImageResource(R.drawable.recruit_yellow_selected_ic);
            } else if (showNameType.equals("2")) {
                mTvCompanyAnonymous.setText(mContent);
                mTvCompanyAnonymous.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                mIvSelect3.setImageResource(R.drawable.recruit_yellow_selected_ic);
            }
        }
        // Points selectorIndex at the saved name so the picker opens on it. For example, with the
        // list ["A","B","C"] and mContent "B", selectorIndex becomes 1. With duplicate entries the
        // last match wins, and if nothing matches it stays 0.
        for (int i = 0; i < mAnonymousNameList.size(); i++) {
            if (!TextUtils.isEmpty(mContent) && mContent.equals(mAnonymousNameList.get(i))) {
                selectorIndex = i;
            }
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBtnSave = (RecruitCustomButtonV5) findViewById(R.id.btn_save);
        mIvSelect1 = (ImageView) findViewById(R.id.iv_select1);
        mIvSelect2 = (ImageView) findViewById(R.id.iv_select2);
        mIvSelect3 = (ImageView) findViewById(R.id.iv_select3);
        mClSelect1 = (ConstraintLayout) findViewById(R.id.cl_select1);
        mClSelect2 = (ConstraintLayout) findViewById(R.id.cl_select2);
        mClSelect3 = (ConstraintLayout) findViewById(R.id.cl_select3);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mEtCompanyShortName = (EditText) findViewById(R.id.et_company_short_name);
        mTvCompanyAnonymous = (TextView) findViewById(R.id.tv_company_anonymous);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
    }

    private void registerListener() {

        mIvBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hides the keyboard before closing so it does not stay open over the previous
                // screen. Closing sets no result.
                hideInputMethod();
                finish();
            }
        });

        mBtnSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                hideInputMethod();

                // Reads the text again from the field of the chosen type, so edits typed into the
                // short-name box after restoring are picked up.
                if (!TextUtils.isEmpty(showNameType) && showNameType.equals("0")) {
                    mContent = mTvCompanyName.getText().toString();
                } else if (!TextUtils.isEmpty(showNameType) && showNameType.equals("1")) {
                    mContent = mEtCompanyShortName.getText().toString();
                } else if (!TextUtils.isEmpty(showNameType) && showNameType.equals("2")) {
                    mContent = mTvCompanyAnonymous.getText().toString();
                }
                // Blocks saving when no row is chosen or the chosen field is empty, and shows a
                // toast asking the user to pick a name to show.
                if (TextUtils.isEmpty(showNameType) || TextUtils.isEmpty(mContent)) {
                    LPToast.normal("请选择要展示的名称");
                    return;
                }
                // The short and anonymous names must be at least 2 characters long, while the full
                // name is exempt. For example, a short name "X" has length 1, so a toast appears
                // and nothing is returned.
                if (!TextUtils.isEmpty(showNameType) && !showNameType.equals("0") && mContent.length() < 2) {
                    LPToast.normal("需输入最少2个字及以上");
                    return;
                }

                // A new bean is returned under the same COMPANY_DATA key that was read on entry,
                // so the caller can pass it back in next time to restore the screen.
                JobNameTypeBean jobNameTypeBean = new JobNameTypeBean();
                jobNameTypeBean.name = mContent;
                jobNameTypeBean.code = showNameType;
                Intent intent = new Intent();
                intent.putExtra(COMPANY_DATA, jobNameTypeBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mClSelect1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each row handler sets its type code and flips the three icons, lines and fields
                // so that only the chosen row's field is visible.
                showNameType = "0";
                mIvSelect1.setImageResource(R.drawable.recruit_yellow_selected_ic);
                mIvSelect2.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mIvSelect3.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mTvCompanyName.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                mTvCompanyAnonymous.setVisibility(View.GONE);
                mEtCompanyShortName.setVisibility(View.GONE);
            }
        });

        mClSelect2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Shows the editable short-name box. Its text is only read when saving.
                showNameType = "1";
                mIvSelect1.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mIvSelect2.setImageResource(R.drawable.recruit_yellow_selected_ic);
                mIvSelect3.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mTvCompanyName.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                mTvCompanyAnonymous.setVisibility(View.GONE);
                mEtCompanyShortName.setVisibility(View.VISIBLE);
            }
        });

        mClSelect3.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //有匿名简称列表
                if (mAnonymousNameList.size() > 0) {
                    showAnonymousView();
                } else {
                    //没有匿名简称列表, 调用接口, 获取列表
                    getCompanyAnonymousByBd();
                }
            }
        });

        mTvCompanyAnonymous.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping the shown anonymous name opens the picker so a different entry can be
                // chosen.
                showAnonymousDialog();
            }
        });
    }


    /**
     * 显示选中匿名简称
     */
    private void showAnonymousView() {
        // Sets type "2" and shows the name at selectorIndex. The size check avoids calling get on
        // an empty list.
        showNameType = "2";
        mIvSelect1.setImageResource(R.drawable.recruit_yellow_unselect_ic);
        mIvSelect2.setImageResource(R.drawable.recruit_yellow_unselect_ic);
        mIvSelect3.setImageResource(R.drawable.recruit_yellow_selected_ic);
        mTvCompanyName.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.VISIBLE);
        mTvCompanyAnonymous.setVisibility(View.VISIBLE);
        mEtCompanyShortName.setVisibility(View.GONE);
        if (mAnonymousNameList.size() > 0) {
            mTvCompanyAnonymous.setText(mAnonymousNameList.get(selectorIndex));
        }
    }

    private void hideInputMethod() {
        // Uses the short-name box's window token. It is called from both the back and the save
        // handlers.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtCompanyShortName.getWindowToken(), 0);
        }
    }

    private SmoothDialogInitiator.Builder mAnonymousDialog;

    private void showAnonymousDialog() {
        // The builder is created once and reused. Each tap calls build() on it again, and the
        // dialog layout is filled by onInitView.
        if (mAnonymousDialog == null) {
            mAnonymousDialog = new SmoothDialogInitiator.Builder()
                    .setContext(CompanyShowNameActivity.this)
                    .setLayoutId(R.layout.recruit_dialog_create_company_anonymous_show)
                    .setOnInitView(CompanyShowNameActivity.this);
        }
        mAnonymousDialog.build().show();
    }

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {

        final ViewGroup rootView = viewWrapper.getRootView();

        // The adapter reads mAnonymousNameList each time it is asked, so a list replaced by the
        // network fetch is the one shown. The picker starts at selectorIndex.
        final SelectorView selectorView = rootView.findViewById(R.id.selector_company);
        selectorView.setAdapter(new SelectorAdapter() {
            @Override
            public int getItemCount() {
                return mAnonymousNameList.size();
            }

            @Override
            public String getItemText(int position) {
                return mAnonymousNameList.get(position);
            }
        }, selectorIndex);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracing hooks wrap the handler. Any exception from the analytics call is
                // swallowed so the dialog still closes.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Cancel only closes the dialog, leaving selectorIndex and the shown name
                // unchanged.
                viewWrapper.exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Confirm closes the dialog, then stores the picker's index and shows that name.
                // The index is used later both to reopen the picker and in showAnonymousView.
                viewWrapper.exit();
                if (mAnonymousNameList.size() > 0) {
                    selectorIndex = selectorView.getSelectIndex();
                    mTvCompanyAnonymous.setText(mAnonymousNameList.get(selectorIndex));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    //获取公司匿名简称列表
    public void getCompanyAnonymousByBd() {
        // Sends the company name from the Intent to the anonymous-name list endpoint. Only
        // onSuccess is handled here.
        new ENet<CompanyAnonymousResult>(getActivity()).param(new CompanyInfoByIdParam(mCompanyName))
                .url("/api/com.calrero.job.h.hjob.list-vague-name")
                .doRequest(new INet.RequestCallBack<CompanyAnonymousResult>() {
                    @Override
                    public void onSuccess(final CompanyAnonymousResult result) {
                        // Each link in the chain is null-checked. An empty or missing list leaves
                        // the screen as it was, with the anonymous row still unselected.
                        if (result != null && result.data != null && result.data.res != null && result.data.res.size() > 0) {
                            // The fetch only runs when the list was empty, so the loop in initData
                            // never set selectorIndex. showAnonymousView therefore shows entry 0
                            // of the new list.
                            mAnonymousNameList = result.data.res;//公司内容数据
                            showAnonymousView();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the tracing agent, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below only surround the super calls with the tracing agent's
        // begin and end markers. They leave the activity's own behaviour unchanged.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the tracing agent's application-state monitor before the default
        // stop handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
