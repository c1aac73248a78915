/*
 * Shows the company homepage's executives section by inflating one card per non-null manager from
 * the inherited infoBean into the ll_leader container. isNeedShow reports the section as showable
 * only when the manager list is non-empty. Each card shows a name, job title, description and
 * photo, and registers exposure tracking. Tapping a card opens a leader dialog built from the
 * whole manager list plus that card's child index in the container.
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
import com.calrero.company.bean.CompanyManagerInfoBean;
import com.calrero.company.dialog.CompanyHomepageLeaderDialogFragment;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

/**
 * 公司首页 公司高管
 */
public class CompanyLeaderLayout extends CompanyHomepageBaseLayout {

    /**
     * Holds the ll_leader container. It is set in renderUI and then read by the card builder and
     * the click handler, so it must be assigned before any card is inflated.
     */
    LinearLayout productServiceLl;

    public CompanyLeaderLayout(Context context) {
        this(context, null);
    }

    public CompanyLeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyLeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_leader_layout;
    }

    @Override
    public void initChildView() {
    }

    @Override
    public boolean isNeedShow() {
        return infoBean != null && !ListUtils.isEmpty(infoBean.getCompManagerDtoList());
    }

    @Override
    public CharSequence onTitle() {
        return "公司高管";
    }

    @Override
    public void renderUI() {
        productServiceLl = findViewById(R.id.ll_leader);
        if (infoBean != null && infoBean.getCompManagerDtoList() != null) {
            // 公司高管
            for (CompanyManagerInfoBean companyManagerInfoBean : infoBean.getCompManagerDtoList()) {
                if (companyManagerInfoBean != null) {
                    View itemView = getProductServiceItemView(companyManagerInfoBean);
                    productServiceLl.addView(itemView);
                }
            }
        }
    }

    private View getProductServiceItemView(CompanyManagerInfoBean companyManagerInfoBean) {
        // Inflated with the container as parent but not attached, so the layout params come from
        // the container while renderUI does the addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.company_item_leader, productServiceLl, false);
        TextView titleTv = view.findViewById(R.id.tv_leader_name);
        TextView subTitleTv = view.findViewById(R.id.tv_leader_title);
        TextView contentTv = view.findViewById(R.id.tv_leader_desc);
        ImageView logoIv = view.findViewById(R.id.iv_company_logo);

        titleTv.setText(companyManagerInfoBean.getName());
        subTitleTv.setText(companyManagerInfoBean.getJobTitle());
        contentTv.setText(companyManagerInfoBean.getDesc());

        // The photo URL is the normal image domain followed by the manager's image id.
        ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + companyManagerInfoBean.getImgId(), logoIv, R.color.color_neutrals_F8F8F8);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics enter and exit calls bracket the whole handler. The view-click
                // hook and the dialog work each sit in their own try block that swallows
                // exceptions, so a failure in either still reaches onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                try {
                    // The index is the clicked card's position among the container's children,
                    // found from the view itself at click time rather than captured when the card
                    // was built.
                    int index = productServiceLl.indexOfChild(view);
                    // 公司高管弹框
                    new CompanyHomepageLeaderDialogFragment.Builder()
                            .setCompanyDetailInfoBean(infoBean.getCompManagerDtoList())
                            .setIndex(index)
                            .setTDAnalyticsInfoBean(TDAnalyticsInfoBean.getInstance().setCompId(infoBean.getCompId()))
                            .create().safeShow(hostActivity);
                } catch (Exception e) {
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 公司高管曝光
        AutoTlogHelper.enableExposure(view, TDAnalyticsInfoBean.getInstance().setCompId(infoBean.getCompId()), 1500);

        return view;
    }
}
