/*
 * Shows the company's executives as swipeable pages inside a dialog, opening at a chosen index.
 * show builds a SmoothDialogInitiator with this object as its init callback. onInitView then wires
 * the close button, inflates one page per non-null manager into viewList, and attaches a pager
 * adapter that hands out those prebuilt views.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.company.bean.CompanyManagerInfoBean;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomepageLeaderDialog implements SmoothDialogInitiator.SmoothDialogInitView {
    /**
     * Pages in display order, one per non-null entry. The list is filled before the adapter is
     * attached, so getCount is fixed from then on.
     */
    List<View> viewList = new ArrayList<>();
    private List<CompanyManagerInfoBean> mData;
    private ViewPager mViewPager;
    private int mIndex;
    /**
     * Serves pre-inflated views instead of creating them on demand. instantiateItem adds the
     * stored view and returns that same view as the page key, isViewFromObject compares by
     * identity, and destroyItem only detaches the view so it can be added back later.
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
            // Keeps PagerAdapter's default answer, POSITION_UNCHANGED, so existing pages are never
            // rebuilt or moved on a data change.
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * index is a page position. Because null entries get no page, it must count only non-null
     * entries, as the caller's row index does.
     */
    public CompanyHomepageLeaderDialog(List<CompanyManagerInfoBean> data, int index) {
        mData = data;
        mIndex = index;
    }

    @Override
    public void onInitView(final ViewWrapper wrapper) {
        // exit on the wrapper closes the dialog.
        wrapper.getRootView().findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        // An empty listener makes the content root clickable, so taps on it are consumed here and
        // do nothing.
        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });

        // The pages must exist before setAdapter. Otherwise the pager would see zero pages and the
        // setCurrentItem call below would have nothing to select.
        initViewList(wrapper);
        mViewPager = wrapper.getRootView().findViewById(R.id.product_service_viewpager);
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager clamps the index to the page range, so an index past the end opens the last
        // page.
        mViewPager.setCurrentItem(mIndex);
    }


    private void initViewList(ViewWrapper wrapper) {
        for (CompanyManagerInfoBean entry : mData) {
            if (entry != null) {
                final View view = getProductServiceItemView(entry, wrapper);
                viewList.add(view);
            }
        }
    }

    private View getProductServiceItemView(CompanyManagerInfoBean item, ViewWrapper wrapper) {
        // Inflated with no parent; the pager supplies layout params when instantiateItem adds the
        // view.
        View view = LayoutInflater.from(wrapper.getContext()).inflate(R.layout.recruit_item_comp_homepage_leader, null,false);
        ImageView ivCompanyLogo = view.findViewById(R.id.iv_company_logo);
        TextView tvLeaderName = view.findViewById(R.id.tv_leader_name);
        TextView tvLeaderTitle = view.findViewById(R.id.tv_leader_title);
        TextView tvLeaderDesc = view.findViewById(R.id.tv_leader_desc);
        // The photo URL is built from Global.IMG_URL plus the image id, with an error drawable as
        // the placeholder.
        Glide.with(wrapper.getContext()).load(Utils.createImageUrl(Global.IMG_URL + item.getImgId())).placeholder(R.drawable.recruit_other_error).into(ivCompanyLogo);
        tvLeaderName.setText(item.getName());
        tvLeaderTitle.setText(item.getJobTitle());
        tvLeaderDesc.setText(item.getDesc());
        return view;
    }

    /**
     * Each call builds a new dialog, and it is this object's onInitView that fills the layout.
     */
    public void show(Context context) {
        new SmoothDialogInitiator.Builder().setContext(context).setLayoutId(R.layout.recruit_dialog_company_homepage_product_service).setOnInitView(this).build().show();
    }


}
