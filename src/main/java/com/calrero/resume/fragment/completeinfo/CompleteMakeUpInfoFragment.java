/*
 * First page of a fill-in flow that switches the user's role, shown inside an
 * IdentityChangeCompleteInfoActivity. Using infoStatus from the base class, it shows a
 * work-experience block, a start-work-time picker, or both; a student who needs neither goes
 * straight to the second page. The confirm button checks the picked time first. If the
 * work-experience block is showing, it submits through the base presenter, and the start time is
 * then sent by commit() when completeItemInfoSuccess fires. If only the picker is showing, it
 * commits the year and month through MakeUpInfoPresenter. On success() it moves to the second
 * page, passing the picked year and month along.
 */
package com.calrero.resume.fragment.completeinfo;

import android.text.TextUtils;
import android.view.View;

import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.interfaces.OnBackPressListener;
import com.calrero.base.manager.YMDManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.utils.YMDDialogUtils;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.resume.R;
import com.calrero.resume.activity.IdentityChangeCompleteInfoActivity;
import com.calrero.resume.interfaces.ICompleteInfoCommunicateListener;
import com.calrero.resume.model.param.SaveWorkStatusAndStartParam;
import com.calrero.resume.mvp.presenter.MakeUpInfoPresenter;
import com.calrero.resume.mvp.view.IMakeUpInfoView;
import com.calrero.resume.net.param.CompleteWorkExpParam;
import com.calrero.resume.net.param.WorkInfoParam;
import com.calrero.resume.net.result.WorkInfoResult;
import com.calrero.widget.toast.LPToast;

import java.util.Locale;

