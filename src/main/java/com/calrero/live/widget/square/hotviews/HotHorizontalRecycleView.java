/*
 * Horizontal strip of hot-spot ad cards that opens each card's target link when tapped. Every
 * constructor runs initRecycleView and then finishConfig. The first inflates the layout and wires
 * a RecyclerView to a HotHorizontalRecycleAdapter; the second attaches the inflated layout to this
 * view. The adapter and the click handler share one list instance, mList. setList refills that
 * list in place and hands the banner view to the adapter before notifying, so that binding can log
 * impressions.
 */
package com.calrero.live.widget.square.hotviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.live.R;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPCusBannerAdView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *直播广场下热点区域
 */
public class HotHorizontalRecycleView extends RelativeLayout {

    /**
     * Kept for inflation, the layout manager and the Activity cast in the click handler.
     */
    private Context mContext;
    /**
     * Inflated with no parent here, then attached by finishConfig.
     */
    private View mLayout;
    private List<LPAdInfo> mList;
    private HotHorizontalRecycleAdapter<LPAdInfo> adapter;

    public HotHorizontalRecycleView(Context context) {
        super(context);
        mContext = context;
        initRecycleView().finishConfig();

    }

    public HotHorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initRecycleView().finishConfig();
    }

    public HotHorizontalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initRecycleView().finishConfig();

    }

    /**
     * Returns this so that the constructors can chain finishConfig.
     */
    private HotHorizontalRecycleView initRecycleView() {
        mLayout = View.inflate(mContext, R.layout.live_hot__horizontal_recycle_view, null);
        RecyclerView recyclerView = mLayout.findViewById(R.id.discover_hot_horizontal_recycle);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // One new list becomes both mList and the adapter's data. setList must therefore change it
        // in place; replacing mList would cut it off from the adapter.
        List<LPAdInfo> mLisT = new ArrayList<>();
        mList = mLisT;
        // adapter is always null during construction, so this branch runs once per view.
        if (adapter == null) {
            adapter = new HotHorizontalRecycleAdapter<LPAdInfo>(mLisT);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, because the adapter has no header row here.
                // The context is cast to Activity for the route call.
                TDLiveRouteUtil.routeJumpTo((Activity) mContext, (mList.get(position)).targetLink);
            }
        });
        return this;
    }

    /**
     * Copies the list's contents into the shared mList and sets the banner view before the notify.
     * This order ensures the rebinds that follow find a banner view to log against.
     */
    public void setList(List<LPAdInfo> list,LPCusBannerAdView cusBannerAdView){
        mList.clear();
        mList.addAll(list);
        adapter.setBannerAdView(cusBannerAdView);
        adapter.notifyDataSetChanged();
    }

    private HotHorizontalRecycleView finishConfig() {
        addView(mLayout);
        return this;
    }

    public void setLiveThemeConfig(DiscoverLiveThemeConfig themeConfig){
        adapter.setLiveThemeConfig(themeConfig);
    }
}
