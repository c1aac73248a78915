/*
 * Reuses the project-experience editor as one step of the resume sync flow. setProvider takes the
 * parsed project item and the resume id and passes them in as fragment arguments, so the inherited
 * editor opens pre-filled. initView reveals the step counter, subtitle and bottom buttons and
 * hides the title bar's right text. initData then sets the titles and the step label. Skip sends
 * status 2 to the presenter, Save runs the inherited save(), and the confirm() override reports
 * the item with status 3. The presenter then calls confirmEnd, which advances the process and
 * closes the activity.
 */
package com.calrero.resume.fragment.parseresume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.bean.SyncResumeProjectExperiencesBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.resume.R;
import com.calrero.resume.fragment.ProjectExperienceFragment;
import com.calrero.resume.mvp.presenter.ResumeParseProcessBasePresenter;
import com.calrero.resume.mvp.view.IResumeParseProcessBaseView;
import com.calrero.resume.process.ProcessDataProvider;
import com.calrero.resume.process.ProcessManager;
import com.calrero.resume.process.ProcessStepData;
import com.calrero.resume.process.resume.data.ProjectExperienceProcessData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;

/**
 * 简历同步流程：新增一段项目经历（解析出的项目经历，确认后保存到在线简历）
 */
public class SyncProjectExperienceFragment extends ProjectExperienceFragment implements View.OnClickListener, IResumeParseProcessBaseView {

    private TextView mTvStep;
    private TextView mTvSubTitle;
    private LPTenoButtonCombination mBottomBtns;
    private SyncResumeProjectExperiencesBean mProjectExperienceItemBean;
    private String mResId;
    private ResumeParseProcessBasePresenter mPresenter;

    @Override
    protected void initParam() {
        super.initParam();
        mPresenter = new ResumeParseProcessBasePresenter(getActivity(), this);
    }

    /**
     * Gets the item and resume id directly from the given provider. setArguments replaces the
     * whole argument bundle, so arguments set earlier are dropped.
     */
    @Override
    public void setProvider(ProcessDataProvider provider) {
        super.setProvider(provider);
        mProjectExperienceItemBean = (SyncResumeProjectExperiencesBean) ((ProjectExperienceProcessData) provider.getProcessData()).getProcessData();
        mResId = (String) ProcessManager.getInstance().getExtraData(provider.getSessionToken());
        // 以待确认的项目经历填充编辑页，保存时作为新的一段项目经历
        Bundle bundle = new Bundle();
        bundle.putString("resID", mResId);
        // The parsed item goes to the editor under "extraData" next to "resID". canDel is passed
        // as false.
        bundle.putSerializable("extraData", mProjectExperienceItemBean.needConfirmItem);
        bundle.putBoolean("canDel", false);
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides the parent's right title text and shows the step-only views: the counter, the
        // subtitle, the bottom buttons and the divider line.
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
        // The back icon is routed to this onClick, where it calls toBack and returns before
        // super.onClick.
        resumeTitleBar.getLeftImageView().setOnClickListener(this);
        // Tagged with getDataInfo(2); the self-assessment step uses 3.
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getLeftButton(), getDataInfo(2));
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getRightButton(), getDataInfo(2));
    }

    @Override
    protected void confirm() {
        // 保存成功后确认本段：3 已确认，2 跳过
        mPresenter.confirmResumeinfoItem(mResId, mProjectExperienceItemBean.itemId, 3);
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle.setText("同步项目经历");
        mTvSubTitle.setText("完善的项目经历，让HR和猎头更了解你");
        mBottomBtns.getLeftButton().setText("跳过本段");
        ProcessStepData data = mProvider.getProcessStepData();
        // The same zero-based conversion as the self-assessment step: index 0 of 4 shows "1/4" and
        // "保存并继续".
        int index = data.getProcessIndex() + 1;
        int sum = data.getProcessSum();
        if (index == sum) {
            mBottomBtns.getRightButton().setText("完成同步");
        } else {
            mBottomBtns.getRightButton().setText("保存并继续");
        }
        String s = index + "/" + sum;
        mTvStep.setText(SpannableStringUtils.getHighLightText(getActivity(), s, String.valueOf(index)));
    }

    @Override
    public void onClick(View v) {
        // Every path below pairs this enter call with exactly one onClickEventExit, including the
        // early return for the back icon.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == mBottomBtns.getLeftButton()) {
            // Unlike the self-assessment step, a skip here is sent at once with no warning dialog,
            // even if fields were edited.
            mPresenter.confirmResumeinfoItem(mResId, mProjectExperienceItemBean.itemId, 2);
        } else if (v == mBottomBtns.getRightButton()) {
            save();
        } else if (v == resumeTitleBar.getLeftImageView()) {
            toBack();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The skip and save clicks also fall through to the parent's onClick; the back click never
        // reaches it.
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 请求接口完毕
     */
    @Override
    public void confirmEnd(int type) {
        // If the activity is already gone, the method returns before both the advance and the
        // finish.
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        // Status 2 means skipped, so the next step gets no item; any other status passes the
        // parsed item on.
        if (type == 2) {
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken());
        } else {
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken(), mProjectExperienceItemBean);
        }
        getActivity().finish();
        IntentUtils.finishActivityAnim(getActivity());
    }
}
