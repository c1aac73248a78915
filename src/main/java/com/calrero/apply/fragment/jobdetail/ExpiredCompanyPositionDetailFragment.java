/*
 * Shows the company-side detail screen for a position that is no longer valid; the screen holds
 * only a scrollable list of recommended positions. newInstance packs the index, job id, source
 * strings, job kind and page bean into arguments, and onCreate reads them back and sends an
 * analytics log. onAttach builds the presenter before the base class attaches, initUI inflates the
 * layout and wires up the recommendation list, and initData starts the presenter. The presenter is
 * given this fragment as its CompanyJobDetailView, and methods such as getJobId,
 * showAvailableCardView and showLoadFailure belong to that view.
 */
package com.calrero.apply.fragment.jobdetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.ExpiredCompanyJobDetailPresenter;
import com.calrero.apply.inter.view.CompanyJobDetailView;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.model.Position;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.widget.cardview.RecommendPositionListLayout;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.CustomScrollView;
import com.calrero.swift.event.EventBus;

/**
 * 已失效职位类型-企业端职位详情
 */
public class ExpiredCompanyPositionDetailFragment extends PositionBaseFragment implements CompanyJobDetailView {

    private Activity activity;
    private RecommendPositionListLayout mRecommendPositionLayout;

    private int positionIndex;
    private long jobId;
    private int jobKind;
    private long mJobId;
    private String referer;
    private String sfrom;
    private ExpiredCompanyJobDetailPresenter mPresenter;
    private Position mPosition;
    private LPJobDetailModel jobDetailModel;

    private JobPageBean jobPageBean;

    /**
     * referSource is stored under "sfrom" and pageSource under "referer". The Position is set
     * straight on the field rather than in the Bundle, so only this instance holds it.
     */
    public static ExpiredCompanyPositionDetailFragment newInstance(int positionIndex, long jobId, String referSource, String pageSource,
                                                                   Position mPosition, int jobKind, JobPageBean mJobPageBean) {
        ExpiredCompanyPositionDetailFragment fragment = new ExpiredCompanyPositionDetailFragment();
        Bundle args = new Bundle();
        args.putInt("num", positionIndex);
        args.putLong("jobId", jobId);
        args.putString("sfrom", referSource);
        args.putString("referer", pageSource);
        args.putInt("jobKind", jobKind);
        args.putSerializable("JOB_PAGE_BEAN", mJobPageBean);
        fragment.setArguments(args);
        fragment.mPosition = mPosition;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults are index 1, jobId 0, empty referer and sfrom, jobKind 0
        // and null models. With arguments, a missing string key still yields null.
        positionIndex = getArguments() != null ? getArguments().getInt("num") : 1;
        jobId = getArguments() != null ? getArguments().getLong("jobId", 0) : 0;
        referer = getArguments() != null ? getArguments().getString("referer") : "";
        sfrom = getArguments() != null ? getArguments().getString("sfrom") : "";
        jobKind = getArguments() != null ? getArguments().getInt("jobKind") : 0;
        // The tracking model is read under "jobDetailTlog", which newInstance does not write, so
        // it stays null unless the arguments carry that key.
        jobDetailModel = getArguments() != null ? (LPJobDetailModel) getArguments().getSerializable("jobDetailTlog") : null;
        jobPageBean = getArguments() != null ? (JobPageBean) getArguments().getSerializable("JOB_PAGE_BEAN") : null;
        activity = getActivity();
        // mJobId is taken from the Position handed to newInstance, if there was one.
        if (mPosition != null) {
            mJobId = mPosition.job_id;
        }
        // This runs last so that jobKind and jobDetailModel are already loaded when the log is
        // sent.
        initTitleBar();
    }

    private void initTitleBar() {
        if (getActivity() == null) {
            return;
        }
        // Any exception from logging is caught and printed, so it cannot stop fragment creation.
        try {
            uploadNewTlog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getTitle() == null) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The presenter is created and registered before super.onAttach, so it already exists when
        // the base class's attach work runs.
        mPresenter = new ExpiredCompanyJobDetailPresenter(this);
        initPresenter(mPresenter);
        super.onAttach(activity);
    }

    public void onResume() {
        // The options menu is re-enabled on every resume.
        setHasOptionsMenu(true);
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the default EventBus before the fragment is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        // With no parent container, no view is built and null is returned.
        if (container == null) {
            return null;
        }
        mView = inflater.inflate(R.layout.activity_expired_company_position_detail, container, false);
        // The scroll view is handed to the base class.
        attachScrollView(((CustomScrollView) mView.findViewById(R.id.scroll_position)));
        mRecommendPositionLayout = mView.findViewById(R.id.recommend_position);

        FragmentManager mFragmentManager = getChildFragmentManager();
        // The list is nested in this fragment, so it uses the child fragment manager. It is
        // flagged as in a scroll view because it sits inside scroll_position.
        mRecommendPositionLayout.setFragmentManager(mFragmentManager);
        mRecommendPositionLayout.setInScrollView(true);
        // The right title button is hidden only when the parent activity passes the safety check.
        if (BaseUtils.isActivitySafe(getParentActivity())) {
            getParentActivity().hideTitleBarRightBtn();
        }

        return mView;
    }

    @Override
    public void initData() {
        if (mPresenter != null) {
            mPresenter.init();
        }
    }

    @Override
    public long getJobId() {
        return jobId;
    }

    @Override
    public int getJobKind() {
        return jobKind;
    }

    @Override
    public void showAvailableCardView() {
        // Loads recommended positions for jobId from the network, passing 2 as the second
        // argument.
        mRecommendPositionLayout.getDataForNet(jobId, 2);
    }

    @Override
    public void initJobViews(CJobBean bean) {
    }

    @Override
    public String getReferer() {
        return referer;
    }

    @Override
    public String getFrom() {
        return sfrom;
    }

    @Override
    public String getBsData() {
        // Never returns null: if the model or its bs_data is null or empty, the result is "".
        if (jobDetailModel != null && !TextUtils.isEmpty(jobDetailModel.bs_data)) {
            return jobDetailModel.bs_data;
        }
        return "";
    }

    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void showLoadFailure() {
        LPAlert.showToast(getActivity(), "请连接网络");
    }

    private void uploadNewTlog() {
        // The event is sent for every jobKind except 3, so the default 0 logs and 3 skips.
        // jobDetailModel may be null here.
        if (jobKind != 3) {
            TDAnalyticsUtils.addLogRequest("P000010687", jobDetailModel);
        }
    }

    @Override
    protected LPJobDetailModel getLPJobDetailModel() {
        return jobDetailModel;
    }

    @Override
    protected JobPageBean getJobPageBean() {
        return jobPageBean;
    }

}
