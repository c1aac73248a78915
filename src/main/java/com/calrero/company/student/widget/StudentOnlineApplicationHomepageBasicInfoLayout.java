/*
 * Renders the company header section from the inherited infoBean: the logo, the title, the company
 * labels joined with " · ", and a horizontal list of welfare tags. It plugs into its base layout
 * through hooks: onChildLayoutId names the layout, initChildView binds the views and sets up the
 * welfare list, and renderUI copies the bean's fields into those views. Each render helper is
 * public, so one part can be refreshed without re-reading the whole bean.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.widget.RoundImageView;
import com.calrero.company.R;
import com.calrero.company.student.bean.StudentOfflineApplicationTagBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class StudentOnlineApplicationHomepageBasicInfoLayout extends StudentOnlineApplicationHomepageBaseLayout {
    private RoundImageView ivLogo;
    private TextView tvName;
    private TextView tvMark;
    private RecyclerView rcWelfare;
    private CompanyWelfareAdapter adapter;

    public StudentOnlineApplicationHomepageBasicInfoLayout(Context context) {
        this(context, null);
    }

    public StudentOnlineApplicationHomepageBasicInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationHomepageBasicInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_student_layout_homepage_basic_info;
    }

    @Override
    public void initChildView() {
        ivLogo = findViewById(R.id.ivLogo);
        tvName = findViewById(R.id.tvName);
        tvMark = findViewById(R.id.tvMark);
        // The welfare list is given its item decoration once here, so later renders only swap its
        // data and never add spacing twice.
        rcWelfare = findViewById(R.id.rcWelfare);
        BaseUtils.initRecyclerView(rcWelfare, true);
        rcWelfare.addItemDecoration(new SimpleItemViewDecoration(18, 12, 18, false));
    }

    @Override
    public void renderUI() {
        // renderUI reads infoBean directly, so that field must already be set or the first getter
        // call throws.
        renderCompanyLogo(infoBean.getCompIcon());
        renderCompanyName(infoBean.getTitle());
        renderCompanyMark(BaseUtils.generateMarkGapString(" · ", infoBean.getCompLabels()));
        renderCompanyWelfare(infoBean.getTagList());
    }

    public void renderCompanyLogo(String logoUrl) {
        ImageLoader.loadCompanyLogo(getContext(), logoUrl, ivLogo);
    }

    public void renderCompanyName(CharSequence name) {
        tvName.setText(name);
    }

    public void renderCompanyMark(CharSequence mark) {
        tvMark.setText(mark);
    }

    public void renderCompanyWelfare(List<StudentOfflineApplicationTagBean> tagList) {
        // A null or empty tag list hides the whole welfare row rather than showing an empty list.
        if (ListUtils.isEmpty(tagList)) {
            rcWelfare.setVisibility(View.GONE);
            return;
        }
        // The row may have been hidden by an earlier empty render, so it has to be shown again
        // before new data goes in.
        if (rcWelfare.getVisibility() != View.VISIBLE) {
            rcWelfare.setVisibility(View.VISIBLE);
        }
        // The adapter is built and attached on the first non-empty render only; later renders
        // reuse it and just replace its data.
        if (adapter == null) {
            adapter = new CompanyWelfareAdapter(hostActivity);
            rcWelfare.setAdapter(adapter);
        }
        adapter.setNewData(tagList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Binds each welfare tag to a row with its text and an icon, and uses a fixed default drawable
     * while the icon loads or if it fails.
     */
    private static class CompanyWelfareAdapter extends BaseQuickAdapter<StudentOfflineApplicationTagBean, BaseViewHolder> {
        private Context context;

        public CompanyWelfareAdapter(Context context) {
            super(R.layout.company_item_homepage_welfare);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentOfflineApplicationTagBean item) {
            ImageView ivIcon = helper.getView(R.id.ivIcon);
            TextView tvWelfare = helper.getView(R.id.tvWelfare);
            tvWelfare.setText(item.getContent());
            // The tag's icon is stored as a path, so it is prefixed with the image domain constant
            // to form the full URL.
            ImageLoader.loadImage(context, BaseUrlConstants.IMG_DOMAIN_NORMAL + item.getIcon(), ivIcon, R.drawable.company_icon_homepage_mark_default_white);
        }
    }

    /**
     * Gives the measured height of the name view, which is 0 until the view has been laid out.
     */
    public int getTitleHeight() {
        return tvName.getHeight();
    }

    @Override
    public boolean isNeedShow() {
        return true;
    }

    @Override
    public CharSequence onTitle() {
        return null;
    }
}
