/*
 * Presenter for one profile-completion step fragment, handling validation rules, two-stage
 * validation and submission. startCommit runs the general validator on the parameter. For
 * apply-wish parameters it then runs a single-field check on either matched codes or industries,
 * chosen by matchedType. When validation fails, it keeps the error view that ResumeUtils marks, so
 * the next commit can clear it. submitToServer posts to the URL set through setUrlV1, and the
 * isRequesting flag drops repeat calls until the request completes.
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
import com.calrero.resume.mvp.view.ICompleteInfoFragmentView;
import com.calrero.resume.net.param.CompleteApplyWishSaveParam;
import com.calrero.resume.net.param.CompleteApplyWishSaveParamB;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteInfoFragmentPresenter extends BasePresenter {
    private ICompleteInfoFragmentView iCompleteInfoFragmentView;
    /**
     * Empty until setUrlV1 is called.
     */
    private String urlV1 = "";
    /**
     * Set when a submission starts and cleared in the request's onComplete.
     */
    private boolean isRequesting;
    /**
     * The view marked by the last failed validation; the next startCommit resets it.
     */
    private View mError;
    /**
     * Starts at -1, so the industries check is used until 1 is set.
     */
    private int matchedType = -1;

    public CompleteInfoFragmentPresenter(ICompleteInfoFragmentView iCompleteInfoFragmentView) {
        this.iCompleteInfoFragmentView = iCompleteInfoFragmentView;
    }

    public void setUrlV1(String urlV1) {
        this.urlV1 = urlV1;
    }

    public <T extends BaseParam> void initValidationRule(T param) {
        ValidatorManager.getInstance().getValidationRule(param, new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> stringValidationRuleBeanMap) {
                // An empty rule map is swapped for a new HashMap. This way the view receives a map
                // it can query even when no rules come back.
                iCompleteInfoFragmentView.onValidatorMap(MapUtils.isEmpty(stringValidationRuleBeanMap) ? new HashMap<String, ValidationRuleBean>() : stringValidationRuleBeanMap);
            }
        });
    }

    public void setMatchedType(int matchedType) {
        // 为 1 时校验匹配职位，否则校验期望行业
        this.matchedType = matchedType;
    }

    public <T extends BaseParam> void startCommit(final T commitParam) {
        if (mError != null) {
            // Turns the previous error highlight off before validating again, so a corrected field
            // does not stay marked.
            ResumeUtils.setErrorViewMode(mError, false);
        }
        ValidatorManager.getInstance().validate(commitParam, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean validateResultBean) {
                // Called for every validation result, including a null one, before success or
                // failure is known.
                iCompleteInfoFragmentView.onAfterValidate();

                List<String> industries = new ArrayList<>();
                List<String> matchedCodes = new ArrayList<>();

                if (validateResultBean != null && validateResultBean.isSuccess()) {
                    // The two apply-wish parameter types get the same second check and differ only
                    // in the class they are read from.
                    if (commitParam instanceof CompleteApplyWishSaveParam) {
                        industries = ((CompleteApplyWishSaveParam) commitParam).industries;
                        matchedCodes = ((CompleteApplyWishSaveParam) commitParam).matchedCodes;

                        if (matchedType == 1) {
                            // With matchedType 1 only matchedCodes are checked, under the
                            // resume_jobWantMatches rule key; industries are not checked in this
                            // branch.
                            ValidatorManager.getInstance().singleValidateV1(matchedCodes, "resume_jobWantMatches", new ICommonCallback<ValidateResultBean>() {
                                @Override
                                public void onCommonCallback(ValidateResultBean validateResultBean) {
                                    if (validateResultBean != null && validateResultBean.isSuccess()) {
                                        iCompleteInfoFragmentView.onValidateSuccess();
                                    } else if (validateResultBean != null) {
                                        mError = ResumeUtils.toErrorView(iCompleteInfoFragmentView.getScrollView(), iCompleteInfoFragmentView.getContentView(), validateResultBean.getKey());
                                    }
                                }
                            });
                        } else {
                            // Any matchedType other than 1, including the default -1, checks
                            // industries under resume_expectedIndustry.
                            ValidatorManager.getInstance().singleValidateV1(industries, "resume_expectedIndustry", new ICommonCallback<ValidateResultBean>() {
                                @Override
                                public void onCommonCallback(ValidateResultBean validateResultBean) {
                                    if (validateResultBean != null && validateResultBean.isSuccess()) {
                                        iCompleteInfoFragmentView.onValidateSuccess();
                                    } else if (validateResultBean != null) {
                                        mError = ResumeUtils.toErrorView(iCompleteInfoFragmentView.getScrollView(), iCompleteInfoFragmentView.getContentView(), validateResultBean.getKey());
                                    }
                                }
                            });
                        }

                    } else if (commitParam instanceof CompleteApplyWishSaveParamB) {
                        industries = ((CompleteApplyWishSaveParamB) commitParam).industries;
                        matchedCodes = ((CompleteApplyWishSaveParamB) commitParam).matchedCodes;

                        if (matchedType == 1) {
                            ValidatorManager.getInstance().singleValidateV1(matchedCodes, "resume_jobWantMatches", new ICommonCallback<ValidateResultBean>() {
                                @Override
                                public void onCommonCallback(ValidateResultBean validateResultBean) {
                                    if (validateResultBean != null && validateResultBean.isSuccess()) {
                                        iCompleteInfoFragmentView.onValidateSuccess();
                                    } else if (validateResultBean != null) {
                                        mError = ResumeUtils.toErrorView(iCompleteInfoFragmentView.getScrollView(), iCompleteInfoFragmentView.getContentView(), validateResultBean.getKey());
                                    }
                                }
                            });
                        } else {
                            ValidatorManager.getInstance().singleValidateV1(industries, "resume_expectedIndustry", new ICommonCallback<ValidateResultBean>() {
                                @Override
                                public void onCommonCallback(ValidateResultBean validateResultBean) {
                                    if (validateResultBean != null && validateResultBean.isSuccess()) {
                                        iCompleteInfoFragmentView.onValidateSuccess();
                                    } else if (validateResultBean != null) {
                                        mError = ResumeUtils.toErrorView(iCompleteInfoFragmentView.getScrollView(), iCompleteInfoFragmentView.getContentView(), validateResultBean.getKey());
                                    }
                                }
                            });
                        }
                    } else {
                        // Any other parameter type succeeds as soon as the general validation
                        // passes.
                        iCompleteInfoFragmentView.onValidateSuccess();
                    }
                } else if (validateResultBean != null) {
                    // The failing rule's key picks the field to scroll to and mark. The marked
                    // view is saved in mError. A null result marks nothing.
                    mError = ResumeUtils.toErrorView(iCompleteInfoFragmentView.getScrollView(), iCompleteInfoFragmentView.getContentView(), validateResultBean.getKey());
                }


            }
        });
    }

    public <K extends BaseParam, V extends BaseResult> void submitToServer(String requestTag, final K params, Class<V> responClass) {

        // A second call while one is in flight is dropped with no callback.
        if (isRequesting) {
            return;
        }

        isRequesting = true;

        // A request is sent only when setUrlV1 has supplied a non-empty URL.
        if (!TextUtils.isEmpty(urlV1)) {
            new NetOperate<V>(BaseApplication.getGlobalContext())
                    .param(params)
                    .urlV1(urlV1)
                    .callBack(new RequestCallbackAdapter<V>() {
                        @Override
                        public void onResponse(V baseResult) {
                            super.onResponse(baseResult);
                            // BaseUtils.handleStatus decides success; the result is passed on as
                            // the view's own response type V.
                            boolean canPass = BaseUtils.handleStatus(BaseApplication.getGlobalContext(), baseResult);
                            if (canPass) {
                                iCompleteInfoFragmentView.onCommitSuccess(baseResult);
                            } else {
                                // The server's msg is shown when present. Otherwise a fixed
                                // network-error text is shown, which also covers a null result.
                                LPToast.normal(baseResult != null && !TextUtils.isEmpty(baseResult.msg) ? baseResult.msg : "网络连接错误, 请稍候重试");
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Clearing the flag here, rather than in onResponse, lets a new
                            // submission start after failures too.
                            isRequesting = false;
                        }
                    }, responClass).doRequestV1();
        }
    }

}
