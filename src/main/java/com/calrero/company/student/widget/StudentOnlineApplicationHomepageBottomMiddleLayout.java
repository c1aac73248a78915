/*
 * Shows the trips of an online application as a vertical list, or a no-data view when there are
 * none. initView finds the status frame and the RecyclerView and attaches a private adapter to the
 * list. renderUI must run after initView, since it uses both fields. Each call to renderUI
 * replaces the adapter's data and then shows either the content or the no-data state. The adapter
 * fills one row per trip with its name, a joined place line, its time and a hold marker, and hides
 * the divider under the last row.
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
import com.calrero.company.student.bean.StudentOfflineApplicationRouteBean;
import com.calrero.company.student.bean.StudentOnlineApplicationDetailBean;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;

import java.util.List;

public class StudentOnlineApplicationHomepageBottomMiddleLayout extends BaseLinearLayout {

    /**
     * Switches between the list and the no-data view. It is set in initView, so renderUI cannot be
     * called before that.
     */
    private LPStatusFrameLayout flStatus;
    /**
     * Created once in initView and reused, so each renderUI call swaps data in place instead of
     * building a new adapter.
     */
    private Adapter adapter;

    public StudentOnlineApplicationHomepageBottomMiddleLayout(Context context) {
        this(context, null);
    }

    public StudentOnlineApplicationHomepageBottomMiddleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationHomepageBottomMiddleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.company_student_online_application_homepage_bottom_middle;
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
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(20, 20, 30));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 渲染UI
     */
    public void renderUI(StudentOnlineApplicationDetailBean infoBean) {
        // A null bean and a bean with no trip list both give null here, and both end up in the
        // empty branch below.
        List<StudentOfflineApplicationRouteBean> list = infoBean == null ? null : infoBean.getTripList();

        adapter.setNewData(list);

        // This checks the adapter's own data after setNewData, not the incoming list, so a null
        // source and an empty source are judged the same way.
        if (ListUtils.isEmpty(adapter.getData())) {
            // The cast below relies on the no-data view being an LPDefaultNoDataView. Its reload
            // button is hidden because this layout has no reload action and only re-renders when
            // given a new bean.
            flStatus.showNoDataView();
            ((LPDefaultNoDataView) flStatus.getNoDataView()).getBtnReload().setVisibility(View.GONE);
        } else {
            flStatus.showContentView();
        }
    }

    private static class Adapter extends BaseQuickAdapter<StudentOfflineApplicationRouteBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.company_student_item_online_application_homepage_bottom_middle);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentOfflineApplicationRouteBean item) {
            if (item == null) {
                return;
            }

            TextView tvTitle = helper.getView(R.id.tvTitle);
            TextView tvLocation = helper.getView(R.id.tvLocation);
            TextView tvTime = helper.getView(R.id.tvTime);
            TextView tvStatus = helper.getView(R.id.tvStatus);
            View viewDivider = helper.getView(R.id.viewDivider);

            tvTitle.setText(item.getTripName());
            // Region, college and address are joined into one line by BaseUtils, with two spaces
            // as the gap.
            tvLocation.setText(BaseUtils.generateMarkGapString("  ", item.getDqName(), item.getCollegeName(), item.getAddress()));
            tvTime.setText(item.getTripTime());
            tvStatus.setVisibility(item.isHold() ? View.VISIBLE : View.GONE);

            // The divider is hidden only on the last row. For example, with 3 trips the indexes
            // are 0, 1 and 2, and size - 1 = 2, so only the third row has no divider. indexOf
            // finds the first equal element, so an item equal to a later one takes the earlier
            // index.
            viewDivider.setVisibility(getData().indexOf(item) == getData().size() - 1
                    ? View.GONE : View.VISIBLE);
        }
    }
}
