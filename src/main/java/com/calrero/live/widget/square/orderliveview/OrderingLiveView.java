/*
 * Section of the live square that lists appointment (ordering) live cards in a vertical
 * XRecyclerView. Construction reads the canScroll attribute first, then inflates the binding and
 * builds the adapter and layout manager. fillData, called later, loads the cards and applies an
 * OrderingLiveViewBuilder. That builder sets whether refresh, load-more, the show-more link and
 * the list footer are enabled. When no builder was set, fillData creates a default with only the
 * footer shown and keeps it. Refresh and load-more gestures go to an ILoadingListener, and tapping
 * show-more opens the full ordering list activity.
 */
package com.calrero.live.widget.square.orderliveview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.live.R;
import com.calrero.live.adapter.OrderViewAdapter;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.live.databinding.LayoutLiveOrderBinding;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.live.utils.LiveIntentUtil;
import com.calrero.live.utils.LiveLog;
import com.calrero.live.widget.square.SubtitleShowMoreView;
import com.calrero.live.widget.square.orderliveviewlist.OrderLiveViewListActivity;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播广场下预约直播区域
 */

public class OrderingLiveView extends ConstraintLayout implements SubtitleShowMoreView.ShowMoreListener {

    private Context mContext;

    /**
     * Holds the cards shown. fillData either replaces it or adds to it, and it is the list handed
     * to the adapter.
     */
    private List<LiveSquareLiveCardBean> mList;

    /**
     * 附加列表，自行控制刷新和样式
     * 由外部控制刷新，所以外部需要提供 构建器
     */
    private OrderViewAdapter adapter;

    LayoutLiveOrderBinding liveOrderBinding;
    /**
     * May be null. The gesture callbacks set in fillData then do nothing.
     */
    private ILoadingListener listener;
    private LiveSquareThemeBean liveSquareThemeBean;
    /**
     * Read from XML before init runs. When false, init uses a layout manager that refuses vertical
     * scrolling.
     */
    private boolean canScroll = true;
    /**
     * Must be set before fillData to take effect. Otherwise fillData installs and keeps a default
     * builder, and any builder set later replaces it on the next fillData.
     */
    private OrderingLiveViewBuilder orderingLiveViewBuilder;

    public void setOrderViewBuilder(OrderingLiveViewBuilder orderingLiveViewBuilder) {
        this.orderingLiveViewBuilder = orderingLiveViewBuilder;
    }

    public OrderingLiveView(Context context) {
        this(context, null);
    }

