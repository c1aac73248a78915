/*
 * Fetches personal work labels through ResumeModel, either by a work experience id or by a job
 * title, and sends the resulting list to WorkLabelIView. Both entry points use callbacks built by
 * callbackAdapter, so the two searches handle success and failure the same way.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.result.WorkLabelsResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.WorkLabelIView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class WorkLabelPresenter {

    private final Context context;
    private WorkLabelIView iView;

    private ResumeModel resumeModel;

    public WorkLabelPresenter(Context context, WorkLabelIView iView) {
        this.context = context;
        this.iView = iView;
        this.resumeModel = new ResumeModel(context);
    }

    public void getWorkLabelsByExperience(String relJobXid) {
        resumeModel.searchWantJobRelatedTagByExperience(relJobXid, callbackAdapter());
    }

    public void getWorkLabelsByIntention(String name) {
        resumeModel.searchWantJobRelatedTagByJobTitle(name, callbackAdapter());
    }

    /**
     * A new callback is built for each request. data.list goes to updatePersonalLabels only when
     * the result passes filterResult and has non-null data.
     */
    private RequestCallbackAdapter<WorkLabelsResult> callbackAdapter() {
        return new RequestCallbackAdapter<WorkLabelsResult>() {
            @Override
            public void onResponse(WorkLabelsResult response) {
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), response)
                        && response.data != null) {
                    iView.updatePersonalLabels(response.data.list);
                } else {
                    // Every failure, including a network error, passes an empty message, leaving
                    // the view to decide what to show.
                    iView.onError("");
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                iView.onError("");
            }
        };
    }
}
