/*
 * Uploads photos and asks the server to run text recognition on an uploaded object, reporting each
 * outcome to the IOCRCropImageView. uploadPhoto turns UploadHelper's result into a list of paths
 * or a failure message. startDistinguish shows a non-cancelable loading view, sends the OCRParam,
 * and passes a non-empty result list to the view.
 */
package com.calrero.recruit.presenter;

import android.text.TextUtils;

import com.calrero.recruit.net.param.OCRParam;
import com.calrero.recruit.net.result.OCRResult;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IOCRCropImageView;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class OCRCropImagePresenter extends ICommonPresenter {
    private IOCRCropImageView cropImageView;
    public OCRCropImagePresenter(IOCRCropImageView cropImageView){
        this.cropImageView = cropImageView;
    }


    public void uploadPhoto(String[] photoUrl){
        // A null or empty array returns without any callback to the view.
        if (photoUrl!= null && photoUrl.length > 0){
            UploadHelper.uploadPublic(getContext(cropImageView), photoUrl, new UploadHelper.UploadListener() {
                @Override
                public void uploadSuccess(String[] url) {
                    if (url != null && url.length > 0) {
                        ArrayList<String> paths = new ArrayList<String>(Arrays.asList(url));
                        cropImageView.onUploadSuccess(paths);
                    } else {
                        cropImageView.onUploadFail("图片上传失败");
                    }
                }

                @Override
                public void onFail(boolean isFail) {
                    cropImageView.onUploadFail("请连接网络!");
                }
            });
        }
    }

    public void startDistinguish(OCRParam ocrParam){
        // Without an objectId nothing is sent and no loading view appears.
        if (ocrParam!=null && !TextUtils.isEmpty(ocrParam.objectId)){
            cropImageView.showLoadingView(1,"正在分析照片").setCancelable(false);
            new ENet<OCRResult>(getContext(cropImageView)).param(ocrParam)
                    .url("/api/com.calrero.job.zzapp.ocr-recognize").setCheckStatus(false)
                    .doRequest(new INet.RequestCallBack<OCRResult>() {
                @Override
                public void onSuccess(OCRResult result) {
                    cropImageView.hideLoadingView();
                    // The view gets a result only if handlerReqFilter accepts it and the list is
                    // non-empty; otherwise it is left with the loading view hidden.
                    if (handlerReqFilter(cropImageView,result)){
                        if (result.data!=null && !ListUtils.isEmpty(result.data.result)){
                            cropImageView.onDistinguishSuccess(result.data.result);
                        }
                    }
                }
            });
        }
    }
}
