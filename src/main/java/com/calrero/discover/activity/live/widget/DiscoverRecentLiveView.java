/*
 * A grid of recent live cards inside a status layout that can show empty, error and no-network
 * states. Construction inflates the layout and sets up a two-column XRecyclerView with
 * pull-to-refresh off and load-more on. It adds spacing that skips one leading position, then
 * attaches the tree. setData appends cards to a list shared with the adapter. Taps on cards not
 * flagged fake open the live room, and reload taps in the status layout are forwarded to a
 * listener set from outside.
 */
package com.calrero.discover.activity.live.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.discover.R;
import com.calrero.discover.activity.live.adapter.RecentLiveAdapter;
import com.calrero.discover.bean.LiveCardDtoBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:最新直播recycleview
 */

public class DiscoverRecentLiveView extends RelativeLayout {

    private Context mContext;
    private View mLayout;
    private XRecyclerView recentLiveRecycle;
    /**
     * This field is public, so callers can switch the status layout between its states directly.
     */
    public LPStatusFrameLayout recentLiveStatus;
    private RecentLiveAdapter<LiveCardDtoBean> adapter;
    /**
     * The adapter holds this same list by reference, so changes appear only after a notify call
     * such as the one in setData.
     */
    private List<LiveCardDtoBean> mList;//数据
    /**
     * This stays null until setReLoadListener is called, and the status callbacks do nothing while
     * it is null.
     */
    private reLoadListener listener;

    public DiscoverRecentLiveView(Context context) {
        super(context);
        this.mContext = context;
        initRecentLiveView();
        finishConfig();
    }

    public DiscoverRecentLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initRecentLiveView();
        finishConfig();
    }

    public DiscoverRecentLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initRecentLiveView();
        finishConfig();
    }

    private DiscoverRecentLiveView initRecentLiveView(){
        mList = new ArrayList<>();
        mLayout = View.inflate(mContext, R.layout.discover_recent_live_view, null);
        recentLiveStatus = mLayout.findViewById(R.id.discover_recent_live_status);
        // iDefaultReloadListener is a field initializer, which Java runs before the constructor
        // body, so it is already set when this builder receives it.
        recentLiveStatus.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(iDefaultReloadListener));

        initStatusLayoutParams(recentLiveStatus);

        recentLiveRecycle = mLayout.findViewById(R.id.discover_recent_live_recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recentLiveRecycle.setLayoutManager(layoutManager);
        recentLiveRecycle.setPullRefreshEnabled(false);
        recentLiveRecycle.setLoadingMoreProgressStyle(-1);
        recentLiveRecycle.setArrowImageView(R.drawable.ic_xrecycler_down_grey);
        recentLiveRecycle.setLoadingMoreEnabled(true);

        adapter = new RecentLiveAdapter<LiveCardDtoBean>(mList);
        int horizontalSpace = SizeUtils.dp2px(6);
        int verticalSpace = SizeUtils.dp2px(16);
        // headerCount 1 gives adapter position 0 no spacing, which matches the minus-one index
        // shift in the click handler. Columns are 6dp apart and rows 16dp.
        recentLiveRecycle.addItemDecoration(new DiscoverGridSpaceItemDecoration(1, horizontalSpace,verticalSpace));
        recentLiveRecycle.setAdapter(adapter);

        //条目点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //header与底部进行过滤
                if (mList.size() > 0 && position <= mList.size() && position >= 0) {
                    LiveCardDtoBean liveCardDtoBean = mList.get(position - 1);
                    // Cards flagged fake do nothing on tap. The context is cast to Activity, so
                    // this view must be created with an Activity context.
                    if (!liveCardDtoBean.fake) {
                        SchemeUtils.statLiveActivityAB(liveCardDtoBean.link, liveCardDtoBean.liveId,(Activity) mContext);
                    }
                }
            }
        });

        return this;
    }

    private DiscoverRecentLiveView finishConfig(){
        this.addView(mLayout);
        return this;
    }

    private void initStatusLayoutParams(LPStatusFrameLayout lpStatus) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        lpStatus.setLayoutParams(layoutParams);
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(List<LiveCardDtoBean> list) {
        // Appends to the cards already shown instead of replacing them, then redraws the whole
        // list.
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the inner XRecyclerView so callers can drive its load-more behaviour, which is
     * enabled during setup.
     */
    public XRecyclerView getXRecycleView() {
        return recentLiveRecycle;
    }

    /**
     * 请求失败后刷新
     */
    public interface reLoadListener {
        void noNetReload();
        void onNoDataReload();
        void onErrorReload();
    }

    /**
     * set回调
     * @param listener
     */
    public void setReLoadListener(reLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the status layout's reload taps, which carry the tapped view, on to the outer
     * listener's no-argument methods. A tap is dropped while no listener is set.
     */
    IDefaultReloadListener iDefaultReloadListener = new IDefaultReloadListener() {
        @Override
        public void onNoNetReload(View v) {
            if (listener != null) {
                listener.noNetReload();
            }
        }

        @Override
        public void onNoDataReload(View v) {
            if (listener != null) {
                listener.onNoDataReload();
            }
        }

        @Override
        public void onErrorReload(View v) {
            if (listener != null) {
                listener.onErrorReload();
            }
        }
    };
}
