/*
 * Lists offline recruitment sessions for a school page as a paged list on BaseListStatusFragment.
 * The builder given to getInstance supplies the condition code, region code and page for each
 * request. Results are unpacked into the datas list and the hasNextPage flag. initView tints the
 * root background, and a row click opens the company detail with 1 as the second argument.
 * onNoData rewrites the empty state with its own message, a lower logo and no reload button.
 */
package com.calrero.apply.student.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.apply.R;
import com.calrero.apply.student.adapter.StudentOfflineAdapter;
import com.calrero.apply.student.bean.StudentOfflineApplicationListBean;
import com.calrero.apply.student.fragment.builder.StudentOfflineApplicationListFragmentBuilder;
import com.calrero.apply.student.net.param.StudentOfflineParam;
import com.calrero.apply.student.net.result.StudentOfflineApplicationListResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.baseactivity.BaseListStatusFragment;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;

import java.util.List;

/**
 * @Description 线下宣讲会列表
 */

public class StudentOfflineApplicationListFragment extends BaseListStatusFragment<StudentOfflineApplicationListBean, StudentOfflineParam, StudentOfflineApplicationListResult> {

    /**
     * Must be set through getInstance or setBuilder before the first request, because
     * onRequestParam reads its fields without a null check.
     */
    private StudentOfflineApplicationListFragmentBuilder builder;

    @Override
    protected BaseListStatusAdapter<StudentOfflineApplicationListBean> onAdapter() {
        return new StudentOfflineAdapter();
    }

    @Override
    protected List<StudentOfflineApplicationListBean> getDataListFromResult(StudentOfflineApplicationListResult studentOfflineApplicationListResult) {
        // A missing data block yields null for the list, and hasMore treats it as false.
        return studentOfflineApplicationListResult.data == null ? null : studentOfflineApplicationListResult.data.datas;
    }

    @Override
    protected boolean hasMore(StudentOfflineApplicationListResult studentOfflineApplicationListResult) {
        return studentOfflineApplicationListResult.data == null ? false : studentOfflineApplicationListResult.data.hasNextPage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs after super.initView, then paints the ll_root view with the student_offline_bg
        // colour.
        findViewById(R.id.ll_root).setBackgroundColor(getResources().getColor(R.color.student_offline_bg));
    }

    @Override
    protected void onClickItem(StudentOfflineApplicationListBean bean, View view, int position) {
        // The second argument 1 differs from the 0 used by both online list fragments.
        SchemeUtils.startStudentOnlineApplicationDetailActivity(bean.xyCompId, 1);
    }

    @Override
    protected String onDataUrl() {
        // Returns an empty string, where the online fragments return null.
        return "";
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_XY_OFFLINE_LIST;
    }


    @Override
    protected StudentOfflineParam onRequestParam() {
        // A null dqCode is sent as an empty string, while conditionCode and currentPage pass
        // through unchanged.
        return new StudentOfflineParam(builder.conditionCode, builder.dqCode == null ? "" : builder.dqCode,
                builder.currentPage);
    }

    public void setBuilder(StudentOfflineApplicationListFragmentBuilder builder) {
        this.builder = builder;
    }


    public static StudentOfflineApplicationListFragment getInstance(StudentOfflineApplicationListFragmentBuilder builder) {
        StudentOfflineApplicationListFragment fragment = new StudentOfflineApplicationListFragment();
        fragment.setBuilder(builder);
        return fragment;
    }

    @Override
    public void onNoData() {
        // Runs after super.onNoData, so these changes are applied on top of the base empty state.
        super.onNoData();
        LPDefaultNoDataView no_data = (LPDefaultNoDataView) statusFrameLayout.getNoDataView();
        no_data.getContentTv().setText("非常抱歉！暂时没有合适的线下宣讲会");
        // The cast to LinearLayout.LayoutParams requires the logo's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) no_data.getIvLogo().getLayoutParams();
        // Converts 283 dp to pixels for the current screen density through Utils.dip2px, then uses
        // the result as the logo's top margin.
        layoutParams.topMargin = Utils.dip2px(getActivity(), 283f);
        no_data.getIvLogo().setLayoutParams(layoutParams);
        // Hides the reload button, so the empty state offers no retry.
        no_data.getBtnReload().setVisibility(View.GONE);
    }

}
