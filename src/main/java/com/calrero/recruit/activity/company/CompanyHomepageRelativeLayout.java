/*
 * Shows the logos of related companies in a RecyclerView on the company homepage. renderUI
 * configures the list, builds a fresh ImageAdapter and loads the bean's related companies through
 * initData. The section is only rendered when isNeedShow finds a non-empty list. Tapping any logo
 * or the section title opens CompanyRelativeActivity for the host activity, so the list acts as a
 * single entry point rather than as links to each company.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyInfoBean;
import com.calrero.company.bean.CompanyProductInfoBean;
import com.calrero.recruit.util.CompanyUtil;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.SimpleItemViewDecoration;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomepageRelativeLayout extends CompanyHomepageBaseLayout {
    /**
     * Created in renderUI; initData dereferences it, so initData must not be called before
     * renderUI.
     */
    private ImageAdapter mAdapter;

    private List<CompanyProductInfoBean> companyList = new ArrayList<>();
    /**
     * Holds the list passed to initData by reference.
     */
    private List<CompanyInfoBean> relatedCompList = new ArrayList<>();

    public CompanyHomepageRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.recruit_layout_company_homepage_relative;
    }

    @Override
    public boolean isNeedShow() {
        return mInfoBean != null && !ListUtils.isEmpty(mInfoBean.getRelatedCompList());
    }

    @Override
    public void renderUI() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        CompanyUtil.initRecyclerView(recyclerView, true);

        mAdapter = new ImageAdapter();
        recyclerView.setAdapter(mAdapter);
        showArrow();
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(18, 10, 18, false));
        if(mInfoBean != null && mInfoBean.getRelatedCompList()!=null){
            initData(mInfoBean.getRelatedCompList());
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is not used: every item opens the same related-companies
                // screen.
                CompanyRelativeActivity.startRelativeActivity(mHostActivity);
            }
        });
    }

    /**
     * Empty override: the base class attribute handling is not called for this section.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    public void initChildView() {

    }

    @Override
    public CharSequence onTitle() {
        return "相关公司";
    }
    @Override
    protected void onClickTitle() {
        // Runs the base title handling first, then opens the related-companies screen only when
        // company data has been bound.
        super.onClickTitle();
        if (mInfoBean != null){
            CompanyRelativeActivity.startRelativeActivity(mHostActivity);
        }
    }

    /**
     * Makes the section visible, keeps the list and hands it to the adapter; it always returns
     * true.
     */
    public boolean initData(List<CompanyInfoBean> list) {
        setVisibility(View.VISIBLE);
        relatedCompList = list;
        mAdapter.setNewData(relatedCompList);
        return true;
    }

    /**
     * Static, so it holds no reference to the layout; each row binds only the logo.
     */
    private static class ImageAdapter extends BaseQuickAdapter<CompanyInfoBean, BaseViewHolder> {

        public ImageAdapter() {
            super(R.layout.recruit_item_company_homepage_relative);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CompanyInfoBean info) {
            ImageView img = holder.getView(R.id.iv_company_logo);

            // compLogo is appended to the image base URL; the default company logo shows while
            // loading.
            Glide.with(img.getContext()).load(Utils.createImageUrl(Global.IMG_URL + info.compLogo)).placeholder(R.drawable.recruit_company_logo_default).into(img);
        }
    }

}
