/*
 * Backs the phone-number privacy screen: it fetches the current protection switch, fetches the
 * screen's title and saves a new switch value. Load results reach IResumePhonePrivacyActivityView
 * only when filterResult accepts them and the needed data is present. Otherwise the view gets no
 * call, and these loads override only onResponse.
 */
package com.calrero.resume.mvp.presenter.privacy;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.PhonePrivacySaveRequestAdapter;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.privacy.IResumePhonePrivacyActivityView;
import com.calrero.resume.net.param.ResumePhonePrivacySaveParam;
import com.calrero.resume.net.result.ResumePrivacyResult;
import com.calrero.resume.net.result.ResumePrivacyTitleResult;

@SuppressWarnings("unchecked")
public class ResumePhonePrivacyActivityPresenter extends BasePresenter {

    private final IResumePhonePrivacyActivityView iPhonePrivacyView;
    private final ResumeModel resumeModel;


    public ResumePhonePrivacyActivityPresenter(IResumePhonePrivacyActivityView iPhonePrivacyView) {
        this.iPhonePrivacyView = iPhonePrivacyView;
        this.resumeModel = new ResumeModel();

    }

    public void loadSwitchStatus() {
        resumeModel.loadResumePrivacy(new RequestCallbackAdapter<ResumePrivacyResult>() {
            @Override
            public void onResponse(ResumePrivacyResult result) {
                super.onResponse(result);
                // Both data and data.work are checked because the view reads telProtectOpen and
                // gdOrForeign from work. A reply missing either is dropped without telling the
                // view.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result) && result.data != null && result.data.work != null) {
                    iPhonePrivacyView.onSwitchStatus(result.data.work.telProtectOpen, result.data.work.gdOrForeign);
                }
            }

        });
    }

    public void loadTitle() {
        resumeModel.loadResumeTitle(new RequestCallbackAdapter<ResumePrivacyTitleResult>() {
            @Override
            public void onResponse(ResumePrivacyTitleResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result) && result.data != null) {
                    iPhonePrivacyView.onPrivacyTitle(result);
                }
            }
        });
    }

    /**
     * The save reply is handled by PhonePrivacySaveRequestAdapter, which is given the requested
     * value. This presenter does not notify its own view of the outcome.
     */
    public void saveSwitchStatus(boolean isChecked) {
        ResumePhonePrivacySaveParam param = new ResumePhonePrivacySaveParam();
        param.telProtectOpen = isChecked;
        resumeModel.saveTelPrivacy(param,new PhonePrivacySaveRequestAdapter(isChecked));
    }

}
