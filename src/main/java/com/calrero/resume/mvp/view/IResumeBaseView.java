/*
 * Generic base view for resume-editing screens.
 */
package com.calrero.resume.mvp.view;

import android.view.ViewGroup;
import android.widget.ScrollView;

import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.Map;

/**
 * 描述：简历基础信息view基类
 *
 * 所有的view 不能抽象成为View类 因为View类 是控件类
 * 所以此处特别说明：此处的V = View V指代的是 抽象的view（前端）
 */

public interface IResumeBaseView<V extends BaseResult> {
    void onValidateSuccess();

    void onValidatorMap(Map<String, ValidationRuleBean> validatorMap);

    void onCommitSuccess(V result);

    /**
     * Business errors have their own callback and carry the same result type as a success.
     */
    void onCommitBusinessError(V result);

    ViewGroup getContentView();

    ScrollView getScrollView();

    void onAfterValidate();//检验过程结束，不管成功失败

}
