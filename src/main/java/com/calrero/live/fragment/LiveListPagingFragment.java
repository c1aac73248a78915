/*
 * Shows a paged list of live cards inside a pull-to-refresh container, with a status view that
 * switches between content, empty and error states. initParam registers how the list view model is
 * built, passing this fragment as its view so results come back through onGetLiveList, onNetError
 * and onRequestError. initData then obtains that view model and asks for the first page. Pulling
 * down and the error view's retry call loadLiveList(true), while reaching the list end calls
 * loadLiveList(false). Each callback closes the pull and load-more indicators before updating the
 * adapter or status view.
 */
package com.calrero.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calrero.commtool.SizeUtils;
import com.calrero.live.R;
import com.calrero.live.adapter.LiveListPagingAdapter;
import com.calrero.live.base.fragment.LiveBaseFragment;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.mvvm.factory.ViewModelFactory;
import com.calrero.live.mvvm.view.ILiveListPagingView;
import com.calrero.live.mvvm.viewmodel.LiveListPagingViewModel;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.live.widget.rv.LinearSpaceItemDecoration;
import com.calrero.live.widget.status.LiveStatusLayoutView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.ui.xrecyclerview.XRecyclerView;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import java.util.ArrayList;
import java.util.List;

public class LiveListPagingFragment extends LiveBaseFragment implements ILiveListPagingView,
        LiveStatusLayoutView.OnErrorStatusRetryListener {

    private LiveListPagingViewModel mViewModel;

    private LPTenoPullToRefresh mLptPullToRefresh;
    private XRecyclerView mRvLiveList;
    private LiveListPagingAdapter mListPagingAdapter;

    private LiveStatusLayoutView mLiveStatusLayoutView;

    @Override
    protected void initParam() {
        // The factory builds the view model from this provider, so the ViewModelProvider lookup in
        // initData depends on this registration having happened first.
        ViewModelFactory.of(this).addViewModelProvider(LiveListPagingViewModel.class, new ViewModelFactory.Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new LiveListPagingViewModel(hostActivity.getApplication(),
                        LiveListPagingFragment.this, 6, 20);
            }
        });
    }

    @Override
    protected int onLayoutId() {
        return R.layout.fragment_live_list_paging;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mLiveStatusLayoutView = (LiveStatusLayoutView) findViewById(R.id.live_status_view);
        mLiveStatusLayoutView.setOnRetryListener(this);
        initPullToRefreshView();
        initRvLiveView();
    }

    private void initRvLiveView() {
        mRvLiveList = (XRecyclerView) findViewById(R.id.rv_live);
        // The list's own pull refresh is turned off because refreshing is handled by the outer
        // pull-to-refresh layout; load-more stays on until a result says there is no more.
        mRvLiveList.setLoadingMoreProgressStyle(-1);
        mRvLiveList.setPullRefreshEnabled(false);
        mRvLiveList.setLoadingMoreEnabled(true);

        mRvLiveList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // false asks for the next page, which onGetLiveList appends with addData instead
                // of replacing the list.
                mViewModel.loadLiveList(false);
            }
        });
        // rv 相关配置
        mRvLiveList.setLayoutManager(new CustomLinearLayoutManager(hostActivity));
        mListPagingAdapter = new LiveListPagingAdapter();
        mRvLiveList.setAdapter(mListPagingAdapter);



        mRvLiveList.addItemDecoration(new LinearSpaceItemDecoration(SizeUtils.dp2px(16)
                , SizeUtils.dp2px(16), SizeUtils.dp2px(16), mRvLiveList));


        mListPagingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is reduced by one before lookup, so a click reported at
                // position 1 reads adapter item 0; a null item means no navigation.
                LiveSquareLiveCardBean liveCardBean = mListPagingAdapter.getItem(position - 1);
                if (liveCardBean != null) {
                    TDLiveRouteUtil.routeJumpTo(hostActivity, liveCardBean.getLink());
                }
            }
        });
    }

    private void initPullToRefreshView() {

        mLptPullToRefresh = (LPTenoPullToRefresh) findViewById(R.id.lpt_refresh);
        mLptPullToRefresh.useTenoAnimationHeader();
        mLptPullToRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) is true while content lies above the visible area, so a
                // pull only starts a refresh when the list is already at its top.
                boolean scrollUp = mRvLiveList.canScrollVertically(-1);
                return !scrollUp;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mViewModel.loadLiveList(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 获取直播列表信息
        mViewModel = new ViewModelProvider(this,
                ViewModelFactory.of(this)).get(LiveListPagingViewModel.class);
        // The first page is requested with false, so its result goes through the append branch: an
        // empty first response adds nothing and does not reach the no-data view, which only a
        // refresh shows.
        mViewModel.loadLiveList(false);
    }

    /**
     * 以下是回调
     */
    @Override
    public void onGetLiveList(boolean isRefresh, List<LiveSquareLiveCardBean> liveList, boolean hasMoreLive) {

        if (isRefresh) {
            mLptPullToRefresh.refreshComplete("页面内容已更新");
        }
        // The load-more footer is closed on every result, whichever request produced it, while the
        // pull header above is closed only for refresh results.
        mRvLiveList.loadMoreComplete();
        // Content is shown first and then replaced by the no-data view when a refresh returns
        // nothing; that early return clears the list and turns load-more off.
        mLiveStatusLayoutView.showContentView();
        if (isRefresh) {
            if (liveList == null || liveList.size() <= 0) {
                mListPagingAdapter.setNewData(new ArrayList<LiveSquareLiveCardBean>());
                mRvLiveList.setLoadingMoreEnabled(false);
                mLiveStatusLayoutView.showNoDataView();
                return;
            } else {
                mListPagingAdapter.setNewData(liveList);
            }
        } else {
            mListPagingAdapter.addData(liveList);
        }
        // hasMoreLive decides whether scrolling to the end triggers another onLoadMore call.
        mRvLiveList.setLoadingMoreEnabled(hasMoreLive);
        mListPagingAdapter.notifyDataSetChanged();
    }


    /**
     * Retry uses a refresh so the result replaces the adapter data and can reach the no-data view.
     */
    @Override
    public void onErrorStatusRetryCalled(View view, int callFrom) {
        // 重新拉取列表数据
        mViewModel.loadLiveList(true);
    }

    @Override
    public void onNetError() {
        LPToast.normal("当前网络不可用，请稍后再试");
        mLptPullToRefresh.refreshComplete("当前网络不可用，请稍后再试");
        mRvLiveList.loadMoreComplete();
        // The network error view appears only when nothing is loaded yet; with items already
        // shown, the toast reports the failure and the list stays.
        if (mListPagingAdapter.getData().size() <= 0)
            mLiveStatusLayoutView.showNetErrorView();
    }

    @Override
    public void onRequestError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg))
            LPToast.normal(errorMsg);
        // An empty or null message becomes an empty string, and no toast is shown for it.
        mLptPullToRefresh.refreshComplete(TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
        mRvLiveList.loadMoreComplete();
        if (mListPagingAdapter.getData().size() <= 0)
            mLiveStatusLayoutView.showDataErrorView();
    }

}
