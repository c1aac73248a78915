/*
 * Provides form handling shared by online-resume editors, for a view typed by its result class V.
 * A commit runs in order: startCommit clears earlier error marks and validates the param, then the
 * view is told the outcome. The view can then call submitToServer to post the param. Error views
 * from failed validation or from getGuideFieldDto collect in one list, and the next startCommit
 * resets them. A flag drops repeat submits while a request is in flight.
 */
package com.calrero.resume.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.resume.mvp.view.IResumeBaseView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线简历基础 Presenter
 */
public class ResumeBasePresenter <V extends BaseResult> extends BasePresenter {

    private final IResumeBaseView<V> iView;
    /**
     * True from the start of a submit until the request's onComplete; while it is true,
     * submitToServer returns without doing anything.
     */
    private boolean isRequesting;
    /**
     * Views currently shown in an error state; they are reset and the list is cleared at the start
     * of each startCommit.
     */
    private final List<View> mError = new ArrayList<>();
    private String url = "";

    public ResumeBasePresenter(IResumeBaseView<V> iResumeBaseView) {
        this.iView = iResumeBaseView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 初始化表单校验规则
     */
    public <T extends BaseParam> void initValidationRule(T t) {
        ValidatorManager.getInstance().getValidationRule(t, new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> map) {
                // A null or empty rule map is replaced with a new empty HashMap, so the view never
                // receives null.
                iView.onValidatorMap(MapUtils.isEmpty(map) ? new HashMap<String, ValidationRuleBean>() : map);
            }
        });
    }

    /**
     * 开始提交
     */
    public <T extends BaseParam> void startCommit(T t) {
        if (!ListUtils.isEmpty(mError)) {
            ResumeUtils.setErrorViewModes(mError, false);
            mError.clear();
        }
        // 先执行表单校验
        ValidatorManager.getInstance().validate(t, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean validateResultBean) {
                // onAfterValidate runs before the result is checked, so the view hears of it even
                // when the result is null.
                iView.onAfterValidate();
                if (null == validateResultBean) {
                    // 异常情况
                    return;
                }
                // On failure, a single error view is built for the key and message the validator
                // reports, and kept in mError for the next reset.
                if (validateResultBean.isSuccess()) {
                    // 校验成功
                    iView.onValidateSuccess();
                } else {
                    // 校验失败
                    mError.add(
                            ResumeUtils.toErrorView(iView.getScrollView(),
                                    iView.getContentView(), validateResultBean.getKey(),
                                    validateResultBean.getErrorMessage()));
                }
            }
        });
    }


    /**
     * 提交给服务端
     *
     * @param url 接口地址，为空时不提交
     */
    public <K extends BaseParam> void submitToServer(String url, K t, Class<V> clazz) {
        if (isRequesting) {
            return;
        }
        // An empty url skips the request entirely and leaves isRequesting false, so no view
        // callback follows.
        if (!TextUtils.isEmpty(url)) {
            isRequesting = true;
            new NetOperate<>(BaseApplication.getGlobalContext()).param(t)
                    .urlV1(url)
                    .callBack(new RequestCallbackAdapter<V>() {
                        @Override
                        public void onResponse(V baseResult) {
                            super.onResponse(baseResult);
                            // Success and business error are told apart by BaseUtils.handleStatus
                            // on the result parsed as class V.
                            if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), baseResult)) {
                                // 成功提交
                                iView.onCommitSuccess(baseResult);
                            } else {
                                // 处理业务异常
                                iView.onCommitBusinessError(baseResult);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Clearing the flag here, not in onResponse, lets the next submit
                            // through once the request has finished.
                            isRequesting = false;
                        }
                    }, clazz)
                    .doRequestV1();
        }
    }


    public <Z> void getGuideFieldDto(Z th) {
        try {
            // Fields are read by name, so any object whose data field holds a guideFieldDtos list
            // works, whatever its declared type.
            Object objData = com.calrero.base.utils.BaseUtils.getDataField(th, "data");
            Object objGuideFieldDtos = com.calrero.base.utils.BaseUtils.getDataField(objData, "guideFieldDtos");
            if (!ListUtils.isEmpty((List) objGuideFieldDtos)) {
                List<View> list = ResumeUtils.showErrorViews(iView.getScrollView(),
                        iView.getContentView(), (List) objGuideFieldDtos);
                if (null != list) {
                    // Added views join mError, so the next startCommit resets them along with any
                    // validation errors.
                    mError.addAll(list);
                }
            }
        } catch (Exception e) {
            // A value that is not a List, or any exception from the field reads, is caught here
            // and only printed.
            e.printStackTrace();
        }
    }
}
