/*
 * Runs a job-publishing form screen. The activity is the view half of a presenter pair: it binds
 * the form rows, routes each tap either to a picker fragment it opens itself or to the presenter,
 * and gets results back through the FirstPublishJobView callbacks, which fill the matching text
 * views. The presenter holds the form state (job name, category code, description, tags), so every
 * change is written both to a text view and to the presenter. The presenter must exist before any
 * listener fires; onCreate ensures this by building it in initData before switchExtraOptions.
 */
package com.calrero.recruit.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.bean.InputJobNameModel;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.fragment.InputJobDetailFragment;
import com.calrero.recruit.fragment.InputJobNameFragment;
import com.calrero.recruit.presenter.certification.PreCreateJobPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.FirstPublishJobView;
import com.calrero.recruit.widget.RecruitTitle;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstPublishJobActivity extends BaseActivityV2 implements FirstPublishJobView {

    public NBSTraceUnit _nbs_trace;

    /**
     * Container of the tags row; its click handler, exposure and click tracking are set in
     * initView, and it is made visible once a description has been entered.
     */
    private View mTagsParent;
    private TextView mJobName;
    private TextView mPosition;
    private TextView mExp;
    private TextView mEdu;
    private TextView mExpTitle;
    private TextView mEduTitle;
    private TextView mSalary;
    private TextView mSalaryTitle;
    private TextView mConnect;
    private TextView mTags;
    private TextView mLocation;

    /**
     * Created in initData, after initView but before switchExtraOptions, so every click handler
     * below can dereference it without a null check.
     */
    private PreCreateJobPresenter mPresenter;
    /**
     * Code of the category last applied through positionChanged; inputJobName compares it with a
     * newly picked code to decide whether the tags must be cleared.
     */
    private String mPositionCode;

    /**
     * Starts the screen with a plain explicit intent and no extras, so every field begins empty.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FirstPublishJobActivity.class));
    }

    /**
     * Order matters: initView binds the views, initData builds the presenter, and
     * switchExtraOptions then wires rows that call into that presenter. The EventBus registration
     * is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_first_create_job);
        EventBus.getDefault().register(this);
        initView();
        initData();
        switchExtraOptions();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mPresenter = new PreCreateJobPresenter(this, this);
        // In single-B mode, swipe-back is disabled here and the title back button does nothing in
        // back(), so the screen cannot be left by either gesture.
        if (Utils.isSingleB()) {
            setSwipeBackEnable(false);
        }
    }

    /**
     * One shared listener serves the experience, education and salary rows and maps each row's id
     * to a presenter index: 0 for experience, 1 for education, 2 for salary. A tap on the
     * education row, for example, calls selectJobInfo(1).
     */
    private void switchExtraOptions() {
        View expParent = findViewById(R.id.exp_parent);
        View eduParent = findViewById(R.id.edu_parent);
        View salaryParent = findViewById(R.id.salary_parent);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Analytics hook; any exception it throws is swallowed so that tracking can
                    // never block the click itself.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                final int id = v.getId();
                if (id == R.id.exp_parent) {
                    mPresenter.selectJobInfo(0);
                } else if (id == R.id.edu_parent) {
                    mPresenter.selectJobInfo(1);
                } else if (id == R.id.salary_parent) {
                    mPresenter.selectJobInfo(2);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        expParent.setOnClickListener(listener);
        eduParent.setOnClickListener(listener);
        salaryParent.setOnClickListener(listener);
        // The presenter is already set by initData at this point, so resetExtraOptions runs on
        // every creation.
        if (mPresenter != null) {
            mPresenter.resetExtraOptions();
        }
    }

    private void initView() {
        RecruitTitle recruit_title = (RecruitTitle) findViewById(R.id.title_bar);
        mTagsParent = findViewById(R.id.job_tags_parent);
        mJobName = (TextView) findViewById(R.id.job_name);
        mPosition = (TextView) findViewById(R.id.position);
        mExp = (TextView) findViewById(R.id.exp);
        mEdu = (TextView) findViewById(R.id.edu);
        mExpTitle = (TextView) findViewById(R.id.exp_title);
        mEduTitle = (TextView) findViewById(R.id.edu_title);
        mSalary = (TextView) findViewById(R.id.salary);
        mSalaryTitle = (TextView) findViewById(R.id.salary_title);
        mConnect = (TextView) findViewById(R.id.content);
        mTags = (TextView) findViewById(R.id.tags);
        mLocation = (TextView) findViewById(R.id.location);
        TextView mCommit = (TextView) findViewById(R.id.commit);
        // Registers the tags row for exposure and click tracking with empty extra parameters.
        AutoTlogHelper.enableExposure(mTagsParent, new HashMap<String, String>(), 0L);
        AutoTlogHelper.setClickDataInfo(mTagsParent, new HashMap<String, String>());
        recruit_title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mJobName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The presenter decides whether the name may still change; if not, a toast says
                // the job name cannot be modified after publishing. The early exit still closes
                // the click trace.
                if (!mPresenter.isJobNameEditable()) {
                    LPToast.normal("职位名称在职位发布后不支持修改");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                inputJobName();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                inputLocation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                selectPosition();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                inputConnect();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mTagsParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Tags depend on the category, so the tag picker opens only after a category name
                // is stored in the presenter; otherwise a toast asks the user to choose a category
                // first.
                if (TextUtils.isEmpty(mPresenter.getPositionName())) {
                    LPToast.normal("请先选择职位类别");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                inputTags();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The commit button is disabled only once validation passes, so a second tap
                // cannot start a duplicate submit. The button itself is handed to the presenter's
                // commit.
                if (mPresenter.checked()) {
                    v.setEnabled(false);
                    mPresenter.commit(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.argument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.LP_PUBLISH_OPEN_ROLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Opens the name picker. The shown name prefers the typed jobTitle and falls back to the
     * suggested name. A non-empty name also updates the category. For example, if the stored code
     * is "A" and the pick carries "B", the old tags are cleared before positionChanged stores "B".
     * If no code was stored yet, nothing is cleared.
     */
    private void inputJobName() {
        InputJobNameFragment.create()
                .setCheckSave(false)
                .setInputCompleteListener(new InputJobNameFragment.InputCompleteListener() {
                    @Override
                    public void inputComplete(InputJobNameModel inputJobNameModel) {
                        if (!TextUtils.isEmpty(inputJobNameModel.jobTitle)) {
                            mPresenter.setJobName(inputJobNameModel.jobTitle);
                            mJobName.setText(inputJobNameModel.jobTitle);
                        } else {
                            mPresenter.setJobName(inputJobNameModel.name);
                            mJobName.setText(inputJobNameModel.name);
                        }
                        if (!TextUtils.isEmpty(inputJobNameModel.name)) {
                            if (!TextUtils.isEmpty(mPositionCode) && !mPositionCode.equals(inputJobNameModel.code)) {
                                //职位发生变化，清理已使用的标签等数据
                                clearPositionLabel();
                            }
                            positionChanged(inputJobNameModel.name, inputJobNameModel.code);
                        }
                    }
                }).show(getActivity());
    }

    /**
     * Applies a chosen category to both the UI and the presenter. The first pick, seen as an empty
     * salary field, asks for recommended position info. An empty job name is filled with the
     * category name, so picking "Sales" with no name yet sets the name to "Sales".
     */
    public void positionChanged(String name, String code) {
        mPositionCode = code;
        mPosition.setText(name);
        mPresenter.setPositionName(name);
        mPresenter.setPositionCode(code);
        if (TextUtils.isEmpty(mSalary.getText())) {//首次选择职类获取薪资结构
            mPresenter.loadRecommendPositionInfo();
        }
        if (mJobName.getText().length() == 0) {//首次选择职类，将职位类型作为默认职位名称
            mJobName.setText(name);
            mPresenter.setJobName(name);
        }
    }

    private void inputLocation() {
        mPresenter.inputLocation();
    }

    protected void selectPosition() {
        mPresenter.selectPosition();
    }

    /**
     * The checks are against null only, so the description editor opens once both a job name and a
     * category code have been set by any earlier step.
     */
    protected void inputConnect() {
        if (mPresenter.getJobName() == null || mPresenter.getPositionCode() == null) {
            LPToast.normal(getString(R.string.recruit_input_position_content_remind));
            return;
        }
        InputJobDetailFragment.build()
                .setJobTitle(mPresenter.getJobName())
                .setJobCode(mPresenter.getPositionCode())
                .setInput(mPresenter.getConnect())
                .setCheckSave(false)
                .setListener(new InputJobDetailFragment.InputListener() {
                    @Override
                    public void inputComplete(long desTemplateId, String connect) {
                        // 展示时去掉换行和制表符，保存原始内容
                        String displayConnect = connect.replace("\n", "")
                                .replace("\t", "");
                        // Entering a description is what reveals the tags row.
                        mTagsParent.setVisibility(View.VISIBLE);
                        mConnect.setText(displayConnect);
                        mPresenter.setConnect(connect);
                        mPresenter.setDescTemplateId(desTemplateId);
                    }
                }).show(getActivity());
    }

    protected void inputTags() {
        mPresenter.inputPositionLabel();
    }

    /**
     * Outside single-B mode, a confirm dialog appears: the left button closes the dialog and
     * finishes the activity, and the right button only closes the dialog so editing continues.
     */
    private void back() {
        //单B模式下不提供返回
        if (Utils.isSingleB()) {
            return;
        }
        new LPTenoCommonDialog.Builder()
                .setContent(getString(R.string.recruit_publish_position_detainment))
                .setLeftBtnText(getString(R.string.recruit_publish_position_detainment_back))
                .setRightBtnText(getString(R.string.recruit_publish_position_detainment_continue))
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show(this);
    }

    @Override
    public void selectPositionComplete(NameCodeModel nameCodeModel) {
        positionChanged(nameCodeModel.name, nameCodeModel.code);
    }

    @Override
    public void selectPositionInfoComplete(String exp, String expName, String edu, String eduName, String salary, String salaryName) {
        mExpTitle.setText(expName);
        mEduTitle.setText(eduName);
        mSalaryTitle.setText(salaryName);

        mExp.setText(exp);
        if (TextUtils.isEmpty(exp)) {
            mExp.setHint("请选择");
        }
        mEdu.setText(edu);
        if (TextUtils.isEmpty(edu)) {
            mEdu.setHint("请选择");
        }
        mSalary.setText(salary);
        if (TextUtils.isEmpty(salary)) {
            mSalary.setHint("请选择");
        }
    }

    @Override
    public void inputLocationComplete(String location) {
        mLocation.setText(location);
    }

    @Override
    public void loadJobTagsComplete(List<String> tags) {
        if (tags == null) {
            mTags.setText("");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String tag : tags) {
            stringBuilder.append(tag)
                    .append(" · ");
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 2);
        }
        mTags.setText(stringBuilder.toString());
    }

    @Override
    public void clearPositionLabel() {
        mTags.setText("");
        mPresenter.setJobTags(new ArrayList<String>());
        mPresenter.setMatchedNameList(new ArrayList<String>());
        mPresenter.setMatchedNameList(new ArrayList<String>());
    }

    @Override
    public void loadMatchesTagsComplete(List<String> positionLabels) {
        if (ListUtils.isEmpty(positionLabels)) {
            mTags.setText("");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String tag : positionLabels) {
            stringBuilder.append(tag)
                    .append(" · ");
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 2);
        }
        mTags.setText(stringBuilder.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public int getSignature() {
        return 1;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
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
