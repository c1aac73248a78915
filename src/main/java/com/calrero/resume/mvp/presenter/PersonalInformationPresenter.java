/*
 * Loads two kinds of account data for a personal-information screen and pushes them to
 * IPersonalInformationView. checkCreditVerifyStatus fetches all verification statuses and reports
 * only whether the ID card is verified. getSomeInfoForNet loads basic information for a resume id
 * and, for the phone-and-email type, passes the nested data on. Network errors in both methods are
 * ignored, leaving the view unchanged. A builder can be stored by setBuilder through a weak
 * reference.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.fragment.PersonalInformationFragment;
import com.calrero.resume.model.param.PersonalInformationParam;
import com.calrero.resume.model.result.AllVerifyStatusResult;
import com.calrero.resume.model.result.PersonalInformationResult;
import com.calrero.resume.mvp.model.BasicInfoModel;
import com.calrero.resume.mvp.model.VerifyStatusModel;
import com.calrero.resume.mvp.view.IPersonalInformationView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.lang.ref.WeakReference;

public class PersonalInformationPresenter extends BasePresenter {

    /**
     * This is the only someType value that getSomeInfoForNet passes to the view. Any other value
     * discards the response.
     */
    public static int PERSONAL_TYPE_FOR_PHONE_EMAIL = 0;//手机号和邮箱
    /**
     * A weak reference, so storing the builder here does not keep it from being garbage collected.
     */
    private WeakReference<PersonalInformationFragment.Builder> builderWeakReference;
    private final IPersonalInformationView iView;

    public PersonalInformationPresenter(IPersonalInformationView iView, Context context) {
        this.iView = iView;
        setContext(context);
    }

    /**
     * A new VerifyStatusModel is created per call, using the presenter's context.
     */
    public void checkCreditVerifyStatus(){
        VerifyStatusModel verifyStatusModel = new VerifyStatusModel(getContext());
        verifyStatusModel.getAllVerifyStatus(new NetOperate.SimpleRequestCallBack<AllVerifyStatusResult>() {
            @Override
            public void onResponse(AllVerifyStatusResult allVerifyStatusResult) {
                boolean success = ApplyProviderManager.getInstance()
                        .filterResult(getContext(), allVerifyStatusResult);
                // A result rejected by filterResult leaves the view's certification state
                // untouched.
                if (!success) {
                    return;
                }
                // A missing data object reports false. For example, data == null leads to
                // setUserCertStatus(false).
                iView.setUserCertStatus(allVerifyStatusResult.data != null
                        && allVerifyStatusResult.data.idCardVerified);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
            }
        });
    }

    /**
     * An empty or null resId returns before any request, so no callback follows.
     */
    public void getSomeInfoForNet(String resId, int someType) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        BasicInfoModel basicInfoModel = new BasicInfoModel(getContext());
        basicInfoModel.loadBasicInfo(new PersonalInformationParam(resId), new NetOperate.SimpleRequestCallBack<PersonalInformationResult>() {
            @Override
            public void onResponse(PersonalInformationResult personalInformationResult) {
                boolean success = ResumeUtils.handleStatus(getContext(), personalInformationResult);
                // handleStatus runs for every type before the type check. For example, with
                // someType 1 the status is still handled, but nothing reaches the view.
                if (!success || someType != PERSONAL_TYPE_FOR_PHONE_EMAIL) {
                    return;
                }
                // Passes the inner data object of the response, not the result wrapper.
                iView.setEmailAndPhone(personalInformationResult.data.data);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
            }
        });
    }

    /**
     * Replaces any earlier stored builder with a new weak reference.
     */
    public void setBuilder(PersonalInformationFragment.Builder builder) {
        this.builderWeakReference = new WeakReference<>(builder);
    }
}
