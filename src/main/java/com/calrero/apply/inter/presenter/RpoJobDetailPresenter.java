/*
 * Loads one job's detail over the network, hands it to the view, and swaps the page title as the
 * user scrolls. The request is built from the view's job id, kind, referer, source and extra data.
 * A good response is cached under the id and kind. A bad status, empty data or a network error
 * falls back to that cache instead. Whatever bean is found is kept in jobBean, which the scroll
 * handler later reads, so the job title only appears once a load has set it.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.R;
import com.calrero.apply.inter.view.RpoJobDetailView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.net.param.CJobDetailParam;
import com.calrero.apply.net.result.CJobDetailResult;
import com.calrero.apply.util.Utils;
import com.calrero.recruit.widget.CoustomScrollView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class RpoJobDetailPresenter extends JobDetailBasePresenter implements CoustomScrollView.OnscrollViewScrollListener{
    private final RpoJobDetailView mView;
    /**
     * Set only when a response or the cache yields a bean, and null until then, which is why
     * onScroll checks it before use.
     */
    public CJobBean jobBean;

    public RpoJobDetailPresenter(RpoJobDetailView view) {
        mView = view;
    }

    public void init() {
        loadData(true);
    }

    private void loadData(final boolean isAvailable) {
        long jodId = mView.getJobId();
        // A zero or negative id sends no request at all, and the loading view is hidden so the
        // page does not keep spinning.
        if (jodId <= 0) {
            mView.hideLoadingView();
            return;
        }

        // The availability card is shown before the request starts, for every job kind except 3.
        if(isAvailable && mView.getJobKind() != 3){
            mView.showAvailableCardView();
        }

        ApplyModel searchModel = new ApplyModel(getActivity(mView));
        searchModel.toCJobDetail(new CJobDetailParam(jodId, String.valueOf(mView.getJobKind()),
                mView.getReferer(), mView.getFrom(), mView.getBsData()), new NetOperate.SimpleRequestCallBack<CJobDetailResult>() {
            @Override
            public void onResponse(CJobDetailResult response) {
                CJobBean jobBean=null;
                // handleStatus is checked first, so a failed status reads the cache even when data
                // is present, and only good data is written to the cache.
                if (Utils.handleStatus(getActivity(mView), response) &&
                        response.data != null) {
                    jobBean = response.data;
                    saveSocialJobCache(mView.getJobId(), String.valueOf(mView.getJobKind()), jobBean);
                } else {
                    jobBean = getSocialJobCacheBean(mView.getJobId(), String.valueOf(mView.getJobKind()));
                }

                // With neither fresh nor cached data, this success path only hides loading and
                // shows no failure view, unlike onErrorResponse.
                if (jobBean != null) {
                    RpoJobDetailPresenter.this.jobBean = jobBean;
                    setValue();
                }
                mView.hideLoadingView();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                CJobBean jobBean = getSocialJobCacheBean(mView.getJobId(), String.valueOf(mView.getJobKind()));
                if (jobBean != null) {
                    RpoJobDetailPresenter.this.jobBean = jobBean;
                    setValue();
                }else {
                    mView.showLoadFailure();
                }
                mView.hideLoadingView();
            }
        });
    }

    private void setValue() {
        mView.initJobViews(jobBean);
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // t is the vertical scroll offset. With a header height of 300, t = 120 keeps the fixed
        // title string, while t = 350 shows jobTitle, if a bean has loaded.
        if (t < mView.getHeadHeight()) {
            mView.setTitle(ApplyApplication.getAppContext().getString(R.string.job_detail_title_position_qy));
        }else {
            if(jobBean != null) {
                mView.setTitle(jobBean.jobTitle);
            }
        }
    }
}
