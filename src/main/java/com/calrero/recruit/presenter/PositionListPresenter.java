/*
 * Links a position list view to two models that onTakeView fetches through a PositionFactory: a
 * custom position list model and the global mine-jobs model. queryJobList and openJob hand their
 * arguments, plus this presenter, to the list model, while refresh passes the position to the
 * mine-jobs model. None of these methods checks for null, so they may only be called after
 * onTakeView has run.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.model.MineJobsModel;
import com.calrero.recruit.bean.model.PositionFactory;
import com.calrero.recruit.bean.model.PositionListModel;
import com.calrero.recruit.net.param.JobListParam;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class PositionListPresenter extends ViewPresenter<Object, Object, HttpErrorProxy> {

    private PositionListModel mPositionListModel;

    private MineJobsModel mMineJobsModel;
    @Override
    protected void onTakeView(IView<Object, Object, HttpErrorProxy> view) {
        super.onTakeView(view);
        // Obtained through getCustomModel, while the mine-jobs model below comes from
        // getGlobalModel.
        mPositionListModel = (PositionListModel) getCustomModel(ModelType.POSITION_LIST_MODEL,new PositionFactory());
        mMineJobsModel = (MineJobsModel) getGlobalModel(ModelType.MINE_JOBS_MODEL,new PositionFactory());
    }
    public void queryJobList(int type,JobListParam param,boolean showToast){
        // The type, parameters and showToast flag are passed on unchanged, with this presenter
        // added.
        mPositionListModel.queryJobList(PositionListPresenter.this,type,param,showToast);
    }

    public void refresh(int position){
        // Passes the position index unchanged to the mine-jobs model.
        mMineJobsModel.refresh(position);
    }

    public void openJob(int pos,long id,String repositoryId){
        mPositionListModel.openJob(PositionListPresenter.this,pos,id,repositoryId);
    }
}
