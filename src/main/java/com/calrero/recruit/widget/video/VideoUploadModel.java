/*
 * Upload model that delegates the actual upload to a VideoUploader set through setUploader and
 * cancels that uploader when the model is dropped. Until an uploader is set, uploadVideo does
 * nothing.
 */
package com.calrero.recruit.widget.video;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class VideoUploadModel extends NetCancelModel<Object, BaseResult> {

    private VideoUploader mUploader;

    /**
     * Extends ICallBack with a progress report.
     */
    public interface UploaderCallBack<P, O, E> extends ICallBack<P, O, E> {
        void onPublishProgress(long max, long rate);
    }

    public interface VideoUploader {
        void upload(UploaderCallBack callback, int reqCode, LocalVideoInfo data);

        void cancel();
    }

    public void uploadVideo(UploaderCallBack callback, int reqCode, LocalVideoInfo data){
        if(mUploader!=null) {
            mUploader.upload(callback,reqCode,data);
        }
    }

    public void setUploader(VideoUploader uploader) {
        mUploader = uploader;
    }

    @Override
    protected void onDrop() {
        super.onDrop();
        // Dropping the model cancels the upload through the current uploader, if one is set.
        if (mUploader != null) {
            mUploader.cancel();
        }
    }
}
