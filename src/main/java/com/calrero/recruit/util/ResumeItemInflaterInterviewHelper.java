/*
 * Fills the views of an interview resume card from three wrapper objects: a personal header
 * (avatar, basic facts, job-seeking status, objective), stacked work, project and education
 * entries, and language skills with extra notes. Most fields set visibility on both branches, so
 * the result does not depend on what a view showed before. Each experience section first lists at
 * most three entries and may offer a button that inserts the rest in place. The helper remembers,
 * per section, that this happened, so later fills list everything. Avatar clicks and unfold events
 * go to listeners set on this helper and read when the event fires.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResumeItemInterviewApplier;
import com.calrero.recruit.bean.BaseInterviewInfoWrapper;
import com.calrero.recruit.bean.LabelOtherInterviewWrapper;
import com.calrero.recruit.bean.ResumeExperienceInterviewWrapper;
import com.calrero.recruit.net.result.InterviewFastResumeDetailResult;
import com.calrero.recruit.util.glide.GlideRoundTransform;
import com.calrero.recruit.widget.AccordionTextView2;
import com.calrero.recruit.widget.TextComplianceLayout;
import com.calrero.swift.util.ListUtils;

import java.util.List;

/**
 * 简历数据填充
 */
public class ResumeItemInflaterInterviewHelper {

    /**
     * Taken once from the applier in the constructor and used for image loading, resources and
     * inflating entry rows.
     */
    private final Context mContext;
    private final ResumeItemInterviewApplier mResumeItemApplier;
    /**
     * Read when the avatar is clicked, not when the click handler is attached, so it may be set
     * before or after inflateBaseInfo. If it is null, clicks do nothing.
     */
    private ResumeItemInterviewApplier.OnItemChildClickListener mOnItemChildClick;
    /**
     * Told after an unfold button has inserted the remaining entries of a section. It may stay
     * null.
     */
    private ResumeItemInterviewApplier.UnFoldListener mUnFoldListener;

    /**
     * Becomes true when the work section's unfold button is clicked, and nothing in this class
     * sets it back. Every later inflateExperience on this helper therefore lists all work entries
     * and keeps the button hidden.
     */
    private boolean isWorkExperienceUnfold;

    /**
     * Same one-way fold state as the work flag, for the project section.
     */
    private boolean isProjectExperienceUnfold;

    /**
     * Same one-way fold state as the work flag, for the education section.
     */
    private boolean isEducationExperienceUnfold;

    /**
     * The applier must not be null, since its context is read here and it is passed back as the
     * source of avatar clicks.
     */
    public ResumeItemInflaterInterviewHelper(ResumeItemInterviewApplier resumeItemApplier) {
        mResumeItemApplier = resumeItemApplier;
        mContext = resumeItemApplier.getContext();
    }

    public void setOnItemChildClickListener(ResumeItemInterviewApplier.OnItemChildClickListener onItemChildClick) {
        mOnItemChildClick = onItemChildClick;
    }

    public void setUnFoldListener(ResumeItemInterviewApplier.UnFoldListener unFoldListener) {
        mUnFoldListener = unFoldListener;
    }

