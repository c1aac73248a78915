/*
 * Shows a company's registration details (full name, founding date, registered capital, legal
 * representative and data source) as one section of the company homepage, reading them from the
 * mInfoBean held by the base layout. isNeedShow shows the section only when the business-info
 * object is present. renderUI then fills each row with a fixed label plus the value, and hides any
 * row whose value is absent.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.R;
import com.calrero.company.bean.CompanyBusinessInfoBean;

public class CompanyHomepageBusinessInfoLayout extends CompanyHomepageBaseLayout {

    public CompanyHomepageBusinessInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageBusinessInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageBusinessInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence onTitle() {
        return "工商信息";
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.recruit_layout_company_homepage_business_info;
    }

    /**
     * Nothing to set up here, because renderUI looks up its views again on every call.
     */
    @Override
    public void initChildView() {

    }

    /**
     * Only the container object is checked here, so the section can show even when all of its
     * fields are null. renderUI then decides row by row.
     */
    @Override
    public boolean isNeedShow() {
        return mInfoBean != null && mInfoBean.getCompBusinessInfoDto() != null;
    }

    @Override
    public void renderUI() {
        // Views are fetched on each render rather than cached in fields, so calling renderUI again
        // rebinds the same rows.
        TextView tvCompName = findViewById(R.id.tv_comp_name);
        TextView tvCompTime = findViewById(R.id.tv_comp_time);
        TextView tvCompReg = findViewById(R.id.tv_comp_reg);
        TextView tvCompLegal = findViewById(R.id.tv_comp_legal);
        TextView tvCompSource = findViewById(R.id.tv_comp_source);
        // This repeats the isNeedShow test so renderUI is a no-op without data. In that case every
        // row keeps the visibility set in its layout.
        if (mInfoBean != null && mInfoBean.getCompBusinessInfoDto() != null) {
            CompanyBusinessInfoBean compBusinessInfoDto = mInfoBean.getCompBusinessInfoDto();
            // The first four rows hide only on null. An empty string still shows the row with just
            // its label, e.g. an empty company name shows "公司全称：" with nothing after it.
            if (compBusinessInfoDto.getCompName() != null) {
                tvCompName.setVisibility(View.VISIBLE);
                tvCompName.setText("公司全称：" + (compBusinessInfoDto.getCompName() != null ? compBusinessInfoDto.getCompName() : ""));
            } else {
                tvCompName.setVisibility(View.GONE);
            }
            if (compBusinessInfoDto.getRegisterDate() != null) {
                tvCompTime.setVisibility(View.VISIBLE);
                tvCompTime.setText("成立时间：" + (compBusinessInfoDto.getRegisterDate() != null ? compBusinessInfoDto.getRegisterDate() : ""));
            } else {
                tvCompTime.setVisibility(View.GONE);
            }
            if (compBusinessInfoDto.getRegCapital() != null) {
                tvCompReg.setVisibility(View.VISIBLE);
                tvCompReg.setText("注册资本：" + (compBusinessInfoDto.getRegCapital() != null ? compBusinessInfoDto.getRegCapital() : ""));
            } else {
                tvCompReg.setVisibility(View.GONE);
            }
            if (compBusinessInfoDto.getLegalPerson() != null) {
                tvCompLegal.setVisibility(View.VISIBLE);
                tvCompLegal.setText("法人代表：" + (compBusinessInfoDto.getLegalPerson() != null ? compBusinessInfoDto.getLegalPerson() : ""));
            } else {
                tvCompLegal.setVisibility(View.GONE);
            }
            // Unlike the rows above, the source row uses TextUtils.isEmpty, so it hides on both
            // null and "".
            if (!TextUtils.isEmpty(compBusinessInfoDto.getDataSourceDesc())) {
                tvCompSource.setVisibility(View.VISIBLE);
                tvCompSource.setText("数据来源：" + compBusinessInfoDto.getDataSourceDesc());
            } else {
                tvCompSource.setVisibility(View.GONE);
            }
        }
    }
}
