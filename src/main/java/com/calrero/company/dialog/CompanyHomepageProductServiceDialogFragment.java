/*
 * Shows a panel dialog that pages through a company's products or services, one page with an image
 * and a description per non-null entry. The nested Builder carries the product list, the position
 * to open at and an analytics bean, and createDialog produces the fragment. initView builds every
 * page view into viewList first and only then attaches the PagerAdapter. The adapter reuses those
 * prebuilt views, attaching and detaching them as the pager scrolls, and getDataInfo returns the
 * builder's analytics bean.
 */
package com.calrero.company.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.dialog.builder.TDPanelDialogBuilder;
import com.calrero.base.widget.dialog.type.TDPanelDialogFragment;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyProductInfoBean;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomepageProductServiceDialogFragment extends TDPanelDialogFragment<CompanyHomepageProductServiceDialogFragment.Builder> {
    private TextView compDescTv;
    private ImageView compLogoIv;
    /**
     * Filled once in initView; getCount, instantiateItem and destroyItem all index into it, so its
     * order defines page positions.
     */
    List<View> viewList = new ArrayList();

    /**
     * Pages are the stored views themselves, so the view serves as its own key object.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches; the view stays in viewList for reuse.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Keeps PagerAdapter's default POSITION_UNCHANGED, so existing pages are not rebuilt
            // on a data change.
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Safe to add because the view is parentless until now and destroyItem removed any
            // earlier attachment.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // No titles are shown for pages.
            return "";
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    @Override
    public int onContentLayoutId() {
        return R.layout.company_dialog_homepage_product_service_viewpager;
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
        // Must precede setAdapter; an empty result gives zero pages.
        initViewList();
        ViewPager viewpager = findView(R.id.vp_product_service_viewpager);
        viewpager.setAdapter(pagerAdapter);
        // Positions skip null products, and ViewPager clamps the index: with entries P, null, Q
        // and index 2, only two pages exist and Q at position 1 opens.
        viewpager.setCurrentItem(builder.index);
    }

    private void initViewList() {

        // Expects a non-null list; null products are dropped, shifting later page positions down.
        for (CompanyProductInfoBean companyProductInfoBean : builder.companyProductInfoBeans) {
            if (companyProductInfoBean != null) {
                View view = getProductServiceItemView(companyProductInfoBean);
                viewList.add(view);
            }
        }
    }

    private View getProductServiceItemView(CompanyProductInfoBean companyProductInfoBean) {
        // No parent is given, so the adapter attaches the view itself; the two fields below are
        // reassigned per product and keep only the last page's views.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.company_dialog_homepage_product_service, null, false);
        compLogoIv = view.findViewById(R.id.iv_company_logo);
        compDescTv = view.findViewById(R.id.tv_product_service_desc);
        // The URL joins the normal image domain and the product's image id.
        ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + companyProductInfoBean.getImgId(), compLogoIv);
        compDescTv.setText(companyProductInfoBean.getDesc());
        return view;
    }

    @Override
    public Object getDataInfo() {
        // Falls back to an empty string when there is no builder.
        return builder == null ? "" : builder.bean;
    }

    /**
     * Holds the dialog inputs, which the fragment reads directly through this nested class.
     */
    public static class Builder extends TDPanelDialogBuilder<Builder> {
        private List<CompanyProductInfoBean> companyProductInfoBeans = new ArrayList();
        private TDAnalyticsInfoBean bean;
        /**
         * Zero by default, opening the first page.
         */
        private int index;

        public Builder setCompanyDetailInfoBean(List<CompanyProductInfoBean> companyProductInfoBeans) {
            this.companyProductInfoBeans = companyProductInfoBeans;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setTDAnalyticsInfoBean(TDAnalyticsInfoBean bean) {
            this.bean = bean;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new CompanyHomepageProductServiceDialogFragment();
        }
    }
}
