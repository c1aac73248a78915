/*
 * Shows the company homepage's products and services section by inflating one card per non-null
 * product from the inherited infoBean into the ll_comp_product_service container. The section
 * counts as showable only when the product list is non-empty. Each card shows a description and an
 * image, and registers exposure tracking. Tapping a card opens the product service dialog with the
 * whole product list and that card's child index.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyProductInfoBean;
import com.calrero.company.dialog.CompanyHomepageProductServiceDialogFragment;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

/**
 * 公司首页 公司产品服务
 */
public class CompanyProductServiceLayout extends CompanyHomepageBaseLayout {

    /**
     * Container for the product cards. It is assigned in renderUI and then used by the card
     * builder and the click handler.
     */
    LinearLayout productServiceLl;

    public CompanyProductServiceLayout(Context context) {
        this(context, null);
    }

    public CompanyProductServiceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyProductServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_product_service_layout;
    }

    @Override
    public void initChildView() {
    }

    @Override
    public boolean isNeedShow() {
        return infoBean != null && !ListUtils.isEmpty(infoBean.getCompProductDtoList());
    }

    @Override
    public CharSequence onTitle() {
        return "产品服务";
    }

    @Override
    public void renderUI() {
        productServiceLl = findViewById(R.id.ll_comp_product_service);
        if (infoBean != null && infoBean.getCompProductDtoList() != null) {
            // 公司产品服务
            for (CompanyProductInfoBean companyProductInfoBean : infoBean.getCompProductDtoList()) {
                if (companyProductInfoBean != null) {
                    View itemView = getProductServiceItemView(companyProductInfoBean);
                    productServiceLl.addView(itemView);
                }
            }
        }
    }

    private View getProductServiceItemView(CompanyProductInfoBean companyProductInfoBean) {
        // Inflated against the container without attaching it, which leaves the addView to
        // renderUI.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.company_item_product_service, productServiceLl, false);
        TextView contentTv = view.findViewById(R.id.tv_product_service_desc);
        ImageView logoIv = view.findViewById(R.id.iv_company_logo);

        contentTv.setText(companyProductInfoBean.getDesc());

        // The image URL joins the normal image domain and the product's image id.
        ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + companyProductInfoBean.getImgId(), logoIv, R.color.color_neutrals_F8F8F8);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics enter and exit calls wrap the handler. Each try block swallows its
                // own exceptions, so onClickEventExit still runs.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                try {
                    // Looked up from the container at click time, so the index is the card's
                    // current child position.
                    int index = productServiceLl.indexOfChild(view);
                    // 公司产品服务弹框
                    new CompanyHomepageProductServiceDialogFragment.Builder()
                            .setCompanyDetailInfoBean(infoBean.getCompProductDtoList())
                            .setIndex(index)
                            .setTDAnalyticsInfoBean(TDAnalyticsInfoBean.getInstance().setCompId(infoBean.getCompId()))
                            .create().safeShow(hostActivity);
                } catch (Exception e) {
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 产品服务曝光
        AutoTlogHelper.enableExposure(view, TDAnalyticsInfoBean.getInstance().setCompId(infoBean.getCompId()), 1500);

        return view;
    }
}
