/*
 * Renders the work-experience card: one row per entry in infoBean.workExperiences with company,
 * time range, title and duties, each field falling back to grey hint text when empty. The title
 * opens the work-experience editor for a new entry unless 50 entries already exist, in which case
 * only a toast is shown. A row opens the editor for that entry. startWorkExpActivity builds the
 * editor's arguments from infoBean and the chosen bean.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.TimeUtils;
import com.calrero.resume.R;
import com.calrero.resume.activity.WorkExperienceActivity;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经历
 */
public class ResumeHomeWorExpLayout extends ResumeHomeOtherCardInfoLayout {

    public ResumeHomeWorExpLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeWorExpLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeWorExpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the home builds its cards in code, without the resumeCardTitle attribute
        cardTitle = cardTitle != null ? cardTitle : "工作经历";
    }

    @Override
    public void onClickTitleLayout() {
        // The cap is inclusive: at exactly 50 entries only the toast appears, while at 49 the
        // editor opens for a new entry. A null list counts as below the cap.
        if (infoBean.workExperiences != null && infoBean.workExperiences.size() >= 50) {
            LPToast.normal(getString(R.string.resume_work_count_reach_limit));
        } else {
            startWorkExpActivity(null);
        }
    }

    @Override
    public boolean hasContent() {
        // Null and empty lists both count as no content, so rows are built only when at least one
        // entry exists.
        return infoBean != null && !ListUtils.isEmpty(infoBean.workExperiences);
    }

    @Override
    public List<View> getContentViewList(LayoutInflater inflater, ViewGroup container) {
        List<View> contentViewList = new ArrayList<>();
        // Iterates without a null check, relying on the same non-null list that hasContent tests.
        for (final WorkExperienceBean bean : infoBean.workExperiences) {
            View contentView = inflater.inflate(R.layout.resume_home_card_content_work_exp, container, false);

            TextView tvCompanyName = contentView.findViewById(R.id.tvCompanyName);
            TextView tvTime = contentView.findViewById(R.id.tvTime);
            TextView tvPosition = contentView.findViewById(R.id.tvPosition);
            TextView tvDes = contentView.findViewById(R.id.tvWorkDetail);
            TextView tvNeedComplete = contentView.findViewById(R.id.tv_tocomplete);
            // The to-complete marker shows only for entries whose isNeedCompleted is true.
            tvNeedComplete.setVisibility(bean.isNeedCompleted() ? VISIBLE : GONE);

            // 时间
            String sdate = ResumeUtils.getWorkTime(getContext(), bean.start);
            String edate = ResumeUtils.getWorkTime(getContext(), bean.end);
            // Start and end are each formatted by getWorkTime, then joined by startToEndIgnore
            // into the range shown in tvTime.
            String time = TimeUtils.startToEndIgnore(sdate,edate);

            // Each of the four fields shows its hint in the light grey colour when its value is
            // empty; the position line here uses title alone, not company plus title.
            BaseUtils.showTextViewByContentWithEmpty(tvCompanyName, bean.compName, getString(R.string.resume_apply_company_name), getColor(R.color.base_color_CAD0D9));
            BaseUtils.showTextViewByContentWithEmpty(tvTime, time, getString(R.string.resume_apply_work_time),  getColor(R.color.base_color_CAD0D9));
            BaseUtils.showTextViewByContentWithEmpty(tvPosition, bean.title, getString(R.string.resume_apply_job_title),  getColor(R.color.base_color_CAD0D9));
            BaseUtils.showTextViewByContentWithEmpty(tvDes, bean.duty, getString(R.string.resume_apply_job_achievement),  getColor(R.color.base_color_CAD0D9));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                        // analytics errors must not block the click
                    }
                    // The final loop variable is captured per row, so each row opens the editor
                    // for its own entry.
                    startWorkExpActivity(bean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            contentViewList.add(contentView);
        }
        return contentViewList;
    }

    private void startWorkExpActivity(WorkExperienceBean workExperienceBean) {
        // A null bean means a new entry: action type 1 creates, action type 2 edits the given
        // bean.
        boolean isNewWorkExp = workExperienceBean == null;
        // setCanDel is false for a new entry, and for an existing one true only when more than one
        // entry exists, so with a single entry the editor gets no delete permission.
        // setFromResumeHome is always true here.
        WorkExperienceActivity.Builder builder = new WorkExperienceActivity.Builder()
                .setResId(infoBean.resId)
                .setChinese(!infoBean.isEnglish)
                .setUserDataCertStatus(infoBean.userDataCertStatus)
                .setActionTyp(isNewWorkExp ? 1 : 2)
                .setObj(isNewWorkExp ? null : workExperienceBean)
                .setFromResumeHome(true)
                .setBirthday(getBirthday())
                .setCanDel(isNewWorkExp ? false : (infoBean.workExperiences != null && infoBean.workExperiences.size() > 1));
        WorkExperienceActivity.startActivity(hostActivity, builder);
    }

    private String getBirthday() {
        // Falls back to an empty string when infoBean, its baseInfo or birthYearMonth is missing,
        // so the builder never receives null.
        return infoBean == null || infoBean.baseInfo == null || TextUtils.isEmpty(infoBean.baseInfo.birthYearMonth)
                ? "" : infoBean.baseInfo.birthYearMonth;
    }
}
