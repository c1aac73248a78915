/*
 * Shows one update-project-experience step of the resume-sync process: the parsed needConfirmItem
 * in an upper section and the resume's currentItem description below it. initData reads the step
 * position, resume id and SyncResumeProjectExperiencesBean from mProvider and ProcessManager.
 * Tapping the upper section opens ProjectExperienceViewActivity, and the edited item it returns is
 * kept in mChangeProjectExp. isDataChange decides whether submit and edit use that copy or the
 * parsed item. Submitting checks dates and ValidatorManager before the presenter saves, skipping
 * sends confirm type 2, and confirmEnd advances the process and finishes the activity.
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

import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.bean.SyncResumeProjectExperiencesBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.resume.R;
import com.calrero.resume.activity.ProjectExperienceViewActivity;
import com.calrero.resume.model.param.SaveProjectExpParam;
import com.calrero.resume.mvp.presenter.ResumeParseProcessBasePresenter;
import com.calrero.resume.mvp.view.IResumeParseProcessBaseView;
import com.calrero.resume.process.ProcessManager;
import com.calrero.resume.process.ProcessStepData;
import com.calrero.resume.process.resume.data.ProjectExperienceProcessData;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;

/**
 * 更新projectExperience信息
 *
 */
public class UpdateProjectExperienceFragment extends ResumeParseBaseFragment implements View.OnClickListener,IResumeParseProcessBaseView {

    private TextView mTvStep;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private TextView mTvBaseName;
    private TextView mTvTime;
    private LinearLayout mUpdateContentParent;
    private TextView mTvUpdateTitle;
    private TextView mTvUpdateContent;
    private TextView mTvCurrentTitle;
    private TextView mTvCurrentContent;
    private TextView mTvOpen;
    private LPTenoButtonCombination mBottomBtns;
    private TDTitleBar mResumeTitleBar;
    private LinearLayout mCurrentContentParent;
    private SyncResumeProjectExperiencesBean mProjectExperienceItemBean;
    /**
     * Parsed item offered for update; shown until an edit returns.
     */
    private ProjectInfoBean mUpdateProjectExperienceItem;
    private String mResId;
    /**
     * Edited copy returned from ProjectExperienceViewActivity; stays null until an edit result
     * arrives.
     */
    private ProjectInfoBean mChangeProjectExp;
    private ResumeParseProcessBasePresenter mPresenter;