    public OrderingLiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before init: init reads canScroll to pick the layout manager. mContext is set
        // next because init also uses it.
        initAttrs(context, attrs);
        mContext = context;
        init(context);
    }
    private void initAttrs(Context context, @Nullable AttributeSet attrs){
        TypedArray array =  context.obtainStyledAttributes(attrs, R.styleable.OrderingLiveView);
        // Defaults to true when the attribute is absent.
        canScroll = array.getBoolean(R.styleable.OrderingLiveView_canScroll,true);
        array.recycle();
    }

    public SubtitleShowMoreView getTitleShowMoreView(){
        return liveOrderBinding.tvSubMore;
    }

    /**
     * When ListUtils reports the incoming list empty, the whole section is hidden and the existing
     * cards are left as they are. With isRefresh true the old cards are cleared before the new
     * ones are added; otherwise they are appended. For example, 5 shown cards plus 3 with
     * isRefresh false gives 8, and with isRefresh true gives 3.
     */
    public void fillData(List<LiveSquareLiveCardBean> list, boolean harseMore, boolean isRefresh) {
        if (ListUtils.isEmpty(list)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (isRefresh)
            mList.clear();
        mList.addAll(list);
        adapter.setNewData(mList);

        Log.d("ws", "fillData: orderingLiveViewBuilder::" + orderingLiveViewBuilder);

        // Default: no pull-to-refresh, no load-more, no show-more link, footer kept.
        if (orderingLiveViewBuilder == null) {
            OrderingLiveViewBuilder builder = new OrderingLiveViewBuilder();
            builder.setCanRefresh(false);
            builder.setCanLoadMore(false);
            builder.setShowMore(false);
            builder.setXRecyclerViewFooterNeedShow(true);
            orderingLiveViewBuilder = builder;
        }

        liveOrderBinding.tvSubMore.setShowMoreView(orderingLiveViewBuilder.isShowMore());

        liveOrderBinding.rcv.setPullRefreshEnabled(orderingLiveViewBuilder.isCanRefresh());
        liveOrderBinding.rcv.setLoadingMoreEnabled(orderingLiveViewBuilder.isCanLoadMore());
        LiveLog.d("ws", "refresh  loadmore::" + orderingLiveViewBuilder.isCanRefresh() + "  " + orderingLiveViewBuilder.isCanLoadMore());

        // A listener is reinstalled on every fillData call. It forwards gestures to the current
        // ILoadingListener at the moment the gesture happens.
        liveOrderBinding.rcv.setLoadingMoreProgressStyle(-1);
        liveOrderBinding.rcv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if(listener == null){
                    return;
                }
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                if(listener == null){
                    return;
                }
                listener.onLoadMore();
            }
        });
        // Ends any load-more in progress, so a page delivered by onLoadMore stops its loading
        // state here.
        liveOrderBinding.rcv.loadMoreComplete();
        LiveLog.d("ws", "visible:" + 0);
        // harseMore can only switch load-more off. If the builder allows load-more but harseMore
        // is false, it ends disabled; if the builder forbids it, harseMore true does not turn it
        // on.
        if(!harseMore){
            liveOrderBinding.rcv.setLoadingMoreEnabled(false);
        }
        // Removes the footer view when the builder does not want it.
        if(!orderingLiveViewBuilder.isXRecyclerViewFooterNeedShow()){
            liveOrderBinding.rcv.cleanFootView();
        }
    }

    private void init(Context context) {
        mList = new ArrayList<>();

        liveOrderBinding = LayoutLiveOrderBinding.inflate(LayoutInflater.from(context), this, true);
        // During construction no theme has been set yet, so this passes null. setLiveSquareTheme
        // replaces it later.
        if (adapter == null) {
            adapter = new OrderViewAdapter(mList);
            adapter.setThemeConfig(liveSquareThemeBean == null ? null : liveSquareThemeBean.getAppointThemeConfig());
        }
        LinearLayoutManager linearLayoutManager = null;
        Log.d("ws", "init: canScroll: " + canScroll);
        if(canScroll){
            linearLayoutManager = new LinearLayoutManager(mContext);
        } else {
            // With canScroll false, this overrides canScrollVertically to return false so the list
            // does not scroll by itself.
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveOrderBinding.rcv.setLayoutManager(linearLayoutManager);

        liveOrderBinding.rcv.setAdapter(adapter);
        liveOrderBinding.tvSubMore.setShowMoreListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is moved down by one before the item is looked up. A null
                // item ends the click with no navigation.
                LiveSquareLiveCardBean liveCardModel = (LiveSquareLiveCardBean) adapter.getItem(position - 1);
                if (liveCardModel == null) return;
                TDLiveRouteUtil.routeJumpTo((Activity) mContext, liveCardModel.getLink());
            }
        });
    }

    /**
     * Stores the theme for later and pushes its appointment config to the adapter at once. A null
     * theme passes a null config.
     */
    public void setLiveSquareTheme(LiveSquareThemeBean liveSquareThemeBean) {
        this.liveSquareThemeBean = liveSquareThemeBean;
        if (adapter != null) {
            adapter.setThemeConfig(liveSquareThemeBean == null ? null : liveSquareThemeBean.getAppointThemeConfig());
        }
    }

    public void setLoadingListener(ILoadingListener listener){
        this.listener = listener;
    }

    @Override
    public void onShowMoreView(View view) {
        // Opens the full ordering-list activity from this view's context, then applies the opening
        // animation to the activity at the top of the stack.
        Intent intent = new Intent(mContext,OrderLiveViewListActivity.class);
        mContext.startActivity(intent);
        LiveIntentUtil.openActivityAnim(LPActivityStackManager.getInstance().getTopActivity());
    }
}
