/*
 * Drives the student position detail screen: each public method checks its param, calls
 * StudentPositionModel or StudentPositionDetailModel, and turns the asynchronous result into calls
 * on the view held in iDetailView. Status checks go through Utils.handleStatus with the context
 * taken from the view, and where an error toast is shown it falls back to a fixed network prompt
 * when the error has no message. The detail load keeps a cache through the base presenter's save
 * and get helpers and reads it whenever the server gives no usable data. A successful application
 * is broadcast on the EventBus before the view is told, while resetApplyBtnStatus and
 * checkLocationPermission make no request and answer at once.
 */
package com.calrero.apply.student.mvp.presenter.positiondetail;

import android.text.TextUtils;
import android.view.View;

import com.calrero.apply.inter.presenter.JobDetailBasePresenter;
import com.calrero.apply.student.bean.StudentApplyStatusBean;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.student.mvp.model.StudentPositionDetailModel;
import com.calrero.apply.student.mvp.model.StudentPositionModel;
import com.calrero.apply.student.mvp.view.positiondetail.IStudentPositionDetailFragmentView;
import com.calrero.apply.student.net.param.CompanyOtherPositionParam;
import com.calrero.apply.student.net.param.StudentApplyPositionParam;
import com.calrero.apply.student.net.param.StudentCollectPositionParam;
import com.calrero.apply.student.net.param.StudentPositionDetailParam;
import com.calrero.apply.student.net.param.StudentUnCollectPositionParam;
import com.calrero.apply.student.net.result.CompanyOtherPositionResult;
import com.calrero.apply.student.net.result.StudentPositionDetailResult;
import com.calrero.apply.student.util.StudentToastUtils;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.model.BaseEvent;

/**
 * 学生端岗位详情Presenter
 */
public class StudentPositionDetailFragmentPresenter extends JobDetailBasePresenter {
    private final IStudentPositionDetailFragmentView iDetailView;
    /**
     * Shared by the load-other, collect, un-collect and apply calls; the detail load builds its
     * own StudentPositionDetailModel instead.
     */
    private final StudentPositionModel positionModel;

    public StudentPositionDetailFragmentPresenter(IStudentPositionDetailFragmentView iDetailView) {
        this.iDetailView = iDetailView;
        this.positionModel = new StudentPositionModel();
    }

