package com.calrero.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.calrero.base.fragment.BaseStatusFragment;
import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.core.ui.titlebar.LPTitleBar;
import com.calrero.resume.R;
import com.calrero.resume.mvp.presenter.ResumeBasePresenter;
import com.calrero.resume.mvp.view.IResumeBaseView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线简历编辑页的父类：加载数据（Y 请求参数、Z 返回结果）、表单校验后提交（X 提交参数、V 提交结果）。
 * 标题栏左侧返回，右侧保存。
 */
public abstract class ResumeBaseFragmentV1<X extends BaseParam, V extends BaseResult, Y extends BaseParam, Z extends BaseResult>
        extends BaseStatusFragment<Y, Z> implements IResumeBaseView<V>, View.OnClickListener {

    protected X submitParam;
    protected ResumeBasePresenter<V> mBasePresenter;
    private ScrollView scrollView;
    private ViewGroup contentView;
    /**
     * 校验规则，用于填充各项提示
     */
    private final Map<String, ValidationRuleBean> ruleMap = new HashMap<>();

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.resume_fragment_base_v1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        scrollView = findViewById(R.id.sv_resume_base_v1);
        contentView = findViewById(R.id.ll_resume_base_v1_content);
        LayoutInflater.from(getContext()).inflate(onContentLayoutId(), contentView, true);
        titleBar.setRightText(getString(R.string.save));
        titleBar.getLeftImageView().setOnClickListener(this);
        titleBar.getRightTextView().setOnClickListener(this);
        initContentView();
    }

    @Override
    protected void initParam() {
        super.initParam();
        submitParam = getSubmitParam();
        mBasePresenter = new ResumeBasePresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBasePresenter.initValidationRule(submitParam);
    }

    @Override
    public void onResponse(Z result) {
        onContent();
        setResult(result);
    }

    public LPTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getLeftImageView()) {
            onBack();
        } else if (v == titleBar.getRightTextView()) {
            checkSubmit();
        }
    }

    /**
     * 校验通过后保存
     */
    protected void checkSubmit() {
        if (!canSubmit()) {
            return;
        }
        beforeSubmit();
        mBasePresenter.startCommit(submitParam);
    }

    protected boolean canSubmit() {
        return true;
    }

    protected void beforeSubmit() {

    }

    protected void onBack() {
        if (getActivity() != null) {
            getActivity().finish();
            IntentUtils.finishActivityAnim(getActivity());
        }
    }

    @Override
    public void onValidateSuccess() {
        mBasePresenter.submitToServer(onSubmitUrlV1(), submitParam, onSubmitResultType());
    }

    @Override
    public void onValidatorMap(Map<String, ValidationRuleBean> validatorMap) {
        ruleMap.clear();
        ruleMap.putAll(validatorMap);
        fillHint();
    }

    protected String getHint(String key) {
        // 没有规则或规则的占位提示为空时返回 ""
        ValidationRuleBean bean = ruleMap.get(key);
        return bean == null || TextUtils.isEmpty(bean.getSph()) ? "" : bean.getSph();
    }

    @Override
    public void onCommitSuccess(V result) {
        LPToast.normal("保存成功");
    }

    @Override
    public void onCommitBusinessError(V result) {
        mBasePresenter.getGuideFieldDto(result);
        if (result != null && !TextUtils.isEmpty(result.msg)) {
            LPToast.normal(result.msg);
        }
    }

    @Override
    public void onAfterValidate() {

    }

    @Override
    public ViewGroup getContentView() {
        return contentView;
    }

    @Override
    public ScrollView getScrollView() {
        return scrollView;
    }

    protected String onSubmitUrlV1() {
        return "";
    }

    protected abstract X getSubmitParam();

    protected abstract int onContentLayoutId();

    protected abstract Class<V> onSubmitResultType();

    protected abstract void initContentView();

    protected abstract void fillHint();

    protected abstract void setResult(Z result);
}
