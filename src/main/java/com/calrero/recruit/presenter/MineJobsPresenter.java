/*
 * Thin presenter that forwards paged job-list requests to a MineJobsModel and passes itself as the
 * receiver of the results.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.model.MineJobsModel;
import com.calrero.recruit.bean.model.PositionFactory;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class MineJobsPresenter extends ViewPresenter<Object,Object,HttpErrorProxy> {

    private MineJobsModel mModel;
    @Override
    protected void onTakeView(IView<Object, Object, HttpErrorProxy> view) {
        super.onTakeView(view);
        // mModel is only set here, so getAllJob must not be called before the view is taken.
        mModel = (MineJobsModel) getGlobalModel(ModelType.MINE_JOBS_MODEL,
                new PositionFactory());
    }

    public void getAllJob(int page) {
        mModel.getAllJob(this,page);
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Drops the model when the view goes away, pairing with the lookup in onTakeView.
        mModel.drop();
    }

}
