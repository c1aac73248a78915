/*
 * Shows one step of a multi-step resume-parse flow, in which a work experience parsed from an
 * attached file is offered as an update to the matching entry in the online resume. initData reads
 * the step position, the resume id and the parsed/current pair from the process provider and
 * ProcessManager, then fills the update and current panels. Tapping the update panel opens
 * WorkExperienceActivity, and an edited copy returned from it replaces the parsed item for
 * display, for submitting and for later edits. Submitting validates and then saves through the
 * presenter, and skipping confirms the item through it. The confirmEnd callback advances
 * ProcessManager and finishes the host activity.
 */
package com.calrero.resume.fragment.parseresume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.SyncResumeWorkExperiencesBean;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.resume.R;
import com.calrero.resume.activity.WorkExperienceActivity;
import com.calrero.resume.model.param.WorkExperienceParamTest;
import com.calrero.resume.model.result.ExtraInfo;
import com.calrero.resume.mvp.presenter.ResumeParseProcessBasePresenter;
import com.calrero.resume.mvp.view.IResumeParseProcessBaseView;
import com.calrero.resume.process.ProcessManager;
import com.calrero.resume.process.ProcessStepData;
import com.calrero.resume.process.resume.data.WorkExperienceProcessData;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;

/**
 * desc: 更新工作经历
 */
public class UpdateWorkExperienceFragment extends ResumeParseBaseFragment implements View.OnClickListener, IResumeParseProcessBaseView {

    private TDTitleBar mResumeTitleBar;
    private TextView mTvStep;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private TextView mTvBaseName;
    private TextView mTvTime;
    private TextView mTvPosition;
    private LinearLayout mUpdateContentParent;
    private TextView mTvUpdateTitle;
    private TextView mTvUpdateContent;
    private TextView mTvCurrentTitle;
    private TextView mTvCurrentContent;
    private TextView mTvOpen;
    private LPTenoButtonCombination mBottomBtns;
    private LinearLayout mCurrentContentParent;

    /**
     * Created in initParam with this fragment as the view it reports to; used for saving and for
     * confirming a skip.
     */
    private ResumeParseProcessBasePresenter mPresenter;

    /**
     * Resume id read from ProcessManager's extra data for this session; passed to the save,
     * confirm and editor calls.
     */
    private String mResId;
    /**
     * Step data holding the parsed item (needConfirmItem), the online item (currentItem) and the
     * itemId sent with save and confirm.
     */
    private SyncResumeWorkExperiencesBean mWorkExperienceItemBean;
    /**
     * Parsed item offered for update; it is never overwritten, so later edits can be compared
     * against it.
     */
    private WorkExperienceBean mUpdateWorkExperienceItem;
    /**
     * Edited copy returned by the editor; null until a RESULT_OK result with data arrives.
     */
    private WorkExperienceBean mChangeWorkExp;

