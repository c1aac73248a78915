/*
 * Drives a paged job search through the presenter and turns its callbacks into one list of row
 * models. The first time the page becomes visible, it shows the loading state and asks for page 0
 * and for the search test group. Scrolling to the end asks for the next page. Each answer ends the
 * loading state and then either rebuilds the list (page 0) or appends to it. A failure shows the
 * no-net or error view, and the reload button of either view starts again from page 0.
 */
package com.calrero.apply.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrero.apply.R;
import com.calrero.apply.adapter.SearchResultAdapter;
import com.calrero.apply.inter.presenter.SearchResultPresenter;
import com.calrero.apply.inter.view.IPositionSearchResultView;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.SearchPositionResultModel;
import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.apply.net.result.PositionSearchResult;
import com.calrero.apply.net.result.RecommendJobsResult;
import com.calrero.base.widget.NoNetPage;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows job search results. Paging state lives in the presenter's bean at index 0, so setPresenter
 * must run before any load. A first page with jobs starts with the save-this-search row (when the
 * search has conditions to save) and the cards of the companies the keyword names. An empty first
 * page shows the similar words, or the empty row followed by recommended jobs.
 */
public class SearchPositionResultFragment extends SearchBaseFragment implements IPositionSearchResultView, IDefaultReloadListener {
    /**
     * Kept so that a new first page can jump back to the top row.
     */
    private LinearLayoutManager linearLayoutManager;

    private LPStatusFrameLayout lpStatus;
    private XRecyclerView mRecyclerView;
    private SearchResultAdapter mAdapter;
    private SearchResultPresenter mPresenter;
    /**
     * Makes the first-visible load run only once for each fragment instance.
     */
    private boolean isFirstVisibleToUser = true;
    /**
     * The one list given to the adapter on every change. It is cleared only when a first page
     * arrives, so later pages and recommended jobs are appended to it.
     */
    private final List<SearchPositionResultModel> searchResultList = new ArrayList<>();

    @Override
    protected void initParam() {
    }

