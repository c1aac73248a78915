/*
 * Renders the education section of the resume home as a card, with one clickable row per
 * EduExperience in the card's infoBean. Each row shows the school logo and name, a time range, a
 * degree and major line with any placeholder text greyed, a to-complete marker and, outside the
 * parse scene, the school's tags. Tapping the title opens EducationActivity to add an entry unless
 * ten already exist. Tapping a row opens it to edit that entry. getContentViewList walks
 * infoBean.eduExperiences without a null check, and hasContent returns true only when that list is
 * non-empty.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.bean.EduExperience;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TimeUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.RoundImageView;
import com.calrero.resume.R;
import com.calrero.resume.activity.EducationActivity;
import com.calrero.resume.utils.ImageUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育经历
 */
public class ResumeHomeEduExpLayout extends ResumeHomeOtherCardInfoLayout {

    public ResumeHomeEduExpLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeEduExpLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeEduExpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the home builds its cards in code, without the resumeCardTitle attribute
        cardTitle = cardTitle != null ? cardTitle : "教育经历";
    }

    @Override
    public void onClickTitleLayout() {
        // Ten entries is the cap: at 10 or more a toast shows instead of the add screen, and a
        // null list counts as room to add.
        if (null != infoBean.eduExperiences && infoBean.eduExperiences.size() >= 10) {
            LPToast.normal(getString(R.string.resume_edu_count_reach_limit));
        } else {
            startEducationActivity(null);
        }
    }

    @Override
    public boolean hasContent() {
        return null != infoBean && !ListUtils.isEmpty(infoBean.eduExperiences);
    }

    @Override
    public List<View> getContentViewList(LayoutInflater inflater, ViewGroup contentLayout) {
        List<View> result = new ArrayList<>();
        // The loop variable infoBean shadows the field, so inside the loop it means the current
        // EduExperience and the card's own data is reached through this.infoBean.
        for (final EduExperience infoBean : this.infoBean.eduExperiences) {
            View child = inflater.inflate(R.layout.resume_home_card_content_edu_exp, contentLayout, false);
            RoundImageView schoolLogoRiv = child.findViewById(R.id.ivLogo);
            TextView schoolNameTv = child.findViewById(R.id.tvSchoolName);
            TextView eduExpTv = child.findViewById(R.id.tvMajor);
            TextView timeTv = child.findViewById(R.id.tvTime);
            FlowLayout2 schoolMarkFl = child.findViewById(R.id.flSchoolMark);
            ImageUtils.loadImage(hostActivity, infoBean.schoolLogo, schoolLogoRiv, R.drawable.resume_ic_school);
            // An empty school name shows the school-name prompt in the grey hint colour instead.
            BaseUtils.showTextViewByContentWithEmpty(schoolNameTv, infoBean.school, getString(R.string.resume_apply_school_name), getColor(R.color.base_color_CAD0D9));
            // Start and end are formatted separately and then joined, and an empty result gets the
            // same grey prompt treatment.
            String timeContent = TimeUtils.startToEndIgnore(ResumeUtils.getWorkTime(getContext(), infoBean.start), ResumeUtils.getWorkTime(getContext(), infoBean.end));
            BaseUtils.showTextViewByContentWithEmpty(timeTv, timeContent, getString(R.string.resume_apply_time), getColor(R.color.base_color_CAD0D9));
            TextView completedView = child.findViewById(R.id.tv_tocomplete);
            completedView.setVisibility(infoBean.isNeedCompleted() ? View.VISIBLE : View.GONE);

            String degreeName = infoBean.degreeName;
            String eduExpStr;
            // MemoryCacheManager decides per degree whether a major belongs on the line. If it
            // does, empty parts are replaced by prompts, so an empty degreeName with special
            // "Physics" gives the background prompt, " · ", then "Physics". If it does not, only
            // the degree name is shown.
            if (MemoryCacheManager.getInstance().majorRequired(infoBean.degree)) {
                eduExpStr = BaseUtils.generateMarkGapString(" · ", TextUtils.isEmpty(degreeName) ? getString(R.string.resume_apply_background) : degreeName,
                        TextUtils.isEmpty(infoBean.special) ? getString(R.string.resume_apply_major) : infoBean.special);
            } else {
                eduExpStr = BaseUtils.generateMarkGapString(" · ", degreeName);
            }
            // Any prompt text inside the line is coloured with the same grey used for empty
            // fields, so placeholders read as hints.
            SpannableStringUtils.setHightLight(eduExpTv, eduExpStr, getColor(R.color.base_color_CAD0D9), getString(R.string.resume_apply_background), getString(R.string.resume_apply_major));

            schoolMarkFl.setLimitLineCount(1);
            // The tag area starts hidden on every row and becomes visible only if at least one tag
            // view is added below.
            schoolMarkFl.setVisibility(View.GONE);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // The final loop variable is captured, so each row opens the editor for its
                    // own entry.
                    startEducationActivity(infoBean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            result.add(child);
            // The row is already in the result, so in the parse scene it keeps its content but
            // skips tags, and its tag area stays hidden.
            if ("SCENE_RESUME_INFO_CARD_PARSE".equals(getScene())) {
                continue;
            }
            if (!ListUtils.isEmpty(infoBean.tags)) {
                for (String tag : infoBean.tags) {
                    View schoolMarkItemLayout = inflater.inflate(R.layout.resume_layout_home_card_school_tag, schoolMarkFl, false);
                    TextView schoolMarkTv = schoolMarkItemLayout.findViewById(R.id.tvSchoolMark);
                    schoolMarkTv.setText(tag);
                    schoolMarkFl.addView(schoolMarkItemLayout);
                }
                if (schoolMarkFl.getChildCount() > 0) {
                    schoolMarkFl.setVisibility(View.VISIBLE);
                }
            }
        }
        return result;
    }

    private void startEducationActivity(EduExperience obj) {
        // A null entry means add (action type 1), otherwise edit (type 2). Deleting is offered
        // only when editing with more than one entry, so the last remaining entry cannot be
        // deleted from this screen.
        boolean isAdd = null == obj;
        EducationActivity.startActivity(hostActivity,
                new EducationActivity.Builder()
                        .setActionTyp(isAdd ? 1 : 2)
                        .setScene(getScene())
                        .setResId(infoBean.resId)
                        .setChinese(!infoBean.isEnglish)
                        .setObj(obj)
                        .setBaseInfoForm(infoBean.baseInfo)
                        .setCanDel(!isAdd && infoBean.eduExperiences.size() > 1));
    }
}
