/*
 * Loads a social job's details for a SelvoliaJobDetailView and retitles the page as it scrolls.
 * loadData builds a CJobDetailParam from the view's job id, kind, referer, source and extra data,
 * fetches it through ApplyModel, and falls back to the social entry in the JobDetailBasePresenter
 * cache when the response is unusable. The chosen bean is kept in jobBean, which onScroll reads to
 * show the job title once the header has scrolled away.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.R;
import com.calrero.apply.inter.view.SelvoliaJobDetailView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.net.param.CJobDetailParam;
import com.calrero.apply.net.result.CJobDetailResult;
import com.calrero.apply.util.Utils;
import com.calrero.recruit.widget.CoustomScrollView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 猎聘职位详情，控制器
 *
 */
public class SelvoliaJobDetailPresenter extends JobDetailBasePresenter implements CoustomScrollView.OnscrollViewScrollListener {
    private final SelvoliaJobDetailView mView;
    private CJobBean jobBean;

    public SelvoliaJobDetailPresenter(SelvoliaJobDetailView view) {
        this.mView = view;
    }

    public void init() {
        loadData();
    }

    //加载数据
    private void loadData() {
        // A job id of 0 makes no request; the loading view is only hidden.
        if (mView.getJobId() == 0) {
            mView.hideLoadingView();
            return;
        }
        // The available card is shown before loading for every job kind except 3.
        if (mView.getJobKind() != 3) {
            mView.showAvailableCardView();
        }
        ApplyModel model = new ApplyModel(getActivity(mView));
        CJobDetailParam param = new CJobDetailParam(mView.getJobId(), String.valueOf(mView.getJobKind()), mView.getReferer(), mView.getFrom(), mView.getBsData());
        model.toSelvoliaCJobDetail(param, new NetOperate.SimpleRequestCallBack<CJobDetailResult>() {
            @Override
            public void onResponse(CJobDetailResult data) {
                CJobBean resultData = null;
                if (Utils.handleStatus(getActivity(mView), data)) {
                    if (data.data != null) {
                        resultData = data.data;
                        // jobKind is turned into a string to fill the shareCode slot of the social
                        // cache key; the save and the lookups use the same conversion, so their
                        // keys match.
                        saveSocialJobCache(mView.getJobId(), String.valueOf(mView.getJobKind()), resultData);
                    } else {
                        //加载缓存数据
                        resultData = getSocialJobCacheBean(mView.getJobId(), String.valueOf(mView.getJobKind()));
                    }
                } else {
                    resultData = getSocialJobCacheBean(mView.getJobId(), String.valueOf(mView.getJobKind()));
                }
                // When neither the response nor the cache gives a bean, jobBean keeps its previous
                // value, the views are not rebuilt, and no failure view is shown on this path.
                if (resultData != null) {
                    jobBean = resultData;
                    setValue();
                }
                mView.hideLoadingView();

                // A response with this code also shows its message as an error, after any data or
                // cache has been applied.
                if (data != null && "666666".equals(data.code)) {
                    mView.showError(data.msg);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                //加载缓存
                CJobBean resultData = getSocialJobCacheBean(mView.getJobId(), String.valueOf(mView.getJobKind()));
                if (resultData != null) {
                    jobBean = resultData;
                    setValue();
                } else {
                    // Only a network error with an empty cache shows the load-failure view.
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
    public void onScroll(int scrollX, int scrollY, int oldScrollX,
                         int oldScrollY) {
        // Within the header height the fixed string resource is the title; past it the job title
        // appears, but only once a bean has loaded, and until then the title is left unchanged.
        if (scrollY < mView.getHeadHeight()) {
            mView.setTitle(ApplyApplication.getAppContext().getString(R.string.job_detail_title_position_lt));
        } else {
            if (jobBean != null)
                mView.setTitle(jobBean.jobTitle);
        }
    }
}