    /**
     * Every view id used here must exist in the given parent: setGone and the direct casts have no
     * guard, while setText prints and skips its errors.
     */
    public void inflateBaseInfo(ViewGroup convertParentView, BaseInterviewInfoWrapper wrapper) {
        ImageView userIcon = (ImageView) convertParentView.findViewById(R.id.user_ico);

        // The image URL comes from Utils.createImageUrl with the default head value and the photo.
        // The default header icon shows both while loading and when the load fails.
        Glide.with(mContext).asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, wrapper.getPhoto()))
                .placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(userIcon);
        // The avatar click is forwarded with the applier as its source, through
        // addOnClickListener.
        addOnClickListener(R.id.user_ico, convertParentView);

        ImageView sexIcon = (ImageView) convertParentView.findViewById(R.id.user_sex);
        // Sex code 0 shows the boy icon and 1 the girl icon. Any other code, for example 2, hides
        // the icon.
        if (wrapper.getSexCode() == 0) {
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setImageResource(R.drawable.recruit_boy_icon_v5);
        } else if (1 == wrapper.getSexCode()) {
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setImageResource(R.drawable.recruit_girl_icon_v5);
        } else {
            sexIcon.setVisibility(View.GONE);
        }

        //姓名
        setText(R.id.user_name, wrapper.getUserName(), convertParentView);

        //当前职位
        String currentCompanyPosition = wrapper.getCurrentCompanyPosition();
        // TextUtils.isEmpty treats null and "" alike, so either value hides the position line.
        if (TextUtils.isEmpty(currentCompanyPosition)) {
            setGone(R.id.company_position, false, convertParentView);
        } else {

            setGone(R.id.company_position, true, convertParentView);
            setText(R.id.company_position, currentCompanyPosition, convertParentView);
        }


        //地区、学历等字段，有就显示
        if (wrapper.isHasAreaEduLayout()) {
            setGone(R.id.place_education, true, convertParentView);
            //地区
            if (!TextUtils.isEmpty(wrapper.getArea())) {
                setGone(R.id.place, true, convertParentView);
                setText(R.id.place, wrapper.getArea(), convertParentView);
            } else {
                setGone(R.id.place, false, convertParentView);
            }
            //学历
            if (!TextUtils.isEmpty(wrapper.getEduLevelDesc())) {
                setGone(R.id.education, true, convertParentView);
                setText(R.id.education, wrapper.getEduLevelDesc(), convertParentView);
            } else {
                setGone(R.id.education, false, convertParentView);
            }

            //工作年限
            if (!TextUtils.isEmpty(wrapper.getWorkYearDesc())) {
                setGone(R.id.Working_number, true, convertParentView);
                setText(R.id.Working_number, wrapper.getWorkYearDesc(), convertParentView);
            } else {
                setGone(R.id.Working_number, false, convertParentView);
            }
            //年龄
            if (!TextUtils.isEmpty(wrapper.getAgeDesc())) {
                setGone(R.id.working_age, true, convertParentView);
                setText(R.id.working_age, wrapper.getAgeDesc(), convertParentView);
            } else {
                setGone(R.id.working_age, false, convertParentView);
            }
            //婚姻情况
            if (!TextUtils.isEmpty(wrapper.getMarriageDesc())) {
                setGone(R.id.marriage, true, convertParentView);
                setText(R.id.marriage, wrapper.getMarriageDesc(), convertParentView);
            } else {
                setGone(R.id.marriage, false, convertParentView);
            }
            //民族情况
            if (!TextUtils.isEmpty(wrapper.getNativeDesc())) {
                setGone(R.id.nation, true, convertParentView);
                setText(R.id.nation, wrapper.getNativeDesc(), convertParentView);
            } else {
                setGone(R.id.nation, false, convertParentView);
            }
        } else {
            setGone(R.id.place_education, false, convertParentView);
        }

        // 求职状态
        if (!TextUtils.isEmpty(wrapper.getSeekJobStatusDesc())) {
            setText(R.id.working_status, wrapper.getSeekJobStatusDesc(), convertParentView);

            // The status view is tagged with a fixed string before it is shown. Nothing in this
            // class reads the tag back.
            getView(R.id.working_status, convertParentView).setTag("个人信息");
            setGone(R.id.working_status, true, convertParentView);
        } else {
            setGone(R.id.working_status, false, convertParentView);
        }

        //当前年薪
        if (!TextUtils.isEmpty(wrapper.getNowSalary())) {
            String nowSalary = wrapper.getNowSalary();
            setGone(R.id.personal_introduction, true, convertParentView);
            AccordionTextView2 accordionTextView2 = getView(R.id.personal_introduction, convertParentView);
            // The salary is prefixed with a fixed label and a middle dot: a nowSalary of "30万" is
            // shown as "当前年薪·30万".
            accordionTextView2.setText("当前年薪·" + nowSalary);
        } else {
            setGone(R.id.personal_introduction, false, convertParentView);
        }

        // The divider under the status and salary rows shows when either one is present, and hides
        // only when both are empty.
        if (TextUtils.isEmpty(wrapper.getNowSalary()) && TextUtils.isEmpty(wrapper.getSeekJobStatusDesc())) {
            setGone(R.id.divide_line_2, false, convertParentView);
        } else {
            setGone(R.id.divide_line_2, true, convertParentView);
        }

        //求职意向
        setGone(R.id.career_objective_group, true, convertParentView);
        setGone(R.id.divide_line_3, true, convertParentView);

        // Without a wanted job, the name line shows the placeholder "未填" and the industry line is
        // hidden.
        if (wrapper.hasWantJob()) {
            setGone(R.id.divide_line_3, true, convertParentView);
            //求职职位
            setText(R.id.career_objective_name, wrapper.getWantJobPositionArea(), convertParentView);
            //期望行业
            if (TextUtils.isEmpty(wrapper.getWantIndustryDesc())) {
                setGone(R.id.career_objective_industry, false, convertParentView);
            } else {
                setGone(R.id.career_objective_industry, true, convertParentView);
                setText(R.id.career_objective_industry, wrapper.getWantIndustryDesc(), convertParentView);
            }
        } else {
            setGone(R.id.career_objective_industry, false, convertParentView);
            setText(R.id.career_objective_name, "未填", convertParentView);
            setGone(R.id.career_objective_name, true, convertParentView);
        }

        //期望薪资
        if (!TextUtils.isEmpty(wrapper.getWantSalaryDesc())) {

            setGone(R.id.career_objective_salary, true, convertParentView);
            setText(R.id.career_objective_salary, wrapper.getWantSalaryDesc(), convertParentView);
        } else {
            setGone(R.id.career_objective_salary, false, convertParentView);
        }
    }

    /**
     * isFrontSeparator records whether an earlier section was shown. A divider goes above the
     * project and education sections only in that case, so the first visible section never has one
     * above it.
     */
    public void inflateExperience(final ViewGroup convertParentView, final ResumeExperienceInterviewWrapper wrapper) {
        boolean isFrontSeparator = false;

        convertParentView.setTag("工作经历");

        //工作经历
        if (wrapper.isHasWorkExperience()) {

            setGone(R.id.work_experience, true, convertParentView);

            final List<InterviewFastResumeDetailResult.WorkExp> workExpFormList = wrapper.getWorkExp();
            // When the has-work flag is true, the list must not be null, since its size is read
            // without a check.
            final int size = workExpFormList.size();

            isFrontSeparator = true;

            final int unFoldPosition;
            final ViewGroup workExperienceLayout = (ViewGroup) convertParentView.findViewById(R.id.work_experience);
            workExperienceLayout.setTag("工作经历");
            // Keeps only the first and last children, which are left from the layout, and drops
            // the entry rows built by an earlier call. With 5 children, three removals at index 1
            // leave 2.
            while (workExperienceLayout.getChildCount() > 2) {
                workExperienceLayout.removeViewAt(1);
            }
            //工作经历标题
            ((TextView) workExperienceLayout.findViewById(R.id.experience_title)).setText(mContext.getResources().getText(R.string.recruit_work_experience_title));
            // The subtitle text is still set but the view stays hidden.
            workExperienceLayout.findViewById(R.id.experience_subtitle).setVisibility(View.GONE);
            ((TextView) workExperienceLayout.findViewById(R.id.experience_subtitle)).setText(wrapper.getWorkExpDesc());

            // Shows at most three entries until the section has been unfolded: size 5 gives 3,
            // size 2 gives 2, and once unfolded size 5 gives 5.
            final int unfoldSize;//真正要展开的长度，默认展开3个
            if (isWorkExperienceUnfold) {
                unfoldSize = size;
            } else {
                unfoldSize = Math.min(3, size);
            }

            // Iterates backwards and always inserts at index 1, so each row pushes the later ones
            // down and the rows end up in list order. For three items, 2 goes in first, then 1,
            // then 0, which yields 0,1,2 at indices 1 to 3.
            for (int i = unfoldSize - 1; i >= 0; i--) {
                View workExperienceView = createWorkExperience(convertParentView, workExpFormList.get(i));
                workExperienceLayout.addView(workExperienceView, 1);
            }

            // Captured for the click handler. Index unFoldPosition + 1 is the slot just after the
            // last row shown.
            unFoldPosition = unfoldSize;
            //查看完整工作经历，在该列表下面，先隐藏
            final TextView more = workExperienceLayout.findViewById(R.id.view_full_experience);
            more.setText(mContext.getString(R.string.recruit_view_full_work_experience));
            // The button appears only when the wrapper asks for it and the section has not been
            // unfolded on this helper yet.
            if (wrapper.isWorkExperienceShowUnfold() && !isWorkExperienceUnfold) {
                more.setVisibility(View.VISIBLE);
                //更多按钮，点击展开数据，并隐藏自身
                more.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        isWorkExperienceUnfold = true;
                        more.setVisibility(View.GONE);
                        // Rows from index 3 up to size - 1 are inserted backwards at one fixed
                        // offset, so they land in list order after the first three. For size 5,
                        // offset 4 receives item 4 and then item 3, giving 3 and 4 at indices 4
                        // and 5.
                        int offset = unFoldPosition + 1;
                        for (int i = size - 1; i > 2; i--) {
                            View workExperienceView = createWorkExperience(convertParentView, workExpFormList.get(i));
                            workExperienceLayout.addView(workExperienceView, offset);
                        }
                        // Called after the new rows are in the layout.
                        if (mUnFoldListener != null) {
                            mUnFoldListener.onUnFold();
                        }
                    }
                });

            } else {
                more.setVisibility(View.GONE);
            }
            isFrontSeparator = true;

        } else {
            // With no work section, isFrontSeparator stays false, so a following section gets no
            // divider above it.
            setGone(R.id.work_experience, false, convertParentView);
        }

        //项目经历
        if (wrapper.isHasProjectExperience()) {
            // Follows the same rebuild, fold and unfold steps as the work section, with its own
            // fold flag and its own strings.
            setGone(R.id.project_experience, true, convertParentView);
            //分割线
            if (isFrontSeparator) {
                // divide_line_1 shows only if the work section was shown above.
                setGone(R.id.divide_line_1, true, convertParentView);
            } else {
                setGone(R.id.divide_line_1, false, convertParentView);
            }
            isFrontSeparator = true;

            // When the has-project flag is true, the list must not be null.
            final List<InterviewFastResumeDetailResult.ProjectExp> projectExpFormList = wrapper.getProjectExp();
            final int size = projectExpFormList.size();

            final int unFoldPosition;

            final ViewGroup projectExperienceLayout = (ViewGroup) convertParentView.findViewById(R.id.project_experience);
            projectExperienceLayout.setTag("项目经历");

            while (projectExperienceLayout.getChildCount() > 2) {
                projectExperienceLayout.removeViewAt(1);
            }
            //项目经历标题
            ((TextView) projectExperienceLayout.findViewById(R.id.experience_title)).setText(mContext.getResources().getText(R.string.recruit_project_experience_title));
            projectExperienceLayout.findViewById(R.id.experience_subtitle).setVisibility(View.GONE);
            ((TextView) projectExperienceLayout.findViewById(R.id.experience_subtitle)).setText(wrapper.getProjectExpDesc());

            final int unfoldSize;//真正要展开的长度，默认展开3个
            if (isProjectExperienceUnfold) {
                unfoldSize = size;
            } else {
                unfoldSize = Math.min(3, size);
            }

            for (int i = unfoldSize - 1; i >= 0; i--) {
                View projectExperienceView = createProjectExperience(convertParentView, projectExpFormList.get(i));
                projectExperienceLayout.addView(projectExperienceView, 1);
            }

            unFoldPosition = unfoldSize;
            //查看完整项目经历，在该列表下面，先隐藏
            final TextView more = projectExperienceLayout.findViewById(R.id.view_full_experience);
            more.setText(mContext.getString(R.string.recruit_view_full_project_experience));
            if (wrapper.isProjectExperienceShowUnfold() && !isProjectExperienceUnfold) {
                more.setVisibility(View.VISIBLE);
                //更多按钮，点击展开数据，并隐藏自身
                more.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        isProjectExperienceUnfold = true;
                        more.setVisibility(View.GONE);
                        // As with work rows, the insert offset is just after the rows built on the
                        // first fill.
                        int offset = unFoldPosition + 1;
                        for (int i = size - 1; i > 2; i--) {
                            View projectExperienceView = createProjectExperience(convertParentView, projectExpFormList.get(i));
                            projectExperienceLayout.addView(projectExperienceView, offset);
                        }
                        if (mUnFoldListener != null) {
                            mUnFoldListener.onUnFold();
                        }
                    }
                });
            } else {
                more.setVisibility(View.GONE);
            }
            isFrontSeparator = true;
        } else {
            setGone(R.id.project_experience, false, convertParentView);
            // Hiding the whole section also hides its divider, so neither view keeps a state left
            // from before.
            setGone(R.id.divide_line_1, false, convertParentView);
        }

        //教育经历
        if (wrapper.isHasEducationExperience()) {
            // Follows the same pattern again, but with null entries skipped and no subtitle text
            // set.
            setGone(R.id.education_experience, true, convertParentView);
            //分割线
            if (isFrontSeparator) {
                // divide_line_2 shows if the work section or the project section was shown above.
                setGone(R.id.divide_line_2, true, convertParentView);
            } else {
                setGone(R.id.divide_line_2, false, convertParentView);
            }
            isFrontSeparator = true;
            final int unFoldPosition;

            // When the has-education flag is true, the list must not be null.
            final List<InterviewFastResumeDetailResult.EduExp> eduExpFormList = wrapper.getEduExp();
            final int size = eduExpFormList.size();
            final ViewGroup eduExperienceLayout = (ViewGroup) convertParentView.findViewById(R.id.education_experience);
            eduExperienceLayout.setTag("教育经历");

            while (eduExperienceLayout.getChildCount() > 2) {
                eduExperienceLayout.removeViewAt(1);
            }
            //教育经历标题
            ((TextView) eduExperienceLayout.findViewById(R.id.experience_title)).setText(mContext.getResources().getText(R.string.recruit_education_experience_title));
            eduExperienceLayout.findViewById(R.id.experience_subtitle).setVisibility(View.GONE);

            final int unfoldSize;//真正要展开的长度，默认展开3个
            if (isEducationExperienceUnfold) {
                unfoldSize = size;
            } else {
                unfoldSize = Math.min(3, size);
            }

            for (int i = unfoldSize - 1; i >= 0; i--) {
                View eduExperienceView = createEducationExperience(convertParentView, eduExpFormList.get(i));
                // createEducationExperience returns null for a null entry, and such entries are
                // left out.
                if (eduExperienceView != null) {
                    eduExperienceLayout.addView(eduExperienceView, 1);
                }
            }

            // Counts the rows actually added, not the entries tried, so skipped nulls do not shift
            // the insert point. Three entries with one null add 2 rows: 4 children minus 2 gives
            // 2, so the offset is 3.
            unFoldPosition = eduExperienceLayout.getChildCount() - 2;
            //查看完整教育经历，在该列表下面，先隐藏
            final TextView more = eduExperienceLayout.findViewById(R.id.view_full_experience);
            more.setText(mContext.getString(R.string.recruit_view_full_education_experience));
            if (wrapper.isEducationExperienceShowUnfold() && !isEducationExperienceUnfold) {
                more.setVisibility(View.VISIBLE);
                //更多按钮，点击展开数据，并隐藏自身
                more.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        isEducationExperienceUnfold = true;
                        more.setVisibility(View.GONE);
                        // Null entries in the rest of the list are skipped here too, and the fixed
                        // offset keeps the added rows in list order.
                        int offset = unFoldPosition + 1;
                        for (int i = size - 1; i > 2; i--) {
                            View eduExperienceView = createEducationExperience(convertParentView, eduExpFormList.get(i));
                            if (eduExperienceView != null) {
                                eduExperienceLayout.addView(eduExperienceView, offset);
                            }
                        }
                        if (mUnFoldListener != null) {
                            mUnFoldListener.onUnFold();
                        }
                    }
                });
            } else {
                more.setVisibility(View.GONE);
            }
        } else {
            setGone(R.id.education_experience, false, convertParentView);
            setGone(R.id.divide_line_2, false, convertParentView);
        }
    }

    /**
     * Inflates with attachToRoot false, so the caller chooses the index through addView.
     */
    private View createWorkExperience(ViewGroup parent, InterviewFastResumeDetailResult.WorkExp workExpForm) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_experience_interview_item, parent, false);

        ((TextView) view.findViewById(R.id.experience_name)).setText(workExpForm.rw_compname);
        ((TextView) view.findViewById(R.id.experience_position)).setText(workExpForm.rw_title);
        ((TextView) view.findViewById(R.id.experience_year)).setText(workExpForm.workTimeDesc);
        // An empty duty hides the description line, and the line is set visible again otherwise.
        if (TextUtils.isEmpty(workExpForm.rw_duty)) {
            view.findViewById(R.id.experience_des).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.experience_des).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.experience_des)).setText(workExpForm.rw_duty);
        }
        return view;
    }

    /**
     * Uses the same row layout as work entries and fills its name, position and period lines.
     */
    private View createProjectExperience(ViewGroup parent, InterviewFastResumeDetailResult.ProjectExp projectExpForm) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_experience_interview_item, parent, false);

        ((TextView) view.findViewById(R.id.experience_name)).setText(projectExpForm.rpd_name);
        ((TextView) view.findViewById(R.id.experience_position)).setText(projectExpForm.rpd_title);
        ((TextView) view.findViewById(R.id.experience_year)).setText(projectExpForm.projectTimeDesc);
        // The text block shows when desc, duty or achievement is set. Parts are joined with
        // newlines: desc "A", empty duty and achievement "C" give
        // "A\nC".
        if (TextUtils.isEmpty(projectExpForm.rpd_desc) && TextUtils.isEmpty(projectExpForm.rpd_duty)
                && TextUtils.isEmpty(projectExpForm.rpd_achievement)) {
            view.findViewById(R.id.experience_des).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.experience_des).setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();
            boolean isContentNull = true;

            if (!TextUtils.isEmpty(projectExpForm.rpd_desc)) {
                isContentNull = false;
                builder.append(projectExpForm.rpd_desc);
            }
            if (!TextUtils.isEmpty(projectExpForm.rpd_duty)) {
                if (!isContentNull) {
                    builder.append("\n");
                }
                isContentNull = false;
                builder.append(projectExpForm.rpd_duty);
            }
            if (!TextUtils.isEmpty(projectExpForm.rpd_achievement)) {
                if (!isContentNull) {
                    builder.append("\n");
                }
                builder.append(projectExpForm.rpd_achievement);
            }

            ((TextView) view.findViewById(R.id.experience_des)).setText(builder.toString());
        }
        return view;
    }

    /**
     * Null input gives null and inflates nothing. Both callers check for that before adding the
     * row.
     */
    private View createEducationExperience(ViewGroup parent, InterviewFastResumeDetailResult.EduExp eduExpForm) {
        if (eduExpForm == null) {
            return null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.recruit_resume_experience_education_interview, parent, false);
        ImageView schoolIcon = view.findViewById(R.id.school_icon);

        // The placeholder shows until the logo loads. The image is passed through
        // GlideRoundTransform built with the context and 4.
        RequestOptions glideOptions = new RequestOptions();
        glideOptions.placeholder(R.drawable.recruit_holder_school);
        glideOptions.transform(new GlideRoundTransform(mContext, 4));
        Glide.with(mContext)
                .asBitmap()
                .load(eduExpForm.schoolLogoLink)
                .apply(glideOptions)
                .into(schoolIcon);

        ((TextView) view.findViewById(R.id.school_name)).setText(eduExpForm.red_school);
        StringBuilder builder = new StringBuilder();

        // The separator is added only when both degree and major are non-empty. "本科" and "计算机"
        // give "本科 · 计算机", while only "计算机" gives "计算机".
        if (!TextUtils.isEmpty(eduExpForm.red_degree_name)) {
            builder.append(eduExpForm.red_degree_name);
        }
        if (!(TextUtils.isEmpty(eduExpForm.red_degree_name) || TextUtils.isEmpty(eduExpForm.red_special))) {
            builder.append(" · ");
        }
        if (!TextUtils.isEmpty(eduExpForm.red_special)) {
            builder.append(eduExpForm.red_special);
        }
        ((TextView) view.findViewById(R.id.level_subject)).setText(builder.toString());
        // Java string concatenation writes a null year as the text null, so a null end year gives
        // "2015 - null".
        String startYear = eduExpForm.red_start;
        String endYear = eduExpForm.red_end;
        ((TextView) view.findViewById(R.id.school_year)).setText(startYear + " - " + endYear);

        // Each school label becomes a new TextView appended to the name row, with 11sp text, 6dp
        // by 2dp padding and an 8dp start margin. The row layout is freshly inflated, so labels do
        // not build up across fills.
        if (!ListUtils.isEmpty(eduExpForm.schoolLabelList)) {
            TextComplianceLayout layout = view.findViewById(R.id.school_name_layout);
            for (String label : eduExpForm.schoolLabelList) {

                TextView labelAdd = new TextView(mContext);
                labelAdd.setText(label);
                labelAdd.setTextSize(11);
                labelAdd.setBackgroundResource(R.drawable.recruit_shape_resume_tag_bg);
                labelAdd.setTextColor(mContext.getResources().getColor(R.color.recruit_color_20C1A4));
                labelAdd.setPadding(SizeUtils.dp2px(6), SizeUtils.dp2px(2), SizeUtils.dp2px(6), SizeUtils.dp2px(2));

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(SizeUtils.dp2px(8));
                labelAdd.setLayoutParams(layoutParams);

                layout.addView(labelAdd);
            }
        }
        return view;
    }

    /**
     * The skill label block and divide_line_1 are hidden in every case. Only the language and
     * additional sections can show.
     */
    public void inflateLabelOther(final ViewGroup convertParentView, LabelOtherInterviewWrapper wrapper) {
        Context recruitCardActivity = convertParentView.getContext();
        setGone(R.id.skill_label_layout, false, convertParentView);

        //语言技能
        boolean isFrontSeparator = false;
        if (wrapper.isShowLanguageSkillList()) {
            setGone(R.id.divide_line_1, false, convertParentView);

            setGone(R.id.language_skills, true, convertParentView);
            // When the flag is true, the list must not be null.
            List<String> languageSkills = wrapper.getLanguageSkillList();

            StringBuilder builder = new StringBuilder();
            // Joins the skills with newlines and no trailing newline: ["英语","日语"] gives "英语\n日语".
            // An empty list gives empty text.
            for (int i = 0; i < languageSkills.size(); i++) {

                builder.append(languageSkills.get(i));

                if (i < languageSkills.size() - 1) {
                    builder.append("\n");
                }
            }

            setText(R.id.language_skills_text, builder.toString(), convertParentView);
            isFrontSeparator = true;
        } else {
            setGone(R.id.divide_line_1, false, convertParentView);
            setGone(R.id.language_skills, false, convertParentView);
        }

        // The additional block shows when either text is present. Its divider shows only when
        // language skills were shown above it.
        if (TextUtils.isEmpty(wrapper.getAdditionalInfo()) && TextUtils.isEmpty(wrapper.getSelfIntroduceInfo())) {
            setGone(R.id.divide_line_2, false, convertParentView);
            setGone(R.id.additional_information, false, convertParentView);
        } else {
            if (isFrontSeparator) {

                setGone(R.id.divide_line_2, true, convertParentView);
            } else {
                setGone(R.id.divide_line_2, false, convertParentView);
            }
            setGone(R.id.additional_information, true, convertParentView);

            StringBuilder builder = new StringBuilder();

            // Tracks whether anything has been appended yet, so a newline is added only between
            // parts.
            boolean isContentNull = true;//是否还未添加内容

            if (!TextUtils.isEmpty(wrapper.getAdditionalInfo())) {
                isContentNull = false;
                builder.append(wrapper.getAdditionalInfo());
            }
            // The self-introduction is preceded by a fixed heading line. Additional "A" with
            // introduction "B" gives "A\n自我评价\nB", and the introduction alone gives "自我评价\nB".
            if (!TextUtils.isEmpty(wrapper.getSelfIntroduceInfo())) {
                if (!isContentNull) {
                    builder.append("\n");
                }
                builder.append("自我评价");
                builder.append("\n");
                builder.append(wrapper.getSelfIntroduceInfo());
            }

            ((AccordionTextView2) getView(R.id.additional_information_text, convertParentView)).setText(builder.toString());

        }

    }

    /**
     * The id must exist in the parent, or findViewById returns null and the call throws. The
     * listener field is read at click time.
     */
    private void addOnClickListener(int id, ViewGroup convertParentView) {
        convertParentView.findViewById(id).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnItemChildClick != null) {
                    mOnItemChildClick.onItemChildClick(mResumeItemApplier, v);
                }
            }
        });

    }

    /**
     * Clears the click handler on the view. The id must exist in the parent.
     */
    private void removeOnClickListener(int id, ViewGroup convertParentView) {
        convertParentView.findViewById(id).setOnClickListener(null);
    }

    /**
     * A missing id (NullPointerException) or a view that is not a TextView (ClassCastException) is
     * printed and ignored, so the remaining fields still get filled.
     */
    private void setText(int id, String text, ViewGroup convertParentView) {
        try {
            ((TextView) convertParentView.findViewById(id)).setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded the same way as setText: failures are printed and skipped.
     */
    private void setTextColor(int id, int color, ViewGroup convertParentView) {
        try {
            ((TextView) convertParentView.findViewById(id)).setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls with a String argument pick the String overload, since Java chooses the more specific
     * parameter type. Failures are handled the same way.
     */
    private void setText(int id, CharSequence text, ViewGroup convertParentView) {
        try {
            ((TextView) convertParentView.findViewById(id)).setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true means VISIBLE and false means GONE. Unlike setText, there is no guard, so a missing id
     * throws a NullPointerException.
     */
    private void setGone(int id, boolean isVisible, ViewGroup convertParentView) {
        if (isVisible) {
            convertParentView.findViewById(id).setVisibility(View.VISIBLE);
        } else {
            convertParentView.findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the id is absent. The generic cast is unchecked, so a wrong type fails
     * with ClassCastException where the caller assigns or uses the result.
     */
    public <T extends View> T getView(int id, ViewGroup convertParentView) {
        return (T) convertParentView.findViewById(id);
    }
}