    /**
     * Every failure path (a null or invalid param, a rejected status, a null data payload or a
     * transport error) ends in onLoadOtherPositionFail, so once the request completes the view
     * gets exactly one outcome call.
     */
    public void loadOtherPosition(CompanyOtherPositionParam param) {
        if (null != param && param.isParamValid()) {
            positionModel.loadCompanyOtherPosition(param, new NetOperate.SimpleRequestCallBack<CompanyOtherPositionResult>() {
                @Override
                public void onResponse(CompanyOtherPositionResult result) {
                    if (Utils.handleStatus(getContext(iDetailView), result)) {
                        if (null != result.data) {
                            // data.jobs is forwarded unchecked, so the view must handle whatever
                            // the server put there.
                            iDetailView.onLoadOtherPosition(result.data.jobs);
                        } else {
                            iDetailView.onLoadOtherPositionFail();
                        }
                    } else {
                        iDetailView.onLoadOtherPositionFail();
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                    iDetailView.onLoadOtherPositionFail();
                }
            });
        } else {
            iDetailView.onLoadOtherPositionFail();
        }
    }

    /**
     * The clicked view is made unclickable while the request runs, so repeat taps cannot send
     * duplicate collect requests, and both callbacks re-enable it; a null clickView just skips
     * that step. An invalid param shows the parameter-error toast and sends nothing.
     */
    public void collectPosition(final View clickView, StudentCollectPositionParam param) {
        if (null != param && param.isParamValid()) {
            if (null != clickView) {
                clickView.setClickable(false);
            }
            positionModel.collectPosition(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                @Override
                public void onResponse(BaseResult result) {
                    if (null != clickView) {
                        clickView.setClickable(true);
                    }
                    // A rejected status only re-enables the view; onCollectSuccess fires only when
                    // handleStatus accepts the result.
                    if (Utils.handleStatus(getContext(iDetailView), result)) {
                        iDetailView.onCollectSuccess();
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                    if (null != clickView) {
                        clickView.setClickable(true);
                    }
                    // The server's error message is shown when present; a null or empty message
                    // falls back to the fixed network prompt.
                    LPAlert.showToast(!TextUtils.isEmpty(httpErrorProxy.getMessage()) ? httpErrorProxy.getMessage() : "请连接网络!");
                }
            });
        } else {
            StudentToastUtils.toastParamError();
        }
    }

    /**
     * Follows collectPosition with the un-collect endpoint and onUnCollectSuccess; here the error
     * toast is shown before the view is re-enabled.
     */
    public void unCollectPosition(final View clickView, StudentUnCollectPositionParam param) {
        if (null != param && param.isParamValid()) {
            if (null != clickView) {
                clickView.setClickable(false);
            }
            positionModel.unCollectPosition(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                @Override
                public void onResponse(BaseResult result) {
                    if (null != clickView) {
                        clickView.setClickable(true);
                    }
                    if (Utils.handleStatus(getContext(iDetailView), result)) {
                        iDetailView.onUnCollectSuccess();
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                    LPAlert.showToast(!TextUtils.isEmpty(httpErrorProxy.getMessage()) ? httpErrorProxy.getMessage() : "请连接网络!");
                    if (null != clickView) {
                        clickView.setClickable(true);
                    }
                }
            });
        } else {
            StudentToastUtils.toastParamError();
        }
    }

    /**
     * On an accepted status, a "success_apply" BaseEvent carrying the job id as a Long is posted
     * on the default EventBus before onApplySuccess, so subscribers elsewhere receive it. A
     * rejected but non-null result passes its code to onApplyErrorCode, and a null result leads to
     * no view call.
     */
    public void applyPosition(final StudentApplyPositionParam param) {
        if (null != param && param.isParamValid()) {
            positionModel.applyStudentPosition(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
                @Override
                public void onResponse(BaseResult result) {
                    if (Utils.handleStatus(getContext(iDetailView), result)) {
                        // param is declared final so this callback can read its jobId.
                        BaseEvent baseEvent = new BaseEvent("success_apply", Long.valueOf(param.jobId));
                        EventBus.getDefault().post(baseEvent);
                        iDetailView.onApplySuccess();
                    } else if (null != result) {
                        iDetailView.onApplyErrorCode(result.code);
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                    LPAlert.showToast(!TextUtils.isEmpty(httpErrorProxy.getMessage()) ? httpErrorProxy.getMessage() : "请连接网络!");
                }
            });
        } else {
            StudentToastUtils.toastParamError();
        }
    }

    /**
     * Only relays the flag to the view; the permission itself is checked by whoever calls this.
     */
    public void checkLocationPermission(boolean hasPermission) {
        iDetailView.onLocationPermission(hasPermission);
    }

    /**
     * Sets the apply button from the job kind, publish flag and apply info. Nothing happens when
     * the bean or its apply info is null, or when the kind is neither "7" nor "6". Example: kind
     * "7", published, not applied and at the apply limit gives (true, "志愿已满"), so the button stays
     * enabled even at the limit.
     */
    public void resetApplyBtnStatus(StudentPositionDetailBean detailBean) {
        if (null != detailBean && null != detailBean.getApplyInfo()) {
            StudentApplyStatusBean applyStatusBean = detailBean.getApplyInfo();
            // The publish flag is checked before the applied flag, so an unpublished job reads
            // "已过期" even if it was already applied.
            if ("7".equals(detailBean.getJobKind())) {
                if (!detailBean.isPublished()) {
                    iDetailView.onApplyBtnStatus(false, "已过期");
                } else if (applyStatusBean.isApplied()) {
                    iDetailView.onApplyBtnStatus(false, "已申请");
                } else {
                    if (applyStatusBean.isApplyUpToLimit()) {
                        iDetailView.onApplyBtnStatus(true, "志愿已满");
                    } else {
                        iDetailView.onApplyBtnStatus(true, "马上网申");
                    }
                }
            } else if ("6".equals(detailBean.getJobKind())) {
                if (!detailBean.isPublished()) {
                    iDetailView.onApplyBtnStatus(false, "已过期");
                } else if (applyStatusBean.isApplied()) {
                    iDetailView.onApplyBtnStatus(false, "已投递");
                } else {
                    iDetailView.onApplyBtnStatus(true, "应聘职位");
                }
            }
        }
    }

    /**
     * Every path, including an invalid param, ends in hideLoadingView. Fresh data is written to
     * the campus job cache, keyed by jobId and jobKind. A response without usable data, or a
     * transport error, falls back to that cache, so a job seen earlier can still render.
     */
    public void loadStudentPositionDetail(final StudentPositionDetailParam param) {
        if (null != param && param.isParamValid()) {
            StudentPositionDetailModel model = new StudentPositionDetailModel();
            model.loadStudentPositionDetail(param, new NetOperate.SimpleRequestCallBack<StudentPositionDetailResult>() {
                @Override
                public void onResponse(StudentPositionDetailResult result) {
                    StudentPositionDetailBean jobBean = null;
                    if (Utils.handleStatus(getContext(iDetailView), result)) {
                        if (null != result.data) {
                            jobBean = result.data;
                            saveCampusJobCache(param.jobId, param.jobKind, jobBean);
                        } else {
                            jobBean = getCampusJobCacheBean(param.jobId, param.jobKind);
                        }
                    } else {
                        jobBean = getCampusJobCacheBean(param.jobId, param.jobKind);
                    }

                    // Example: status rejected, no cached bean and code "666666" calls showError
                    // with the server msg; the same case with any other code shows nothing but
                    // still hides the loading view.
                    if (null != jobBean) {
                        iDetailView.onStudentJobDetail(jobBean);
                    } else if (null != result && "666666".equals(result.code)) {
                        iDetailView.showError(null != result ? result.msg : "");
                    }

                    iDetailView.hideLoadingView();
                }

                @Override
                public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                    // With no cached bean, a transport error shows the no-network state instead of
                    // an error message.
                    StudentPositionDetailBean jobBean = getCampusJobCacheBean(param.jobId, param.jobKind);
                    if (null != jobBean) {
                        iDetailView.onStudentJobDetail(jobBean);
                    } else {
                        iDetailView.showNoNetwork();
                    }
                    iDetailView.hideLoadingView();
                }
            });
        } else {
            iDetailView.hideLoadingView();
        }
    }
}
