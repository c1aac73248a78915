/*
 * Shows the company homepage's hot recruiter section as a RecyclerView of recruiter items, fed
 * from the inherited infoBean's hot recruit list. isNeedShow reports the section as showable only
 * when that list is non-empty. renderUI builds the adapter, spacing decoration and click handling,
 * then loads the list. Tapping an item looks up its bean in recruiterInfoBeans by position and
 * opens that recruiter's homepage.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.company.R;
import com.calrero.company.adapter.CompanyHotRecruiterAdapter;
import com.calrero.company.bean.CompanyRecruiterInfoBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司首页热门招聘官
 */
public class CompanyHotRecruiterLayout extends CompanyHomepageBaseLayout {

    private CompanyHotRecruiterAdapter adapter;
    /**
     * Starts as an empty list so the click handler's size check works before data arrives.
     * renderUI replaces it with infoBean's list object, which is the same list handed to the
     * adapter.
     */
    private List<CompanyRecruiterInfoBean> recruiterInfoBeans = new ArrayList<>();

    public CompanyHotRecruiterLayout(Context context) {
        this(context, null);
    }

    public CompanyHotRecruiterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHotRecruiterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_hot_recruiter_layout;
    }

    @Override
    public void initChildView() {

    }

    @Override
    public boolean isNeedShow() {
        return infoBean != null && !ListUtils.isEmpty(infoBean.getHotRecruitList());
    }

    @Override
    public CharSequence onTitle() {
        return "热门招聘官";
    }

    @Override
    public void renderUI() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        BaseUtils.initRecyclerView(recyclerView, true);
        adapter = new CompanyHotRecruiterAdapter(R.layout.company_item_hot_recruiter, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(18, 10, 18, false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 热门招聘官点击事件
                if (!ListUtils.isEmpty(recruiterInfoBeans) && recruiterInfoBeans.size() > position) {
                    CompanyRecruiterInfoBean bean = recruiterInfoBeans.get(position);
                    if (bean != null && !TextUtils.isEmpty(bean.getUserId())) {
                        //招聘官主页
                        SchemeUtils.startHRHomePageActivity(bean.getUserId(), "search_comp");
                    }
                }
            }
        });

        // The list is assigned only when it is non-null. If it is absent, recruiterInfoBeans stays
        // the initial empty list and the adapter gets no data.
        if (infoBean != null && infoBean.getHotRecruitList() != null) {
            // 热门招聘官
            recruiterInfoBeans = infoBean.getHotRecruitList();
            adapter.setNewData(recruiterInfoBeans);
        }
    }
}
