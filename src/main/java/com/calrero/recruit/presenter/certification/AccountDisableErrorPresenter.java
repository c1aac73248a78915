/*
 * Once it takes its view, gets the un-bundling certification model from the base class's model
 * factory and forwards UnBundlingCertification(type) calls to it, passing itself as the callback
 * target.
 */
package com.calrero.recruit.presenter.certification;

import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.model.AuthModelFactory;
import com.calrero.recruit.bean.model.UnBundlingCertificationModel;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class AccountDisableErrorPresenter extends ViewPresenter<Object, Object, HttpErrorProxy> {

    private UnBundlingCertificationModel mModel;

    @Override
    protected void onTakeView(IView<Object, Object, HttpErrorProxy> iView) {
        super.onTakeView(iView);
        mModel = (UnBundlingCertificationModel) getCustomModel(ModelType.UN_BUNDLING_CERTIFICATION, new AuthModelFactory());
    }

    public void UnBundlingCertification(int type) {
        // mModel stays null until onTakeView runs, so calls made before that are dropped.
        if (mModel != null) {
            mModel.UnBundlingCertification(this, type);
        }
    }
}
