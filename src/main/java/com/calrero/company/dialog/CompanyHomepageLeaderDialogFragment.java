/*
 * Shows a panel dialog that pages through company managers, one page per non-null entry, opening
 * at a chosen position. Callers fill the nested Builder with the manager list, a start index and
 * an analytics bean, and the fragment comes from Builder.createDialog. In initView one view per
 * manager is inflated into viewList before the PagerAdapter is attached. The adapter then adds and
 * removes those same prebuilt views rather than creating new ones. getDataInfo hands the builder's
 * analytics bean back to the base class.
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
import com.calrero.company.bean.CompanyManagerInfoBean;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomepageLeaderDialogFragment extends TDPanelDialogFragment<CompanyHomepageLeaderDialogFragment.Builder> {
    private TextView compLeaderNameTv;
    private TextView compLeaderDescTv;
    private ImageView compLogoIv;
    private TextView compLeaderTitleTv;
    /**
     * Page views in list order with nulls skipped; the adapter indexes into this list directly, so
     * it must be filled before setAdapter.
     */
    List<View> viewList = new ArrayList();

    /**
     * Each page's key object is its own view, which is why isViewFromObject compares by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the view but keeps it in viewList, so instantiateItem can attach the same
            // instance again when the page returns to range.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // PagerAdapter's default answer is POSITION_UNCHANGED, so notifyDataSetChanged would
            // not rebuild the existing pages.
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view was inflated with no parent and destroyItem detaches it, so it can be
            // attached here.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no titles.
            return "";
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    @Override
    public int onContentLayoutId() {
        return R.layout.company_dialog_homepage_leader_viewpager;
    }

    @Override
    protected void hookInitView() {
        super.hookInitView();
        // Sets a 0.75 height ratio on the builder in this hook.
        builder.setDialogHeightRadio(0.75f);
    }

    @Override
    protected void initView() {
        super.initView();
        hideTopDividerLine();
        hideBtnLayout();
        // Must run before setAdapter so that getCount sees every page.
        initViewList();
        ViewPager viewpager = findView(R.id.vp_leader_viewpager);
        viewpager.setAdapter(pagerAdapter);
        // The index counts only non-null managers, and ViewPager clamps it to the page range: for
        // a list of A, null, B with index 2 there are two pages, so B at position 1 opens.
        viewpager.setCurrentItem(builder.index);
    }

    private void initViewList() {

        // The list itself must be non-null; null entries are skipped and take no page position.
        for (CompanyManagerInfoBean companyManagerInfoBean : builder.companyManagerInfoBeans) {
            if (companyManagerInfoBean != null) {
                View view = getProductServiceItemView(companyManagerInfoBean);
                viewList.add(view);
            }
        }
    }

    private View getProductServiceItemView(CompanyManagerInfoBean companyManagerInfoBean) {
        // Inflated with a null parent so the adapter can attach it later; the fields assigned
        // below are overwritten for each manager and end up pointing at the last page's views.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.company_dialog_homepage_leader, null, false);
        compLogoIv = view.findViewById(R.id.iv_company_logo);
        compLeaderNameTv = view.findViewById(R.id.tv_leader_name);
        compLeaderTitleTv = view.findViewById(R.id.tv_leader_title);
        compLeaderDescTv = view.findViewById(R.id.tv_leader_desc);
        // The image URL is the normal image domain followed by the manager's image id.
        ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + companyManagerInfoBean.getImgId(), compLogoIv);
        compLeaderNameTv.setText(companyManagerInfoBean.getName());
        compLeaderTitleTv.setText(companyManagerInfoBean.getJobTitle());
        compLeaderDescTv.setText(companyManagerInfoBean.getDesc());
        return view;
    }

    @Override
    public Object getDataInfo() {
        // Returns an empty string instead of the bean when no builder is set.
        return builder == null ? "" : builder.bean;
    }

    /**
     * Collects the dialog's inputs; the enclosing fragment reads these private fields directly,
     * which nesting permits.
     */
    public static class Builder extends TDPanelDialogBuilder<Builder> {
        private List<CompanyManagerInfoBean> companyManagerInfoBeans = new ArrayList();
        private TDAnalyticsInfoBean bean;
        /**
         * Defaults to 0, the first page.
         */
        private int index;

        public Builder setCompanyDetailInfoBean(List<CompanyManagerInfoBean> companyManagerInfoBeans) {
            this.companyManagerInfoBeans = companyManagerInfoBeans;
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
            return new CompanyHomepageLeaderDialogFragment();
        }
    }
}
