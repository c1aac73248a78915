/*
 * Fetches one interview's details through IMModel and passes them to an IInterviewDetailView,
 * picking the render method from the interview type. The constructor stores the view and creates
 * its own IMModel. loadInterviewDetail builds the request parameter, and its anonymous callback
 * does all the filtering and dispatch.
 */
package com.calrero.im.mvp.presenter;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.InterviewDetailBean;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.view.IInterviewDetailView;
import com.calrero.im.net.param.InterviewDetailParam;
import com.calrero.im.net.result.InterviewDetailResult;

public class InterviewDetailPresenter {

    private IMModel imModel;
    private IInterviewDetailView detailView;

    public InterviewDetailPresenter(IInterviewDetailView detailView) {
        this.detailView = detailView;
        imModel = new IMModel();
    }

    public void loadInterviewDetail(long interviewId) {
        InterviewDetailParam param = new InterviewDetailParam(interviewId);
        imModel.getInterviewDetailInfo(param, new RequestCallbackAdapter<InterviewDetailResult>(){
            @Override
            public void onResponse(InterviewDetailResult response) {
                super.onResponse(response);
                // The view is called only when filterResult accepts the response against the
                // global application context and data is non-null; otherwise nothing reaches the
                // view.
                if(ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), response)) {
                    if(response.data != null) {
                        InterviewDetailBean interviewDetail = response.data;
                        // Type 1 renders the offline layout and types 2 and 3 share the video
                        // layout; any other value, for example 4, renders nothing.
                        if(interviewDetail.getInterviewType() == 1) {
                            detailView.onRenderOfflineInterviewDetail(interviewDetail);
                        } else if (interviewDetail.getInterviewType() == 2 || interviewDetail.getInterviewType() == 3) {
                            detailView.onRenderVideoInterviewDetail(interviewDetail);
                        }
                    }
                }
            }
        });
    }
}
