/*
 * Base for the resume home layouts. init stores the host activity, resume bean and provider
 * listener that subclasses read when renderUI fills them in. initDiagnosisBean records the
 * diagnosis and moves a static state shared by every instance; that state, together with the
 * device language, decides whether the top notice is shown. String and colour lookups go through
 * the host activity, so they need init to have run.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.resume.interfaces.OnResumeHomeFragmentProviderListener;
import com.calrero.resume.model.bean.ResumeDetailBean;
import com.calrero.resume.model.bean.ResumeDiagnosisDetailBean;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.swift.util.ListUtils;

/**
 * 功能描述：简历主页使用的Base视图（这是个逻辑Layout）
 */
public abstract class ResumeHomeBaseLayout extends BaseFrameLayout {

    protected OnResumeHomeFragmentProviderListener providerListener;

    protected ResumeDetailBean infoBean;

    protected FragmentActivity hostActivity;

    /**
     * Static, so each layout sees the last value set by any of them; the values used here are 0, 1
     * and 3.
     */
    public static int currentState = 0;

    public ResumeDiagnosisDetailBean diagnosisDetailBean;

    public ResumeHomeBaseLayout(Context context) {
        this(context, null);
    }


    public ResumeHomeBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    /****
     * 初始化各个Layout
     */
    public void init(FragmentActivity activity, ResumeDetailBean infoBean, OnResumeHomeFragmentProviderListener providerListener) {
        hostActivity = activity;
        this.infoBean = infoBean;
        this.providerListener = providerListener;
    }

    /***
     * 初始化简历诊断
     */
    public void initDiagnosisBean(ResumeDiagnosisDetailBean diagnosis, boolean isSkeleton) {
        this.diagnosisDetailBean = diagnosis;
        // Cards present always give 3 and a skeleton call gives 0. Otherwise 0 stays 0 and any
        // other value becomes 1, so 3 followed by a null diagnosis drops to 1.
        if (diagnosis != null && !ListUtils.isEmpty(diagnosis.diagnosisCards)) {
            //已经拿到数据
            currentState = 3;
        } else if (isSkeleton) {
            //说明是骨屏风
            currentState = 0;
        } else if (currentState != 0) {
            //加载中
            currentState = 1;
        }
    }

    /**
     * 子类填充数据
     */
    public abstract void renderUI();


    /**
     * 是否是在校生
     */
    public boolean isStudent() {
        return UserInfoStore.isStudent();
    }


    public String getString(int id) {
        // Returns an empty string before init, whereas getColor below reads hostActivity directly
        // and so needs init first.
        return hostActivity == null ? "" : hostActivity.getString(id);
    }

    public int getColor(int id) {
        return hostActivity.getResources().getColor(id);
    }

    /**
     * 是否显示Top提示，仅中文环境且非引导状态时显示
     */
    public boolean isShowNoticeLayout() {
        if (!LanguageSettings.currentIsChinese(hostActivity)){
            return false;
        }
        if (currentState == 0) {
            //引导状态位，不显示顶部
            return false;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
