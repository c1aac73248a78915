/*
 * Shows the online direct-recruitment company list with a banner-ad header, on
 * BaseListStatusFragment. initView adds the header to the adapter created in onAdapter. Results
 * are unpacked into the datas list and the hasNextPage flag, and a row click opens the company
 * detail with 0 as the second argument. The banner is stopped in onPause and started again during
 * resume. onResume passes its work to FragmentCreateTimeAop through a join point and a closure,
 * and onResumeAroundBody holds that work.
 */
package com.calrero.apply.student.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.student.adapter.StudentOnlineApplicationListAdapter;
import com.calrero.apply.student.bean.StudentOnlineApplicationListBean;
import com.calrero.apply.student.fragment.builder.StudentOnlineApplicationListFragmentBuilder;
import com.calrero.apply.student.net.result.StudentOnlineApplicationListResult;
import com.calrero.base.activity.baseactivity.BaseListStatusFragment;
import com.calrero.base.ad.JobLPBannerAdView;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.param.BaseListParam;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPBannerAdView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 线上直招列表
 */

public class StudentOnlineApplicationListFragment extends BaseListStatusFragment<StudentOnlineApplicationListBean, BaseListParam, StudentOnlineApplicationListResult> {

    /**
     * Built once in the static initializer and shared by every onResume call. It describes
     * onResume as a method-execution join point.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private StudentOnlineApplicationListFragmentBuilder builder;
    private StudentOnlineApplicationListAdapter adapter;
    private JobLPBannerAdView flAd;

    static {
        initStaticParts();
    }

    // Join point describing onResume, used by the page-collection timing aspect
    private static void initStaticParts() {
        // The file name, class and method signature given here describe onResume to the AspectJ
        // runtime.
        Factory factory = new Factory("StudentOnlineApplicationListFragment.java",
                StudentOnlineApplicationListFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.calrero.apply.student.fragment.StudentOnlineApplicationListFragment", "", "", "", "void"), 135);
    }

    @Override
    protected BaseListStatusAdapter<StudentOnlineApplicationListBean> onAdapter() {
        // Kept in a field because addHeader calls adapter.addHeaderView, so this method must run
        // before initView reaches addHeader.
        adapter = new StudentOnlineApplicationListAdapter();
        return adapter;
    }

    @Override
    protected List<StudentOnlineApplicationListBean> getDataListFromResult(StudentOnlineApplicationListResult studentOnlineApplicationListResult) {
        // A missing data block yields null for the list.
        return studentOnlineApplicationListResult.data == null ? null : studentOnlineApplicationListResult.data.datas;
    }

    @Override
    protected boolean hasMore(StudentOnlineApplicationListResult studentOnlineApplicationListResult) {
        // A missing data block also counts as no next page.
        return studentOnlineApplicationListResult.data == null ? false : studentOnlineApplicationListResult.data.hasNextPage;
    }

    @Override
    protected void onClickItem(StudentOnlineApplicationListBean bean, View view, int position) {
        SchemeUtils.startStudentOnlineApplicationDetailActivity(bean.getXycompId(), 0);
    }

    @Override
    protected String onDataUrl() {
        return null;
    }

    @Override
    public String onDataUrlV1() {
        return BaseUrlConstants.GATE_WAY_ONLINE_APPLICATION_LIST;
    }

    @Override
    protected BaseListParam onRequestParam() {
        return new BaseListParam();
    }

    @Override
    protected boolean canPullRefresh() {
        return false;
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // addHeader uses xRecyclerView as the inflate parent and also uses the adapter, so it runs
        // only after super.initView.
        addHeader();
    }

    private void addHeader() {
        // Inflated with attachToRoot false: the list supplies the layout params, and the adapter
        // attaches the view as a header.
        View headerView = LayoutInflater.from(hostActivity).inflate(R.layout.apply_header_online_application, xRecyclerView, false);
        flAd = (JobLPBannerAdView) headerView.findViewById(R.id.flAd);
        adapter.addHeaderView(headerView);

        flAd.setLpBannerAdListener(new LPBannerAdView.LPBannerAdListener() {
            @Override
            public void adDidLoadSuccess(List<LPAdInfo> datas) {
                super.adDidLoadSuccess(datas);
                // Makes the banner visible after a successful load; nothing here changes its
                // visibility on failure.
                flAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void adDidClick(LPAdInfo data) {
                // A null ad or a missing targetLink gives an empty link. Empty links are ignored
                // instead of being routed.
                String jumpUrl = (data == null) ? "" : data.targetLink;
                if (TextUtils.isEmpty(jumpUrl))
                    return;

                SchemeUtils.routerManagerJumpTo(jumpUrl, hostActivity);
            }

            @Override
            public void adShowDetail(LPAdInfo data) {

            }
        });
    }

    public void setBuilder(StudentOnlineApplicationListFragmentBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onPause() {
        super.onPause();
        // flAd stays null until addHeader has run, so it is checked first.
        if (null != flAd) {
            flAd.stopPlay();
        }
    }

    /**
     * Static, so it takes the fragment as an argument. It calls the superclass onResume through
     * superOnResume, then restarts the banner if it exists.
     */
    static final void onResumeAroundBody(StudentOnlineApplicationListFragment fragment, JoinPoint joinPoint) {
        fragment.superOnResume();
        if (null != fragment.flAd) {
            fragment.flAd.startPlay();
        }
    }

    // The actual onResume work runs inside the page-collection timing aspect
    @Override
    public void onResume() {
        // Each call creates a fresh join point for this fragment from the shared static part. args
        // carries the fragment and that join point into the closure passed to
        // onPageCollectionResumeV4.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new StudentOnlineApplicationListFragmentOnResumeClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Sets the builder right after construction, before any lifecycle callback runs.
     */
    public static StudentOnlineApplicationListFragment getInstance(StudentOnlineApplicationListFragmentBuilder builder) {
        StudentOnlineApplicationListFragment fragment = new StudentOnlineApplicationListFragment();
        fragment.setBuilder(builder);
        return fragment;
    }

    /**
     * Wraps super.onResume, because the static onResumeAroundBody cannot use super on the fragment
     * it receives.
     */
    private void superOnResume() {
        super.onResume();
    }

}
