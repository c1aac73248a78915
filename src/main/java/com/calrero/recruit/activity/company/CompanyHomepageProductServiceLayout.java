/*
 * Lists a company's products and services as rows on the homepage, each with an image and a
 * description. Tapping a row opens CompanyHomepageProductServiceDialog at that row. renderUI looks
 * up the row container and appends one row per non-null product, and each row also registers
 * exposure tracking with the company id. Because the container is found in renderUI rather than in
 * initChildView, rows can only be built after renderUI has set it.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.company.bean.CompanyProductInfoBean;
import com.calrero.recruit.bean.im.AnalyticsInfoBean;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.swift.util.ListUtils;
import com.ellaria.analytics.view.AutoTlogHelper;

public class CompanyHomepageProductServiceLayout extends CompanyHomepageBaseLayout {
    private LinearLayout mProductLayout;
    public CompanyHomepageProductServiceLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageProductServiceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageProductServiceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.recruit_layout_company_homepage_product_service;
    }

    @Override
    public CharSequence onTitle() {
        return "产品服务";
    }

    /**
     * Nothing is cached here; the container lookup happens in renderUI.
     */
    @Override
    public void initChildView() {

    }

    private View getProductServiceItemView(CompanyProductInfoBean bean) {
        // Inflated against the container for its layout params but not attached; renderUI adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recruit_item_company_homepage_product_service, mProductLayout, false);
        ImageView mCompanyLogo;
        TextView mProductDesc;
        mProductDesc = view.findViewById(R.id.tv_product_service_desc);
        mCompanyLogo = view.findViewById(R.id.iv_company_logo);
        mProductDesc.setText(bean.getDesc());
        Glide.with(getContext()).load(Utils.createImageUrl(Global.IMG_URL, bean.getImgId())).placeholder(R.color.color_neutrals_F8F8F8).into(mCompanyLogo);
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Failures while opening the dialog are ignored, so a tap never crashes the page.
                try {
                    // The row's position among the container's children doubles as the dialog page
                    // index. Both skip null products, so for [A, null, B] tapping B gives 1, which
                    // is B's page in the dialog, provided the container held no other children.
                    int index = mProductLayout.indexOfChild(v);
                    CompanyHomepageProductServiceDialog dialog = new CompanyHomepageProductServiceDialog(mInfoBean.getCompProductDtoList(), index);
                    dialog.show(mHostActivity);
                }catch (Exception e) {
                }

            }
        });
        AutoTlogHelper.enableExposure(view, AnalyticsInfoBean.getInstance().setCompId(mInfoBean.getCompId()), 1500);
        return view;
    }

    @Override
    public boolean isNeedShow() {
        // Shown when the product list has at least one entry, although null entries still render
        // nothing.
        return mInfoBean != null && !ListUtils.isEmpty(mInfoBean.getCompProductDtoList());
    }

    @Override
    public void renderUI() {
        mProductLayout = findViewById(R.id.ll_comp_product_service);
        // Rows are appended to the container without clearing it first.
        if (mInfoBean != null && mInfoBean.getCompProductDtoList() != null) {
            for (CompanyProductInfoBean item: mInfoBean.getCompProductDtoList()) {
                if (item == null) {
                    continue;
                }
                View view = getProductServiceItemView(item);
                mProductLayout.addView(view);
            }
        }
    }
}
