/*
 * Shows the company homepage's related companies section as a RecyclerView of company logos, taken
 * from the inherited infoBean's related company list. It counts as showable only when that list is
 * non-empty. renderUI builds the adapter and click handling, then hands the list to initData,
 * which keeps it in relatedCompList for click lookups. Tapping a logo opens that company's
 * homepage, and tapping the title opens the related-company list for the current company.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyProductInfoBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司首页---相关公司
 */
public class CompanyRelatedCompanyLayout extends CompanyHomepageBaseLayout {
    private ImageAdapter adapter;
    private List<CompanyProductInfoBean> companyList = new ArrayList<>();
    /**
     * Starts empty so the click handler's size check works before data is loaded. initData
     * replaces it with the caller's list.
     */
    private List<CompanyInfoBean> relatedCompList = new ArrayList<>();

    public CompanyRelatedCompanyLayout(Context context) {
        this(context, null);
    }

    public CompanyRelatedCompanyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyRelatedCompanyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overridden with an empty body, so this layout reads no custom attributes here.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_view_home_page_related_company;
    }

    @Override
    public void initChildView() {
    }

    @Override
    public boolean isNeedShow() {
        return infoBean != null && !ListUtils.isEmpty(infoBean.getRelatedCompList());
    }

    @Override
    public CharSequence onTitle() {
        return "相关公司";
    }

    @Override
    public void renderUI() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        BaseUtils.initRecyclerView(mRecyclerView, true);
        adapter = new ImageAdapter();
        mRecyclerView.setAdapter(adapter);
        showArrow();
        mRecyclerView.addItemDecoration(new SimpleItemViewDecoration(18, 10, 18, false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions past the stored list are ignored. The company id is turned into a
                // string by concatenation before the scheme call.
                if (relatedCompList.size() > position) {
                    SchemeUtils.startCompanyHomePageActivity(relatedCompList.get(position).compId + "");
                }
            }
        });

        if (infoBean != null && infoBean.getRelatedCompList() != null) {
            initData(infoBean.getRelatedCompList());
        }

    }

    @Override
    protected void onClickTitle() {
        super.onClickTitle();
        // Runs the base title behaviour first, then opens the related-company list only when
        // infoBean is present.
        if (infoBean != null) {
            SchemeUtils.startRelatedCompanyActivity(infoBean.getCompId());
        }
    }

    private static class ImageAdapter extends BaseQuickAdapter<CompanyInfoBean, BaseViewHolder> {

        ImageAdapter() {
            super(R.layout.company_item_company_home_page_related_company);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyInfoBean item) {
            ImageView imageView = helper.getView(R.id.ivCompanyLogo);
            // Each item shows only the company logo, loaded from the white 200 image domain
            // followed by compLogo.
            ImageLoader.loadCompanyLogo(imageView.getContext(), BaseUrlConstants.IMG_DOMAIN_WHITE_200 + item.compLogo, imageView);
        }
    }

    /**
     * Makes the whole section visible, stores the list for click lookups and gives the same list
     * to the adapter. It needs the adapter that renderUI creates, and it always returns true.
     */
    public boolean initData(List<CompanyInfoBean> relatedCompList) {
        setVisibility(View.VISIBLE);
        this.relatedCompList = relatedCompList;
        adapter.setNewData(relatedCompList);

        return true;
    }
}
