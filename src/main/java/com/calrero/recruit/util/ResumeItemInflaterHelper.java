/*
 * Fills the child views of reused resume list item views from wrapper beans. Each public inflate
 * method takes one item ViewGroup and one wrapper, looks children up by id, toggles their
 * visibility, and sets text, images and click listeners. Experience rows, risk prompts, education
 * tags, skill labels and info parts are built in code and added to containers that are cleared or
 * trimmed first, so the same item view can be filled again. Child clicks go through one shared
 * forwarding listener to the item-child listener, with the applier as source, while unfold clicks
 * report to the unfold listener. The three unfold flags live on the helper itself, so once a
 * section is expanded every later fill of that section shows all of its entries.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.PersonalWorksImageAdapter;
import com.calrero.recruit.adapter.ResumeItemApplier;
import com.calrero.recruit.bean.BaseInfoWrapper;
import com.calrero.recruit.bean.InterestedPeopleWrapper;
import com.calrero.recruit.bean.InterestedTitleWrapper;
import com.calrero.recruit.bean.LabelOtherWrapper;
import com.calrero.recruit.bean.PersonalImageWorkBean;
import com.calrero.recruit.bean.PersonalWorkWrapper;
import com.calrero.recruit.bean.ResumeExperienceWrapper;
import com.calrero.recruit.bean.ResumeHighlightWrapper;
import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.recruit.util.glide.GlideRoundTransform;
import com.calrero.recruit.widget.AccordionTextView2;
import com.calrero.recruit.widget.TextComplianceLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.ReadStatusManager;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: resume item inflate helper
 */
public class ResumeItemInflaterHelper {
    /**
     * Passed as the source argument of every forwarded child click. It also supplies the Context
     * used for inflation, resources and Glide loads.
     */
    private final ResumeItemApplier mResumeItemApplier;
    /**
     * Taken once from the applier in the constructor. Used for all inflation, resource lookups,
     * image loads and the destroyed-Activity check.
     */
    private final Context mContext;
    /**
     * Read at click time rather than when a listener is attached, so setting it after an item is
     * filled still takes effect. While it is null, forwarded child clicks do nothing.
     */
    private ResumeItemApplier.OnItemChildClickListener mOnItemChildClick;
    /**
     * Each flag is set to true by the matching view-full click and is not reset anywhere in this
     * class. While a flag is true, inflateExperience shows every entry of that section and hides
     * its view-full button.
     */
    private boolean isWorkExperienceUnfold, isProjectExperienceUnfold, isEducationExperienceUnfold;

    /**
     * Told when a section is unfolded and before an image preview opens. Every call is skipped
     * while it is null.
     */
    private ResumeItemApplier.UnFoldListener mUnFoldListener;

    /**
     * Keeps the applier for click forwarding and caches its context, so the applier must be
     * non-null.
     */
    public ResumeItemInflaterHelper(ResumeItemApplier pApplier) {
        this.mResumeItemApplier = pApplier;
        this.mContext = pApplier.getContext();
    }

    public void setOnItemChildClickListener(ResumeItemApplier.OnItemChildClickListener listener) {
        this.mOnItemChildClick = listener;
    }

    public void setUnFoldListener(ResumeItemApplier.UnFoldListener listener) {
        this.mUnFoldListener = listener;
    }

