/*
 * Shows a job's title, a combined line of work area, required work years and education level, and
 * a salary inside a card, filled from either of two data types. The CJobBean setter also limits
 * the title width for one job kind and draws rich title tags into a separate tag view. The
 * ConnectionJobDetailDto setter fills only the three text fields. The tips view is filled on its
 * own through setTipsView, and isTipsViewVisible reports whether it ended up shown. Every setter
 * uses the views found by initView, which the constructors run.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.model.bean.OperationCardDto;
import com.calrero.apply.net.result.PersonalJobResult;
import com.calrero.apply.util.PositionTagUtils;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.TDJobDetailTipsView;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;

/**
 * 职位简要介绍
 */
public class PositionBriefIntroductionLayout extends CardFrameLayout {

    private TextView mTitleTV;
    private TextView mJobInfo;
    private TextView mSalary;
    private TextView newYearTag;

    private TDJobDetailTipsView mTipsView;

    public PositionBriefIntroductionLayout(Context context) {
        this(context, null);
    }

    public PositionBriefIntroductionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionBriefIntroductionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this card, so each findViewById below searches its children.
        View view = inflater.inflate(R.layout.include_position_brief_introduction, this);
        mTitleTV = view.findViewById(R.id.tv_title);
        mJobInfo = view.findViewById(R.id.job_info);
        mSalary = view.findViewById(R.id.salary_name);
        newYearTag = view.findViewById(R.id.tv_newyear_tag);
        mTipsView = view.findViewById(R.id.tips_jipin);
    }

    public void setData(CJobBean bean, int trs) {
        // A null bean returns at once and leaves any earlier content in place.
        if (null == bean) {
            return;
        }
        mTitleTV.setText(bean.jobTitle);
        String jobInfo = Utils.generateMarkString(bean.workArea, bean.requireWorkYears, bean.requireEduLevel);
        mJobInfo.setText(jobInfo);
        mSalary.setText(bean.salaryName);
        // jobKind is a string, so it is compared with "5". For that kind the title is capped at
        // the screen width minus 130dp in pixels; on a 1080px-wide screen at density 3 that is
        // 1080 - 390 = 690px.
        if (String.valueOf(5).equals(bean.jobKind)) {
            mTitleTV.setMaxWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(130));
        }
        // Tags from titleRichTags are rendered into newYearTag, with Global.IMG_URL passed as the
        // image base.
        new PositionTagUtils().setTag(getContext(), newYearTag, bean.titleRichTags, null, Global.IMG_URL);
    }

    public void setData(PersonalJobResult.ConnectionJobDetailDto mDetailDto) {
        // A null detail returns at once, leaving the views unchanged.
        if(null == mDetailDto) return;
        mTitleTV.setText(mDetailDto.jobName);
        String jobInfo = Utils.generateMarkString(mDetailDto.dqName, mDetailDto.requrieWorkYear, mDetailDto.requiredEduLevel);
        mJobInfo.setText(jobInfo);
        // This type supplies yearSalaryName, not the salaryName field used by the other setter.
        mSalary.setText(mDetailDto.yearSalaryName);
    }

    public void setTipsView(OperationCardDto bean) {
        mTipsView.setTipsView(bean);
    }

    public boolean isTipsViewVisible() {
        // Returns true only for VISIBLE; INVISIBLE and GONE both give false.
        return mTipsView.getVisibility() == View.VISIBLE;
    }

}
