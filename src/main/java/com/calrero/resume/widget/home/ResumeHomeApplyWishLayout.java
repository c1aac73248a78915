/*
 * Builds the job-wish card of the resume home. For each entry in the resume's jobWants it inflates
 * a row with the job title, a location · salary line and a flow of tags, and greys any part that
 * falls back to a placeholder text. Tapping a row opens the wish detail page through
 * ResumeApplyWishUtils: in the parse scene the whole entry is passed, otherwise only its id.
 * Tapping the title opens the detail page with id 0 unless three wishes already exist. The resume
 * bean comes from init in the base layout, and inflater and cardTitle are inherited fields.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.bean.ApplyWishDetailPageParam;
import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.dialog.picker.SalaryExpectationDialogFragment;
import com.calrero.resume.R;
import com.calrero.resume.utils.ResumeApplyWishUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：简历详情页求职意向Layout
 */
public class ResumeHomeApplyWishLayout extends ResumeHomeOtherCardInfoLayout {

    public ResumeHomeApplyWishLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeApplyWishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeApplyWishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the home builds its cards in code, without the resumeCardTitle attribute
        cardTitle = cardTitle != null ? cardTitle : "求职意向";
    }

    @Override
    public void onClickTitleLayout() {
        // At three or more entries only a toast is shown. Below that, the detail page opens with
        // wish id 0 through the long overload, so no entry form or delete flag is passed.
        if (infoBean.jobWants != null && infoBean.jobWants.size() >= 3) {
            LPToast.normal(getString(R.string.resume_apply_wish_count_reach_limit));
        } else {
            startCareerPreferenceActivity(0);
        }
    }

    @Override
    public boolean hasContent() {
        // False when init supplied no resume or its jobWants list is null or empty;
        // getContentViewList reads jobWants without a null check, so it expects this to be true.
        return infoBean != null && !ListUtils.isEmpty(infoBean.jobWants);
    }

    @Override
    public List<View> getContentViewList(LayoutInflater inflater, ViewGroup group) {
        List<View> list = new ArrayList<>();
        // The loop variable shadows the field: inside the loop infoBean is one wish entry, and the
        // resume itself is reachable only as this.infoBean.
        for (ApplyWishInfoBean infoBean : this.infoBean.jobWants) {
            View view = inflater.inflate(R.layout.resume_home_card_apply_wish_content, group, false);
            TextView tvPosition = view.findViewById(R.id.tvPosition);
            TextView tvMark = view.findViewById(R.id.tvMark);
            FlowLayout2 flow = view.findViewById(R.id.flFlow);
            TextView tvToComplete = view.findViewById(R.id.tv_tocomplete);
            // The grey placeholder colour is set only in the empty branch, which is enough because
            // every row view is freshly inflated.
            if (TextUtils.isEmpty(infoBean.getJobTitleName())) {
                tvPosition.setText(getString(R.string.resume_apply_wish_job));
                tvPosition.setTextColor(getColor(R.color.base_color_CAD0D9));
            } else {
                tvPosition.setText(infoBean.getJobTitleName());
            }
            tvToComplete.setVisibility(infoBean.isNeedCompleted() ? View.VISIBLE : View.GONE);
            // getSalary combines low, high and months with the months suffix and a × separator; an
            // empty result is replaced by the salary placeholder below.
            String salary = SalaryExpectationDialogFragment.getSalary(infoBean.getWantSalaryLow(), infoBean.getWantSalaryHigh(), infoBean.getWantSalaryMonths(),
                    getString(com.calrero.base.R.string.resume_months_v1), "×").toString();
            String position = TextUtils.isEmpty(infoBean.getDqName()) ? getString(R.string.resume_apply_wish_pos) : infoBean.getDqName();
            if (TextUtils.isEmpty(salary)) {
                salary = getString(R.string.resume_apply_wish_salary);
            }
            // Joins location and salary with the ' · ' gap and greys any part equal to one of the
            // two placeholders; with no dqName and no salary, for example, both halves of the line
            // are grey.
            SpannableStringUtils.setHightLight(tvMark, BaseUtils.generateMarkGapString(" · ", position, salary), getColor(R.color.base_color_CAD0D9), getString(R.string.resume_apply_wish_pos), getString(R.string.resume_apply_wish_salary));
            // setViewWithEmptyData only appends, so the flow is cleared here first.
            flow.removeAllViews();
            setFlowView(infoBean, flow);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scene is read at click time, not when the row is built, so a later
                    // setScene change affects rows already shown.
                    if (isParseScene()) {
                        startCareerPreferenceActivity(infoBean);
                    } else {
                        startCareerPreferenceActivity(infoBean.getId());
                    }
                }
            });
            list.add(view);
        }
        return list;
    }

    private void setFlowView(ApplyWishInfoBean child, FlowLayout2 flow) {
        if (child == null) {
            return;
        }

        List<String> industry = new ArrayList<>();
        // Matched cards show at most the first three matched names, so five names give the first
        // three; other cards show every industry name. If the chosen list is empty, a single grey
        // placeholder chip is shown instead.
        if (child.isMatchedJobtitle()) {
            if (ListUtils.isEmpty(child.getMatchedNames())) {
                setViewWithEmptyData(child.isMatchedJobtitle(), flow);
            } else {
                industry.clear();
                if (child.getMatchedNames().size() <= 3) {
                    industry.addAll(child.getMatchedNames());
                } else {
                    industry.addAll(child.getMatchedNames().subList(0, 3));
                }
                setViews(industry, flow);
            }
        } else {
            if (ListUtils.isEmpty(child.getIndustryNames())) {
                setViewWithEmptyData(child.isMatchedJobtitle(), flow);
            } else {
                industry.clear();
                industry.addAll(child.getIndustryNames());
                setViews(industry, flow);
            }
        }
    }

    //生成flowView,当解析的数据为空时使用该函数
    private void setViewWithEmptyData(boolean isMatchedJobtitle, FlowLayout2 flow) {
        // Placeholder chip: same item layout as a real tag, but grey, with no background and 4dp
        // vertical padding. Its text depends on whether the card is a matched one.
        View view = inflater.inflate(R.layout.resume_item_home_card_apply_wish_industry, flow, false);
        TextView tvContent = view.findViewById(R.id.tvContent);
        if (isMatchedJobtitle) {
            tvContent.setText(getString(R.string.resume_career_labels));
        } else {
            tvContent.setText(getString(R.string.resume_apply_wish_industry));
        }
        tvContent.setTextColor(getColor(R.color.base_color_CAD0D9));
        tvContent.setBackground(null);
        tvContent.setPadding(0, BaseUtils.dp2px(4), 0, BaseUtils.dp2px(4));
        flow.addView(view);
    }

    //给flowLayout动态添加
    private void setViews(List<String> content, FlowLayout2 flow) {
        flow.removeAllViews();
        for (String item : content) {
            // Empty names are skipped, so a list holding only empty strings leaves the flow blank
            // rather than showing the placeholder.
            if (!TextUtils.isEmpty(item)) {
                View view = inflater.inflate(R.layout.resume_item_home_card_apply_wish_industry, flow, false);
                TextView tvContent = view.findViewById(R.id.tvContent);
                tvContent.setText(item);
                flow.addView(view);
            }
        }
    }

    /**
     * Parse-scene variant: passes the entry itself as the form and offers deletion only while the
     * resume holds more than one wish.
     */
    private void startCareerPreferenceActivity(ApplyWishInfoBean child) {
        ApplyWishDetailPageParam param = new ApplyWishDetailPageParam();
        param.setApplyWishId(child.getId());
        param.setResId(infoBean.resId);
        param.setForm(child);
        param.setShowDeleteButton(infoBean.jobWants != null && infoBean.jobWants.size() > 1);
        param.setFromResParse(isParseScene());
        ResumeApplyWishUtils.startApplyWishDetailActivity(param);
    }

    /**
     * Passes only the resume id and the wish id, leaving the form and the delete flag unset.
     */
    private void startCareerPreferenceActivity(long wishId) {
        ApplyWishDetailPageParam param = new ApplyWishDetailPageParam();
        param.setResId(infoBean.resId);
        param.setApplyWishId(wishId);
        param.setFromResParse(isParseScene());
        ResumeApplyWishUtils.startApplyWishDetailActivity(param);
    }
}