public class CompleteMakeUpInfoFragment extends CompleteWorkExpBaseFragment<CompleteWorkExpParam, WorkInfoParam, WorkInfoResult>
        implements View.OnClickListener, ICompleteInfoCommunicateListener, IMakeUpInfoView {

    private VerticalColumn vcWorkTime;
    /**
     * Year as a decimal string, set only by the picker; it stays null until the user picks one.
     */
    private String startJob;
    /**
     * Month padded to two digits by the picker, e.g. 3 becomes "03"; null until picked.
     */
    private String startJobMonth;
    /**
     * Divider that checkLine shows only when both input blocks are visible.
     */
    private View line;
    private View workExp;
    private MakeUpInfoPresenter mPresenter;
    private CompleteMakeUpInfoSecondPageFragment secondPageFragment;

    public CompleteMakeUpInfoFragment() {
        setNeedTest(false);
    }

    @Override
    protected void initStableUi() {
        setTitle("请填写以下信息");
        setBottomBtnContent("确认");
        hideBottomTip();
        // Registers this fragment so the base's completeItemInfoSuccess callback runs commit().
        setCommunicateListener(this);
    }

    @Override
    protected void initCustomView() {
        super.initCustomView();
        vcWorkTime = (VerticalColumn) findViewById(R.id.vc_work_time);
        line = findViewById(R.id.line1);
        workExp = findViewById(R.id.mLinearLayout);
        vcWorkTime.setLeftHint("请填写");
        // Presenter results come back through success() and fail() on this fragment.
        mPresenter = new MakeUpInfoPresenter(getActivity(), this);

        vcWorkTime.setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // With a null infoStatus, both blocks keep the visibility they have in the inflated
        // layout.
        if (infoStatus != null) {
            if (UserInfoStore.isStudent()) {
                if (!infoStatus.needWorkExp4SwitchRole && !infoStatus.needStartJob) {
                    // The early return skips wiring the confirm button, because this page is being
                    // replaced.
                    switchToSecond();
                    return;
                }
                showWorkExp(infoStatus.needWorkExp4SwitchRole);
                showStartJob(infoStatus.needStartJob);
            } else {
                // For non-students both blocks are hidden, so a confirm click passes the check and
                // then reaches neither branch.
                showWorkExp(false);
                showStartJob(false);
            }
        }

        getBtnComplete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (canSubmit()) {
                    if (!checkWorkTimeAndCurrentStatus()) {
                        return;
                    }

                    // The work-experience branch wins when both blocks show; the start time is not
                    // sent here but later through completeItemInfoSuccess.
                    if (workExp.getVisibility() == View.VISIBLE) {
                        beforeSubmit();
                        presenter.startCommit(submitParam);
                    } else if (vcWorkTime.getVisibility() == View.VISIBLE) {
                        commit();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vc_work_time) {
            showWorkTime();
        }
    }

    private void showWorkTime() {
        // The dialog is seeded with any earlier pick and with the stored birth date.
        YMDManager.getInstance().showStartWorkDialog(getActivity(), startJob, startJobMonth, UserInfoStore.getBirthDate(), "开始工作时间", new YMDPickerDialogFragment.OnSimpleListener() {
            @Override
            public void onClick(int year, int month, int day) {
                startJob = year + "";
                startJobMonth = String.format(Locale.CHINA, "%02d", month);
                vcWorkTime.setLeftContent(YMDDialogUtils.getFormatYMDV4(year, month));
            }
        });
    }

    // 检查开始工作时间是否添加
    private boolean checkWorkTimeAndCurrentStatus() {
        if (vcWorkTime.getVisibility() == View.VISIBLE) {
            // Fails if either the year or the month was never set, which happens only when the
            // picker was never confirmed.
            if (TextUtils.isEmpty(startJob) || TextUtils.isEmpty(startJobMonth)) {
                LPToast.normal("请选择开始工作时间");
                return false;
            }

        }

        return true;
    }

    private void commit() {
        // Checked again because this method is also reached from completeItemInfoSuccess, which
        // skips the button's check.
        if (!checkWorkTimeAndCurrentStatus()) {
            return;
        }

        SaveWorkStatusAndStartParam param = new SaveWorkStatusAndStartParam();
        param.startJob = startJob;
        param.startJobMonth = startJobMonth;

        mPresenter.commit(param);
    }

    @Override
    protected int onMiddleContentLayoutId() {
        return R.layout.resume_fragment_make_up_info;
    }

    @Override
    protected WorkInfoParam onRequestParam() {
        return new WorkInfoParam();
    }

    @Override
    protected CompleteWorkExpParam getSubmitParam() {
        return new CompleteWorkExpParam();
    }

    public void showWorkExp(boolean show) {
        // Each visibility change runs checkLine so the divider matches the new state.
        BaseUtils.setVisibility(show, workExp);
        checkLine();
    }

    public void showStartJob(boolean show) {
        BaseUtils.setVisibility(show, vcWorkTime);
        checkLine();
    }

    @Override
    public void success() {
        switchToSecond();
    }

    private void switchToSecond() {
        if (secondPageFragment == null) {
            secondPageFragment = new CompleteMakeUpInfoSecondPageFragment();
        }

        // On the skip path in initParam the picker was never used, so null year and month are
        // handed on.
        secondPageFragment = CompleteMakeUpInfoSecondPageFragment.newInstance(startJob, startJobMonth);

        // The page is swapped only when the host is still usable and is the role-switch activity;
        // otherwise nothing happens.
        if (BaseUtils.isActivitySafe(hostActivity)
                && (hostActivity instanceof IdentityChangeCompleteInfoActivity)) {
            ((IdentityChangeCompleteInfoActivity) hostActivity).replaceFragment(secondPageFragment);
        }
    }

    @Override
    public void fail() {
    }

    private void checkLine() {

        if (workExp.getVisibility() == View.VISIBLE && vcWorkTime.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void completeItemInfoSuccess(CompleteInfoBaseFragment fragment) {
        commit();
    }

    @Override
    public void onAllComplete() {

    }

    @Override
    public void setBackPressListener(OnBackPressListener listener) {

    }


}
