/*
 * Sends user feedback, optionally with pictures, and reports the outcome to an IFeedBackView.
 * uploadImage posts local files to the gateway upload endpoint and hands the returned object ids
 * to the view through onUploadImageSuccess. commit wraps the text, a label and any ids in a
 * FeedBackParam, nests it in a FeedbackVoBeanParam and posts it through FeedbackModel. Both models
 * are built in the constructor from the view's context. A successful upload leaves its loading
 * view open, so a commit with pictures that follows reuses it and closes it in its own callback.
 */
package com.calrero.apply.inter.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.inter.view.IFeedBackView;
import com.calrero.apply.model.FeedbackModel;
import com.calrero.apply.model.UploadPhotoModelImpl;
import com.calrero.apply.model.bean.FeedbackFileVoBean;
import com.calrero.apply.model.bean.FeedbackVoBeanParam;
import com.calrero.apply.net.param.FeedBackParam;
import com.calrero.apply.net.result.UploadPhotoPublicListResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.utils.UserStore;

import java.util.ArrayList;
import java.util.List;

public class FeedBackPresenter extends ICommonPresenter {

    private IFeedBackView iFeedBackView;
    private FeedbackModel feedbackModel;
    private UploadPhotoModelImpl uploadPhotoModel;
    public FeedBackPresenter(IFeedBackView iFeedBackView){
        this.iFeedBackView = iFeedBackView;
        // getContext from ICommonPresenter maps an Activity or fragment view to its activity and
        // any other view to the application context.
        feedbackModel=new FeedbackModel(getContext(iFeedBackView));
        uploadPhotoModel=new UploadPhotoModelImpl(getContext(iFeedBackView));
    }

    public void commit(String context, List<String> picList, int issueLabels){
        // Only a text-only commit opens its own non-cancelable loading view; with pictures, the
        // one opened by uploadImage is still showing because its success path does not hide it.
        if (ListUtils.isEmpty(picList)){
            Dialog baseLoadingDialog = iFeedBackView.showLoadingView(1, "正在提交反馈");
            if (baseLoadingDialog != null) {
                baseLoadingDialog.setCancelable(false);
            }
        }
        FeedBackParam param=new FeedBackParam();
        param.issueType=4;
        param.firstTypeId=43L;
        param.issueLabels=issueLabels;
        param.userId=Global.getDynamicUserId();
        // Students are sent role 3; other users get the int stored under their user id followed by
        // "app_kind", or 1 when nothing is stored.
        param.role=UserStore.isStudent() ? 3 : SPUtils.getInt(UserStore.getUserId()+"app_kind",1);
        param.context=context;
        param.feedbackScenes=99;
        // With no pictures, attachments stay unset rather than becoming an empty list.
        if (!ListUtils.isEmpty(picList)){
            param.attachments=parseFeedbackFileVoBeanList(picList);
        }
        FeedbackVoBeanParam  voBeanParam=new FeedbackVoBeanParam();
        voBeanParam.feedbackVo=param;
        feedbackModel.commitFeedback(voBeanParam, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult data) {
                iFeedBackView.hideLoadingView();
                // The view hears onCommitSuccess only when handlerReqFilter accepts the result,
                // and that check also fails when the view has no resolvable activity.
                if (handlerReqFilter(iFeedBackView, data)) {
                    iFeedBackView.onCommitSuccess();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                iFeedBackView.hideLoadingView();
                // Falls back to a fixed connect-to-network prompt when the error carries no
                // message.
                String msg=TextUtils.isEmpty(error.getMessage())?"请连接网络!":error.getMessage();
                LPAlert.showToast(msg);
            }
        });
    }

    /**
     * Order is kept: the id at index i becomes the bean at index i, matching the objectIds that
     * uploadImage hands to the view. An empty list gives an empty result.
     */
    public List<FeedbackFileVoBean> parseFeedbackFileVoBeanList(List<String> picList){
        int len=picList.size();
        List<FeedbackFileVoBean> list=new ArrayList<>();
        for (int i = 0; i <len ; i++) {
            FeedbackFileVoBean fileVoBean=new FeedbackFileVoBean();
            fileVoBean.lpfsId=picList.get(i);
            list.add(fileVoBean);
        }
        return list;
    }

    public void uploadImage(String[] filePaths){
        Dialog  baseLoadingDialog = iFeedBackView.showLoadingView(1, "正在提交反馈");
        if (baseLoadingDialog != null) {
            baseLoadingDialog.setCancelable(false);
        }
        uploadPhotoModel.uploadPhoto(filePaths, BaseUrlConstants.GATE_WAY_UPLOAD_BY_PART, new NetOperate.SimpleRequestCallBack<UploadPhotoPublicListResult>() {
            @Override
            public void onResponse(UploadPhotoPublicListResult data) {
                // Success needs both an accepted status and a non-empty objectIds list; every
                // other outcome only closes the loading view.
                if (Utils.handleStatus(getActivity(iFeedBackView), data)){
                    if(!ListUtils.isEmpty(data.data.objectIds)) {
                        // The loading view is not hidden on this path, so the commit that follows
                        // can close it.
                        iFeedBackView.onUploadImageSuccess(data.data.objectIds);
                    }else {
                        iFeedBackView.hideLoadingView();
                    }
                }else {
                    iFeedBackView.hideLoadingView();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                iFeedBackView.hideLoadingView();
                String msg=TextUtils.isEmpty(error.getMessage())?"请连接网络!":error.getMessage();
                LPAlert.showToast(msg);
            }
        });
    }
}