    /**
     * Fills the header block: avatar, sex icon, name, optional privacy note and company line, the
     * area/education/work-years/age row, job status, self-introduction and the career objective
     * group. Each optional text view is shown only when its string is non-empty, so a reused view
     * never keeps text from an earlier fill.
     */
    public void inflateBaseInfo(@NonNull ViewGroup itemView, BaseInfoWrapper baseInfoWrapper) {
        //set pic
        ImageView userIco = itemView.findViewById(R.id.user_ico);
        // Builds the avatar URL from the default head constant and the photo value. The same boy
        // drawable is used while loading and on failure.
        Glide.with(mContext)
                .asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, baseInfoWrapper.getPhoto()))
                .placeholder(R.drawable.icon_boy_80)
                .error(R.drawable.icon_boy_80)
                .into(userIco);
        addOnClickListener(R.id.user_ico, itemView);

        ImageView userSex = itemView.findViewById(R.id.user_sex);
        // Only code 0 picks the boy icon; any other value, including unknown codes, gets the girl
        // icon.
        if (baseInfoWrapper.getSexCode() == 0) {
            userSex.setImageResource(R.drawable.recruit_boy_icon_v5);
        } else {
            userSex.setImageResource(R.drawable.recruit_girl_icon_v5);
        }

        setText(R.id.user_name, baseInfoWrapper.getUserName(), itemView);
        //name is show alert view
        String privacyReminderStr = baseInfoWrapper.getNameStatus();
        // A non-empty name status is shown under the name; an empty or null one hides the view.
        if (TextUtils.isEmpty(privacyReminderStr)) {
            setGone(R.id.privacy_reminder, false, itemView);
        } else {
            setGone(R.id.privacy_reminder, true, itemView);
            setText(R.id.privacy_reminder, baseInfoWrapper.getNameStatus(), itemView);
        }

        String currentCompanyPositionStr = baseInfoWrapper.getCurrentCompanyPosition();
        if (TextUtils.isEmpty(currentCompanyPositionStr)) {
            setGone(R.id.company_position, false, itemView);
        } else {
            setGone(R.id.company_position, true, itemView);
            setText(R.id.company_position, currentCompanyPositionStr, itemView);
        }

        // The whole place/education row is hidden when the wrapper reports no such row. Otherwise
        // each of its four parts is shown only if its string is non-empty, e.g. an empty age
        // leaves area, education and work years visible.
        if (baseInfoWrapper.isHasAreaEduLayout()) {
            setGone(R.id.place_education, true, itemView);
            if (!TextUtils.isEmpty(baseInfoWrapper.getArea())) {
                setGone(R.id.place, true, itemView);
                setText(R.id.place, baseInfoWrapper.getArea(), itemView);
            } else {
                setGone(R.id.place, false, itemView);
            }
            if (!TextUtils.isEmpty(baseInfoWrapper.getEduLevelDesc())) {
                setGone(R.id.education, true, itemView);
                setText(R.id.education, baseInfoWrapper.getEduLevelDesc(), itemView);
            } else {
                setGone(R.id.education, false, itemView);
            }
            if (!TextUtils.isEmpty(baseInfoWrapper.getWorkYearDesc())) {
                setGone(R.id.Working_number, true, itemView);
                setText(R.id.Working_number, baseInfoWrapper.getWorkYearDesc(), itemView);
            } else {
                setGone(R.id.Working_number, false, itemView);
            }
            if (!TextUtils.isEmpty(baseInfoWrapper.getAgeDesc())) {
                setGone(R.id.working_age, true, itemView);
                setText(R.id.working_age, baseInfoWrapper.getAgeDesc(), itemView);
            } else {
                setGone(R.id.working_age, false, itemView);
            }
        } else {
            setGone(R.id.place_education, false, itemView);
        }

        //工作状态
        setText(R.id.working_status, baseInfoWrapper.getSeekJobStatusDesc(), itemView);
        // Labels the status view with a section tag string. The view is then shown unconditionally
        // and may be hidden again further down.
        getView(R.id.working_status, itemView).setTag("个人信息");
        setGone(R.id.working_status, true, itemView);
        if (!TextUtils.isEmpty(baseInfoWrapper.getOnlineDesc())) {
            setGone(R.id.active_status, true, itemView);
            setText(R.id.active_status, baseInfoWrapper.getOnlineDesc(), itemView);
        } else {
            setGone(R.id.active_status, false, itemView);
        }

        //personal introduction
        if (!TextUtils.isEmpty(baseInfoWrapper.getSelfEvaluation())) {
            setGone(R.id.personal_introduction, true, itemView);
            setText(R.id.personal_introduction, baseInfoWrapper.getSelfEvaluation(), itemView);
            ((AccordionTextView2) getView(R.id.personal_introduction, itemView)).setText(baseInfoWrapper.getSelfEvaluation());
        } else {
            setGone(R.id.personal_introduction, false, itemView);
        }

        // Runs after the status text is set and shown. The status view therefore ends up hidden
        // only when both the seek-job status and the online text are empty; with just one of them
        // empty it stays visible.
        if (TextUtils.isEmpty(baseInfoWrapper.getSeekJobStatusDesc()) && TextUtils.isEmpty(baseInfoWrapper.getOnlineDesc())) {
            setGone(R.id.working_status, false, itemView);
        }
        //career objective
        if (baseInfoWrapper.getCareerObjectiveSize() > 0) {
            setGone(R.id.career_objective_group, true, itemView);
            setText(R.id.career_objective_name, baseInfoWrapper.getWantJobPositionArea(), itemView);

            FlowLayout2 flowLayout2 = getView(R.id.flowlayout_career_objective_industry, itemView);
            // Cleared first because the item view is reused; without this, labels from an earlier
            // fill would stay in front of the new ones.
            flowLayout2.removeAllViews();
            if (!ListUtils.isEmpty(baseInfoWrapper.getWantIndustryLables())) {
                flowLayout2.setVisibility(View.VISIBLE);
                for (String industryLabel : baseInfoWrapper.getWantIndustryLables()) {
                    // Empty or null labels are skipped, so a list of only blanks leaves the flow
                    // layout visible but empty.
                    if (TextUtils.isEmpty(industryLabel)) {
                        continue;
                    }
                    flowLayout2.addView(baseInfoWrapper.buildWantIndustryLable(mContext, industryLabel));
                }
            } else {
                flowLayout2.setVisibility(View.GONE);
            }

            setText(R.id.career_objective_salary, baseInfoWrapper.getWantSalaryDesc(), itemView);
            if (baseInfoWrapper.getCareerObjectiveSize() > 1) {
                addOnClickListener(R.id.career_objective_more, itemView);
                setGone(R.id.career_objective_more, true, itemView);
            } else {
                setGone(R.id.career_objective_more, false, itemView);
            }
        } else {
            setGone(R.id.career_objective_group, false, itemView);
            setGone(R.id.flowlayout_career_objective_industry, false, itemView);
            setGone(R.id.career_objective_more, false, itemView);
        }
    }

    /**
     * Shows the more button only when the wrapper reports more highlights, and always writes the
     * first highlight. The second row appears only for a size of 2 or more: size 1 hides it, and
     * size 3 still shows just two rows.
     */
    public void inflateHighlight(@NonNull ViewGroup itemView, ResumeHighlightWrapper highlightWrapper) {
        if (highlightWrapper.isHasMore()) {
            setGone(R.id.highlight_more, true, itemView);
            addOnClickListener(R.id.highlight_more, itemView);
        } else {
            setGone(R.id.highlight_more, false, itemView);
        }
        setText(R.id.highlight_content_text_1, highlightWrapper.getLightDes(0), itemView);
        if (highlightWrapper.getSize() >= 2) {
            setGone(R.id.highlight_content_2, true, itemView);
            setText(R.id.highlight_content_text_2, highlightWrapper.getLightDes(1), itemView);
        } else {
            setGone(R.id.highlight_content_2, false, itemView);
        }
    }

    /**
     * Fills the work, project and education sections of one item. Each section clears entries
     * added by an earlier fill, inserts the first few entries (all of them once unfolded) and,
     * when the wrapper allows it, shows a view-full button that adds the rest on click. A
     * section's divider line is shown only when an earlier section is visible, which
     * isPreviousShow tracks.
     */
    public void inflateExperience(final ViewGroup itemView, ResumeExperienceWrapper experienceWrapper) {
        itemView.setTag("工作经历");
        boolean isPreviousShow = false;
        //添加工作经历
        if (experienceWrapper.isHasWorkExperience()) {
            setGone(R.id.work_experience, true, itemView);
            List<ResumeViewDetailBean.WorkExpForm> tmpWorkExp = experienceWrapper.getWorkExp();
            final int size = tmpWorkExp.size();

            final ViewGroup workExperienceLayout = itemView.findViewById(R.id.work_experience);
            workExperienceLayout.setTag("工作经历");
            //if have added experience, need to remove before inflate new experience
            while (workExperienceLayout.getChildCount() > 2) {
                workExperienceLayout.removeViewAt(1);
            }
            TextView experienceTitle = workExperienceLayout.findViewById(R.id.experience_title);
            experienceTitle.setText(mContext.getResources().getText(R.string.recruit_work_experience_title));
            TextView experienceSubtitle = workExperienceLayout.findViewById(R.id.experience_subtitle);
            workExperienceLayout.findViewById(R.id.experience_subtitle).setVisibility(View.VISIBLE);
            experienceSubtitle.setText(experienceWrapper.getWorkExpDesc());

            // Folded work sections show at most three entries: with five entries showCount is
            // min(3, 5) = 3, with two it is 2.
            final int showCount = isWorkExperienceUnfold ? size : Math.min(3, size);

            // Inserting each entry at index 1 while walking backwards leaves them in list order.
            // For showCount 3 the inserts are entries 2, 1, 0, leaving 0, 1, 2 right after the
            // first child.
            for (int i = showCount - 1; i >= 0; i--) {
                workExperienceLayout.addView(createWorkExperience(itemView, tmpWorkExp.get(i)), 1);
            }

            TextView viewFullExperience = workExperienceLayout.findViewById(R.id.view_full_experience);
            // Copied into a final local so the click listener uses the count that was shown when
            // this fill ran.
            final int experienceCount = showCount;
            viewFullExperience.setText(mContext.getString(R.string.recruit_view_full_work_experience));
            // The button is hidden when the wrapper does not allow unfolding or the section is
            // already unfolded. Otherwise its click expands this section in place.
            if (!experienceWrapper.isWorkExperienceShowUnfold() || isWorkExperienceUnfold) {
                viewFullExperience.setVisibility(View.GONE);
            } else {
                viewFullExperience.setVisibility(View.VISIBLE);
                viewFullExperience.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Setting the flag first makes any later refill of this section show every
                        // entry with no button.
                        isWorkExperienceUnfold = true;
                        viewFullExperience.setVisibility(View.GONE);
                        // Adds entries from index 3 upward at position experienceCount + 1,
                        // walking backwards so they end in order. With five entries and three
                        // shown, entry 4 and then entry 3 go in at index 4, giving 0, 1, 2, 3, 4.
                        for (int i = size - 1; i > 2; i--) {
                            workExperienceLayout.addView(createWorkExperience(itemView, tmpWorkExp.get(i)), experienceCount + 1);
                        }
                        // Notified after the views are added, so the listener sees the expanded
                        // section.
                        if (null != mUnFoldListener) {
                            mUnFoldListener.onUnFold();
                        }
                    }
                });
            }

            // Lets the next visible section show the divider above it.
            isPreviousShow = true;
        } else {
            setGone(R.id.work_experience, false, itemView);
        }
        //添加项目经历
        if (experienceWrapper.isHasProjectExperience()) {
            setGone(R.id.project_experience, true, itemView);

            // divide_line_1 sits above the project entries and shows only if the work section is
            // visible.
            if (isPreviousShow) {
                setGone(R.id.divide_line_1, true, itemView);
            } else {
                setGone(R.id.divide_line_1, false, itemView);
            }

            final List<ResumeViewDetailBean.ProjectExpForm> tmpProjectExp = experienceWrapper.getProjectExp();
            final int size = tmpProjectExp.size();

            final ViewGroup projectExperienceLayout = itemView.findViewById(R.id.project_experience);
            projectExperienceLayout.setTag("项目经历");
            //if have added experience, need to remove before inflate new experience
            while (projectExperienceLayout.getChildCount() > 2) {
                projectExperienceLayout.removeViewAt(1);
            }
            TextView experienceTitle = projectExperienceLayout.findViewById(R.id.experience_title);
            experienceTitle.setText(mContext.getResources().getText(R.string.recruit_project_experience_title));
            TextView experienceSubtitle = projectExperienceLayout.findViewById(R.id.experience_subtitle);
            projectExperienceLayout.findViewById(R.id.experience_subtitle).setVisibility(View.VISIBLE);
            experienceSubtitle.setText(experienceWrapper.getProjectExpDesc());

            // Project sections fold to at most two entries, e.g. size 4 gives showCount 2.
            final int showCount = isProjectExperienceUnfold ? size : Math.min(2, size);

            for (int i = showCount - 1; i >= 0; i--) {
                projectExperienceLayout.addView(createProjectExperience(itemView, tmpProjectExp.get(i)), 1);
            }

            TextView viewFullExperience = projectExperienceLayout.findViewById(R.id.view_full_experience);
            final int experienceCount = showCount;
            viewFullExperience.setText(mContext.getString(R.string.recruit_view_full_project_experience));
            if (!experienceWrapper.isProjectExperienceShowUnfold() || isProjectExperienceUnfold) {
                viewFullExperience.setVisibility(View.GONE);
            } else {
                viewFullExperience.setVisibility(View.VISIBLE);

                viewFullExperience.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        isProjectExperienceUnfold = true;
                        viewFullExperience.setVisibility(View.GONE);
                        // Adds every entry from the shown count to the end. With four entries and
                        // two shown, entries 3 and 2 are inserted at index 3 in that order, so the
                        // section reads 0, 1, 2, 3.
                        for (int i = size - 1; i > experienceCount - 1; i--) {
                            projectExperienceLayout.addView(createProjectExperience(itemView, tmpProjectExp.get(i)), experienceCount + 1);
                        }
                        if (null != mUnFoldListener) {
                            mUnFoldListener.onUnFold();
                        }
                    }
                });
            }
            // Marks a visible section so the education divider can show.
            isPreviousShow = true;
        } else {
            setGone(R.id.project_experience, false, itemView);
            setGone(R.id.divide_line_1, false, itemView);
        }

        //添加教育经历
        if (experienceWrapper.isHasEducationExperience()) {
            setGone(R.id.education_experience, true, itemView);
            // divide_line_2 shows only when the work or project section is visible above
            // education.
            if (isPreviousShow) {
                setGone(R.id.divide_line_2, true, itemView);
            } else {
                setGone(R.id.divide_line_2, false, itemView);
            }
            List<ResumeViewDetailBean.EduExpForm> tmpEduExp = experienceWrapper.getEduExp();
            final int size = tmpEduExp.size();

            final ViewGroup educationExperienceLayout = itemView.findViewById(R.id.education_experience);
            educationExperienceLayout.setTag("教育经历");
            //if have added experience, need to remove before inflate new experience
            while (educationExperienceLayout.getChildCount() > 2) {
                educationExperienceLayout.removeViewAt(1);
            }
            TextView experienceTitle = educationExperienceLayout.findViewById(R.id.experience_title);
            experienceTitle.setText(mContext.getResources().getText(R.string.recruit_education_experience_title));
            // Education has no subtitle, so it is hidden on every fill.
            educationExperienceLayout.findViewById(R.id.experience_subtitle).setVisibility(View.GONE);

            // Folded education shows at most three entries, as the work section does.
            final int showCount = isEducationExperienceUnfold ? size : Math.min(3, size);

            for (int i = showCount - 1; i >= 0; i--) {
                View educationView = createEducationExperience(itemView, tmpEduExp.get(i));
                // createEducationExperience returns null for a null list element, and that element
                // is skipped, so fewer rows than showCount may be added.
                if (educationView != null) {
                    educationExperienceLayout.addView(educationView, 1);
                }
            }

            TextView viewFullExperience = educationExperienceLayout.findViewById(R.id.view_full_experience);
            // Counts the rows actually added rather than using showCount, because skipped null
            // entries add no view; the two fixed children are subtracted.
            final int experienceCount = educationExperienceLayout.getChildCount() - 2;

            viewFullExperience.setText(mContext.getString(R.string.recruit_view_full_education_experience));
            if (!experienceWrapper.isEducationExperienceShowUnfold() || isEducationExperienceUnfold) {
                viewFullExperience.setVisibility(View.GONE);
            } else {
                viewFullExperience.setVisibility(View.VISIBLE);

                viewFullExperience.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        isEducationExperienceUnfold = true;
                        viewFullExperience.setVisibility(View.GONE);
                        // Adds entries from index 3 upward behind the rows already present. It
                        // again skips null entries and walks backwards to keep list order.
                        for (int i = size - 1; i > 2; i--) {
                            View educationView = createEducationExperience(itemView, tmpEduExp.get(i));
                            if (educationView != null) {
                                educationExperienceLayout.addView(educationView, experienceCount + 1);
                            }
                        }
                        if (null != mUnFoldListener) {
                            mUnFoldListener.onUnFold();
                        }
                    }
                });
            }
        } else {
            setGone(R.id.education_experience, false, itemView);
            setGone(R.id.divide_line_2, false, itemView);
        }
    }

    /**
     * Inflates one work entry row with the parent's layout params but without attaching it. It
     * fills company, position, time and duty, places an optional risk prompt at the top or bottom,
     * and enables exposure tracking on the row container with an is_risk flag.
     */
    private View createWorkExperience(ViewGroup rootView, ResumeViewDetailBean.WorkExpForm work) {
        View workExperience = null;
        workExperience = LayoutInflater.from(mContext)
                .inflate(
                        R.layout.recruit_resume_experience_item,
                        rootView,
                        false);
        LinearLayout llContainer = workExperience.findViewById(R.id.ll_work_exp_item_container);

        TextView experienceName = workExperience.findViewById(R.id.experience_name);
        experienceName.setText(work.compName);
        TextView experiencePositionName = workExperience.findViewById(R.id.experience_position);
        experiencePositionName.setText(work.jobPosition);
        TextView experienceYear = workExperience.findViewById(R.id.experience_year);
        // The time description and the duration are joined with no separator.
        experienceYear.setText(work.workTimeDesc + work.workTimeLongDesc);
        // An empty duty hides the description view; otherwise the view is shown and filled.
        if (TextUtils.isEmpty(work.duty)) {
            workExperience.findViewById(R.id.experience_des).setVisibility(View.GONE);
        } else {
            workExperience.findViewById(R.id.experience_des).setVisibility(View.VISIBLE);
            TextView experienceDes = workExperience.findViewById(R.id.experience_des);
            experienceDes.setText(work.duty);
        }

        //add risk info
        View topRiskContent = workExperience.findViewById(R.id.top_risk_item_content);
        View bottomRiskContent = workExperience.findViewById(R.id.bottom_risk_item_content);
        final View riskItemContent;
        // Reported as "1" only when a valid risk prompt also has button text. Every other case,
        // including a risk prompt without a button, reports "0".
        String isRisk = "0";
        // A valid risk prompt goes to the top or bottom slot by its location. With no valid
        // prompt, both slots that already exist are hidden.
        if (riskInfoEffective(work.riskChatGuide)) {
            riskItemContent = getAppropriateRiskPositionView(workExperience, topRiskContent, bottomRiskContent, work.riskChatGuide.location);
            if (riskItemContent != null) {
                setViewWithRiskInfo(riskItemContent, work.riskChatGuide);
                riskItemContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(work.riskChatGuide.btnText)) {
                isRisk = "1";
            }
        } else {
            if (topRiskContent != null) {
                topRiskContent.setVisibility(View.GONE);
            }
            if (bottomRiskContent != null) {
                bottomRiskContent.setVisibility(View.GONE);
            }
        }

        // The params map is built fresh for each row, so each row reports its own is_risk value.
        Map<String, String> params = new HashMap<>();
        params.put("is_risk", isRisk);
        AutoTlogHelper.enableExposure(llContainer, params, 10);

        return workExperience;
    }

    /**
     * 判断风险项是否有效：非空、有提示语且显示位置不为0
     */
    private boolean riskInfoEffective(ResumeViewDetailBean.RiskChatGuideDto riskChatGuide) {
        // For example, a prompt with text but location 0 counts as invalid, and nothing is shown
        // for it.
        return riskChatGuide != null && !TextUtils.isEmpty(riskChatGuide.textShow) && riskChatGuide.location != 0;
    }

    /**
     * 根据风险项显示位置类型（location）获取相应的view
     */
    private View getAppropriateRiskPositionView(View root, View topRiskView, View bottomRiskView, int location) {
        // Location 1 selects the top slot and 2 the bottom slot; any other value returns null, so
        // the caller shows nothing. When the chosen slot's content view is null, its ViewStub is
        // inflated to create it. The other slot, if it exists, is hidden so that only one prompt
        // shows.
        if (1 == location) {
            if (topRiskView == null) {
                ViewStub topRiskVS = root.findViewById(R.id.top_risk_item);
                // ViewStub.inflate replaces the stub in the hierarchy and works only once on a
                // stub. This relies on the content view being null only while the stub is still
                // uninflated.
                topRiskView = topRiskVS.inflate();
            }
            if (bottomRiskView != null) {
                bottomRiskView.setVisibility(View.GONE);
            }
            return topRiskView;
        } else if (2 == location) {
            if (bottomRiskView == null) {
                ViewStub bottomRiskVS = root.findViewById(R.id.bottom_risk_item);
                bottomRiskView = bottomRiskVS.inflate();
            }
            if (topRiskView != null) {
                topRiskView.setVisibility(View.GONE);
            }
            return bottomRiskView;
        } else {
            return null;
        }
    }

    /**
     * 风险项信息赋值
     */
    private void setViewWithRiskInfo(View riskView, final ResumeViewDetailBean.RiskChatGuideDto riskGuide) {
        // Returns without change for a null view or guide; the caller's later setVisibility still
        // makes the view visible.
        if (riskView == null || riskGuide == null) {
            return;
        }
        /*【1】设置风险项提示语*/
        TextView prompt = riskView.findViewById(R.id.prompt);
        // Child views are looked up by id and null-checked, so a risk layout lacking a prompt or
        // action simply skips that part.
        if (prompt != null) {
            prompt.setText(riskGuide.textShow);
        }
        /*【2】设置询问按钮*/
        TextView action = riskView.findViewById(R.id.action);

        if (action != null) {
            // Without button text the action is hidden and gets no listener or click data.
            if (TextUtils.isEmpty(riskGuide.btnText)) {
                action.setVisibility(View.GONE);
            } else {
                action.setText(riskGuide.btnText);

                /*【3】设置问询回调*/
                action.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View pView) {
                        // The click is delegated to the guide itself, with the clicked view.
                        riskGuide.toAsk(pView);
                    }
                });

                /*【4】设置按钮的埋点信息*/
                AutoTlogHelper.setClickDataInfo(action, riskGuide.tLogData);
            }

        }
    }

    /**
     * Inflates one project entry row without attaching it and fills name, position and time.
     * Description, duty and achievement each show their title and body together only when the
     * string is non-empty, and hide both otherwise.
     */
    private View createProjectExperience(ViewGroup rootView, ResumeViewDetailBean.ProjectExpForm project) {
        View workExperience = null;
        workExperience = LayoutInflater.from(mContext)
                .inflate(
                        R.layout.recruit_resume_project_experience_item,
                        rootView,
                        false);

        TextView experienceName = workExperience.findViewById(R.id.experience_name);
        experienceName.setText(project.projectName);
        TextView experiencePositionName = workExperience.findViewById(R.id.experience_position);
        experiencePositionName.setText(project.jobPosition);
        TextView experienceYear = workExperience.findViewById(R.id.experience_year);
        // The time description and the project duration are joined with no separator.
        experienceYear.setText(project.timeDesc + project.projectTimeLong);
        if (TextUtils.isEmpty(project.descr)) {
            workExperience.findViewById(R.id.experience_des).setVisibility(View.GONE);
            workExperience.findViewById(R.id.tv_desc_title).setVisibility(View.GONE);
        } else {
            workExperience.findViewById(R.id.experience_des).setVisibility(View.VISIBLE);
            workExperience.findViewById(R.id.tv_desc_title).setVisibility(View.VISIBLE);
            TextView experienceDes = workExperience.findViewById(R.id.experience_des);
            experienceDes.setText(project.descr);
        }
        if (TextUtils.isEmpty(project.duty)) {
            workExperience.findViewById(R.id.experience_duty).setVisibility(View.GONE);
            workExperience.findViewById(R.id.tv_duty_title).setVisibility(View.GONE);
        } else {
            workExperience.findViewById(R.id.experience_duty).setVisibility(View.VISIBLE);
            workExperience.findViewById(R.id.tv_duty_title).setVisibility(View.VISIBLE);
            TextView experienceDes = workExperience.findViewById(R.id.experience_duty);
            experienceDes.setText(project.duty);
        }
        if (TextUtils.isEmpty(project.achievement)) {
            workExperience.findViewById(R.id.experience_achievement).setVisibility(View.GONE);
            workExperience.findViewById(R.id.tv_achievement_title).setVisibility(View.GONE);
        } else {
            workExperience.findViewById(R.id.experience_achievement).setVisibility(View.VISIBLE);
            workExperience.findViewById(R.id.tv_achievement_title).setVisibility(View.VISIBLE);
            TextView experienceDes = workExperience.findViewById(R.id.experience_achievement);
            experienceDes.setText(project.achievement);
        }


        return workExperience;
    }

    /**
     * Builds one education row: a rounded school logo, school name, a level/major line, the time
     * range, optional tags, an optional bottom risk prompt and exposure tracking. Returns null for
     * a null entry, which callers skip.
     */
    private View createEducationExperience(ViewGroup rootView, ResumeViewDetailBean.EduExpForm eduExp) {
        if (eduExp == null) {
            return null;
        }

        View workExperience = null;
        workExperience = LayoutInflater.from(mContext)
                .inflate(
                        R.layout.recruit_resume_experience_education,
                        rootView,
                        false);
        ConstraintLayout clContainer = workExperience.findViewById(R.id.cl_education_exp_container);

        ImageView schoolIcon = workExperience.findViewById(R.id.school_icon);
        // The placeholder and the rounded-corner transform are applied through RequestOptions.
        // Unlike the avatar loads, no error drawable is set.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.recruit_holder_school);
        requestOptions.transform(new GlideRoundTransform(mContext, 4));
        Glide.with(mContext)
                .asBitmap()
                .load(eduExp.logo)
                .apply(requestOptions)
                .into(schoolIcon);

        TextView experienceName = workExperience.findViewById(R.id.school_name);
        experienceName.setText(eduExp.schoolName);

        // Joins level and major with " · " only when both are present. For example, levelName
        // "Bachelor" and major "Law" give "Bachelor · Law", a missing major gives just "Bachelor",
        // and both missing give an empty line.
        StringBuilder experiencePositionStr = new StringBuilder();
        if (!TextUtils.isEmpty(eduExp.levelName)) {
            experiencePositionStr.append(eduExp.levelName);
        }
        if (!TextUtils.isEmpty(eduExp.levelName)
                && !TextUtils.isEmpty(eduExp.major)) {
            experiencePositionStr.append(" · ");
        }
        if (!TextUtils.isEmpty(eduExp.major)) {
            experiencePositionStr.append(eduExp.major);
        }
        TextView experiencePositionName = workExperience.findViewById(R.id.level_subject);
        experiencePositionName.setText(experiencePositionStr.toString());
        TextView experienceYear = workExperience.findViewById(R.id.school_year);
        experienceYear.setText(eduExp.timeDesc);

        List<String> eduTags = eduExp.tagList;
        // A null or empty tag list adds nothing. Each tag becomes an 11sp TextView with 6dp/2dp
        // padding and an 8dp start margin, appended to the school name layout in list order.
        if (eduTags != null && eduTags.size() > 0){
            TextComplianceLayout tcl = workExperience.findViewById(R.id.school_name_layout);
            for (String tag: eduTags
            ) {
                TextView tv = new TextView(mContext);
                tv.setText(tag);
                tv.setTextSize(11f);
                tv.setBackgroundResource(R.drawable.recruit_shape_resume_tag_bg);
                tv.setTextColor(mContext.getResources().getColor(R.color.recruit_color_20C1A4));
                tv.setPadding(SizeUtils.dp2px(6),SizeUtils.dp2px(2),SizeUtils.dp2px(6),SizeUtils.dp2px(2));
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2,-2);
                params.setMarginStart(SizeUtils.dp2px(8));
                tv.setLayoutParams(params);
                tcl.addView(tv);
            }
        }


        //add risk info, education only shows it at the bottom
        View bottomRiskContent = workExperience.findViewById(R.id.bottom_risk_item_content);
        final View riskItemContent;
        String isRisk = "0";
        // Education checks only for a non-null guide with prompt text and ignores location. It
        // always requests the bottom slot by passing 2 and no top view.
        if (eduExp.riskChatGuide != null && !TextUtils.isEmpty(eduExp.riskChatGuide.textShow)) {
            riskItemContent = getAppropriateRiskPositionView(workExperience, null, bottomRiskContent, 2);
            if (riskItemContent != null) {
                setViewWithRiskInfo(riskItemContent, eduExp.riskChatGuide);
                riskItemContent.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(eduExp.riskChatGuide.btnText)) {
                isRisk = "1";
            }
        } else {
            if (bottomRiskContent != null) {
                bottomRiskContent.setVisibility(View.GONE);
            }
        }

        // is_risk is "1" only when the risk prompt has button text, as for work rows.
        Map<String, String> params = new HashMap<>();
        params.put("is_risk",isRisk);
        AutoTlogHelper.enableExposure(clContainer,params,10);
        return workExperience;
    }

    /**
     * Fills the skill labels, language skills and additional information sections, each shown only
     * when the wrapper has data. Divider lines are shown only under an earlier visible section.
     */
    public void inflateLabelOther(@NonNull ViewGroup itemView, LabelOtherWrapper labelOther) {
        boolean isPreviousShow = false;
        Context context = itemView.getContext();
        if (labelOther.isShowUserTagList()) {
            setGone(R.id.skill_label_layout, true, itemView);
            isPreviousShow = true;
            FlowLayout2 flowLayout = itemView.findViewById(R.id.skill_label);
            // Cleared before labels are added because the item view is reused.
            flowLayout.removeAllViews();
            List<String> userTagList = labelOther.getUserTagList();
            for (String label : userTagList) {
                TextView labelText = new TextView(context);
                labelText.setTextSize(13);
                labelText.setTextColor(context.getResources().getColor(R.color.recruit_color_07132B));
                labelText.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(6), SizeUtils.dp2px(16), SizeUtils.dp2px(6));
                labelText.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.recruit_resume_item_tag_bg_v6, null));
                labelText.setText(label);
                labelText.setMaxLines(1);

                flowLayout.addView(labelText);
            }
        } else {
            setGone(R.id.skill_label_layout, false, itemView);
        }

        if (labelOther.isShowLanguageSkillList()) {
            if (isPreviousShow) {
                setGone(R.id.divide_line_1, true, itemView);
            } else {
                setGone(R.id.divide_line_1, false, itemView);
            }
            setGone(R.id.language_skills, true, itemView);
            isPreviousShow = true;
            List<String> languageSkillList = labelOther.getLanguageSkillList();
            // Joins the skills with newlines and no trailing one, e.g. [A, B, C] gives "A\nB\nC";
            // a single skill gives just that skill.
            StringBuilder languageStr = new StringBuilder();
            for (int i = 0; i < languageSkillList.size(); i++) {
                languageStr.append(languageSkillList.get(i));
                if (i < languageSkillList.size() - 1) {
                    languageStr.append("\n");
                }
            }
            setText(R.id.language_skills_text, languageStr.toString(), itemView);
        } else {
            setGone(R.id.divide_line_1, false, itemView);
            setGone(R.id.language_skills, false, itemView);
        }
        // divide_line_2 shows only when skills or languages are visible above it. Empty or null
        // additional info hides both the divider and the section.
        if (!TextUtils.isEmpty(labelOther.getAdditionalInfo())) {
            if (isPreviousShow) {
                setGone(R.id.divide_line_2, true, itemView);
            } else {
                setGone(R.id.divide_line_2, false, itemView);
            }
            setGone(R.id.additional_information, true, itemView);

            AccordionTextView2 additionalInformation = getView(R.id.additional_information_text, itemView);
            additionalInformation.setText(labelOther.getAdditionalInfo());
        } else {
            setGone(R.id.divide_line_2, false, itemView);
            setGone(R.id.additional_information, false, itemView);
        }
    }

    /**
     * Fills the personal works block. When the works state is false, only the no-data layout and
     * its get button are shown. Otherwise image works go into a four-column grid capped at eight
     * items, and the link, work appendix and resume appendix rows are each shown when present,
     * with a divider above a row when an earlier row is visible.
     */
    public void inflatePersonalWorks(@NonNull ViewGroup itemView, PersonalWorkWrapper personalWorkWrapper) {
        boolean isPreviousShow = false;
        boolean worksState = personalWorkWrapper.getWorksState();

        // Hidden first and shown again by the image, link or appendix branches, so it ends visible
        // only when at least one of them has data. The resume appendix alone does not show it.
        setGone(R.id.tv_work_title_link, false, itemView);
        if (!worksState) {
            setGone(R.id.layout_work_no_data, true, itemView);
            setGone(R.id.recyclerView_work_img, false, itemView);
            setGone(R.id.layout_personal_work_link, false, itemView);
            setGone(R.id.layout_personal_work_appendix, false, itemView);
            setGone(R.id.layout_resume_appendix, false, itemView);
            // The get button forwards its click through the shared child-click listener.
            addOnClickListener(R.id.tv_work_get, itemView);
        } else {

            setGone(R.id.layout_work_no_data, false, itemView);
            if (personalWorkWrapper.hasImageWork()) {
                setGone(R.id.recyclerView_work_img, true, itemView);
                isPreviousShow = true;
                setGone(R.id.tv_work_title_link, true, itemView);
                RecyclerView rvWork = itemView.findViewById(R.id.recyclerView_work_img);
                List<String> mUrls = personalWorkWrapper.getImageWork();
                List<PersonalImageWorkBean> datas = personalWorkWrapper.getImageWorkData();
                List<PersonalImageWorkBean> newDatas = new ArrayList<>();
                //如果个人作品超过八张、显示八张。其余隐藏
                if (datas.size() > 8) {
                    newDatas.addAll(datas.subList(0, 8));
                } else {

                    newDatas.addAll(datas);
                }

                rvWork.setLayoutManager(new GridLayoutManager(mContext, 4));
                // The adapter receives the full URL count along with the capped items.
                PersonalWorksImageAdapter adapter = new PersonalWorksImageAdapter(mContext, mUrls.size());
                adapter.addData(newDatas);
                rvWork.setAdapter(adapter);
                //每个作品的点击
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Position i indexes datas directly, which matches the adapter's items for
                        // the first eight positions. A tagged item clears its tag and swaps the
                        // adapter to the full uncapped list. Any other item opens the preview at i
                        // over all URLs, after telling the unfold listener.
                        if (datas.get(i).isTag()) {
                            datas.get(i).setTag(false);
                            adapter.setNewData(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (null != mUnFoldListener) {
                                mUnFoldListener.goImagePreview();
                            }
                            ImagePreviewHelper.builder()
                                    .setImageStringList(mUrls)
                                    .setDefaultCurrent(i)
                                    .showDelete(false)
                                    .showCount(true)
                                    .setNeedLoading(true)
                                    .start(mContext);
                        }
                    }
                });
            } else {
                setGone(R.id.recyclerView_work_img, false, itemView);
            }

            if (personalWorkWrapper.hasLinkWork()) {
                // The divider is shown here only when an earlier row is visible; the else branch
                // hides it when there is no link row.
                if (isPreviousShow) {
                    setGone(R.id.personal_work_divide_line_1, true, itemView);
                }
                //设置作品title
                setGone(R.id.tv_work_title_link, true, itemView);
                isPreviousShow = true;
                setGone(R.id.layout_personal_work_link, true, itemView);
                setText(R.id.tv_work_link, personalWorkWrapper.getLinkWork(), itemView);
                addOnClickListener(R.id.layout_personal_work_link, itemView);
            } else {
                setGone(R.id.personal_work_divide_line_1, false, itemView);
                setGone(R.id.layout_personal_work_link, false, itemView);
            }

            if (personalWorkWrapper.hasAppendixWork()) {
                if (isPreviousShow) {
                    setGone(R.id.personal_work_divide_line_2, true, itemView);
                }
                isPreviousShow = true;

                //设置text
                setGone(R.id.tv_work_title_link, true, itemView);
                // The wrapper's file type id is passed to setImage below as a drawable resource
                // id, and a failing lookup there is printed rather than thrown.
                setGone(R.id.layout_personal_work_appendix, true, itemView);
                setText(R.id.tv_personal_work_appendix_name, personalWorkWrapper.getFileName(), itemView);
                setText(R.id.tv_personal_work_appendix_count, personalWorkWrapper.getFileCount(), itemView);
                //设置文件图标
                setImage(R.id.iv_personal_work_appendix_type, personalWorkWrapper.getFileTypeId(), itemView);

                addOnClickListener(R.id.layout_personal_work_appendix, itemView);
            } else {
                setGone(R.id.personal_work_divide_line_2, false, itemView);
                setGone(R.id.layout_personal_work_appendix, false, itemView);
            }

            //添加简历附件
            if (personalWorkWrapper.hasResume()) {
                // The resume appendix uses personal_work_divide_line_0 and does not touch the
                // works title.
                if (isPreviousShow) {
                    setGone(R.id.personal_work_divide_line_0, true, itemView);
                }
                setGone(R.id.layout_resume_appendix, true, itemView);
                setText(R.id.tv_personal_resume_appendix_name, personalWorkWrapper.getResumeFileName(), itemView);
                setText(R.id.tv_personal_resume_appendix_count, personalWorkWrapper.getResumeFileCount(), itemView);

                addOnClickListener(R.id.layout_personal_resume_appendix, itemView);
            } else {
                setGone(R.id.layout_resume_appendix, false, itemView);
                setGone(R.id.personal_work_divide_line_0, false, itemView);
            }

        }
    }

    /**
     * Only tags the title item with a section label string; the wrapper is not read.
     */
    public void inflateInterested(ViewGroup itemView, InterestedTitleWrapper interestedTitleWrapper) {
        itemView.setTag("可能感兴趣的人");
    }

    /**
     * Fills one recommended-person row. Read rows get grey name, company and highlight colors, and
     * unread rows get darker ones. It then loads the avatar, sets the sex icon and texts, builds
     * the info line, shows the recommendation when present, and enables exposure tracking with the
     * resume id, head id and a fixed source value.
     */
    public void inflateInterestedPeople(@NonNull ViewGroup itemView, InterestedPeopleWrapper interestedPeopleWrapper) {
        // Read status is looked up by an id built from the resume id and a fixed source-type
        // string.
        boolean isRead = ReadStatusManager.isReadForR(ReadStatusManager.createId(interestedPeopleWrapper.getResId(), "SOURCE_TYPE_YOU_LIKE"));
        if (isRead) {
            setTextColor(R.id.user_name, mContext.getResources().getColor(R.color.recruit_color_8D97A3), itemView);
            setTextColor(R.id.position_company, mContext.getResources().getColor(R.color.recruit_color_8D97A3), itemView);
            setTextColor(R.id.resume_highlight, mContext.getResources().getColor(R.color.recruit_color_8D97A3), itemView);
        } else {
            setTextColor(R.id.user_name, mContext.getResources().getColor(R.color.recruit_color_07132B), itemView);
            setTextColor(R.id.position_company, mContext.getResources().getColor(R.color.recruit_color_617185), itemView);
            setTextColor(R.id.resume_highlight, mContext.getResources().getColor(R.color.recruit_color_07132B), itemView);
        }
        // Colors are set before this check. When mContext is a destroyed Activity, everything
        // after it is skipped, including the Glide load, since Glide.with rejects a destroyed
        // Activity with an exception.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
        }
        ImageView userIco = (ImageView) getView(R.id.user_ico, itemView);
        Glide.with(mContext).asBitmap()
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, interestedPeopleWrapper.getPhoto()))
                .placeholder(R.drawable.icon_boy_80)
                .error(R.drawable.icon_boy_80)
                .into(userIco);
        ImageView userSex = (ImageView) getView(R.id.user_sex, itemView);
        // Sex 0 shows the boy icon, and any other value shows the girl icon.
        if (interestedPeopleWrapper.getSex() == 0) {
            userSex.setImageResource(R.drawable.recruit_boy_icon_v5);
        } else {
            userSex.setImageResource(R.drawable.recruit_girl_icon_v5);
        }

        setText(R.id.user_name, interestedPeopleWrapper.getName(), itemView);
        setText(R.id.position_company, interestedPeopleWrapper.getPositionCompany(), itemView);

        LinearLayout userInfo = itemView.findViewById(R.id.user_info);
        // Collects up to four non-empty parts in the order area, work years, education, salary.
        List<String> tmpSpecialInfo = new ArrayList<>(4);
        if (!TextUtils.isEmpty(interestedPeopleWrapper.getArea())) {
            tmpSpecialInfo.add(interestedPeopleWrapper.getArea());
        }
        if (!TextUtils.isEmpty(interestedPeopleWrapper.getWorkYearDesc())) {
            tmpSpecialInfo.add(interestedPeopleWrapper.getWorkYearDesc());
        }
        if (!TextUtils.isEmpty(interestedPeopleWrapper.getEduLevelDesc())) {
            tmpSpecialInfo.add(interestedPeopleWrapper.getEduLevelDesc());
        }
        if (!TextUtils.isEmpty(interestedPeopleWrapper.getSalaryDesc())) {
            tmpSpecialInfo.add(interestedPeopleWrapper.getSalaryDesc());
        }
        // Cleared on every fill, so a reused row does not keep old parts even when the new list is
        // empty.
        userInfo.removeAllViews();
        if (tmpSpecialInfo.size() > 0) {
            // The first part has no start margin and later ones have 8dp. A divider goes only
            // between neighbours: with area and salary present, the row reads area, divider,
            // salary.
            for (int i = 0; i < tmpSpecialInfo.size(); i++) {
                if (i == 0) {
                    userInfo.addView(getTextView(tmpSpecialInfo.get(i), 0f, isRead));
                } else {
                    userInfo.addView(getTextView(tmpSpecialInfo.get(i), 8f, isRead));
                }
                if (i < tmpSpecialInfo.size() - 1) {
                    userInfo.addView(getVerticalDivider());
                }
            }
        }

        if (!TextUtils.isEmpty(interestedPeopleWrapper.getRecommendText())) {
            setGone(R.id.resume_highlight_group, true, itemView);
            setText(R.id.resume_highlight, interestedPeopleWrapper.getRecommendText(), itemView);
        } else {
            setGone(R.id.resume_highlight_group, false, itemView);
        }

        Map<String, String> params = new HashMap<>();
        params.put("res_id", interestedPeopleWrapper.getResId());
        params.put("head_id", interestedPeopleWrapper.getHeadId());
        params.put("as_from", "interest_pe");
        // Exposure params are built on each call from the wrapper values.
        AutoTlogHelper.enableExposure(itemView, params, 500);
    }

    private TextView getTextView(String infoDesc, float marginStart, boolean isRead) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(12);
        if (isRead) {
            textView.setTextColor(mContext.getResources().getColor(R.color.recruit_color_8D97A3));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.recruit_color_617185));
        }
        textView.setText(infoDesc);
        textView.setMaxLines(1);
        if (marginStart > 0) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(SizeUtils.dp2px(marginStart));
            textView.setLayoutParams(params);
        }
        return textView;
    }

    /**
     * Returns a 0.5dp by 8dp view with the vertical divider background and an 8dp start margin,
     * placed between info parts.
     */
    private View getVerticalDivider() {
        View view = new View(mContext);
        view.setBackgroundResource(R.drawable.recruit_shape_divider_vertical);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(SizeUtils.dp2px(0.5f), SizeUtils.dp2px(8));
        params.setMarginStart(SizeUtils.dp2px(8));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Sets a click listener that forwards to mOnItemChildClick with the applier and the clicked
     * view. The id must exist in itemView, or setOnClickListener is called on null and throws.
     */
    private void addOnClickListener(int viewId, @NonNull ViewGroup itemView) {
        View view = itemView.findViewById(viewId);
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnItemChildClick != null) {
                    mOnItemChildClick.onItemChildClick(mResumeItemApplier, v);
                }
            }
        });
    }

    private void removeOnClickListener(int viewId, @NonNull ViewGroup itemView) {
        View view = itemView.findViewById(viewId);
        view.setOnClickListener(null);
    }

    /**
     * Any exception, such as a null view for an absent id or a view that is not a TextView, is
     * printed and swallowed, so one bad id does not stop the rest of a fill.
     */
    private void setText(int viewId, String str, @NonNull ViewGroup itemView) {
        try {
            TextView view = itemView.findViewById(viewId);
            view.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same catch-and-print handling as setText; resId is set as a drawable resource on
     * the ImageView.
     */
    private void setImage(int viewId, int resId, @NonNull ViewGroup itemView) {
        try {
            ImageView imageView = itemView.findViewById(viewId);
            imageView.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * color is a resolved color value, not a resource id; failures are printed and swallowed.
     */
    private void setTextColor(int viewId, int color, @NonNull ViewGroup itemView) {
        try {
            TextView view = itemView.findViewById(viewId);
            view.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The CharSequence overload passes styled text straight to the TextView, so its spans are
     * kept; exceptions are handled as in the String overload.
     */
    private void setText(int viewId, CharSequence charSequence, @NonNull ViewGroup itemView) {
        try {
            TextView view = itemView.findViewById(viewId);
            view.setText(charSequence);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * visible true sets VISIBLE and false sets GONE, so hidden views take no space. Unlike the
     * setters above, an absent id throws here rather than being caught.
     */
    private void setGone(int viewId, boolean visible, @NonNull ViewGroup itemView) {
        if (visible) {
            itemView.findViewById(viewId).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(viewId).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the child cast to whatever type the caller assigns it to. The cast is unchecked, so
     * a wrong target type throws ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings(value = {"unchecked", "deprecation"})
    public <T extends View> T getView(int viewId, @NonNull ViewGroup itemView) {
        return (T) itemView.findViewById(viewId);
    }

}
