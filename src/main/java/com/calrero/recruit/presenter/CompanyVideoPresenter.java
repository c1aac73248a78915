/*
 * Loads and deletes the company video through a video model. It also registers a
 * CompanyVideoUploader bound to this presenter on a global upload model. Both models are set in
 * onTakeView, so the two video methods do nothing before it runs. onDropView drops only the upload
 * model.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.model.CompanyModelFactory;
import com.calrero.recruit.bean.model.CompanyVideoModel;
import com.calrero.recruit.bean.model.CompanyVideoUploader;
import com.calrero.recruit.inter.VideoInfo;
import com.calrero.recruit.widget.video.VideoModelFactory;
import com.calrero.recruit.widget.video.VideoUploadModel;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class CompanyVideoPresenter extends ViewPresenter<Object, Object, HttpErrorProxy> {
    private CompanyVideoModel mCompanyVideoModel;
    private VideoUploadModel mVideoUploadModel;


    public void getCompanyVideoInfo(int callbackType) {
        if (mCompanyVideoModel != null) {
            mCompanyVideoModel.getVideo(this, callbackType);
        }
    }

    public void deleteVideo(int callbackType, VideoInfo info) {
        if (mCompanyVideoModel != null) {
            mCompanyVideoModel.deleteVideo(this, callbackType, info);
        }
    }

    @Override
    protected void onTakeView(IView view) {
        super.onTakeView(view);
        // The video model comes from getCustomModel and the upload model from getGlobalModel, each
        // with its own factory. The uploader is set again on every attach, so it is always built
        // around the presenter now attached.
        mCompanyVideoModel = (CompanyVideoModel) getCustomModel(ModelType.COMPANY_VIDEO_MODE, new CompanyModelFactory());
        mVideoUploadModel = (VideoUploadModel) getGlobalModel(ModelType.VIDEO_UPLOAD_MODEL, new VideoModelFactory());
        mVideoUploadModel.setUploader(new CompanyVideoUploader(this));
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Only the upload model is dropped; mCompanyVideoModel is not dropped here.
        mVideoUploadModel.drop();
    }
}
