/*
 * Reuses the work-experience editing screen from WorkExperienceFragment as one step of a
 * resume-sync process run by ProcessManager. setProvider takes the parsed
 * SyncResumeWorkExperiencesBean and the resume id for the session token and packs them into the
 * fragment arguments. initView and initData then show the step counter, the subtitle and the
 * skip/save buttons. Skipping or confirming calls the presenter's confirmResumeinfoItem with type
 * 2 or 3, and confirmEnd then moves the process on and closes the activity.
 */
package com.calrero.resume.fragment.parseresume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.bean.SyncResumeWorkExperiencesBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.resume.R;
import com.calrero.resume.fragment.WorkExperienceFragment;
import com.calrero.resume.model.result.ExtraInfo;
import com.calrero.resume.mvp.presenter.ResumeParseProcessBasePresenter;
import com.calrero.resume.mvp.view.IResumeParseProcessBaseView;
import com.calrero.resume.process.ProcessDataProvider;
import com.calrero.resume.process.ProcessManager;
import com.calrero.resume.process.ProcessStepData;
import com.calrero.resume.process.resume.data.WorkExperienceProcessData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;

/**
 * 同步工作经历fragment
 */

public class SyncWorkExperienceFragment extends WorkExperienceFragment implements View.OnClickListener,IResumeParseProcessBaseView {

    private TextView mTvStep;
    private TextView mTvSubTitle;
    private LPTenoButtonCombination mBottomBtns;
    /**
     * Parsed work entry for this step, set in setProvider; its itemId goes into every presenter
     * request.
     */
    private SyncResumeWorkExperiencesBean mWorkExperienceItemBean;
    /**
     * Resume id that ProcessManager keeps as the session's extra data.
     */
    private String mResId;
    private ResumeParseProcessBasePresenter mPresenter;

    @Override
    protected void initParam() {
        super.initParam();
        mPresenter = new ResumeParseProcessBasePresenter(getActivity(),this);
    }

    @Override
    public void setProvider(ProcessDataProvider provider) {
        super.setProvider(provider);
        // Two casts: the provider data must be a WorkExperienceProcessData whose payload is a
        // SyncResumeWorkExperiencesBean, or a ClassCastException is thrown here.
        mWorkExperienceItemBean = (SyncResumeWorkExperiencesBean) ((WorkExperienceProcessData) provider.getProcessData()).getProcessData();
        mResId = (String) ProcessManager.getInstance().getExtraData(provider.getSessionToken());
        Bundle bundle = new Bundle();
        // Packs the resume id and needConfirmItem into an ExtraInfo under the key extra_data;
        // setArguments replaces any bundle set before.
        bundle.putSerializable("extra_data",new ExtraInfo<>(4,mResId,true,mWorkExperienceItemBean.needConfirmItem,false));
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides the title bar's right text and shows the step, subtitle and bottom button views
        // used by the process step.
        resumeTitleBar.getRightTextView().setVisibility(View.GONE);
        mTvStep = (TextView) findViewById(R.id.tv_step);
        mTvStep.setVisibility(View.VISIBLE);
        mTvSubTitle = (TextView) findViewById(R.id.tv_subTitle);
        mTvSubTitle.setVisibility(View.VISIBLE);
        mBottomBtns = (LPTenoButtonCombination) findViewById(R.id.bottom_btns);
        mBottomBtns.setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);

        mBottomBtns.getLeftButton().setOnClickListener(this);
        mBottomBtns.getRightButton().setOnClickListener(this);
        resumeTitleBar.getLeftImageView().setOnClickListener(this);
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getLeftButton(), getDataInfo(1));
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getRightButton(), getDataInfo(1));
    }

    @Override
    protected void confirm() {
        // Type 3 is the confirm request; confirmEnd hands the item bean to the next step for any
        // type other than 2.
        mPresenter.confirmResumeinfoItem(mResId, mWorkExperienceItemBean.itemId, 3);
    }


    @Override
    protected void initData() {
        super.initData();
        mTitle.setText("同步工作经历");
        mTvSubTitle.setText("完善的工作经历，让HR和猎头更了解你");
        mBottomBtns.getLeftButton().setText("跳过本段");
        ProcessStepData data = mProvider.getProcessStepData();
        // processIndex is zero-based, so index 2 of 5 shows "3/5"; only on the last step (5/5)
        // does the right button read as finishing.
        int index = data.getProcessIndex()+1;
        int sum = data.getProcessSum();
        if (index == sum){
            mBottomBtns.getRightButton().setText("完成同步");
        }else {
            mBottomBtns.getRightButton().setText("保存并继续");
        }
        String s = index+"/"+sum;
        mTvStep.setText(SpannableStringUtils.getHighLightText(getActivity(),s,String.valueOf(index)));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The bottom buttons run their action and then still reach super.onClick; the back icon
        // returns early, so super.onClick never sees it.
        if (v == mBottomBtns.getLeftButton()){
            toJump();
        }else if (v == mBottomBtns.getRightButton()){
            save();
        }else if (v == resumeTitleBar.getLeftImageView()){
            toBack();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toJump() {
        // Skipping sends type 2; when the inherited isDataChange reports edits, the request is
        // sent only from the dialog's jump callback.
        if (isDataChange()){
            showJumpNoteDialog(new ResumeParseBaseFragment.JumpCallback() {
                @Override
                public void jump() {
                    mPresenter.confirmResumeinfoItem(mResId, mWorkExperienceItemBean.itemId, 2);
                }
            });
        }else {
            mPresenter.confirmResumeinfoItem(mResId, mWorkExperienceItemBean.itemId, 2);
        }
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
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken(), mWorkExperienceItemBean);
        }
        getActivity().finish();
        IntentUtils.finishActivityAnim(getActivity());
    }
}
