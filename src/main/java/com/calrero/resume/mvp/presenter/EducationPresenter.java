/*
 * Sends an education check request and reports back to an IEducationCheckListener.
 * onCheckEduSuccess fires only when handleStatus accepts the result, and onCheckComplete fires
 * from the request adapter's onComplete hook.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.interfaces.IEducationCheckListener;
import com.calrero.resume.model.param.CheckEduParam;
import com.calrero.resume.model.result.CheckEduResult;
import com.calrero.resume.mvp.model.ResumeModel;

public class EducationPresenter extends BasePresenter {

    private Context mContext;
    private final ResumeModel resumeModel = new ResumeModel();
    private IEducationCheckListener checkListener;

    public EducationPresenter(Context mContext, IEducationCheckListener checkListener) {
        this.checkListener = checkListener;
        this.mContext = mContext;
    }

    /**
     * Each call builds its own ResumeModel from the stored context.
     */
    public void checkEdu(CheckEduParam param) {
        ResumeModel resumeModel = new ResumeModel(mContext);
        resumeModel.checkEduInfo(param, new RequestCallbackAdapter<CheckEduResult>() {
            @Override
            public void onResponse(CheckEduResult result) {
                super.onResponse(result);
                // A rejected result skips onCheckEduSuccess. onCheckComplete still arrives through
                // onComplete, so listeners should clear any loading state there.
                if (!ResumeUtils.handleStatus(mContext, result)) {
                    return;
                }
                checkListener.onCheckEduSuccess(result);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Called after super.onComplete, so the adapter's default completion handling runs
                // first.
                checkListener.onCheckComplete();
            }
        });
    }

}
