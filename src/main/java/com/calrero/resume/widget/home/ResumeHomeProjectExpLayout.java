/*
 * Renders the project-experience card of the resume home: one inflated row per entry in
 * infoBean.projectExperiences, each showing project name, time range, company and title, and
 * description, with grey hint text when a field is empty. Tapping the title opens the project
 * editor for a new entry, and tapping a row opens it for that row's project. Both paths go through
 * startProjectExpActivity, which reads infoBean from the base class, so infoBean must be set
 * before any click.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.TimeUtils;
import com.calrero.resume.R;
import com.calrero.resume.activity.ProjectExperienceViewActivity;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目经历
 */
public class ResumeHomeProjectExpLayout extends ResumeHomeOtherCardInfoLayout {

    public ResumeHomeProjectExpLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeProjectExpLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeProjectExpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the home builds its cards in code, without the resumeCardTitle attribute
        cardTitle = cardTitle != null ? cardTitle : "项目经历";
    }

    @Override
    public void onClickTitleLayout() {
        startProjectExpActivity(null);
    }

    @Override
    public boolean hasContent() {
        // Null and empty lists both count as no content, so the card body is built only when at
        // least one project exists.
        return infoBean != null && !ListUtils.isEmpty(infoBean.projectExperiences);
    }

    @Override
    public List<View> getContentViewList(LayoutInflater inflater, ViewGroup container) {
        List<View> contentViewList = new ArrayList<>();
        // Iterates without a null check, so it relies on infoBean and projectExperiences being
        // non-null, the same condition hasContent tests.
        for (final ProjectInfoBean bean : infoBean.projectExperiences) {
            // Inflated with the container's layout params but not attached to it; the rows go back
            // to the caller in the returned list.
            View contentView = inflater.inflate(R.layout.resume_home_card_content_project_exp, container, false);

            TextView tvProjectName = contentView.findViewById(R.id.tvProjectName);
            TextView tvTime = contentView.findViewById(R.id.tvTime);
            TextView tvPosition = contentView.findViewById(R.id.tvPosition);
            TextView tvDes = contentView.findViewById(R.id.tvProjectDetail);
            TextView tvNeedComplete = contentView.findViewById(R.id.tv_tocomplete);
            tvNeedComplete.setVisibility(bean.isNeedCompleted() ? VISIBLE : GONE);

            // 时间
            String sdate = ResumeUtils.getWorkTime(getContext(), bean.start);
            String edate = ResumeUtils.getWorkTime(getContext(), bean.end);
            // Both ends are first formatted by getWorkTime, then startToEndIgnore joins them into
            // the single range string shown in tvTime.
            String time = TimeUtils.startToEndIgnore(sdate,edate);

            // Company and title share one line, joined by generateMarkGapString with a middle dot
            // as separator; unlike the rows below, this line gets no hint text.
            BaseUtils.showTextViewByContent(tvPosition, BaseUtils.generateMarkGapString("·", bean.compName, bean.title));
            // When projectName is empty, the field shows the localized hint in the light grey
            // colour instead.
            BaseUtils.showTextViewByContentWithEmpty(tvProjectName, bean.projectName, getString(R.string.resume_apply_proj_name), getColor(R.color.base_color_CAD0D9));
            BaseUtils.showTextViewByContentWithEmpty(tvTime, time, getString(R.string.resume_apply_proj_time), getColor(R.color.base_color_CAD0D9));
            BaseUtils.showTextViewByContentWithEmpty(tvDes, bean.descr, getString(R.string.resume_apply_proj_description), getColor(R.color.base_color_CAD0D9));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                        // analytics errors must not block the click
                    }
                    // The loop variable is final and captured per row, so each row opens the
                    // editor for its own project.
                    startProjectExpActivity(bean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            contentViewList.add(contentView);
        }
        return contentViewList;
    }

    private void startProjectExpActivity(ProjectInfoBean projectInfoBean) {
        // A null bean means a new project, so action 1 creates and action 2 edits the given bean.
        boolean isNewProject = projectInfoBean == null;
        // The project id is 0 for a new entry and also whenever isParseScene() is true; only an
        // existing project outside that scene passes its real id. setIsChinese gets "1" when
        // infoBean.isEnglish is true and "0" otherwise.
        ProjectExperienceViewActivity.Builder builder = new ProjectExperienceViewActivity.Builder()
                .setAction(isNewProject ? 1 : 2)
                .setData(projectInfoBean)
                .setProjectId(!isParseScene() && projectInfoBean != null ? projectInfoBean.id : 0L)
                .setResId(infoBean.resId)
                .setBirthday(getBirthday())
                .setIsChinese(infoBean.isEnglish ? "1" : "0");
        ProjectExperienceViewActivity.startActivity(hostActivity, builder);
    }

    private String getBirthday() {
        // Falls back to an empty string when infoBean, its baseInfo or birthYearMonth is missing,
        // so the builder never receives null.
        return infoBean == null || infoBean.baseInfo == null || TextUtils.isEmpty(infoBean.baseInfo.birthYearMonth)
                ? "" : infoBean.baseInfo.birthYearMonth;
    }

}
