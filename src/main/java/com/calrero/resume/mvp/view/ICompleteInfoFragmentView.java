/*
 * Validation and submission callbacks for a completion fragment, plus accessors for its content
 * and scroll containers.
 */
package com.calrero.resume.mvp.view;

import android.view.ViewGroup;
import android.widget.ScrollView;

import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.Map;

/**
 * 完善简历信息Fragment，模块间以View形式提供调用
 */
public interface ICompleteInfoFragmentView {
    void onValidateSuccess();
    void onValidatorMap(Map<String, ValidationRuleBean> validatorMap);
    <V extends BaseResult> void onCommitSuccess(V result);
    ViewGroup getContentView();
    ScrollView getScrollView();
    void onAfterValidate();//检验过程结束，不管成功失败
}
