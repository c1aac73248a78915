/*
 * Asks the server whether the user's desired salary range needs correcting, and passes the answer
 * to an ICorrectSalaryView. checkCorrectSalary sends the parameter object, which the static
 * createCheckExceptSalaryParam can build. When the response is accepted, the returned guide type
 * becomes either onCorrectSalaryNoNeed or onCorrectSalaryRequired, the latter with a forced flag
 * plus the user's range and the suggested range. The view can then call showCorrectSalaryDialog.
 * That dialog reports the user's choice back through onUserCorrectWantSalary or
 * onUserIgnoreCorrectSalary. One view and one ResumeModel are held for the presenter's whole
 * lifetime.
 */
package com.calrero.resume.mvp.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.dialog.ResumeCorrectSalaryDialogFragment;
import com.calrero.resume.model.param.CheckExceptSalaryParam;
import com.calrero.resume.model.result.GuideSalaryResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.ICorrectSalaryView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * 修正薪资 Presenter
 */

public class CorrectSalaryPresenter extends BasePresenter {

    /**
     * Receives every outcome of the check and of the dialog buttons. It is set once in the
     * constructor.
     */
    private ICorrectSalaryView mCorrectSalaryView;

    /**
     * Created once per presenter and reused by every checkCorrectSalary call.
     */
    private final ResumeModel resumeModel;

    public CorrectSalaryPresenter(ICorrectSalaryView resumeWantSalaryView) {
        this.mCorrectSalaryView = resumeWantSalaryView;
        resumeModel = new ResumeModel();
    }

    /**
     * The parameter is final because the callback reads wantSalaryLow, wantSalaryHigh and
     * wantSalaryMonths back from it. The response carries only the suggested values, so the user's
     * own values must come from here.
     */
    public void checkCorrectSalary(final CheckExceptSalaryParam checkExceptSalaryParam) {
        resumeModel.checkExceptSalary(checkExceptSalaryParam, new RequestCallbackAdapter<GuideSalaryResult>() {
            @Override
            public void onResponse(GuideSalaryResult guideSalaryResult) {
                super.onResponse(guideSalaryResult);
                // When handleStatus rejects the result, no view method is called at all.
                if (ResumeUtils.handleStatus(getContext(), guideSalaryResult)) {
                    // A missing data object or a missing guide type both count as "no correction
                    // needed".
                    if (guideSalaryResult.data == null || guideSalaryResult.data.getGuideType() == null) {
                        mCorrectSalaryView.onCorrectSalaryNoNeed();
                    } else {
                        onCorrectSalary(checkExceptSalaryParam.wantSalaryLow,
                                checkExceptSalaryParam.wantSalaryHigh,
                                checkExceptSalaryParam.wantSalaryMonths,
                                guideSalaryResult.data);
                    }
                }
            }

            // This only defers to the adapter's default handling. A failed request therefore
            // triggers no view callback, and a caller waiting on one gets none.
            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
            }
        });
    }

    /**
     * Maps the guide type to a view call. A type of 0 gives onCorrectSalaryNoNeed, and a type of 2
     * gives onCorrectSalaryRequired(true, ...). Type 1, or any other non-zero code, gives
     * onCorrectSalaryRequired(false, ...).
     */
    private void onCorrectSalary(int wantSalaryLow, int wantSalaryHigh, int wantSalaryMonths,//用户填写的薪资
                                 GuideSalaryResult.CorrectSalaryBean correctSalaryBean) {
        // The guide type is an object that can be null. The == 0 and == 2 comparisons below unbox
        // it, so a null value is returned early here.
        if (correctSalaryBean.getGuideType() == null) {
            mCorrectSalaryView.onCorrectSalaryNoNeed();
            return;
        }
        // 0:不修正 1：可修正 2：要修正
        if (correctSalaryBean.getGuideType() == 0) {//no
            mCorrectSalaryView.onCorrectSalaryNoNeed();
        } else if (correctSalaryBean.getGuideType() == 2) {//yes
            mCorrectSalaryView.onCorrectSalaryRequired(true,
                    wantSalaryLow,
                    wantSalaryHigh,
                    wantSalaryMonths,
                    correctSalaryBean.getGuideSalaryLow(),
                    correctSalaryBean.getGuideSalaryHigh());
        } else {
            // Every value other than 0 and 2 lands here as a non-forced suggestion, including
            // codes not listed in the comment above.
            mCorrectSalaryView.onCorrectSalaryRequired(false,
                    wantSalaryLow,
                    wantSalaryHigh,
                    wantSalaryMonths,
                    correctSalaryBean.getGuideSalaryLow(),
                    correctSalaryBean.getGuideSalaryHigh());
        }
    }

    /**
     * isForce only chooses the title: true gives "期望薪资过低" and false gives "期望薪资过高".
     * wantSalaryMonths is not shown in the dialog. The button listener captures it so it can be
     * handed back unchanged.
     */
    public void showCorrectSalaryDialog(FragmentActivity fragmentActivity,
                                        boolean isForce,
                                        int wantSalaryLow, int wantSalaryHigh, int wantSalaryMonths,//用户填写的
                                        int guideSalaryLow, int guideSalaryHigh) {// 薪资建议值

        ResumeCorrectSalaryDialogFragment.Builder builder = new ResumeCorrectSalaryDialogFragment.Builder();

        builder.setCancelable(false);//对话框不可取消

        ResumeCorrectSalaryDialogFragment dialogFragment = builder
                .setGuideSalary(guideSalaryLow, guideSalaryHigh)//薪资建议值
                .setWantSalary(wantSalaryLow, wantSalaryHigh)//填写的值
                .setCorrectSalaryListener(new ResumeCorrectSalaryDialogFragment.CorrectSalaryListener() {
                    @Override
                    public void onContinueCorrect() {//继续修改
                        // Returns the user's original values, not the suggested ones, so the view
                        // can reopen editing from what the user entered.
                        mCorrectSalaryView.onUserCorrectWantSalary(wantSalaryLow, wantSalaryHigh, wantSalaryMonths);
                    }

                    @Override
                    public void onIgnoreSuggest() {//忽略建议
                        mCorrectSalaryView.onUserIgnoreCorrectSalary();
                    }
                })
                .setTitle(isForce ? "期望薪资过低" : "期望薪资过高")
                .create();

        dialogFragment.safeShow(fragmentActivity);
    }

    /**
     * Copies each argument into a new CheckExceptSalaryParam one to one, with no checks, so null
     * lists or strings pass straight through. resumeId goes into id and jobTitle goes into
     * jobtitleCode.
     */
    public static CheckExceptSalaryParam createCheckExceptSalaryParam(Long resumeId,
                                                                      String encryResId,
                                                                      int wantSalaryLow,
                                                                      int wantSalaryHigh,
                                                                      int wantSalaryMonths,
                                                                      List<String> industries,//意向行业
                                                                      String dqCode,//期望城市
                                                                      String jobTitle,//期望职位
                                                                      boolean student
                                                                      ) {
        CheckExceptSalaryParam checkParam = new CheckExceptSalaryParam();
        checkParam.id = resumeId;
        checkParam.encryResId = encryResId;
        checkParam.wantSalaryLow = wantSalaryLow;
        checkParam.wantSalaryHigh = wantSalaryHigh;
        checkParam.wantSalaryMonths = wantSalaryMonths;
        checkParam.industries = industries;
        checkParam.dqCode = dqCode;
        checkParam.jobtitleCode = jobTitle;
        checkParam.student = student;
        return checkParam;
    }
}
