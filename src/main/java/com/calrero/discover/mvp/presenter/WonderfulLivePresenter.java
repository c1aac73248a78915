package com.calrero.discover.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.presenter.ICommonPresenter;
import com.calrero.discover.bean.WonderfulParamBean;
import com.calrero.discover.mvp.view.RecentLiveViewInter;
import com.calrero.discover.net.result.WonderfulDetailResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

public class WonderfulLivePresenter extends ICommonPresenter implements XRecyclerView.LoadingListener {
    private NetOperate<WonderfulDetailResult> mOperate;
    public Integer liveMode = 1;
    public int curPage = 0;
    public int pageSize = 10;
    private boolean hasNextData = false;
    private RecentLiveViewInter view;
    private Context mContext;

    public WonderfulLivePresenter(RecentLiveViewInter view, Context context) {
        this.view = view;
        this.mContext = context;
        init();
    }

    private void init() {
        // One NetOperate is built and reused. Each loadData call only replaces its params before
        // sending.
        mOperate = new NetOperate<WonderfulDetailResult>(mContext)
                .urlV1(BaseUrlConstants.DISCOVER_RECENT_LIVE_LIST)
                .callBack(mDataCallback, WonderfulDetailResult.class);

        view.getRecentLiveView().getXRecycleView().setLoadingListener(this);
    }

    public void loadData(Integer liveMode, int curPage) {
        // Offline only stops page 0. Later pages are sent and end in onErrorResponse.
        if (!NetWorkUtils.hasNet(mContext) && curPage == 0) {
            view.getRecentLiveView().recentLiveStatus.showNoNetView();
            return;
        }
        this.liveMode = liveMode;
        mOperate.param(new WonderfulParamBean(liveMode, curPage, pageSize));
        mOperate.doRequestV1();
    }

    private NetOperate.SimpleRequestCallBack<WonderfulDetailResult> mDataCallback = new NetOperate.SimpleRequestCallBack<WonderfulDetailResult>() {
        @Override
        public void onResponse(WonderfulDetailResult wonderfulDetailResult) {
            // Runs first so the load-more spinner stops even when the result is then rejected.
            view.getRecentLiveView().getXRecycleView().loadMoreComplete();
            WonderfulDetailResult.Data data = wonderfulDetailResult.data;
            // Missing data or a flag other than 1 shows the server message and steps a later page
            // back, so the next load-more asks for it again. List and status views stay as they were.
            if (data == null || wonderfulDetailResult.flag != 1) {
                if (curPage > 0) {
                    curPage--;
                }
                LPToast.normal(wonderfulDetailResult.msg);
                return;
            }
            if (data.datas != null && data.datas.size() > 0) {
                view.getRecentLiveView().recentLiveStatus.showContentView();
                view.getRecentLiveView().setData(data.datas);
            }
            // A null hasNextPage keeps the previous value, which starts as false.
            if (data.hasNextPage != null) {
                hasNextData = data.hasNextPage.booleanValue();
            }
            if (!hasNextData) {
                // Nothing in this class turns load-more back on after this.
                view.getRecentLiveView().getXRecycleView().setLoadingMoreEnabled(false);
            }
            // The no-data view needs an empty, non-null list. A null list on the first page shows
            // nothing.
            if (curPage == 0 && data.datas != null && data.datas.size() == 0) {
                view.getRecentLiveView().recentLiveStatus.showNoDataView();
                view.getRecentLiveView().recentLiveStatus.getDefaultNoDataView()
                        .getBtnReload().setVisibility(View.GONE);
            }
        }

        @Override
        public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
            view.getRecentLiveView().getXRecycleView().loadMoreComplete();
            // On later pages an error stops the spinner and steps the page back, so the next
            // load-more asks for it again. On the first page it shows the no-data view with reload
            // hidden.
            if (curPage == 0) {
                view.getRecentLiveView().recentLiveStatus.showNoDataView();
                view.getRecentLiveView().recentLiveStatus.getDefaultNoDataView()
                        .getBtnReload().setVisibility(View.GONE);
            } else {
                curPage--;
            }
        }
    };

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // With no next page this only disables load-more and keeps curPage unchanged.
        if (!hasNextData) {
            view.getRecentLiveView().getXRecycleView().setLoadingMoreEnabled(false);
            return;
        }
        // curPage is advanced before the request; a failure steps it back, so the next load-more
        // asks for the same page again.
        curPage++;
        loadData(liveMode, curPage);
    }
}
