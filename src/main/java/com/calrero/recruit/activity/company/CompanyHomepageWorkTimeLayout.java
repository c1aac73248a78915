/*
 * Shows a company's work-time row, made of an icon, a work-time name and a line of tags, filled
 * from a CompanyDetailInfoBean by renderUI. initView binds the three child views once. renderUI
 * and the chained icon and color setters may only be used after that, because before it the fields
 * are null.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyDetailInfoBean;
import com.calrero.recruit.util.CompanyUtil;
import com.calrero.recruit.widget.BaseLinearLayout;
import com.calrero.swift.util.ListUtils;

/**
 * 企业主页工作时间模块
 */
public class CompanyHomepageWorkTimeLayout extends BaseLinearLayout {
    private TextView mWorkTimeTv;
    private TextView mWorkTimeTag;
    private ImageView mIconIv;

    public CompanyHomepageWorkTimeLayout(Context context) {
        this(context, null);
    }

    public CompanyHomepageWorkTimeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageWorkTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.recruit_layout_company_homepage_worktime;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        mIconIv = findViewById(R.id.iv_icon);
        mWorkTimeTv = findViewById(R.id.tv_work_time);
        mWorkTimeTag = findViewById(R.id.tv_work_time_tag);
    }

    /**
     * Hides the whole row when the bean is null or CompanyUtil.isNoTimeInfo reports no time data,
     * and otherwise makes it visible. Child views are only ever set to GONE here, never back to
     * VISIBLE, and their text is set even when they are hidden.
     */
    public void renderUI(CompanyDetailInfoBean infoBean) {
        if (infoBean == null) {
            setVisibility(GONE);
            return;
        }
        if (CompanyUtil.isNoTimeInfo(infoBean)) {
            setVisibility(GONE);
            return;
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(infoBean.getWorkTimeName())) {
            mWorkTimeTv.setVisibility(GONE);
        }

        if (ListUtils.isEmpty(infoBean.getWorkTimeTag())) {
            mWorkTimeTag.setVisibility(GONE);
        }

        mWorkTimeTv.setText(infoBean.getWorkTimeName());
        // The " · " separator and the tag list go to CompanyUtil.generateMarkGapString to build
        // the tag line.
        mWorkTimeTag.setText(CompanyUtil.generateMarkGapString(" · ", infoBean.getWorkTimeTag()));
    }

    /**
     * Returns this so that the icon and color setters can be chained after construction.
     */
    public CompanyHomepageWorkTimeLayout setTimeIcon(int res) {
        mIconIv.setImageResource(res);
        return this;
    }

    public CompanyHomepageWorkTimeLayout setTimeTextColor(int color) {
        mWorkTimeTv.setTextColor(color);
        return this;
    }

    public CompanyHomepageWorkTimeLayout setTimeTagTextColor(int color) {
        mWorkTimeTag.setTextColor(color);
        return this;
    }
}
