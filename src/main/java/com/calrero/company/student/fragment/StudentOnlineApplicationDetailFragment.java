/*
 * Renders an application detail bean. getInstance keeps the bean in a plain field, not in the
 * fragment's arguments, so it must be set before the view is built. initView fills a RecyclerView
 * whose only row is a header holding the basic-info and introduction layouts, and makes the title
 * bar's back action finish the host activity. initData then passes the same bean to the bottom
 * layout. getDataInfo reports the bean's id for analytics.
 */
package com.calrero.company.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.company.R;
import com.calrero.company.fragment.CompanyModuleBaseFragment;
import com.calrero.company.student.bean.StudentOnlineApplicationDetailBean;
import com.calrero.company.student.interfaces.OnStudentOnlineApplicationTitleBarClickListener;
import com.calrero.company.student.widget.StudentOnlineApplicationBottomLayout;
import com.calrero.company.student.widget.StudentOnlineApplicationHomepageBasicInfoLayout;
import com.calrero.company.student.widget.StudentOnlineApplicationHomepageIntroduceLayout;
import com.calrero.company.student.widget.StudentOnlineApplicationHomepageTitleBarLayout;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class StudentOnlineApplicationDetailFragment extends CompanyModuleBaseFragment {
    private StudentOnlineApplicationDetailBean infoBean;

    private StudentOnlineApplicationBottomLayout flBottomLayout;

    @Override
    protected int onLayoutId() {
        return R.layout.company_student_fragment_online_application;
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopRecyclerView();

        StudentOnlineApplicationHomepageTitleBarLayout flTitleBar = findViewById(R.id.flTitleBar);
        // Kept as a field because renderUI, called from initData, uses it. initView must therefore
        // run before initData.
        flBottomLayout = findViewById(R.id.flBottomLayout);
        flTitleBar.setClickListener(new OnStudentOnlineApplicationTitleBarClickListener() {
            @Override
            public void onClickBack(View viewSource) {
                finishActivity();
            }
        });
    }

    private void initTopRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.topRecycler);
        BaseUtils.initRecyclerView(recyclerView, false);
        TopLayoutAdapter adapter = new TopLayoutAdapter();
        recyclerView.setAdapter(adapter);

        // Inflated with the RecyclerView as parent but not attached, so it takes that parent's
        // layout params. The adapter then adds it as the header.
        View headerView = LayoutInflater.from(hostActivity).inflate(R.layout.company_student_online_application_header, recyclerView, false);
        StudentOnlineApplicationHomepageBasicInfoLayout flBasicInfoLayout = headerView.findViewById(R.id.flBasicInfo);
        StudentOnlineApplicationHomepageIntroduceLayout flIntroductionLayout = headerView.findViewById(R.id.flIntroduction);

        // Both header widgets receive the same bean; a null bean is passed through unchanged.
        flBasicInfoLayout.init(hostActivity, infoBean);
        flIntroductionLayout.init(hostActivity, infoBean);
        // The adapter is never given data items, so this header is the only thing the list shows.
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        renderUI();
    }

    private void renderUI() {
        flBottomLayout.init(hostActivity, infoBean);
    }

    /**
     * Returns this so the call can be chained.
     */
    public StudentOnlineApplicationDetailFragment setInfoBean(StudentOnlineApplicationDetailBean infoBean) {
        this.infoBean = infoBean;
        return this;
    }

    public static StudentOnlineApplicationDetailFragment getInstance(StudentOnlineApplicationDetailBean infoBean) {
        StudentOnlineApplicationDetailFragment fragment = new StudentOnlineApplicationDetailFragment();
        fragment.setInfoBean(infoBean);
        return fragment;
    }

    @Override
    public Object getDataInfo() {
        // Dereferences infoBean, so a fragment created without a bean throws here.
        return TDAnalyticsInfoBean.getInstance().setCompId(infoBean.getXycompId());
    }

    /**
     * Exists only to carry the header view. Its item layout is empty, and convert does nothing
     * because no items are ever added.
     */
    private static class TopLayoutAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public TopLayoutAdapter() {
            super(R.layout.company_student_empty);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object object) {
        }
    }
}
