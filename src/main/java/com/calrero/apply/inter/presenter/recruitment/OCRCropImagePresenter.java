/*
 * Uploads cropped photos and runs text recognition on an uploaded object, sending every outcome
 * back to the IOCRCropImageView. uploadPhoto sends the file paths to the part-upload gateway and
 * hands the returned object ids to the view. startDistinguish needs an OCRParam with a non-empty
 * objectId. It shows a loading view that cannot be cancelled while the recognition request runs,
 * and it hides that view in both callbacks. Both models take their context from the same view that
 * receives the results.
 */
package com.calrero.apply.inter.presenter.recruitment;

import android.text.TextUtils;

import com.calrero.apply.inter.presenter.ICommonPresenter;
import com.calrero.apply.inter.view.recruitment.IOCRCropImageView;
import com.calrero.apply.model.OCRModel;
import com.calrero.apply.model.UploadPhotoModelImpl;
import com.calrero.apply.net.param.OCRParam;
import com.calrero.apply.net.result.OCRResult;
import com.calrero.apply.net.result.UploadPhotoPublicListResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;

/**
 * 剪切OCR提取
 */
public class OCRCropImagePresenter extends ICommonPresenter {
    private IOCRCropImageView cropImageView;
    private UploadPhotoModelImpl uploadPhotoModel;
    private OCRModel ocrModel;

    /**
     * The view passed in supplies the context for both models and is the only receiver of every
     * callback below.
     */
    public OCRCropImagePresenter(IOCRCropImageView cropImageView) {
        this.cropImageView = cropImageView;
        this.uploadPhotoModel = new UploadPhotoModelImpl(getContext(cropImageView));
        this.ocrModel = new OCRModel(getContext(cropImageView));
    }

    /**
     * 上传照片
     */
    public void uploadPhoto(String[] filePaths) {
        //上传照片
        if (filePaths != null && filePaths.length > 0) {
            uploadPhotoModel.uploadPhoto(filePaths, BaseUrlConstants.GATE_WAY_UPLOAD_BY_PART, new NetOperate.SimpleRequestCallBack<UploadPhotoPublicListResult>() {
                @Override
                public void onResponse(UploadPhotoPublicListResult result) {
                    // A filtered-out result and an empty id list both report the same fixed
                    // message, so the view cannot tell them apart.
                    if (handlerReqFilter(cropImageView, result)) {
                        if (!ListUtils.isEmpty(result.data.objectIds)) {
                            cropImageView.onUploadSuccess(result.data.objectIds);
                        } else {
                            cropImageView.onUploadFail("图片上传失败");
                        }
                    } else {
                        cropImageView.onUploadFail("图片上传失败");
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy errorProxy) {
                    String errorMsg = errorProxy.getMessage();
                    // A null or empty error message is replaced with a fixed network prompt, so
                    // the view always gets a non-empty message.
                    errorMsg = TextUtils.isEmpty(errorMsg) ? "请连接网络!" : errorMsg;
                    cropImageView.onUploadFail(errorMsg);
                }
            });
        }
    }

    public void startDistinguish(OCRParam ocrParam) {
        // A null param or an empty objectId skips everything, including the loading view.
        if (ocrParam != null && !TextUtils.isEmpty(ocrParam.objectId)) {
            // Loading is made non-cancelable so the user cannot dismiss it while the request runs;
            // each callback hides it first.
            cropImageView.showLoadingView(1, "正在分析照片")
                    .setCancelable(false);
            ocrModel.distinguish(ocrParam, new NetOperate.SimpleRequestCallBack<OCRResult>() {
                @Override
                public void onResponse(OCRResult result) {
                    // Hiding comes before the checks so loading ends even when the result is
                    // filtered out or its list is empty. In those cases neither
                    // onDistinguishSuccess nor onDistinguishFail is called.
                    cropImageView.hideLoadingView();
                    if (handlerReqFilter(cropImageView, result)) {
                        if (result.data != null) {
                            if (!ListUtils.isEmpty(result.data.result)) {
                                cropImageView.onDistinguishSuccess(result.data.result);
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy errorProxy) {
                    cropImageView.hideLoadingView();
                    String errMsg = errorProxy.getMessage();
                    errMsg = TextUtils.isEmpty(errMsg) ? "请连接网络!" : errMsg;
                    cropImageView.onDistinguishFail(errMsg);
                }
            });
        }
    }
}
