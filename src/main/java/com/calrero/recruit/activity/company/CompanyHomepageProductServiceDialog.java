/*
 * Shows a company's products and services in a dialog with a ViewPager, opened at a given page.
 * show hands this object to SmoothDialogInitiator as the init callback. onInitView then wires the
 * close button, builds one page view per non-null product into viewList and attaches the adapter.
 * The adapter serves those prebuilt views directly, so each page is created once and reused.
 * Because null items are skipped, the starting index counts only non-null products.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.company.bean.CompanyProductInfoBean;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomepageProductServiceDialog implements SmoothDialogInitiator.SmoothDialogInitView {
    private List<CompanyProductInfoBean> mData;
    private ViewPager mViewPager;
    /**
     * Page to select first; it indexes viewList, which excludes null products, and ViewPager
     * clamps it into range.
     */
    private int mIndex;

    List<View> viewList = new ArrayList<>();
    /**
     * Adapter over the prebuilt views: instantiateItem attaches the stored view and returns it as
     * the page key, and isViewFromObject matches by identity. destroyItem only detaches the view,
     * so the same view is added back when the page returns.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));

        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to the default, which reports every page as unchanged, so the pager does not
            // rebuild pages after a data change notification.
            return super.getItemPosition(object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    };

    public CompanyHomepageProductServiceDialog(List<CompanyProductInfoBean> data, int index) {
        mData = data;
        mIndex = index;
    }

    @Override
    public void onInitView(ViewWrapper wrapper) {
        wrapper.getRootView().findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });
        // The empty listener makes the content area clickable, so taps on it are consumed there.
        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });
        initViewList(wrapper);
        mViewPager = wrapper.getRootView().findViewById(R.id.product_service_viewpager);
        mViewPager.setAdapter(pagerAdapter);
        // Set after the adapter so the pager has a page count to position against.
        mViewPager.setCurrentItem(mIndex);
    }

    private void initViewList(ViewWrapper wrapper) {
        for (CompanyProductInfoBean item : mData) {
            if (item == null) {
                continue;
            }
            View view = getProductServiceItemView(item, wrapper);
            viewList.add(view);
        }
    }

    private View getProductServiceItemView(CompanyProductInfoBean bean, ViewWrapper wrapper) {
        // Inflated without a parent; the pager attaches it later in instantiateItem.
        View view = LayoutInflater.from(wrapper.getContext()).inflate(R.layout.recruit_item_comp_homepage_product_service, null, false);
        ImageView mCompanyLogo;
        TextView mProductDesc;
        mCompanyLogo = view.findViewById(R.id.iv_company_logo);
        mProductDesc = view.findViewById(R.id.tv_product_service_desc);
        // The image id is appended to the image base URL before Utils.createImageUrl; the error
        // drawable is shown as the placeholder while loading.
        Glide.with(wrapper.getContext()).load(Utils.createImageUrl(Global.IMG_URL + bean.getImgId())).placeholder(R.drawable.recruit_other_error).into(mCompanyLogo);
        mProductDesc.setText(bean.getDesc());
        return view;
    }

    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_company_homepage_product_service)
                .setOnInitView(this)
                .build()
                .show();
    }
}
