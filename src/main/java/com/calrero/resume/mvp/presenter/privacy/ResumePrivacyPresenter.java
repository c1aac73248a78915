/*
 * Manages the resume privacy settings page: it loads switch states and personal security info,
 * saves switch changes and keeps a draft of the phone-privacy choice. The draft lives in one
 * ResumePhonePrivacySaveParam owned by the presenter. initPhonePrivacy seeds it from the server's
 * work settings, the update methods change single fields, and saveChoice sends whatever the draft
 * holds. Call initPhonePrivacy before any update or save, so untouched fields carry the server
 * values. Save replies are not reported to the view.
 */
package com.calrero.resume.mvp.presenter.privacy;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.privacy.IResumePrivacyView;
import com.calrero.resume.net.param.ResumePhonePrivacySaveParam;
import com.calrero.resume.net.param.ResumeSaveSwitchStatusParam;
import com.calrero.resume.net.result.PersonalSecurityInfoResult;
import com.calrero.resume.net.result.ResumeGetSwitchStatusResult;
import com.calrero.resume.net.result.ResumePrivacyResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

@SuppressWarnings("unchecked")
public class ResumePrivacyPresenter extends BasePresenter {

    final private ResumeModel resumeModel;
    final private IResumePrivacyView iResumePrivacyView;
	/**
	 * This object is reused for every save and never replaced, so field values persist between
	 * saveChoice calls.
	 */
	final private ResumePhonePrivacySaveParam phonePrivacyParam; 

    public ResumePrivacyPresenter(IResumePrivacyView iResumePrivacyView) {
        this.iResumePrivacyView = iResumePrivacyView;
        this.resumeModel = new ResumeModel();
        this.phonePrivacyParam = new ResumePhonePrivacySaveParam();
    }

    /**
     * 初始化
     */
    public void initData() {
        // Both requests start without waiting for each other, so setPrivacyData and
        // setPersonalSecurityInfo can arrive in either order.
        getPrivacy();
        getPersonalSecurityInfo();
    }

    public void initPhonePrivacy(ResumePrivacyResult.WorkPrivacySettingForm workPrivacySettingForm) {
        phonePrivacyParam.telProtectOpen = workPrivacySettingForm.telProtectOpen ;
        phonePrivacyParam.contactLimit = workPrivacySettingForm.contactLimit ;
        phonePrivacyParam.contactTime = workPrivacySettingForm.contactTime ;
    }


    public void updatePhonePrivacyTime(String curContactTime) {
        phonePrivacyParam.contactTime = curContactTime ;
    }

    public void updatePhonePrivacyLimit(String curContactLimit) {
        phonePrivacyParam.contactLimit = curContactLimit ;
    }

    public void updatePhonePrivacyToggle(boolean telProtectOpen) {
        phonePrivacyParam.telProtectOpen = telProtectOpen ;
    }

    /**
     * Sends the draft as it stands at call time. Fields that were never seeded or updated go out
     * with the defaults of ResumePhonePrivacySaveParam.
     */
    public void saveChoice() {
        resumeModel.saveTelPrivacy(phonePrivacyParam,new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult data) {
                super.onResponse(data);
            }
        });
	}


	/**
     * 保存开关信息
     */
    public void savePrivacy(ResumeSaveSwitchStatusParam param) {
        resumeModel.saveSwitchStatus(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult data) {
                super.onResponse(data);
            }
        });
    }


    /**
     * 获取开关状态
     */
    public void getPrivacy() {
        resumeModel.getSwitchStatus(new RequestCallbackAdapter<ResumeGetSwitchStatusResult>() {
            @Override
            public void onResponse(ResumeGetSwitchStatusResult resumeGetSwitchStatusResult) {
                super.onResponse(resumeGetSwitchStatusResult);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), resumeGetSwitchStatusResult)) {
                    iResumePrivacyView.setPrivacyData(resumeGetSwitchStatusResult);
                }
            }
        });
    }


    /**
     * [请求个人安全信息]
     */
    public void getPersonalSecurityInfo() {
        resumeModel.getPersonalSecurityInfo(new RequestCallbackAdapter<PersonalSecurityInfoResult>() {
            @Override
            public void onResponse(PersonalSecurityInfoResult result) {
                super.onResponse(result);
                // Unlike getPrivacy, which passes the whole result, this unwraps result.data.data
                // and uses the presenter's getContext(). It skips the view when the outer data is
                // null.
                if (ApplyProviderManager.getInstance().filterResult(getContext(), result)) {
                    if (result.data != null) {
                        iResumePrivacyView.setPersonalSecurityInfo(result.data.data);
                    }
                }

            }
        });
    }
}
