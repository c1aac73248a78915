/*
 * Loads recent label lives page by page into a list view. The page bean built in the constructor
 * carries curPage across calls. The response callback advances it only after a non-empty page that
 * reports hasNextPage. Failures on page 0 show full-screen no-net or error states, while failures
 * on later pages only end the load-more.
 */
package com.calrero.discover.mvp.presenter;

import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.discover.bean.LabelLivePageParamBean;
import com.calrero.discover.mvp.model.DiscoverLiveModel;
import com.calrero.discover.mvp.view.ILabelLivePageListView;
import com.calrero.discover.net.result.LabelLivePageResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.utils.BaseUtils;

public class LabelLiveRecentPageListPresenter extends BasePresenter {
    private ILabelLivePageListView livePageListView;
    private DiscoverLiveModel liveModel;

    /**
     * Sent as the request parameters on every call, so its curPage decides which page is fetched.
     */
    private LabelLivePageParamBean pageParamBean;

    public LabelLiveRecentPageListPresenter(ILabelLivePageListView livePageListView, int pageSize) {
        this.livePageListView = livePageListView;
        liveModel = new DiscoverLiveModel();

        pageParamBean = new LabelLivePageParamBean(pageSize);
    }

    public void loadLabelLiveListPage() {
        //第一页网络错误
        if (!NetWorkUtils.hasNet(getContext()) && pageParamBean.curPage == 0) {
            livePageListView.onNoNet();
            return;
        }
        liveModel.getLabelLiveRecentListPage(pageParamBean, new NetOperate.SimpleRequestCallBack<LabelLivePageResult>() {
            @Override
            public void onResponse(LabelLivePageResult livePageResult) {
                if (BaseUtils.handleStatus(getContext(), livePageResult) && livePageResult.data != null) {
                    if (livePageResult.data.datas != null && livePageResult.data.datas.size() > 0) {
                        livePageListView.onShowLivePageList(livePageResult.data.datas, livePageResult.data.hasNextPage);
                        // For example, curPage 0 with hasNextPage true makes the next call ask for
                        // page 1. With false it stays 0, and a repeat call asks for the same page
                        // again.
                        if (livePageResult.data.hasNextPage) {
                            pageParamBean.curPage++;
                        }
                    } else if (pageParamBean.curPage == 0) {
                        livePageListView.onNoData();
                    }
                } else {
                    //第一页加载失败
                    if (pageParamBean.curPage == 0) {
                        livePageListView.onError("", "");
                    } else {
                        //不是第一页，只是终止上拉加载
                        livePageListView.onRequestComplete();
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                //第一页网络错误
                if (pageParamBean.curPage == 0) {
                    livePageListView.onNoNet();
                } else {
                    //不是第一页，只是终止上拉加载
                    livePageListView.onRequestComplete();
                }
            }
        });
    }
}
