/*
 * Presenter that links the online application bottom-left view to StudentModel. Each public method
 * first checks the param; an invalid or null one shows a toast and sends nothing. A valid one
 * starts a model request whose anonymous adapter filters the reply through ApplyProviderManager
 * and hands the data list to the matching view callback. The three condition loaders report only
 * on success, while searchPosition always answers the view, so paging can finish even on failure.
 */
package com.calrero.company.student.mvp.presenter;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.company.student.mvp.model.StudentModel;
import com.calrero.company.student.mvp.view.IStudentOnlineApplicationHomepageBottomLeftLayoutView;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionKindConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionLocationConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionOrzConditionParam;
import com.calrero.company.student.net.param.StudentOnlineApplicationPositionSearchParam;
import com.calrero.company.student.net.result.StudentOnlineApplicationPositionKindResult;
import com.calrero.company.student.net.result.StudentOnlineApplicationPositionLocationResult;
import com.calrero.company.student.net.result.StudentOnlineApplicationPositionOrzResult;
import com.calrero.company.student.net.result.StudentOnlineApplicationPositionSearchResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class StudentOnlineApplicationHomepageBottomLeftLayoutPresenter extends BasePresenter {

    /**
     * Created once per presenter and shared by all four requests.
     */
    private final StudentModel studentModel;

    /**
     * Receives every result; calls arrive from the request callbacks, not from the public methods
     * directly.
     */
    private final IStudentOnlineApplicationHomepageBottomLeftLayoutView iView;

    /**
     * The model is built here rather than injected, so each presenter owns its own instance.
     */
    public StudentOnlineApplicationHomepageBottomLeftLayoutPresenter(IStudentOnlineApplicationHomepageBottomLeftLayoutView iView) {
        this.iView = iView;
        this.studentModel = new StudentModel();
    }

    /**
     * Loads location filter options; the check requires a non-null param with xyCompId > 0, for
     * example 0 fails and shows the toast.
     */
    public void loadLocationCondition(StudentOnlineApplicationPositionLocationConditionParam param) {
        if (param != null && param.isParamValid()) {
            this.studentModel.loadLocationConditionInOnlineApplication(param, new RequestCallbackAdapter<StudentOnlineApplicationPositionLocationResult>() {
                @Override
                public void onResponse(StudentOnlineApplicationPositionLocationResult apiResult) {
                    super.onResponse(apiResult);
                    // The view is called only when filterResult accepts the reply and data is
                    // non-null; otherwise, and on network errors, which this adapter does not
                    // override, the view hears nothing.
                    if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), apiResult)
                            && apiResult.data != null) {
                        iView.onLocationConditionResult(apiResult.data.list);
                    }
                }
            });
        } else {
            // Reached for a null param or a non-positive company id; no request is sent.
            LPToast.normal("参数非法");
        }
    }

    /**
     * Same flow as loadLocationCondition, but the list goes to onFunctionConditionResult.
     */
    public void loadPositionKindCondition(StudentOnlineApplicationPositionKindConditionParam param) {
        if (param != null && param.isParamValid()) {
            this.studentModel.loadPositionKindConditionInOnlineApplication(param, new RequestCallbackAdapter<StudentOnlineApplicationPositionKindResult>() {
                @Override
                public void onResponse(StudentOnlineApplicationPositionKindResult apiResult) {
                    super.onResponse(apiResult);
                    if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), apiResult)
                            && apiResult.data != null) {
                        iView.onFunctionConditionResult(apiResult.data.list);
                    }
                }
            });
        } else {
            LPToast.normal("参数非法");
        }
    }

    /**
     * Same flow again for organization options, delivered through onOrzConditionResult.
     */
    public void loadOrzCondition(StudentOnlineApplicationPositionOrzConditionParam param) {
        if (param != null && param.isParamValid()) {
            this.studentModel.loadOrzConditionInOnlineApplication(param, new RequestCallbackAdapter<StudentOnlineApplicationPositionOrzResult>() {
                @Override
                public void onResponse(StudentOnlineApplicationPositionOrzResult apiResult) {
                    super.onResponse(apiResult);
                    if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), apiResult)
                            && apiResult.data != null) {
                        iView.onOrzConditionResult(apiResult.data.list);
                    }
                }
            });
        } else {
            LPToast.normal("参数非法");
        }
    }

    /**
     * Runs a paged position search and guarantees exactly one onSearchResult per valid request,
     * whether it succeeds, is filtered out or fails.
     */
    public void searchPosition(StudentOnlineApplicationPositionSearchParam param) {
        if (param != null && param.isParamValid()) {
            this.studentModel.searchPositionInOnlineApplication(param, new RequestCallbackAdapter<StudentOnlineApplicationPositionSearchResult>() {
                @Override
                public void onResponse(StudentOnlineApplicationPositionSearchResult apiResult) {
                    super.onResponse(apiResult);
                    if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), apiResult)
                            && apiResult.data != null) {
                        // loadMore is currentPage > 0: page 0 gives false, a fresh list, and page
                        // 2 gives true, appending. The flag is read when the reply arrives, so
                        // changing the param's currentPage before then changes it.
                        iView.onSearchResult(apiResult.data.datas, param.currentPage > 0, apiResult.data.hasNextPage);
                    } else {
                        // A rejected reply or null data still reports back with a null list and
                        // arrivalBottom true, so the view stops asking for more pages.
                        iView.onSearchResult(null, param.currentPage > 0, true);
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy httpError) {
                    super.onErrorResponse(httpError);
                    // Network failures take the same path as rejected replies: null list, bottom
                    // reached.
                    iView.onSearchResult(null, param.currentPage > 0, true);
                }
            });
        } else {
            LPToast.normal("参数非法");
        }
    }
}
