/*
 * Describes a guide that asks the user to complete the duties of one work experience. It holds the
 * scene, the text, the resume id and the job's company, title, dates and problem, and can open the
 * resume home for that resume.
 */
package com.calrero.base.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.calrero.base.utils.SchemeUtils;

/**
 * 完善工作职责引导：scene 1 为首页卡片，2 为投递前弹窗，3 为投递成功后弹窗
 */
public class ShowWorkDutyGuide extends BaseBean {

    private int scene;

    private String describe;

    private String resId;

    private String companyName;

    private String jobtitleName;

    private String startTime;

    private String endTime;

    private String problem;

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * 有可完善的工作经历（简历与公司）时才展示引导
     */
    public boolean isValid() {
        // For example, a guide that has a resId but an empty companyName is not valid, and neither
        // is one that has a company but no resId.
        return !TextUtils.isEmpty(resId) && !TextUtils.isEmpty(companyName);
    }

    public String getDescribe() {
        return describe;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJobtitleName() {
        return jobtitleName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProblem() {
        return problem;
    }

    /**
     * 进入简历编辑主页完善工作职责
     */
    public void enter(Activity activity) {
        // A null resId is sent as an empty string instead of null, so callers that want a real
        // target check isValid first.
        SchemeUtils.startResumeHomeActivity(resId == null ? "" : resId);
    }
}
