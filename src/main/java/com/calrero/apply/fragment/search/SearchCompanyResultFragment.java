/*
 * Shows company search results in a paged list and drives the searches through a shared
 * SearchResultPresenter, whose bean at index 1 holds the company search parameters. Searches start
 * only after setPresenter has been called: the first time the fragment becomes visible, or on a
 * reload, refresh resets the bean to page 0 and asks the presenter to search. Results come back
 * through the ICompanySearchResultView callbacks. Successful pages are added to searchResultList,
 * passed to the adapter and logged for analytics. A scroll listener works out the total scroll
 * offset from cached row heights and reports up and down deltas to the presenter.
 */
package com.calrero.apply.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.adapter.CompanySearchResultAdapter;
import com.calrero.apply.inter.presenter.SearchResultPresenter;
import com.calrero.apply.inter.view.ICompanySearchResultView;
import com.calrero.apply.model.SearchCompanyResultModel;
import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.apply.net.result.CompanySearchResult;
import com.calrero.base.bean.SoCond;
import com.calrero.base.bean.positiontlog.LPJobSearchTLogModel;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.NoNetPage;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCompanyResultFragment extends SearchBaseFragment implements ICompanySearchResultView, IDefaultReloadListener {
    private LinearLayoutManager linearLayoutManager;

    private LPStatusFrameLayout lpStatus;
    private XRecyclerView mRecyclerView;
    private CompanySearchResultAdapter mAdapter;
    private SearchResultPresenter mPresenter;
    /**
     * Makes sure the automatic first load runs only once, on the first time the fragment is shown.
     */
    private boolean isFirstVisibleToUser = true;
    /**
     * The latest response. It is cleared before each request and set again in
     * successCompanySearchResult, before nextPage and uploadTlog read it.
     */
    private CompanySearchResult result;
    /**
     * Holds every page loaded so far. It is emptied when a page-0 response arrives, so a new
     * search replaces the list and later pages append to it.
     */
    private final List<SearchCompanyResultModel> searchResultList = new ArrayList<>();

    @Override
    protected void initParam() {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.apply_fragment_company_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lpStatus = (LPStatusFrameLayout) findViewById(R.id.lp_status);
        NoNetPage noNetPage=new NoNetPage(getActivity());
        lpStatus.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this).setNoNetView(noNetPage));
        mRecyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingListener(mPtrHandler);
        // Pull-to-refresh is off, so first pages are loaded only through refresh(), either on
        // first visibility or on a reload.
        mRecyclerView.setPullRefreshEnabled(false);
        mAdapter = new CompanySearchResultAdapter(null);
        mRecyclerView.addOnScrollListener(mAScrollListener);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.loadMoreEnd();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads lazily: the search runs on the first visible hint, not in initData.
            if (isFirstVisibleToUser) {
                isFirstVisibleToUser = false;
                startLoading();
                refresh();
            }
        }
    }

    /**
     * Adds top padding to the default refresh header. It does nothing if called before initView
     * has set mRecyclerView.
     */
    public void setFirstHeight(int height) {
        XRecyclerView recyclerView = mRecyclerView;
        if (recyclerView != null && mRecyclerView.getDefaultRefreshHeaderView() != null) {
            mRecyclerView.getDefaultRefreshHeaderView().setPadding(0, height, 0, 0);
        }
    }

    XRecyclerView.LoadingListener mPtrHandler = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            result = null;
            refresh();
        }

        @Override
        public void onLoadMore() {
            result = null;
            // Moves the shared bean to the next page, for example from 0 to 1. It marks the
            // request as paging and reuses the same bean, so all other filters stay as they were.
            mPresenter.getBean(1).searchParam.currentPage++;
            mPresenter.getBean(1).searchParam.scene = "page";
            mPresenter.toCompanySearch(mPresenter.getBean(1));
        }
    };

    /**
     * Starts again from page 0 and clears the cached row heights and the scroll sums, so offsets
     * are measured fresh for the new list. It does nothing while mPresenter is null.
     */
    private void refresh() {
        if (mPresenter != null) {
            mPresenter.getBean(1).searchParam.currentPage = 0;
            mPresenter.toCompanySearch(mPresenter.getBean(1));
            heightMap.clear();
            mPresenter.onScrollDown(-1);
            downSum = 0;
            upSum = 0;
        }
    }

    private final boolean changed = false;
    /**
     * Stores each adapter position's row height the first time that row is the first visible one,
     * and keeps it until refresh.
     */
    final Map<Integer, Integer> heightMap = new HashMap<>();
    /**
     * The last offsets recorded while scrolling up (upSum) and down (downSum); each delta sent to
     * the presenter is measured from the opposite one.
     */
    private int upSum = 0;
    private int downSum = 0;

    RecyclerView.OnScrollListener mAScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            try {

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisableItemposition = linearLayoutManager.findFirstVisibleItemPosition();
                View firstVisableView = linearLayoutManager.findViewByPosition(firstVisableItemposition);

                if (!heightMap.containsKey(firstVisableItemposition))
                { heightMap.put(firstVisableItemposition,firstVisableView.getHeight());
                }
                // Offset equals the hidden part of the first visible row plus the cached heights
                // of every row above it. Example: first visible position 2, cached heights 100 and
                // 120, view Y -30, giving 30 + 220 = 250.
                int scrollDownHeight = -(int) firstVisableView.getY();

                for (int i = 0; i < firstVisableItemposition; i++)
                {
                    scrollDownHeight += (heightMap.get(i) == null ? 0 : heightMap.get(i));
                }
                // Example: with downSum 100 and an offset of 250, onScrollUp receives 150.
                if (dy >= 0) {
                    //向上滑
                    mPresenter.onScrollUp(scrollDownHeight - downSum);
                    upSum = scrollDownHeight;

                } else {
                    //向下滑
                    mPresenter.onScrollDown(upSum - scrollDownHeight);
                    downSum = scrollDownHeight;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Must be called before the fragment is shown; it also registers this fragment as the
     * presenter's company view.
     */
    public void setPresenter(SearchResultPresenter presenter) {
        mPresenter = presenter;
        mPresenter.setCompanyView(this);
    }

    @Override
    public void successCompanySearchResult(CompanySearchResult companySearchResult) {
        // Steps run in order: result is stored before nextPage and uploadTlog read it, and the
        // list is filled before noData checks whether it is empty.
        resultFinish();
        result = companySearchResult;
        // A page of 0 or less means a new search, so earlier pages are dropped before the new ones
        // are added.
        if (0 >= mPresenter.getBean(1).searchParam.currentPage) {
            searchResultList.clear();
        }
        setCompanyList(companySearchResult.data.datas);//转model集合
        addAdapterData();
        uploadTlog("S000058353", "search_comp_prime");
        nextPage();
        noData();
        scrollDown();
        toTop();
    }

    @Override
    public void failCompanySearchResult() {
        // Ends the spinner and refresh or load-more state. It then shows the no-network page only
        // when the activity exists and has no connection; otherwise it shows the generic error
        // page.
        resultFinish();
        scrollDown();
        if (getActivity() != null && !NetWorkUtils.hasNet(getActivity())) {
            lpStatus.showNoNetView();
        } else {
            lpStatus.showErrorView();
        }
    }

    //NoNetErrorNoData的重新加载
    @Override
    public void reloadData() {
        startLoading();
        refresh();
    }
    @Override
    public void reloadABTest() {
    }
    private void setCompanyList(List<CompanySearchResultBean> pList) {
        for (CompanySearchResultBean bean : pList) {
            searchResultList.add(new SearchCompanyResultModel(bean));
        }
    }

    private void addAdapterData() {
        // Passes the whole accumulated list on every call, not just the newest page.
        mAdapter.setNewData(searchResultList);
    }

    private void nextPage() {
        try {
            // Only an explicit false turns off load-more. A null hasNextPage counts as more pages
            // being available.
            if (result.data.hasNextPage != null && !result.data.hasNextPage) {
                mRecyclerView.setLoadingMoreEnabled(false);
            } else {
                mRecyclerView.setLoadingMoreEnabled(true);
                mRecyclerView.loadMoreComplete();
            }
        } catch (Exception pException) {
            pException.printStackTrace();
        }
    }

    private void noData() {
        // When nothing has been loaded, shows the no-data page with its reload button hidden,
        // replacing the content view that resultFinish showed.
        if (ListUtils.isEmpty(searchResultList)) {
            lpStatus.showNoDataView();
            lpStatus.getDefaultNoDataView().getBtnReload().setVisibility(View.GONE);
            lpStatus.getDefaultNoDataView().getContentTv().setText("暂无相关公司\n请您换个搜索条件试试~");
        }
    }

    private void scrollDown() {
        // Sends -1 to onScrollDown only for first-page responses, matching the reset in refresh.
        if (mPresenter.getBean(1).searchParam.currentPage == 0) {
            mPresenter.onScrollDown(-1);
        }
    }

    private void toTop() {
        if (linearLayoutManager != null && mPresenter.getBean(1).searchParam.currentPage == 0) {
            linearLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * The page number decides which loading state ends: a refresh for page 0 or less, a load-more
     * otherwise.
     */
    private void resultFinish() {
        endLoading();
        lpStatus.showContentView();
        if (0 >= mPresenter.getBean(1).searchParam.currentPage) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }


    /**
     * Builds an analytics log for the current page with page size 20. Company filters, work years
     * and education come from bean 1; the keyword, location, salary, sort and other filters come
     * from bean 0. The company ids cover only this response's page, not the whole list. Any
     * exception is printed and the log is skipped.
     */
    private void uploadTlog(String pLogId, String pEventName) {
        try {
            LPJobSearchTLogModel logModel = new LPJobSearchTLogModel();
            logModel.head_id = mPresenter.getNewHeadId(mPresenter.getBean(1).searchParam.keyword);
            logModel.ck_id = mPresenter.getNewCkID(mPresenter.getBean(1).searchParam);
            logModel.initWith(mPresenter.getBean(1).searchParam.currentPage, 20, "search_comp_prime");
            // Gives the adapter the same head and ck ids so its rows can be tied to this search
            // log.
            mAdapter.setHeadIdAndCkId(logModel.head_id, logModel.ck_id);
            //筛选搜索条件
            SoCond soCond = new SoCond();
            soCond.comp_kind.addAll(mPresenter.getBean(1).searchParam.compKindCodes);
            soCond.comp_scale.addAll(mPresenter.getBean(1).searchParam.compScaleCodes);
            soCond.compStageCodes.addAll(mPresenter.getBean(1).searchParam.compStageCodes);
            soCond.dqs.addAll(mPresenter.getBean(0).searchParam.dqCodes);
            soCond.industries.addAll(mPresenter.getBean(0).searchParam.industryCodes);
            soCond.job_kind = mPresenter.getBean(0).searchParam.jobKindCode;
            soCond.keys = mPresenter.getBean(0).searchParam.keyword;
            soCond.dateCode = mPresenter.getBean(0).searchParam.refreshTime;
            soCond.sal = mPresenter.getBean(0).searchParam.salaryCode;
            soCond.highSalary = mPresenter.getBean(0).searchParam.salaryHigh;
            soCond.lowSalary = mPresenter.getBean(0).searchParam.salaryLow;
            soCond.rank = mPresenter.getBean(0).searchParam.sortType;
            soCond.lng = mPresenter.getBean(0).searchParam.lng;
            soCond.lat = mPresenter.getBean(0).searchParam.lat;
            soCond.radius = mPresenter.getBean(0).searchParam.radius;
            soCond.openShieldComp = mPresenter.getBean(0).searchParam.openShieldComp;
            soCond.workYearList.addAll(mPresenter.getBean(1).searchParam.workYearList);
            soCond.edus.addAll(mPresenter.getBean(1).searchParam.eduList);
            logModel.so_cond = soCond;
            //筛选出接口返回的公司的id集合
            List<String> compIds = new ArrayList<>();
            for (CompanySearchResultBean companyBean : result.data.datas) {
                compIds.add(String.valueOf(companyBean.compId));
            }
            logModel.comp_ids = compIds;
            TDAnalyticsUtils.addLogRequest(pLogId, logModel);
        } catch (Exception pException) {
            pException.printStackTrace();
        }
    }

    @Override
    public void onNoNetReload(View view) {
        toReload(view);
    }

    @Override
    public void onNoDataReload(View view) {
        toReload(view);
    }

    @Override
    public void onErrorReload(View view) {
        toReload(view);
    }

    /**
     * A reload runs only when a view is passed; a null view is ignored.
     */
    private void toReload(View view) {
        if (view != null) {
            reloadData();
        }
    }
}
