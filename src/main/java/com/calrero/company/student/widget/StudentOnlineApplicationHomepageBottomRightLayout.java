/*
 * Shows the process steps of an online application as a vertical list, with a no-data view when
 * there are none. initView sets up the status frame and the RecyclerView with a private adapter.
 * renderUI, which needs initView to have run first, replaces the adapter's data from the bean's
 * flow list and picks the content or empty state. Each row shows a step name and its time span. A
 * connecting line is drawn below every row except the last.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.company.R;
import com.calrero.company.student.bean.StudentOfflineApplicationStepBean;
import com.calrero.company.student.bean.StudentOnlineApplicationDetailBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;

import java.util.List;

public class StudentOnlineApplicationHomepageBottomRightLayout extends BaseLinearLayout {

    /**
     * Holds the content or no-data state. It is assigned in initView.
     */
    private LPStatusFrameLayout flStatus;
    private Adapter adapter;

    public StudentOnlineApplicationHomepageBottomRightLayout(Context context) {
        this(context, null);
    }

    public StudentOnlineApplicationHomepageBottomRightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationHomepageBottomRightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.company_student_online_application_homepage_bottom_right;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        flStatus = findViewById(R.id.flStatus);
        flStatus.setBuilder(new LPStatusFrameLayout.Builder());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        BaseUtils.initRecyclerView(recyclerView, false);
        recyclerView.setNestedScrollingEnabled(true);
        // The middle spacing argument is 0 here, unlike the trip list, so the step rows sit
        // without that gap.
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(20, 0, 30));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    public void renderUI(StudentOnlineApplicationDetailBean infoBean) {
        // Both a null bean and a missing flow list lead to the no-data branch.
        List<StudentOfflineApplicationStepBean> list = infoBean == null ? null : infoBean.getFlowList();

        adapter.setNewData(list);

        // Emptiness is read from the adapter after the swap, so null and empty lists are treated
        // alike.
        if (ListUtils.isEmpty(adapter.getData())) {
            // The reload button on the default no-data view is hidden, since the only way to
            // refresh is another renderUI call.
            flStatus.showNoDataView();
            ((LPDefaultNoDataView) flStatus.getNoDataView()).getBtnReload().setVisibility(View.GONE);
        } else {
            flStatus.showContentView();
        }
    }

    private static class Adapter extends BaseQuickAdapter<StudentOfflineApplicationStepBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.company_student_item_online_application_homepage_bottom_right);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentOfflineApplicationStepBean item) {
            if (item == null) {
                return;
            }

            View viewLine = helper.getView(R.id.viewLine);
            TextView tvTitle = helper.getView(R.id.tvTitle);
            TextView tvTime = helper.getView(R.id.tvTime);

            tvTitle.setText(item.getFlowName());
            tvTime.setText(item.getFlowIntervalTime());

            // The line is made visible first because holders are recycled. A row that was last
            // earlier, with its line hidden, may later be reused for a middle step.
            viewLine.setVisibility(View.VISIBLE);
            // With 4 steps, size - 1 = 3, so only the step at index 3 loses its line. indexOf uses
            // equality and returns the first match.
            if (getData().indexOf(item) == getData().size() - 1) {
                viewLine.setVisibility(View.GONE);
            }
        }
    }
}
