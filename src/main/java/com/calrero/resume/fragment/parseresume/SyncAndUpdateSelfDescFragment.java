/*
 * Runs one step of the resume sync flow for the self-assessment section. When the views are built,
 * the step's parsed item and the resume id are read from the provider and the process manager, and
 * the parsed text is pre-filled into an edit box. In mode 1 the existing text is also shown. The
 * left button skips the item with status 2, asking first if the text was edited, and the right
 * button saves the trimmed text. The presenter then calls confirmEnd, which moves the process
 * manager to the next step and closes the activity.
 */
package com.calrero.resume.fragment.parseresume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.base.bean.SyncResumeSelfAssessmentBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.resume.R;
import com.calrero.resume.mvp.presenter.ResumeParseProcessBasePresenter;
import com.calrero.resume.mvp.view.IResumeParseProcessBaseView;
import com.calrero.resume.process.ProcessManager;
import com.calrero.resume.process.ProcessStepData;
import com.calrero.resume.process.resume.data.SelfAssessmentProcessData;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;

/**
 * 简历同步流程：自我评价。
 * type 0：同步（简历中还没有自我评价，以解析出的内容新增）；type 1：更新（展示当前内容，以解析出的内容替换）。
 */
public class SyncAndUpdateSelfDescFragment extends ResumeParseBaseFragment implements View.OnClickListener, IResumeParseProcessBaseView {

    /**
     * Value 1 selects the update screen (update title plus the current text), and any other value
     * selects the sync title.
     */
    private final int type;
    private TDTitleBar resumeTitleBar;
    private EditText etSelfDesc;
    private LPTenoButtonCombination mBottomBtns;
    /**
     * The step's parsed item: needConfirmItem is the text offered for confirmation, currentItem is
     * the text already on the resume, and itemId is the key sent with every presenter call.
     */
    private SyncResumeSelfAssessmentBean mSelfAssessmentBean;
    private String mResId;
    private ResumeParseProcessBasePresenter mPresenter;

    public SyncAndUpdateSelfDescFragment(int type) {
        this.type = type;
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_sync_self_desc;
    }

    @Override
    protected void initParam() {
        mPresenter = new ResumeParseProcessBasePresenter(getActivity(), this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initParam runs after initView, so the step's data is read here
        mSelfAssessmentBean = (SyncResumeSelfAssessmentBean) ((SelfAssessmentProcessData) mProvider.getProcessData()).getProcessData();
        // The resume id is kept as the session's extra data, and this cast throws
        // ClassCastException if that value is not a String.
        mResId = (String) ProcessManager.getInstance().getExtraData(mProvider.getSessionToken());
        resumeTitleBar = findViewById(R.id.resume_title_bar);
        resumeTitleBar.getLeftImageView().setOnClickListener(this);
        ((TextView) findViewById(R.id.mTitle)).setText(type == 1 ? "更新自我评价" : "同步自我评价");
        ((TextView) findViewById(R.id.tv_subTitle)).setText("好的自我评价，让HR和猎头更了解你");
        TextView tvCurrent = findViewById(R.id.tv_current_self_desc);
        // Unless the screen is in update mode and has non-empty current text, the current-content
        // line keeps its layout visibility.
        if (type == 1 && !TextUtils.isEmpty(mSelfAssessmentBean.currentItem)) {
            tvCurrent.setVisibility(View.VISIBLE);
            tvCurrent.setText("当前内容：" + mSelfAssessmentBean.currentItem);
        }
        etSelfDesc = findViewById(R.id.et_self_desc);
        // isDataChange compares later input against this pre-filled value.
        etSelfDesc.setText(mSelfAssessmentBean.needConfirmItem);

        mBottomBtns = findViewById(R.id.bottom_btns);
        mBottomBtns.getLeftButton().setText("跳过本段");
        mBottomBtns.getLeftButton().setOnClickListener(this);
        mBottomBtns.getRightButton().setOnClickListener(this);
        // Both buttons carry the same analytics info from getDataInfo(3).
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getLeftButton(), getDataInfo(3));
        AutoTlogHelper.setClickDataInfo(mBottomBtns.getRightButton(), getDataInfo(3));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ProcessStepData data = mProvider.getProcessStepData();
        // processIndex is zero-based. For example, index 2 with sum 3 displays "3/3" and labels
        // the right button "完成同步".
        int index = data.getProcessIndex() + 1;
        int sum = data.getProcessSum();
        mBottomBtns.getRightButton().setText(index == sum ? "完成同步" : "保存并继续");
        // Gives a label such as "2/5", in which the current step "2" is highlighted.
        String s = index + "/" + sum;
        ((TextView) findViewById(R.id.tv_step)).setText(SpannableStringUtils.getHighLightText(getActivity(), s, String.valueOf(index)));
    }

    private boolean isDataChange() {
        // Compares the untrimmed text, so adding only spaces still counts as a change and triggers
        // the skip warning.
        return !TextUtils.equals(etSelfDesc.getText().toString(), mSelfAssessmentBean.needConfirmItem);
    }

    @Override
    public void onClick(View v) {
        if (v == resumeTitleBar.getLeftImageView()) {
            toBack();
        } else if (v == mBottomBtns.getLeftButton()) {
            // When the text was edited, the skip request is sent only from the dialog callback's
            // jump(), so cancelling the dialog sends nothing.
            if (isDataChange()) {
                showJumpNoteDialog(new JumpCallback() {
                    @Override
                    public void jump() {
                        // Status 2 is the skip case that confirmEnd handles separately.
                        mPresenter.confirmResumeinfoItem(mResId, mSelfAssessmentBean.itemId, 2);
                    }
                });
            } else {
                mPresenter.confirmResumeinfoItem(mResId, mSelfAssessmentBean.itemId, 2);
            }
        } else if (v == mBottomBtns.getRightButton()) {
            // Trimming means whitespace-only input gets the toast, and no request is sent.
            String selfDesc = etSelfDesc.getText().toString().trim();
            if (TextUtils.isEmpty(selfDesc)) {
                LPToast.normal("请填写自我评价");
                return;
            }
            mPresenter.saveSelfDesc(mResId, mSelfAssessmentBean.itemId, selfDesc);
        }
    }

    /**
     * 请求接口完毕：2 跳过，其他为已保存
     */
    @Override
    public void confirmEnd(int status) {
        // If the activity is already gone, the method returns before both the process advance and
        // the finish.
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        // A skip advances without an item; any other status hands the bean to the next step.
        if (status == 2) {
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken());
        } else {
            ProcessManager.getInstance().nextProcess(getActivity(), mProvider.getSessionToken(), mSelfAssessmentBean);
        }
        // Finishes first and then applies the exit animation to the same activity.
        getActivity().finish();
        IntentUtils.finishActivityAnim(getActivity());
    }
}