    @Override
    protected void initParam() {
        mPresenter = new ResumeParseProcessBasePresenter(getActivity(), this);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_resume_parse_process_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mResumeTitleBar = (TDTitleBar) findViewById(R.id.resume_title_bar);
        mTvStep = (TextView) findViewById(R.id.tv_step);
        mTvStep.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.mTitle);
        mTvSubTitle = (TextView) findViewById(R.id.tv_subTitle);
        mTvSubTitle.setVisibility(View.VISIBLE);
        mTvBaseName = (TextView) findViewById(R.id.tv_base_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mUpdateContentParent = (LinearLayout) findViewById(R.id.update_content_parent);
        mTvUpdateTitle = (TextView) findViewById(R.id.tv_update_title);
        mTvUpdateContent = (TextView) findViewById(R.id.tv_update_content);
        mTvCurrentTitle = (TextView) findViewById(R.id.tv_current_title);
        mTvCurrentContent = (TextView) findViewById(R.id.tv_current_content);
        mTvOpen = (TextView) findViewById(R.id.tv_open);
        mBottomBtns = (LPTenoButtonCombination) findViewById(R.id.bottom_btns);
        findViewById(R.id.base_content_parent).setVisibility(View.VISIBLE);
        mCurrentContentParent = (LinearLayout) findViewById(R.id.current_content_parent);
        mTvPosition.setVisibility(View.VISIBLE);

        registerListeners();

        AutoTlogHelper.setClickDataInfo(mBottomBtns.getLeftButton(),getDataInfo(1));
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getRightButton(),getDataInfo(1));
    }

    private void registerListeners() {
        mResumeTitleBar.getLeftImageView().setOnClickListener(this);
        mBottomBtns.getLeftButton().setOnClickListener(this);
        mBottomBtns.getRightButton().setOnClickListener(this);
        mTvOpen.setOnClickListener(this);
        mUpdateContentParent.setOnClickListener(this);

        // Long press passes the whole current duty text to copyText and shows a toast; returning
        // false leaves the press unconsumed.
        mTvCurrentContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                copyText(getActivity(), mTvCurrentContent.getText().toString());
                LPToast.normal("复制成功");
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvTitle.setText("更新工作经历");
        mTvSubTitle.setText("附件中的本段职责业绩更加详细，建议同步至在线简历中，同步后原有的职责业绩将会更新");
        mTvUpdateTitle.setText("可更新的职责业绩");
        ProcessStepData processStepData = mProvider.getProcessStepData();
        // The process index is zero-based, so the second of three steps gives index 2 and sum 3,
        // shown as "2/3" with "2" highlighted; only the last step gives the right button the
        // finishing label.
        int index = processStepData.getProcessIndex() + 1;
        int sum = processStepData.getProcessSum();
        if (index == sum) {
            mBottomBtns.getRightButton().setText("完成更新");
        } else {
            mBottomBtns.getRightButton().setText("更新并继续");
        }
        mBottomBtns.getLeftButton().setText("跳过本段");
        String step = index + "/" + sum;
        mTvStep.setText(SpannableStringUtils.getHighLightText(getActivity(), step, String.valueOf(index)));

        // The extra data stored for this session token is cast to String, so any other type there
        // throws ClassCastException.
        mResId = (String) ProcessManager.getInstance().getExtraData(mProvider.getSessionToken());
        mWorkExperienceItemBean = ((WorkExperienceProcessData) mProvider.getProcessData()).getProcessData();

        // 可更新的
        mUpdateWorkExperienceItem = mWorkExperienceItemBean.needConfirmItem;
        showUpdateContent(mUpdateWorkExperienceItem);

        // 在线简历中存在的
        WorkExperienceBean currentItem = mWorkExperienceItemBean.currentItem;
        showCurrentContent(currentItem);
    }

    private void showUpdateContent(WorkExperienceBean workExperienceBean) {
        // Each header field falls back to its placeholder label when the item is null or the field
        // is empty, so a null item shows all placeholders and an empty duty.
        if (workExperienceBean != null && !TextUtils.isEmpty(workExperienceBean.compName)) {
            mTvBaseName.setText(workExperienceBean.compName);
        } else {
            mTvBaseName.setText("公司名称");
        }

        // Both dates must be present; a start with an empty end shows the placeholder rather than
        // half a range.
        if (workExperienceBean != null && !TextUtils.isEmpty(workExperienceBean.start) && !TextUtils.isEmpty(workExperienceBean.end)) {
            mTvTime.setText(ResumeUtils.getWorkTime(getContext(),workExperienceBean.start) + "-" + ResumeUtils.getWorkTime(getContext(),workExperienceBean.end));
        } else {
            mTvTime.setText("在职时间");
        }

        if (workExperienceBean != null && !TextUtils.isEmpty(workExperienceBean.title)) {
            mTvPosition.setText(workExperienceBean.title);
        } else {
            mTvPosition.setText("职位名称");
        }

        mTvUpdateContent.setText(workExperienceBean != null ? workExperienceBean.duty : "");
    }

    private void showCurrentContent(WorkExperienceBean workExperienceBean) {
        // Only a non-empty current duty makes this panel visible; otherwise its visibility stays
        // as the layout defines it.
        if (workExperienceBean != null && !TextUtils.isEmpty(workExperienceBean.duty)) {
            mCurrentContentParent.setVisibility(View.VISIBLE);
            mTvCurrentTitle.setText("当前的职责业绩");
            mTvCurrentContent.setText(workExperienceBean.duty);
            // 控制展开收起
            ViewTreeObserver observer = mTvCurrentContent.getViewTreeObserver();
            // The line count is known only after layout, so the check waits for the first pre-draw
            // pass.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 如果文本行数大于3行，则设置收起模式
                    int lineCount = mTvCurrentContent.getLineCount();
                    if (lineCount > 3) {
                        mTvOpen.setVisibility(View.VISIBLE);
                        mTvCurrentContent.setMaxLines(3);
                    }
                    // 设置完MaxLines后，移除OnPreDrawListener
                    mTvCurrentContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this frame so the text is drawn again with the
                    // clamped height; the listener was removed just before, so the check runs
                    // once.
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // The title-bar icon, the expand toggle and the update panel are matched by id, the bottom
        // buttons by reference.
        if (v.getId() == mResumeTitleBar.getLeftImageView().getId()) {
            toBack();
        } else if (v.getId() == R.id.tv_open) {
            toOpen();
        } else if (v.getId() == R.id.update_content_parent) {
            toEdit();
        } else if (v == mBottomBtns.getLeftButton()) {
            toJump();
        } else if (v == mBottomBtns.getRightButton()) {
            toSubmit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toSubmit() {

        // The edited copy is saved only when it differs from the parsed item; otherwise the parsed
        // item is saved as is.
        WorkExperienceBean saveWorkExp= null;
        if (isDataChange()) {
            saveWorkExp = mChangeWorkExp;
        } else {
            saveWorkExp = mUpdateWorkExperienceItem;
        }

        // 当 结束时间 早于 开始时间 时
        if (detectCanSave(saveWorkExp)) {
            LPToast.normal(getResources().getString(R.string.end_exceed_start));
            return;
        }

        WorkExperienceParamTest workExperienceParam = new WorkExperienceParamTest(mResId, saveWorkExp);
        // Effectively final copy so the anonymous callback can capture it.
        WorkExperienceBean finalSaveWorkExp = saveWorkExp;
        ValidatorManager.getInstance().validate(workExperienceParam, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean result) {
                // Only a successful validation reaches the presenter; a failed one does nothing
                // further here.
                if (result.isSuccess()) {
                    mPresenter.saveWorkExperience(mResId, mWorkExperienceItemBean.itemId, finalSaveWorkExp);
                }
            }
        });
    }


    /**
     * 结束时间早于开始时间时返回 true
     */
    public boolean detectCanSave(WorkExperienceBean saveWorkExp){
        // Defaults to false so that a failed comparison does not block saving.
        boolean isCanSave = false;

        try {
            // A null item, or any exception from dateCompare, lands in the catch and yields false,
            // so the save goes on to validation.
            isCanSave = ResumeUtils.dateCompare(saveWorkExp.end, saveWorkExp.start) < 0;
        } catch (Exception e) {
            isCanSave = false;
            e.printStackTrace();
        }

        return isCanSave;
    }


    private void toJump() {
        // With differing edits a note dialog is shown first and the item is confirmed only from
        // its callback; without them it is confirmed at once.
        if (isDataChange()) {
            showJumpNoteDialog(new JumpCallback() {
                @Override
                public void jump() {
                    mPresenter.confirmResumeinfoItem(mResId, mWorkExperienceItemBean.itemId, 2);
                }
            });
        } else {
            mPresenter.confirmResumeinfoItem(mResId, mWorkExperienceItemBean.itemId, 2);
        }
    }

    private void toOpen() {
        // The toggle's own text holds the state: "收起" means expanded, so a tap clamps back to
        // three lines, and any other text expands.
        if ("收起".equals(mTvOpen.getText().toString())){
            mTvCurrentContent.setMaxLines(3);
            mTvOpen.setText("展开");
        } else {
            // 10000 lines acts as no practical limit on the expanded text.
            mTvCurrentContent.setMaxLines(10000);
            mTvOpen.setText("收起");
        }
    }

    private void toEdit() {
        // Returns early when BaseUtils.isActivitySafe reports false, so no editor is started from
        // an unusable activity.
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        ExtraInfo extraInfo = null;
        // The editor receives the latest version, the edited copy when it differs or else the
        // parsed item, so repeated edits build on each other.
        if (isDataChange()) {
            extraInfo = new ExtraInfo(2, mResId, true, mChangeWorkExp, false);
        } else {
            extraInfo = new ExtraInfo(2, mResId, true, mUpdateWorkExperienceItem, false);
        }
        Intent intent = new Intent(getActivity(), WorkExperienceActivity.class);
        intent.putExtra("extra_data", extraInfo);
        // IS_SAVE_TO_SERVER is passed as false; the edited result comes back through
        // onActivityResult under request code 40.
        intent.putExtra("IS_SAVE_TO_SERVER", false);
        startActivityForResult(intent, 40);
        IntentUtils.openActivityAnim(getActivity());
    }

    /**
     * 判断数据是否有改动
     */
    private boolean isDataChange() {
        // Counts as changed only when an edited copy has come back from the editor and differs
        // from the parsed item by equals; an edited copy of a null parsed item is a change.
        if (mChangeWorkExp != null) {
            return mChangeWorkExp.equals(mUpdateWorkExperienceItem) ? false : true;
        }
        return false;
    }

    @Override
    public void confirmEnd(int dataType) {
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        // dataType 2 advances the process without data; any other value passes the whole step bean
        // on to the next step.
        if (dataType == 2){
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken());
        } else {
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken(), mWorkExperienceItemBean);
        }
        // The host activity is finished after advancing, with the exit animation applied right
        // after.
        getActivity().finish();
        IntentUtils.finishActivityAnim(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result with data replaces the edited copy and
        // refreshes the update panel.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;

            // A missing extra leaves the copy null, which isDataChange treats as unchanged and
            // showUpdateContent shows as placeholders.
            mChangeWorkExp = (WorkExperienceBean) data.getSerializableExtra("WORK_EXPERIENCE");
            showUpdateContent(mChangeWorkExp);
        }
    }
}