    @Override
    protected void initParam() {
        mPresenter = new ResumeParseProcessBasePresenter(getActivity(),this);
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
        mUpdateContentParent = (LinearLayout) findViewById(R.id.update_content_parent);
        mTvUpdateTitle = (TextView) findViewById(R.id.tv_update_title);
        mTvUpdateContent = (TextView) findViewById(R.id.tv_update_content);
        mTvCurrentTitle = (TextView) findViewById(R.id.tv_current_title);
        mTvCurrentContent = (TextView) findViewById(R.id.tv_current_content);
        mTvOpen = (TextView) findViewById(R.id.tv_open);
        mBottomBtns = (LPTenoButtonCombination) findViewById(R.id.bottom_btns);
        // base_content_parent is shown at once; current_content_parent only becomes visible in
        // showCurrentContent when a current description exists.
        findViewById(R.id.base_content_parent).setVisibility(View.VISIBLE);
        mCurrentContentParent = (LinearLayout) findViewById(R.id.current_content_parent);
        registerListeners();
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getLeftButton(),getDataInfo(2));
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getRightButton(),getDataInfo(2));
    }

    private void registerListeners() {
        mResumeTitleBar.getLeftImageView().setOnClickListener(this);
        mBottomBtns.getLeftButton().setOnClickListener(this);
        mBottomBtns.getRightButton().setOnClickListener(this);
        mTvOpen.setOnClickListener(this);
        mUpdateContentParent.setOnClickListener(this);
        // A long press copies the current description and shows a toast; returning false leaves
        // the long click unconsumed.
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
        mTvTitle.setText("更新项目经验");
        mTvSubTitle.setText("附件中的本段项目描述更加详细，建议同步至在线简历中，同步后原有的项目经验将会更新");
        mTvUpdateTitle.setText("可更新的项目描述");
        mBottomBtns.getLeftButton().setText("跳过本段");
        ProcessStepData data = mProvider.getProcessStepData();
        // processIndex is zero-based: index 2 of 5 shows "3/5", and on the last step (5/5) the
        // right button reads as finishing.
        int index = data.getProcessIndex()+1;
        int sum = data.getProcessSum();
        if (index == sum){
            mBottomBtns.getRightButton().setText("完成更新");
        }else {
            mBottomBtns.getRightButton().setText("更新并继续");
        }
        String s = index+"/"+sum;
        mTvStep.setText(SpannableStringUtils.getHighLightText(getActivity(),s,String.valueOf(index)));
        mResId = (String) ProcessManager.getInstance().getExtraData(mProvider.getSessionToken());
        mProjectExperienceItemBean = (SyncResumeProjectExperiencesBean) ((ProjectExperienceProcessData)mProvider.getProcessData()).getProcessData();
        // needConfirmItem fills the upper update section, currentItem the lower current section.
        mUpdateProjectExperienceItem = mProjectExperienceItemBean.needConfirmItem;
        showUpdateContent(mUpdateProjectExperienceItem);
        showCurrentContent(mProjectExperienceItemBean.currentItem);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // The first three branches compare view ids, while the bottom buttons are compared by
        // instance.
        if (v.getId() == mResumeTitleBar.getLeftImageView().getId()) {
            toBack();
        } else if (v.getId() == R.id.tv_open) {
            toOpen();
        } else if (v.getId() == R.id.update_content_parent) {
            toEdit();
        }else if (v == mBottomBtns.getLeftButton()){
            toJump();
        }else if (v == mBottomBtns.getRightButton()){
            toSubmit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toSubmit() {
        // Saves the edited copy when isDataChange holds, otherwise the parsed item unchanged.
        final ProjectInfoBean saveProjectExp;
        if (isDataChange()){
            saveProjectExp = mChangeProjectExp;
        }else {
            saveProjectExp = mUpdateProjectExperienceItem;
        }
        // A true result means the end date is before the start, so the save stops with the
        // end_exceed_start message.
        if (detectCanSave(saveProjectExp)) {
            LPToast.normal(getResources().getString(R.string.end_exceed_start));
            return;
        }
        SaveProjectExpParam param = new SaveProjectExpParam(mResId, saveProjectExp);
        // Validation answers through a callback; only a successful result calls
        // saveProjectExperience, and nothing else is done here on failure.
        ValidatorManager.getInstance().validate(param, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean validateResultBean) {
                if (validateResultBean.isSuccess()) {
                    mPresenter.saveProjectExperience(mResId, mProjectExperienceItemBean.itemId, saveProjectExp);
                }
            }
        });
    }

    /**
     * True when ResumeUtils.dateCompare(end, start) is below zero, i.e. end earlier than start.
     * Any exception, such as an unparsable date, returns false and lets the save continue.
     */
    public boolean detectCanSave(ProjectInfoBean saveProjectExp) {
        try {
            return ResumeUtils.dateCompare(saveProjectExp.end,saveProjectExp.start) < 0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private void toEdit() {
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        Intent intent = new Intent(getActivity(), ProjectExperienceViewActivity.class);
        // Editing resumes from the last returned copy when isDataChange holds, otherwise from the
        // parsed item.
        if (isDataChange()){
            intent.putExtra("extraData",mChangeProjectExp);
        }else {
            intent.putExtra("extraData",mUpdateProjectExperienceItem);
        }
        // The edited item comes back in onActivityResult under PROJECT_ITEM; canDel and
        // IS_SAVE_TO_SERVER are passed as false.
        intent.putExtra("action",2);
        intent.putExtra("isChinese","0");
        intent.putExtra("resID",mResId);
        intent.putExtra("canDel",false);
        intent.putExtra("IS_SAVE_TO_SERVER",false);
        startActivityForResult(intent,179);
        IntentUtils.openActivityAnim(getActivity());
    }


    private void toOpen() {
        // Toggles by the link's current label: "收起" collapses to 3 lines and shows "展开"; any other
        // label expands to 10000 lines, in effect unlimited, and shows "收起".
        if ("收起".equals(mTvOpen.getText().toString())) {
            mTvCurrentContent.setMaxLines(3);
            mTvOpen.setText("展开");
        } else {
            mTvCurrentContent.setMaxLines(10000);
            mTvOpen.setText("收起");
        }
    }

    /**
     * Takes either the parsed item or a returned edit. A null item or empty field falls back to
     * placeholder labels, and the time range needs both start and end.
     */
    private void showUpdateContent(ProjectInfoBean item) {
        if (item!=null && !TextUtils.isEmpty(item.projectName)){
            mTvBaseName.setText(item.projectName);
        }else {
            mTvBaseName.setText("项目名称");
        }
        if (item!=null && !TextUtils.isEmpty(item.start) && !TextUtils.isEmpty(item.end)){
            mTvTime.setText(ResumeUtils.getWorkTime(getContext(),item.start)+"-"+ResumeUtils.getWorkTime(getContext(),item.end));
        }else {
            mTvTime.setText("项目时长");
        }
        mTvUpdateContent.setText(item != null ?item.descr : "");
    }
    private void showCurrentContent(ProjectInfoBean item) {
        // With a null item or empty descr, the current section's visibility is left as the layout
        // sets it.
        if (item != null && !TextUtils.isEmpty(item.descr)){
            mCurrentContentParent.setVisibility(View.VISIBLE);
            mTvCurrentTitle.setText("当前的项目描述");
            mTvCurrentContent.setText(item.descr);
            // 代码设置标签view的setMaxLines=3
            mTvCurrentContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The line count is only known after layout, so the check runs before drawing:
                    // more than three lines shows the expand link and clamps the text to three.
                    if (mTvCurrentContent.getLineCount() > 3) {
                        mTvOpen.setVisibility(View.VISIBLE);
                        mTvCurrentContent.setMaxLines(3);
                    }
                    // 移除监听，避免因为多次回调造成的影响
                    mTvCurrentContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this drawing pass; the listener is already removed,
                    // so the check runs once.
                    return false;
                }
            });
        }
    }

    private void toJump() {
        // Skipping sends type 2; when isDataChange holds, the request goes out only from the
        // dialog's jump callback.
        if (isDataChange()){
            showJumpNoteDialog(new JumpCallback() {
                @Override
                public void jump() {
                    mPresenter.confirmResumeinfoItem(mResId,mProjectExperienceItemBean.itemId,2);
                }
            });
        }else {
            mPresenter.confirmResumeinfoItem(mResId, mProjectExperienceItemBean.itemId, 2);
        }
    }

    private boolean isDataChange() {
        // Returns the negation of b. A null mChangeProjectExp sets b true, so the result is false.
        // With both items present, the result is the negation of ResumeUtils.compare. An edit with
        // a null parsed item, or an exception in compare, leaves b false, so the result is true.
        boolean b = false;
        try {
            if (mChangeProjectExp!=null && mUpdateProjectExperienceItem!=null){
                b = ResumeUtils.compare(mChangeProjectExp,mUpdateProjectExperienceItem);
            }else if (mChangeProjectExp==null){
                b = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return !b;
    }

    /**
     * 请求接口完毕
     */
    @Override
    public void confirmEnd(int type) {
        // Returns early when BaseUtils.isActivitySafe rejects the activity, so nextProcess and
        // finish are not run on it.
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        // Type 2 (skip) advances without data; any other type passes the bean to nextProcess. The
        // activity is finished either way.
        if (type == 2) {
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken());
        } else {
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken(), mProjectExperienceItemBean);
        }
        getActivity().finish();
        IntentUtils.finishActivityAnim(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result with data replaces mChangeProjectExp, and the upper section is
        // redrawn from the new copy.
        if(resultCode == Activity.RESULT_OK){
            if(null == data){
                return;
            }
            mChangeProjectExp = (ProjectInfoBean) data.getSerializableExtra("PROJECT_ITEM");
            showUpdateContent(mChangeProjectExp);
        }
    }
}
