/*
 * Forwards invite-talent list loads and batch chat requests to a shared BatchInvitationModel,
 * passing itself and the caller's index along with each parameter object.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.model.BatchInvitationFactory;
import com.calrero.recruit.bean.model.BatchInvitationModel;
import com.calrero.recruit.net.param.BatchChatParam;
import com.calrero.recruit.net.param.InviteTalentParam;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class BatchInvitationPresenter extends ViewPresenter<Object, Object, HttpErrorProxy> {

    private BatchInvitationModel mModel;

    @Override
    protected void onTakeView(IView<Object, Object, HttpErrorProxy> iView) {
        super.onTakeView(iView);
        // The model is obtained only once a view is attached. Until onTakeView runs, mModel stays
        // null and both request methods return without doing anything.
        mModel = (BatchInvitationModel) getCustomModel(ModelType.BATCH_INVITATION_MODEL, new BatchInvitationFactory());
    }

    public void getInviteTalentList(int index, InviteTalentParam param) {
        if (mModel != null) {
            mModel.getInviteTalentList(this, index, param);
        }
    }

    public void bathChat(int index, BatchChatParam param) {
        if (mModel != null) {
            mModel.bathChat(this, index, param);
        }
    }
}
