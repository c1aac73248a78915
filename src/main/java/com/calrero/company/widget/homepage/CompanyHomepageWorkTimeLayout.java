/*
 * Row showing a company's work-time name and work-time tags next to an icon. renderUI hides the
 * whole row when the bean is null or CompanyUtils.isNoTimeInfo reports no time data. Otherwise it
 * shows the row and hides either text view whose source is empty. The setters return this so
 * callers can chain icon and colour changes.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyDetailInfoBean;
import com.calrero.company.utils.CompanyUtils;
import com.calrero.swift.util.ListUtils;

public class CompanyHomepageWorkTimeLayout extends BaseLinearLayout {

    private ImageView ivIcon;
    private TextView tvWorkTime;
    private TextView tvWorkTimeTag;

    /**
     * 构造方法
     *
     * @param context Context
     */
    public CompanyHomepageWorkTimeLayout(final Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public CompanyHomepageWorkTimeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle defStyle
     */
    public CompanyHomepageWorkTimeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No custom attributes are read.
     */
    @Override
    protected void initAttr(final AttributeSet attrs, final int defStyle) {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.company_layout_homepage_work_time;
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        ivIcon = findViewById(R.id.ivIcon);
        tvWorkTime = findViewById(R.id.tvWorkTime);
        tvWorkTimeTag = findViewById(R.id.tvWorkTimeTag);
    }

    public void renderUI(CompanyDetailInfoBean infoBean) {
        if (infoBean == null) {
            setVisibility(GONE);
            return;
        }
        if (CompanyUtils.isNoTimeInfo(infoBean)) {
            setVisibility(GONE);
            return;
        } else if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(infoBean.getWorkTimeName())) {
            tvWorkTime.setVisibility(GONE);
        } else {
            tvWorkTime.setVisibility(VISIBLE);
        }
        if (ListUtils.isEmpty(infoBean.getWorkTimeTag())) {
            tvWorkTimeTag.setVisibility(GONE);
        } else {
            tvWorkTimeTag.setVisibility(VISIBLE);
        }
        // Text is written even into a hidden view, so it is already filled if later shown.
        tvWorkTime.setText(infoBean.getWorkTimeName());
        // The tags are joined by generateMarkGapString with " · " as the separator.
        tvWorkTimeTag.setText(BaseUtils.generateMarkGapString(" · ",infoBean.getWorkTimeTag()));
    }

    /**
     * Returns this so the setters can be chained, e.g. setTimeIcon(...).setTimeTextColor(...).
     */
    public CompanyHomepageWorkTimeLayout setTimeIcon(int source) {
        ivIcon.setImageResource(source);
        return this;
    }

    public CompanyHomepageWorkTimeLayout setTimeTextColor(@ColorInt int color) {
        tvWorkTime.setTextColor(color);
        return this;
    }

    public CompanyHomepageWorkTimeLayout setTimeTagTextColor(@ColorInt int color) {
        tvWorkTimeTag.setTextColor(color);
        return this;
    }
}