    @Override
    protected int onLayoutId() {
        // same views as the company result page: lp_status and recycler_view
        return R.layout.apply_fragment_company_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lpStatus = (LPStatusFrameLayout) findViewById(R.id.lp_status);
        NoNetPage noNetPage = new NoNetPage(getActivity());
        // This fragment is the reload listener, so the reload button of every status view ends in
        // reloadData.
        lpStatus.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this).setNoNetView(noNetPage));
        mRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingListener(mPtrHandler);
        // Pull to refresh is off; a fresh search comes only from refresh() on the first show or on
        // a reload.
        mRecyclerView.setPullRefreshEnabled(false);
        mAdapter = new SearchResultAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter's own load-more is ended; paging goes through the recycler's loading
        // listener instead.
        mAdapter.loadMoreEnd();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first time the page is shown triggers a load; later hints are ignored. If
        // setPresenter has not run yet, refresh and reloadABTest do nothing.
        if (isVisibleToUser && isFirstVisibleToUser) {
            isFirstVisibleToUser = false;
            startLoading();
            refresh();
            reloadABTest();
        }
    }

    public void setFirstHeight(int height) {
        // Before initView has run, the recycler is null and this call does nothing.
        if (mRecyclerView != null && mRecyclerView.getDefaultRefreshHeaderView() != null) {
            mRecyclerView.getDefaultRefreshHeaderView().setPadding(0, height, 0, 0);
        }
    }

    XRecyclerView.LoadingListener mPtrHandler = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onLoadMore() {
            // Moves the shared bean to the next page (for example from 0 to 1) and marks the
            // request as paging. resultFinish and successSearchResult later read currentPage to
            // tell this page apart from the first.
            mPresenter.getBean(0).searchParam.currentPage++;
            mPresenter.getBean(0).searchParam.scene = "page";
            mPresenter.toPositionSearch(mPresenter.getBean(0));
        }
    };

    private void refresh() {
        if (mPresenter != null) {
            // Resetting to page 0 makes the answer rebuild the list instead of appending to it.
            mPresenter.getBean(0).searchParam.currentPage = 0;
            mPresenter.toPositionSearch(mPresenter.getBean(0));
            mPresenter.onScrollDown(-1);
        }
    }

    public void setPresenter(SearchResultPresenter presenter) {
        mPresenter = presenter;
        // Registers this fragment as the presenter's job-result view, so the search callbacks
        // below reach it.
        mPresenter.setPositionView(this);
    }

    @Override
    public void successSearchResult(PositionSearchResult positionSearchResult) {
        resultFinish();
        // A currentPage of 0 or below means a first page. After one load-more it is 1, and the
        // rows are appended.
        boolean firstPage = 0 >= mPresenter.getBean(0).searchParam.currentPage;
        if (firstPage) {
            searchResultList.clear();
        }
        PositionSearchResult.Data data = positionSearchResult.data;
        if (firstPage && data != null && !ListUtils.isEmpty(data.soJobForms) && mPresenter.getBean(0).hasSaveCondition()) {
            // the row that saves this search (its keyword and conditions) for under the search box
            searchResultList.add(new SearchPositionResultModel(mPresenter.getBean(0)));
        }
        // Company cards come only with the first page, so paging never repeats them.
        if (firstPage && data != null && !ListUtils.isEmpty(data.soCompForms)) {
            for (CompanySearchResultBean company : data.soCompForms) {
                searchResultList.add(new SearchPositionResultModel(company));
            }
        }
        if (data != null && !ListUtils.isEmpty(data.soJobForms)) {
            for (Position position : data.soJobForms) {
                searchResultList.add(new SearchPositionResultModel(position));
            }
        }
        // An empty first page gets one trailing row. It is the similar words when the server sent
        // any. Otherwise it is the empty row, followed by a request for recommended jobs that
        // successPositionResult appends below it.
        if (firstPage && (data == null || ListUtils.isEmpty(data.soJobForms))) {
            if (data != null && !ListUtils.isEmpty(data.similarWords)) {
                searchResultList.add(new SearchPositionResultModel(data.similarWords));
            } else {
                searchResultList.add(new SearchPositionResultModel(true));
                mPresenter.getPosition();
            }
        }
        mAdapter.setNewData(searchResultList);
        // Load-more stays on only while the server says isHaveNext is 1. Null data or a null flag
        // turns it off.
        mRecyclerView.setLoadingMoreEnabled(data != null && data.isHaveNext != null && data.isHaveNext == 1);
        // Only a first page scrolls back to the top; appended pages keep the scroll position.
        if (firstPage && linearLayoutManager != null) {
            linearLayoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void failSearchResult() {
        resultFinish();
        // The no-net view is chosen only when the fragment is attached and the device reports no
        // network. In every other case, including a detached fragment, the error view shows.
        if (getActivity() != null && !NetWorkUtils.hasNet(getActivity())) {
            lpStatus.showNoNetView();
        } else {
            lpStatus.showErrorView();
        }
    }

    /**
     * Recommended jobs shown under the empty row of a search without results.
     */
    @Override
    public void successPositionResult(RecommendJobsResult recommendJobsResult) {
        // Nothing is added when the answer holds no jobs, so the empty row stays alone.
        if (recommendJobsResult.data == null || ListUtils.isEmpty(recommendJobsResult.data.datas)) {
            return;
        }
        for (Position position : recommendJobsResult.data.datas) {
            searchResultList.add(new SearchPositionResultModel(position));
        }
        // The same list is passed again so the adapter shows the rows appended after the empty
        // row.
        mAdapter.setNewData(searchResultList);
    }

    @Override
    public void failPositionResult() {
    }

    @Override
    public void reloadData() {
        // Shows the loading state before page 0 is asked for again.
        startLoading();
        refresh();
    }

    @Override
    public void reloadABTest() {
        if (mPresenter != null) {
            // The test group is requested with the current keyword of the shared bean.
            mPresenter.getSearchABTest(mPresenter.getBean(0).searchParam.keyword);
        }
    }

    private void resultFinish() {
        endLoading();
        lpStatus.showContentView();
        // The page that was just requested decides what to finish: page 0 ends the refresh, and
        // any later page ends the load-more.
        if (0 >= mPresenter.getBean(0).searchParam.currentPage) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onNoNetReload(View view) {
        reloadData();
    }

    @Override
    public void onNoDataReload(View view) {
        reloadData();
    }

    @Override
    public void onErrorReload(View view) {
        reloadData();
    }
}
