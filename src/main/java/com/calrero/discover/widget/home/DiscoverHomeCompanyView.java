/*
 * Home card showing a company list. setData stores the list in a field and hands it to the
 * adapter. A tap opens the company home page for rows with a positive company id. Unlike the other
 * cards, the click handler indexes the public companyList field, not the adapter's data, so the
 * two must be set together.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.adapter.CompanyCardViewAdapter;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.discover.R;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class DiscoverHomeCompanyView extends DiscoverHomeBaseView<Object> {


    private CompanyCardViewAdapter adapter;
    public List<CompanyInfoBean> companyList;

    public DiscoverHomeCompanyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverHomeCompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onChildViewLayoutId() {
        return R.layout.discover_view_home_company;
    }

    @Override
    protected void initChildView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        BaseUtils.initRecyclerView(recyclerView, false);
        adapter = new CompanyCardViewAdapter("STYLE_SIMPLE");
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(0, 20, 0));

        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty or null list, or a position at or past its size, ends the tap; position
                // 2 on a 2-item list is dropped.
                if (ListUtils.isEmpty(companyList) || companyList.size() <= position) {
                    return;
                }

                CompanyInfoBean companyInfoBean = companyList.get(position);
                // Rows with a null bean, or with a compId of 0 or less, have no page to open.
                if (companyInfoBean == null || companyInfoBean.compId <= 0) {
                    return;
                }
                setToNextPage(true);
                SchemeUtils.startCompanyHomePageActivity(companyInfoBean.compId, companyInfoBean.subJobKind);
            }
        });
    }

    public void setData(List<CompanyInfoBean> list) {
        // Kept alongside the adapter's data because the click handler indexes this field.
        companyList = list;
        adapter.setNewData(list);
    }
}
