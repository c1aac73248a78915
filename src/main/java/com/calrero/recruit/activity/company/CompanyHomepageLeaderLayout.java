/*
 * Lists company executives as rows inside a LinearLayout on the company homepage. Tapping a row
 * opens CompanyHomepageLeaderDialog at that row's position. isNeedShow requires a non-empty
 * manager list. renderUI inflates one row per non-null entry and attaches click handling and
 * exposure analytics to each row.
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
import com.calrero.company.bean.CompanyManagerInfoBean;
import com.calrero.recruit.bean.im.AnalyticsInfoBean;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.swift.util.ListUtils;
import com.ellaria.analytics.view.AutoTlogHelper;

public class CompanyHomepageLeaderLayout extends CompanyHomepageBaseLayout {

    /**
     * Holds one child row per non-null manager. A row's child index doubles as the dialog's
     * starting page.
     */
    private LinearLayout mLeaderLayout;

    public CompanyHomepageLeaderLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageLeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageLeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence onTitle() {
        return "公司高管";
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.recruit_layout_company_homepage_leader;
    }

    @Override
    public void initChildView() {

    }

    @Override
    public boolean isNeedShow() {
        return mInfoBean != null && !ListUtils.isEmpty(mInfoBean.getCompManagerDtoList());
    }

    @Override
    public void renderUI() {
        // Rows are appended to whatever children the container already holds.
        mLeaderLayout = findViewById(R.id.ll_leader);
        if (mInfoBean != null && mInfoBean.getCompManagerDtoList() != null) {
            for (CompanyManagerInfoBean entry : mInfoBean.getCompManagerDtoList()) {
                // Null entries are skipped here and in the dialog's page list alike, so row i
                // matches page i. For example, [A, null, B] gives rows A and B, and tapping B
                // passes index 1, which is B's page.
                if (entry != null) {
                    View productServiceItemView = getProductServiceItemView(entry);
                    mLeaderLayout.addView(productServiceItemView);
                }
            }
        }
    }

    private View getProductServiceItemView(final CompanyManagerInfoBean item) {
        // Inflating against mLeaderLayout without attaching gives the row that container's layout
        // params. renderUI then adds it itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recruit_item_company_homepage_leader, mLeaderLayout,false);
        TextView tvLeaderName = view.findViewById(R.id.tv_leader_name);
        TextView tvLeaderTitle = view.findViewById(R.id.tv_leader_title);
        TextView tvLeaderDesc = view.findViewById(R.id.tv_leader_desc);
        ImageView ivCompanyLogo = view.findViewById(R.id.iv_company_logo);
        tvLeaderName.setText(item.getName());
        tvLeaderTitle.setText(item.getJobTitle());
        tvLeaderDesc.setText(item.getDesc());
        Glide.with(getContext()).load(Utils.createImageUrl(Global.IMG_URL + item.getImgId())).placeholder(R.color.color_neutrals_F8F8F8).into(ivCompanyLogo);
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    // The index is read at click time from the row's current position in the
                    // container.
                    int index = mLeaderLayout.indexOfChild(v);
                    new CompanyHomepageLeaderDialog(mInfoBean.getCompManagerDtoList(), index).show(getContext());
                } catch (Exception e) {
                    //ignore
                }
            }
        });
        // mInfoBean is non-null here, because renderUI builds rows only after checking it. The row
        // is registered for exposure tracking with the company id and 1500L.
        AutoTlogHelper.enableExposure(view, AnalyticsInfoBean.getInstance().setCompId(mInfoBean.getCompId()), 1500L);
        return view;
    }
}
