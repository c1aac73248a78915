/*
 * Presenter for the job-intention detail screen. It turns view actions into ResumeModel requests:
 * checking correctable status, loading one intention, saving, deleting, and looking up labels for
 * a job title. Every response first passes through ApplyProviderManager.filterResult with the
 * application context. Only results that pass reach the view, so a rejected or failed response
 * leaves the view untouched. The view is held for the presenter's whole life and is never cleared.
 */
package com.calrero.resume.mvp.presenter;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.result.WorkLabelsResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.model.param.ApplyStatusDetailParam;
import com.calrero.resume.model.param.ApplyWishDeleteParam;
import com.calrero.resume.model.param.ApplyWishSaveParam;
import com.calrero.resume.model.result.ApplyWishDetailCorrectableResult;
import com.calrero.resume.model.result.ApplyWishDetailResult;
import com.calrero.resume.model.result.ApplyWishSaveResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IApplyWishDetailActivityView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.toast.LPToast;

/**
 * 求职意向详情页面的Presenter
 */
public class ApplyWishDetailActivityPresenter extends BasePresenter {
    /**
     * Receives every successful result; it is never notified of failures.
     */
    private final IApplyWishDetailActivityView detailView;
    /**
     * Created in the constructor, so each presenter has its own model instance.
     */
    private final ResumeModel resumeModel;

    public ApplyWishDetailActivityPresenter(IApplyWishDetailActivityView detailView) {
        this.detailView = detailView;
        resumeModel = new ResumeModel();
    }

    /**
     * 检测求职意向详情的暂不符合的状态
     */
    public void loadApplyWishDetailForWindowCheck() {
        resumeModel.loadApplyWishDetailForWindowCheck(new RequestCallbackAdapter<ApplyWishDetailCorrectableResult>() {
            @Override
            public void onResponse(ApplyWishDetailCorrectableResult baseResult) {
                super.onResponse(baseResult);
                // A result must both pass the filter and carry data before the view is told;
                // otherwise nothing happens.
                boolean canPass = ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseResult);
                if (canPass && baseResult.data != null){
                    detailView.onApplyWishDetailCorrectable(baseResult.data);
                }
            }
        });
    }

    /**
     * 查询求职意向详情页
     *
     * @param resId 简历Id
     * @param id    求职意向Id
     */
    public void loadApplyWishDetail(String resId, long id) {
        ApplyStatusDetailParam statusDetailParam = new ApplyStatusDetailParam();
        statusDetailParam.id = id;
        statusDetailParam.resId = resId;
        // An invalid id/resume pair ends the call silently: no request, no toast, no view
        // callback.
        if (!statusDetailParam.isParamValid()) {
            return;
        }
        resumeModel.loadApplyWishDetail(statusDetailParam, new RequestCallbackAdapter<ApplyWishDetailResult>() {
            @Override
            public void onResponse(ApplyWishDetailResult result) {
                super.onResponse(result);
                boolean canPass = ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result);
                if (canPass && result.data != null) {
                    // The view gets the inner data.data object, not the wrapper that holds
                    // itemNum.
                    detailView.onApplyWishDetail(result.data.data);
                    // Deletion is allowed only when more than one intention exists: itemNum 2
                    // enables it, itemNum 1 disables it, so the last intention cannot be removed.
                    detailView.onCanDel(result.data.itemNum > 1);// 意向数大于1个才可以删除
                }
            }
        });
    }

    /**
     * 保存求职意向
     */
    public void saveApplyWish(ApplyWishSaveParam saveParam) {
        // Unlike the load path, a bad save parameter shows a toast before returning without a
        // request.
        if (saveParam == null || !saveParam.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        resumeModel.saveApplyWishNew(saveParam, new RequestCallbackAdapter<ApplyWishSaveResult>() {
            @Override
            public void onResponse(ApplyWishSaveResult result) {
                super.onResponse(result);
                boolean canPass = ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result);
                if (canPass && result.data != null) {
                    // The SET_DEFAULT_RESUME event is posted before onSaveSuccess, and only for
                    // non-students. Subscribers therefore see it before the view reacts to the new
                    // id.
                    if (!UserInfoStore.isStudent()) {
                        EventBus.getDefault().post(new BaseEvent("SET_DEFAULT_RESUME"));
                    }
                    detailView.onSaveSuccess(result.data.id);
                }
            }
        });
    }

    /**
     * 删除求职意向
     *
     * @param applyWishId 求职意向Id
     */
    public void deleteApplyWish(long applyWishId) {
        ApplyWishDeleteParam param = new ApplyWishDeleteParam();
        // The id is sent without any local check; the server's answer decides the outcome.
        param.id = applyWishId;
        resumeModel.deleteApplyWish(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                boolean canPass = ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result);
                // Delete needs no data payload, so passing the filter is enough for success.
                if (canPass) {
                    detailView.onDeleteSuccess();
                }
            }
        });
    }

    /**
     * Looks up labels related to a job title and hands the whole WorkLabelsResult to the view. It
     * does not check whether data is present.
     */
    public void checkLabelVisibility(String jobTag) {
        // 按职位名称查询相关标签
        resumeModel.searchWantJobRelatedTagByJobTitle(jobTag, new RequestCallbackAdapter<WorkLabelsResult>() {
            @Override
            public void onResponse(WorkLabelsResult result) {
                super.onResponse(result);
                boolean canPass = ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result);
                if (canPass) {
                    detailView.onLabelSuccess(result);
                }
            }
        });
    }
}
