/*
 * Shows a panel dialog with a company's working-time block and a flow of welfare tags, both read
 * from one CompanyDetailInfoBean set on the nested Builder. initView looks up the four views, then
 * renderUI fills the time section and the tag section in turn. Each section hides itself when
 * there is nothing to show: the time parent goes GONE when CompanyUtils reports no time info, and
 * the tag block stays GONE unless at least one tag view was added. getDataInfo reports the company
 * id through the TDAnalyticsInfoBean instance.
 */
package com.calrero.company.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.base.widget.dialog.builder.TDPanelDialogBuilder;
import com.calrero.base.widget.dialog.type.TDPanelDialogFragment;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyDetailInfoBean;
import com.calrero.company.bean.CompanyTagInfoBean;
import com.calrero.company.utils.CompanyUtils;
import com.calrero.company.widget.homepage.CompanyHomepageWorkTimeLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

public class CompanyHomepageWelfareDialogFragment extends TDPanelDialogFragment<CompanyHomepageWelfareDialogFragment.Builder> {
    private LinearLayout llWorkTimeParent;
    private CompanyHomepageWorkTimeLayout llWorkTime;
    private LinearLayout llMark;
    private FlowLayout2 flMark;

    @Override
    public int onContentLayoutId() {
        return R.layout.company_dialog_homepage_welfare;
    }

    @Override
    protected void hookInitView() {
        super.hookInitView();
        // Applies a 0.75 height ratio to the builder from this hook.
        builder.setDialogHeightRadio(0.75f);
    }

    @Override
    protected void initView() {
        super.initView();
        hideTopDividerLine();
        hideBtnLayout();
        llWorkTimeParent = findView(R.id.llWorkTimeParent);
        llWorkTime = findView(R.id.llWorkTime);
        llMark = findView(R.id.llMark);
        flMark = findView(R.id.flMark);
        // The four views must be found before rendering, since both render steps use them.
        renderUI();
    }

    private void renderUI() {
        renderTime();
        renderWelfare();
    }

    private void renderTime() {
        // With no time info the whole parent row is removed and the time layout is left unstyled
        // and unrendered.
        if (CompanyUtils.isNoTimeInfo(builder.companyDetailInfoBean)) {
            llWorkTimeParent.setVisibility(View.GONE);
            return;
        }
        // The setters chain on the layout, so the icon and both text colors are set before
        // renderUI draws with them.
        llWorkTime.setTimeIcon(R.drawable.company_icon_homepage_time_dark)
                .setTimeTextColor(getResources().getColor(R.color.color_617185))
                .setTimeTagTextColor(getResources().getColor(R.color.color_617185));
        llWorkTime.renderUI(builder.companyDetailInfoBean);
    }


    private void renderWelfare() {
        // Resets to hidden and empty first, so every early return below leaves the block hidden
        // and a repeated call does not duplicate tags.
        llMark.setVisibility(View.GONE);
        flMark.removeAllViews();

        if (builder.companyDetailInfoBean == null) return;

        if (ListUtils.isEmpty(builder.companyDetailInfoBean.getCompTags2())) return;
        // Null tags yield no view and are skipped, so a list holding only nulls keeps the block
        // hidden.
        for (CompanyTagInfoBean companyTagInfoBean : builder.companyDetailInfoBean.getCompTags2()) {
            View view = createWelfareItemView(companyTagInfoBean);
            if (view != null) {
                flMark.addView(view);
            }
        }

        //显示模块
        if (flMark.getChildCount() > 0) {
            // Shown only when at least one tag view was added.
            llMark.setVisibility(View.VISIBLE);
        }
    }

    private View createWelfareItemView(CompanyTagInfoBean companyTagInfoBean) {
        if (companyTagInfoBean == null) return null;
        // Inflated against flMark without attaching, so layout params come from the flow layout
        // and the caller adds the view.
        View view = inflater.inflate(R.layout.company_item_company_welfare_diaog, flMark, false);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvWelfare = view.findViewById(R.id.tvWelfare);
        tvWelfare.setText(companyTagInfoBean.getName());
        // The URL is the normal image domain plus the tag's image id, with the default dark mark
        // drawable also passed to ImageLoader.
        ImageLoader.loadImage(hostActivity, BaseUrlConstants.IMG_DOMAIN_NORMAL + companyTagInfoBean.getImgId(), ivIcon, R.drawable.company_icon_homepage_mark_default_dark);
        return view;
    }


    @Override
    public Object getDataInfo() {
        // Builds the analytics bean from the company id, so the builder and its detail bean must
        // be non-null when this is called.
        return TDAnalyticsInfoBean.getInstance().setCompId(builder.companyDetailInfoBean.getCompId());
    }

    public static class Builder extends TDPanelDialogBuilder<Builder> {
        /**
         * Sole input for both sections; when null, renderWelfare returns early with the tags
         * hidden.
         */
        private CompanyDetailInfoBean companyDetailInfoBean;

        public Builder setCompanyDetailInfoBean(CompanyDetailInfoBean companyDetailInfoBean) {
            this.companyDetailInfoBean = companyDetailInfoBean;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new CompanyHomepageWelfareDialogFragment();
        }
    }
}
