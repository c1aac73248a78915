/*
 * Submits user feedback and uploads attached images, showing a "正在提交" loading dialog for each
 * request. uploadImage uploads local paths and passes the resulting URLs to the view. commit sends
 * text, image list and kind through FeedbackModel and calls onCommitSuccess when the request
 * succeeds. Both operations store their dialog in the shared loadingfragment field, so it always
 * refers to the dialog shown last.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.bean.model.user.FeedbackModel;
import com.calrero.recruit.net.param.FeedBackParamV2;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IFeedBackView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.basedialogfragment.type.LoadingDialogFragment;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 反馈、投诉
 */

public class FeedBackPresenter extends ICommonPresenter{

    private final IFeedBackView iFeedBackView;
    private final FeedbackModel feedbackModel;

    /**
     * Overwritten by each commit or upload, so an earlier dialog's reference is lost if a second
     * request starts first.
     */
    private LoadingDialogFragment loadingfragment;

    public FeedBackPresenter(IFeedBackView iFeedBackView) {
        this.iFeedBackView = iFeedBackView;
        // The model is built once, with the context resolved from the view at construction.
        this.feedbackModel = new FeedbackModel(getContext(iFeedBackView));
    }


    public void commit(String content, List<String> imgs, int feedbackKind){
        commitFromFeedback(content,imgs,feedbackKind);
    }


    /**
     * 反馈页面进来的
     * @param content
     * @param imgs
     */
    private void commitFromFeedback(String content, List<String> imgs, int feedbackKind) {
        loadingfragment = BaseUtils.showLoadingDialog(getActivity(iFeedBackView), "正在提交");

        FeedBackParamV2 param = new FeedBackParamV2();
        param.context = content;
        param.feedbackKind = feedbackKind;
        param.imgs = imgs;
        // Source 1 maps to scene 99, and every other source maps to scene 1.
        param.feedbackScenes = 1 == iFeedBackView.source() ?  99: 1 ;


        feedbackModel.commitFeedback(param, new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (loadingfragment != null) {
                    loadingfragment.safeDismiss();
                }
                // The dialog is dismissed before the view is told, while failures only dismiss it
                // and leave messages to the default handling.
                iFeedBackView.onCommitSuccess();
            }

            @Override
            public void onFail(BaseResult result) {
                super.onFail(result);
                if (loadingfragment != null) {
                    loadingfragment.safeDismiss();
                }
            }

            @Override
            public void noNet(HttpErrorProxy proxy) {
                super.noNet(proxy);
                if (loadingfragment != null) {
                    loadingfragment.safeDismiss();
                }
            }
        });
    }


    public void uploadImage(String[] path){
        loadingfragment = BaseUtils.showLoadingDialog(getActivity(iFeedBackView), "正在提交");
        UploadHelper.uploadPublic(getContext(iFeedBackView), path, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] urls) {
                // On non-empty URLs the dialog is left open and the view gets a mutable copy of
                // the URLs; the dialog is dismissed here only when none come back.
                if (urls!=null && urls.length>0){
                    ArrayList<String> paths = new ArrayList<>(Arrays.asList(urls));
                    iFeedBackView.onUploadImageSuccess(paths);
                }else if (loadingfragment!=null){
                    loadingfragment.safeDismiss();
                }
            }

            @Override
            public void onFail(boolean isShowToast) {
                if (loadingfragment!=null){
                    loadingfragment.safeDismiss();
                }
                // The network toast appears only when isShowToast is set; the dialog is dismissed
                // either way.
                if (isShowToast){
                    LPToast.normal("请连接网络!");
                }
            }
        });
    }


}
