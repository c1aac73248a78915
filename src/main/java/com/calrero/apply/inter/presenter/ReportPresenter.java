/*
 * Uploads report images and submits the report, turning each outcome into a view callback.
 * uploadImage hands the view the object ids of the uploaded images. commit sends the finished
 * report param. Both methods treat an error while offline as no network, and any other failure as
 * failCommitImg. commit also uses failCommitImg when the report itself is rejected.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.inter.view.IReportView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.UploadPhotoModelImpl;
import com.calrero.apply.net.param.ReportV1Param;
import com.calrero.apply.net.result.UploadPhotoPublicListResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.toast.LPToast;

public class ReportPresenter {

    private IReportView iView;
    private Context mContext;
    private UploadPhotoModelImpl uploadPhotoModel;

    public ReportPresenter(Context context, IReportView iReportView) {
        this.mContext = context;
        this.iView = iReportView;
        uploadPhotoModel = new UploadPhotoModelImpl(context);
    }

    public void uploadImage(String[] imagePath) {
        // All paths go up in one request to the gateway's part-upload URL, and one callback
        // handles the whole batch.
        uploadPhotoModel.uploadPhoto(imagePath, BaseUrlConstants.GATE_WAY_UPLOAD_BY_PART, new NetOperate.SimpleRequestCallBack<UploadPhotoPublicListResult>() {
            @Override
            public void onResponse(UploadPhotoPublicListResult uploadPhotoPublicListResult) {
                if (Utils.handleStatus(mContext, uploadPhotoPublicListResult)) {
                    // A success status with an empty id list is still treated as a failure: the
                    // user sees a toast and the view gets failCommitImg.
                    if (!ListUtils.isEmpty(uploadPhotoPublicListResult.data.objectIds)) {
                        iView.successCommitImg(uploadPhotoPublicListResult.data.objectIds);
                    } else {
                        LPToast.normal("服务端数据异常");
                        iView.failCommitImg();
                    }

                } else {
                    iView.failCommitImg();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // The network is checked only after the request fails, using the app context, to
                // separate offline errors from server errors.
                if (!NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
                    iView.showNoNetwork();
                } else {
                    iView.failCommitImg();
                }
            }
        });
    }

    public void commit(ReportV1Param reportParam) {
        new ApplyModel(mContext).toReportV1(reportParam, new NetOperate.SimpleRequestCallBack<BaseResult>() {


            @Override
            public void onResponse(BaseResult baseResult) {
                if (Utils.handleStatus(mContext, baseResult)) {
                    iView.success();
                } else {
                    // There is no separate commit-failure callback, so a rejected report reaches
                    // the view as failCommitImg.
                    iView.failCommitImg();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                if (!NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
                    iView.showNoNetwork();
                } else {
                    iView.failCommitImg();
                }
            }
        });
    }
}
