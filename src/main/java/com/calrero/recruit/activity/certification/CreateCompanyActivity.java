/*
 * Collects an industry, an area and a scale for a company whose name arrives in the launching
 * intent, then passes those choices on to SelectCreateAuthMethodActivity. On creation it registers
 * with the event bus, builds the presenter, wires the pickers and asks the presenter for saved
 * company info, and onLoadCompanySuccess prefills any fields the server returned. Each picker
 * callback stores a code in a field and writes a label to a TextView. After every change,
 * checkText reads only those labels and decides whether the complete button is enabled. Choosing a
 * scale takes a round trip: the click asks the presenter, and its onLoadSuccess callback opens the
 * selection dialog.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.dialog.SelectEnterpriseScaleDialog;
import com.calrero.recruit.net.result.GetCompanyInfoResult;
import com.calrero.recruit.presenter.certification.CreateCompanyPresenter;
import com.calrero.recruit.util.AreaUtil;
import com.calrero.recruit.util.HideKeyBroadUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ICreateCompanyView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.area.LPArea;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.industry.IndustryRunner;
import com.ellaria.industry.global.OnIndustryCallback;
import com.ellaria.industry.model.IndustryNode;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateCompanyActivity extends BaseAuthActivity implements ICreateCompanyView {

    public NBSTraceUnit _nbs_trace;

    private TextView mVCompanyInfoFullName;

    private TextView mVCompanyIndustryChoose;

    private TextView mVCompanyScaleChoose;

    private TextView mVCompanyAreaChoose;

    private LPTenoButton mVCompleteBtn;

    private CreateCompanyPresenter mPresenter;

    /**
     * Code of the chosen scale, set by the scale dialog or by server prefill and sent on as the
     * COMPANY_SCALE extra.
     */
    private String mScaleCode;

    /**
     * Code of the first area the area picker returned, or of the prefilled area; sent on as
     * AREA_CODE.
     */
    private String mAreaCode;

    /**
     * Industry codes joined with commas, e.g. "1,2" when two nodes are picked; sent on as
     * INDUSTRY_CODE.
     */
    private String mIndustryCode;

    private String mCompanyName;

    /**
     * Codes handed to the industry picker as its current selection, so reopening it shows earlier
     * picks; seeded from the server's comma-separated code and replaced on each picker result.
     */
    private final List<String> mSelectCodes = new ArrayList<>();

    /**
     * Entry point; the name travels under company_name_key and initData reads it back.
     */
    public static void startCreateCompanyActivity(Activity activity, String companyName) {
        Intent intent = new Intent(activity, CreateCompanyActivity.class);
        intent.putExtra("company_name_key", companyName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_create_company_info);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The presenter must exist before initData, which asks it for company info straight away.
        mPresenter = new CreateCompanyPresenter(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        FrameLayout mVBackBtn = findViewById(R.id.back_btn);
        mVCompanyInfoFullName = findViewById(R.id.company_info_full_name);
        mVCompanyIndustryChoose = findViewById(R.id.company_industry_choose);
        FrameLayout mVCompanyIndustry = findViewById(R.id.company_industry_btn);
        mVCompanyScaleChoose = findViewById(R.id.company_scale_choose);
        FrameLayout mVCompanyScale = findViewById(R.id.company_scale_btn);
        mVCompanyAreaChoose = findViewById(R.id.company_area_choose);
        FrameLayout mVCompanyArea = findViewById(R.id.company_area_btn);
        mVCompleteBtn = findViewById(R.id.complete_btn);

        mVBackBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mVCompanyIndustry.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Preselects mSelectCodes so the picker opens on the current choice, and allows at
                // most three industries.
                new IndustryRunner()
                        .setLanguage("0")
                        .maxCountSupport(3)
                        .setSelections(mSelectCodes)
                        .setTagCloseDrawable(R.drawable.recruit_industry_close)
                        .setCheckedIcon(R.drawable.recruit_industry_selected)
                        .setRole(2)
                        .run(getActivity(), new OnIndustryCallback() {

                            @Override
                            public void onSelected(List<IndustryNode> nodes) {
                                // The picker result is the full new selection, so earlier codes
                                // are replaced rather than merged.
                                mSelectCodes.clear();
                                StringBuilder builder = new StringBuilder();
                                StringBuilder nameBuilder = new StringBuilder();
                                for (IndustryNode node : nodes) {
                                    builder.append(node.code);
                                    builder.append(",");
                                    nameBuilder.append(node.getDescription());
                                    nameBuilder.append("·");
                                    mSelectCodes.add(node.code);
                                }
                                // Drops the trailing separators: for nodes coded 1 and 2 named A
                                // and B, "1,2," becomes "1,2" and "A·B·" becomes "A·B". An empty
                                // result skips this step, clears the label and so disables the
                                // button.
                                if (builder.length() > 0) {
                                    builder.deleteCharAt(builder.length() - 1);
                                    nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                                }
                                mVCompanyIndustryChoose.setText(nameBuilder);
                                mIndustryCode = builder.toString();
                                mVCompleteBtn.setEnabled(checkText());
                            }
                        });
            }
        });
        mVCompanyArea.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startAreaMode();
            }
        });
        mVCompleteBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the company name and the three stored codes on to the next step.
                Intent intent = new Intent(getActivity(), SelectCreateAuthMethodActivity.class);
                intent.putExtra("company_name_key", mCompanyName);
                intent.putExtra("INDUSTRY_CODE", mIndustryCode);
                intent.putExtra("AREA_CODE", mAreaCode);
                intent.putExtra("COMPANY_SCALE", mScaleCode);
                startActivity(intent);
            }
        });
        mVCompanyScale.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only requests the scale list; the dialog opens later, in onLoadSuccess.
                mPresenter.getCompanyScale(CreateCompanyActivity.this);
            }
        });
        // Starts disabled until prefill or picks have filled every label.
        mVCompleteBtn.setEnabled(false);
    }

    private void initData() {
        mCompanyName = getIntent().getStringExtra("company_name_key");
        mVCompanyInfoFullName.setText(mCompanyName);
        mPresenter.getCompanyInfo(this, mCompanyName);
    }

    /**
     * Judges completeness from the displayed labels rather than the stored codes, so a label
     * without a code still counts as filled.
     */
    private boolean checkText() {
        boolean industryFilled = !TextUtils.isEmpty(mVCompanyIndustryChoose.getText().toString());
        boolean areaFilled = !TextUtils.isEmpty(mVCompanyAreaChoose.getText().toString());
        boolean scaleFilled = !TextUtils.isEmpty(mVCompanyScaleChoose.getText().toString());
        return industryFilled && areaFilled && scaleFilled;
    }

    @Override
    public void onLoadSuccess(List<NameCodeModel> codeModels) {
        // Presenter callback carrying the scale options; picking one stores its name and code and
        // rechecks the button.
        SelectEnterpriseScaleDialog dialog = new SelectEnterpriseScaleDialog(codeModels, new SelectEnterpriseScaleDialog.OnSelectListener() {
            @Override
            public void onSelected(NameCodeModel model) {
                mVCompanyScaleChoose.setText(model.name);
                mScaleCode = model.code;
                mVCompleteBtn.setEnabled(checkText());
            }

        });
        dialog.show(this);
    }

    @Override
    public void onLoadCompanySuccess(GetCompanyInfoResult.Data data) {
        // Each block prefills only when the server sent a non-empty code, and leaves the other
        // fields blank for the user.
        if (!TextUtils.isEmpty(data.industryCode)) {
            mIndustryCode = data.industryCode;
            mVCompanyIndustryChoose.setText(data.industryName);
            String[] ss = mIndustryCode.split(",");
            // Seeds the picker selection, e.g. "3,7" adds 3 and 7; this appends to whatever the
            // list already holds.
            mSelectCodes.addAll(Arrays.asList(ss));
        }
        if (!TextUtils.isEmpty(data.dqCode)) {
            mAreaCode = data.dqCode;
            mVCompanyAreaChoose.setText(data.dqName);
        }
        if (!TextUtils.isEmpty(data.compScaleCode)) {
            mScaleCode = data.compScaleCode;
            mVCompanyScaleChoose.setText(data.compScaleName);
        }
        // Runs after all the prefills so the button reflects their combined result.
        mVCompleteBtn.setEnabled(checkText());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gives the helper every touch before normal dispatch, so it can hide the keyboard.
        HideKeyBroadUtils.hide(this, event);
        return super.dispatchTouchEvent(event);
    }


    public void startAreaMode() {
        // Opens the area picker with no area preselected. Only the first result is used, and a
        // null or empty result leaves the previous area as it was.
        AreaUtil.getLPArea(true)
                .setFrom(String.valueOf(4128))
                .setSelectedAreaCode(null)
                .setResultListener(new LPArea.OnAreaSelectedListener() {
                    @Override
                    public void onSelected(List<AreaSelectedResult> results) {
                        if (!ListUtils.isEmpty(results)) {
                            mVCompanyAreaChoose.setText(results.get(0).getAreaName());
                            mAreaCode = results.get(0).getAreaCode();
                            mVCompleteBtn.setEnabled(checkText());
                        }
                    }
                })
                .startLPArea(getActivity());
    }


    @Override
    public Activity getActivity() {
        // Lets presenter-facing code get this activity as its Activity.
        return this;
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call with tracing
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
