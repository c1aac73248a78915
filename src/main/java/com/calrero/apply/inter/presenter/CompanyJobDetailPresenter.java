/*
 * Loads the details of one job for the job detail screen and hands the resulting CJobBean to the
 * view. init triggers a single load, and the job id, kind, referer, source and extra data are all
 * read from the view. A successful response is cached per job id and kind through the inherited
 * cache methods. A rejected response or a network error falls back to that cache, so a previously
 * seen job can still be shown. The loading view is hidden on every outcome once a request has been
 * made.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.inter.view.CompanyJobDetailView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.net.param.CJobDetailParam;
import com.calrero.apply.net.result.CJobDetailResult;
import com.calrero.apply.util.Utils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class CompanyJobDetailPresenter extends JobDetailBasePresenter {

    private final CompanyJobDetailView mView;
    /**
     * Assigned only when the network or the cache yields a bean; it stays null until then.
     */
    public CJobBean jobBean;

    public CompanyJobDetailPresenter(CompanyJobDetailView mView) {
        this.mView = mView;
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void init() {
        loadData(true);
    }

    private void loadData(final boolean isInit) {
        // A non-positive job id skips the request and only hides the loading view.
        if (mView.getJobId() <= 0) {
            mView.hideLoadingView();
            return;
        }

        // The available-card view is shown before the request only on the first load and only when
        // the job kind is not 3.
        if (isInit && mView.getJobKind() != 3) {
            mView.showAvailableCardView();
        }

        final ApplyModel model = new ApplyModel(getActivity(mView));
        //模型数据请求
        model.toCJobDetail(
                new CJobDetailParam(mView.getJobId(), String.valueOf(mView.getJobKind()), mView.getReferer(), mView.getFrom(), mView.getBsData()),
                new NetOperate.SimpleRequestCallBack<CJobDetailResult>() {
                    @Override
                    public void onResponse(CJobDetailResult result) {
                        CJobBean jobBean;
                        // A rejected status or a missing data body both fall back to the cached
                        // bean for this id and kind.
                        if (Utils.handleStatus(getActivity(mView), result) && result.data != null) {//成功
                            jobBean = result.data;
                            saveSocialJobCache(mView.getJobId(), String.valueOf(mView.getJobKind()), jobBean);
                        } else {
                            jobBean = getSocialJobCacheBean(mView.getJobId(), String.valueOf(mView.getJobKind()));
                        }
                        if (jobBean != null) {
                            // Qualified with the class name because the local jobBean shadows the
                            // field.
                            CompanyJobDetailPresenter.this.jobBean = jobBean;
                            setValue();
                        }
                        mView.hideLoadingView();
                        // A response code of 666666 shows the server message even when a bean was
                        // already displayed from the network or the cache.
                        if (result != null && "666666".equals(result.code)) {
                            mView.showError(result != null ? result.msg : "");
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        CJobBean jobBean = getSocialJobCacheBean(mView.getJobId(), String.valueOf(mView.getJobKind()));
                        if (jobBean != null) {
                            CompanyJobDetailPresenter.this.jobBean = jobBean;
                            setValue();
                        } else {
                            // The failure view appears only when neither the network nor the cache
                            // provided a bean.
                            mView.showLoadFailure();
                        }
                        mView.hideLoadingView();
                    }
                }
        );
    }

    private void setValue() {
        mView.initJobViews(jobBean);
    }

}
