/*
 * Uploads a local video through the LPTXUpload client and, once publishing completes, registers
 * the returned video id with the add-video API. Progress and publish failures go to the per-call
 * UploaderCallBack. The registration outcome goes to that callback and to the ICallBack given at
 * construction. mUpload holds the active client so cancel can stop it; it is cleared on
 * completion, on failure and when no content URI is found.
 */
package com.calrero.recruit.bean.model;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.net.param.AddVideoParam;
import com.calrero.recruit.net.result.CompanyAddVideoResult;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.UriUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.video.LocalVideoInfo;
import com.calrero.recruit.widget.video.VideoUploadModel;
import com.calrero.swift.commonconfig.model.LPLiveHostModel;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import calrero.videoupload.tx.LPTXPublishResult;
import calrero.videoupload.tx.LPTXPublishVideoParam;
import calrero.videoupload.tx.LPTXUpload;
import calrero.videoupload.tx.LPTXUploadConfig;
import calrero.videoupload.tx.LPTXUploadListener;

public class CompanyVideoUploader implements VideoUploadModel.VideoUploader {
    /**
     * Non-null only from the start of upload until publishing completes, fails or is abandoned
     * early. While it is null, cancel does nothing.
     */
    private LPTXUpload mUpload;
    /**
     * Listener supplied to the constructor and notified after the per-call callback. It may be
     * null, which each request callback checks.
     */
    private ICallBack mICallBack;

    public CompanyVideoUploader(ICallBack callBack) {
        this.mICallBack = callBack;
    }

    @Override
    public void upload(final VideoUploadModel.UploaderCallBack callBack, final int callBackType, final LocalVideoInfo videoInfo) {
        // Each call builds a new config with the video host pair and a fixed tenant value, then a
        // new client that is stored in mUpload.
        LPTXUploadConfig config = new LPTXUploadConfig(RecruitApplication.getContext());
        LPLiveHostModel hostModel = new LPLiveHostModel(LPHttpApi.API_VIDEO, LPHttpApi.API_VIDEO_COMPANY_GATEWAY);
        config.setHost(hostModel);
        config.setTenant(7);

        mUpload = new LPTXUpload(config, new LPTXUploadListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                callBack.onPublishProgress(uploadBytes, totalBytes);
            }

            @Override
            public void onPublishComplete(LPTXPublishResult result) {
                mUpload = null;
                // Completion chains straight into registration, and the result's videoId is the
                // only value sent.
                addVideo(callBack, callBackType, videoInfo, result.videoId);
            }

            @Override
            public void onPublishFailed(int code, String msg) {
                mUpload = null;
                // The failure code and message are dropped; onDataFail gets the local video info
                // and a null result.
                callBack.onDataFail(callBackType, videoInfo, null);
            }
        });

        LPTXPublishVideoParam videoParam = new LPTXPublishVideoParam();

        // Android 10+ needs a content URI instead of a file path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = UriUtils.getVideoContentUri(RecruitApplication.getContext(), videoInfo.getData());
            // With no usable content URI, it reports a failure and returns before publishing.
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                mUpload = null;
                callBack.onDataFail(callBackType, videoInfo, null);
                return;
            }
            videoParam.videoPath = uri.toString();
            videoParam.firstFrameCover = 2;
        } else {
            // Below Android 10, the raw value from getData is sent unchanged as the path.
            videoParam.videoPath = videoInfo.getData();
        }

        videoParam.authPlayModel = 1;

        mUpload.publishVideo(videoParam);
    }

    /**
     * Registers the published video id. Each outcome goes to callBack and then to mICallBack, each
     * only if non-null.
     */
    private void addVideo(final ICallBack callBack, final int callBackType, final LocalVideoInfo videoInfo, String videoId) {
        new ENet<>(RecruitApplication.getContext())
                .url("/api/com.calrero.comp.bapp.video.add-video").param(new AddVideoParam(videoId))
                .doRequest(new INet.RequestCallBack<CompanyAddVideoResult>() {
                    @Override
                    public void onSuccess(CompanyAddVideoResult result) {
                        if (callBack != null) {
                            callBack.onSuccess(callBackType, videoInfo, result);
                        }
                        if (mICallBack != null) {
                            mICallBack.onSuccess(callBackType, videoInfo, result);
                        }
                    }

                    @Override
                    public void onFail(CompanyAddVideoResult result) {
                        // A server failure maps to onDataFail with the result, and noNet maps to
                        // onFail with the error proxy.
                        super.onFail(result);
                        if (callBack != null) {
                            callBack.onDataFail(callBackType, videoInfo, result);
                        }
                        if (mICallBack != null) {
                            mICallBack.onDataFail(callBackType, videoInfo, result);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                        if (callBack != null) {
                            callBack.onFail(callBackType, videoInfo, errorProxy);
                        }
                        if (mICallBack != null) {
                            mICallBack.onFail(callBackType, videoInfo, errorProxy);
                        }
                    }
                });
    }


    @Override
    public void cancel() {
        if (mUpload != null) {
            mUpload.canclePublish();
        }
    }
}
