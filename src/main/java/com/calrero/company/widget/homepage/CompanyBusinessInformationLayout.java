/*
 * Business-registration section titled 工商信息. It shows the full name, founding date, registered
 * capital, legal representative and data source from the bean's business info. Each value gets a
 * label prefix, and each row is hidden when its value is null. The section shows only when that
 * business info object exists.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.company.R;
import com.calrero.company.bean.CompanyBusinessInfoBean;

public class CompanyBusinessInformationLayout extends CompanyHomepageBaseLayout {

    public CompanyBusinessInformationLayout(Context context) {
        this(context, null);
    }

    public CompanyBusinessInformationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyBusinessInformationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_business_information_layout;
    }

    @Override
    public boolean isNeedShow() {
        return infoBean != null && infoBean.getCompBusinessInfoDto() != null;
    }


    @Override
    public void renderUI() {
        // Views are looked up on each render, because initChildView keeps no references.
        TextView tvComFullname = findViewById(R.id.tv_com_fullname);
        TextView tvComCreateTime = findViewById(R.id.tv_com_createtime);
        TextView tvComRegCapital = findViewById(R.id.tv_com_reg_capital);
        TextView tvComLegalPerson = findViewById(R.id.tv_com_legal_person);
        TextView tvComSource = findViewById(R.id.tv_com_source);

        // Repeats isNeedShow's check, so a direct call without data leaves every row untouched.
        if (infoBean != null && infoBean.getCompBusinessInfoDto() != null) {
            CompanyBusinessInfoBean bean = infoBean.getCompBusinessInfoDto();

            // Only null hides a row. An empty string still shows the label with nothing after it.
            if (bean.getCompName() != null) {
                tvComFullname.setVisibility(View.VISIBLE);
                tvComFullname.setText("公司全称：" + (bean.getCompName() != null ? bean.getCompName() : ""));
            } else {
                tvComFullname.setVisibility(View.GONE);
            }

            if (bean.getRegisterDate() != null) {
                tvComCreateTime.setVisibility(View.VISIBLE);
                tvComCreateTime.setText("成立时间：" + (bean.getRegisterDate() != null ? bean.getRegisterDate() : ""));
            } else {
                tvComCreateTime.setVisibility(View.GONE);
            }

            if (bean.getRegCapital() != null) {
                tvComRegCapital.setVisibility(View.VISIBLE);
                tvComRegCapital.setText("注册资本：" + (bean.getRegCapital() != null ? bean.getRegCapital() : ""));
            } else {
                tvComRegCapital.setVisibility(View.GONE);
            }


            if (bean.getLegalPerson() != null) {
                tvComLegalPerson.setVisibility(View.VISIBLE);
                tvComLegalPerson.setText("法人代表：" + (bean.getLegalPerson() != null ? bean.getLegalPerson() : ""));
            } else {
                tvComLegalPerson.setVisibility(View.GONE);
            }

            if (bean.getDataSourceDesc() != null) {
                tvComSource.setVisibility(View.VISIBLE);
            } else {
                tvComSource.setVisibility(View.GONE);
            }
            // Unlike the other rows, the source text is set even when the row is hidden, in which
            // case it holds just the label.
            tvComSource.setText("数据来源：" + (bean.getDataSourceDesc() != null ? bean.getDataSourceDesc() : ""));
        }
    }

    @Override
    public void initChildView() {

    }

    @Override
    public CharSequence onTitle() {
        // A non-empty title, so the base shows the title text.
        return "工商信息";
    }
}
