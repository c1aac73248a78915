/*
 * Shows one tab of a live-square list as a two-column staggered grid of live cards, loaded page by
 * page and coloured from a square theme bean. onCreate hands its body to a create-time aspect,
 * which runs onCreateAround to build the theme service and view model and start the first fetch.
 * initView and initParam set up the list and put back any cards already held in mList. Each fetch
 * goes through PageFragmentViewModel, which answers through the IStatusViewListener methods here,
 * so the list either grows by a page or gives way to a status view with a retry. Theme changes
 * arrive as EventBus events while the view exists.
 */
package com.calrero.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrero.live.R;
import com.calrero.live.adapter.LivingCallBackAdapter;
import com.calrero.live.base.fragment.LiveBaseFragment;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.live.bean.OrderingLiveRequest;
import com.calrero.live.bean.OrderingLiveResponse;
import com.calrero.live.event.EventLiveSquareTheme;
import com.calrero.live.layoutmanager.WaterFallStaggeredMananger;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.live.theme.LiveSquareThemeService;
import com.calrero.live.widget.square.orderliveview.IStatusViewListener;
import com.calrero.live.widget.status.LiveStatusLayoutView;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.lptheme.ThemeSetClient;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播列表页
 */
public class PageFragment extends LiveBaseFragment implements IStatusViewListener, LiveStatusLayoutView.OnErrorStatusRetryListener {

    /**
     * Static parts describing the onCreate and onDestroy executions, built once in initJoinPoints
     * and used to make a fresh join point on each call.
     */
    private static JoinPoint.StaticPart onCreatePart;
    private static JoinPoint.StaticPart onDestroyPart;

    private XRecyclerView rv;
    private TextView footer;
    private View view;

    /**
     * Empty list the adapter is built on; the cards shown come from mList once setNewData replaces
     * it.
     */
    private List<LiveSquareLiveCardBean> datas = new ArrayList<>();
    private LivingCallBackAdapter adapter;
    /**
     * Read in setArguments; null when newInstance got null, and then sent as null in every
     * request.
     */
    private Integer contentType;
    /**
     * Reused across fetches, so the page number the view model advances carries over to the next
     * load-more or retry.
     */
    private OrderingLiveRequest request;
    /**
     * Every card loaded so far, appended page by page in showContent.
     */
    private List<LiveSquareLiveCardBean> mList;
    /**
     * Set from outside or by a theme event; null means no theme colours and no adapter theme
     * config.
     */
    private LiveSquareThemeBean liveSquareTheme;
    private LiveSquareThemeService themeService;

    private PageFragmentViewModel viewModel;

    private LiveStatusLayoutView mLiveStatusLayoutView;

    static {
        initJoinPoints();
    }

    // Join points for the page time-counting aspect around onCreate and onDestroy
    private static void initJoinPoints() {
        Factory factory = new Factory("PageFragment.java", PageFragment.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.live.fragment.PageFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 133);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.live.fragment.PageFragment", "", "", "", "void"),
                162);
    }

    /**
     * The "contentType" key is written only for a non-null type, so a null type leaves it out and
     * setArguments then reads null.
     */
    public static PageFragment newInstance(Integer contentType) {
        Bundle bundle = new Bundle();
        if (contentType != null) {
            bundle.putSerializable("contentType", contentType);
        }
        PageFragment pageFragment = new PageFragment();
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    public void setLiveSquareTheme(LiveSquareThemeBean liveSquareTheme) {
        this.liveSquareTheme = liveSquareTheme;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle == null) {
            return;
        }
        // Reading here makes contentType available as soon as the arguments are attached, so
        // onCreateAround and fetchData already see it.
        contentType = (Integer) bundle.getSerializable("contentType");
        Log.d("ws", "setArguments: contentType  " + contentType);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.layout_page_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv = (XRecyclerView) findViewById(R.id.rv);
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_view, null);
        footer = (TextView) view.findViewById(R.id.tv_footer);
        // Created only once, so cards loaded before the view was destroyed survive into the
        // rebuilt view.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mLiveStatusLayoutView = (LiveStatusLayoutView) findViewById(R.id.ls);
        // For the empty-data status this flips the bit with value 8 in the default config; every
        // other status keeps the default.
        mLiveStatusLayoutView.setShowStatusConfig(new LiveStatusLayoutView.DefaultShowStatusConfig() {
            @Override
            public int tenoStatusViewConfig(int showStatus) {
                boolean br = LiveStatusLayoutView.isShowDataEmpty(showStatus);
                if (br) {
                    return super.tenoStatusViewConfig(showStatus) ^ 8;
                }
                return super.tenoStatusViewConfig(showStatus);
            }
        });
        mLiveStatusLayoutView.setOnRetryListener(this);
        // Registered here and unregistered in onDestroyView, so theme events reach the fragment
        // only while its views exist.
        EventBus.getDefault().register(this);
        // Needs themeService to be set already by initThemeService.
        updatePageBgTheme();
    }

    private void initThemeService() {
        ThemeSetClient themeSetClient = new ThemeSetClient.Builder().build();
        themeService = themeSetClient.create(LiveSquareThemeService.class);
    }

    /**
     * Passes the theme's background colour, or null when there is no theme, with a fallback colour
     * resource, and applies the result to the host activity.
     */
    private void updatePageBgTheme() {
        //设置主题色
        themeService.liveSquareBgColor(
                new View[]{rv},
                liveSquareTheme == null ? null : liveSquareTheme.getLiveSquareBgColor(),
                R.color.FFFFFF
        ).setTheme(hostActivity);
    }

    @Override
    protected void initParam() {
        // Two columns stacked vertically.
        WaterFallStaggeredMananger layoutManager = new WaterFallStaggeredMananger(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new LivingCallBackAdapter(datas);
        // On a rebuilt view the adapter gets the cards already loaded instead of starting empty.
        if (!mList.isEmpty()) {
            adapter.setNewData(mList);
        }
        // One header ahead of the cards and a 21dp vertical gap; the decoration turns these into
        // per-card offsets.
        StaggeredDividerItemDecoration itemDecoration = new StaggeredDividerItemDecoration(1, 11, 21);
        rv.addItemDecoration(itemDecoration);
        rv.setAdapter(adapter);
        // Only loading more is used; onRefresh is left empty because pull-to-refresh is off.
        rv.setPullRefreshEnabled(false);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingMoreProgressStyle(-1);
        rv.setArrowImageView(R.drawable.ic_xrecycler_down_grey);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the page the shared request now points to.
                fetchData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the card one slot before the reported position and opens its link
                // through the router; a null card is ignored.
                LiveSquareLiveCardBean cardBean = (LiveSquareLiveCardBean) adapter.getData().get(position - 1);
                if (cardBean == null) {
                    return;
                }
                TDLiveRouteUtil.routeJumpTo(getActivity(), cardBean.getLink());
            }
        });

        // Also applied in onEventMainThread, so a theme that arrives before or after the adapter
        // exists reaches it.
        adapter.setThemeConfig(liveSquareTheme == null ? null : liveSquareTheme.getPlaybackThemeConfig());
    }

    /**
     * Body of onCreate, run through PageFragmentOnCreateClosure. The order matters:
     * updatePageBgTheme needs the theme service, and fetchData needs the view model built first.
     */
    static final void onCreateAround(PageFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.superOnCreate(savedInstanceState);
        Log.d("ws", "onCreate: pageFragment+contentType:" + fragment.contentType);
        fragment.initThemeService();
        fragment.initViewModel();
        fragment.fetchData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wraps onCreateAround in a closure together with its join point and passes it to the
        // FragmentCreateTimeAop create hook.
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new PageFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }


    private void initViewModel() {
        // Makes this fragment the receiver of load results; fetchData must not run before this.
        viewModel = new ViewModelProvider(this).get(PageFragmentViewModel.class);
        viewModel.setStatusListener(this);
    }


    /**
     * Receives EventLiveSquareTheme events through the registration made in initView, stores the
     * new theme and re-themes the adapter (if built), the background and the footer.
     */
    public void onEventMainThread(EventLiveSquareTheme event) {
        setLiveSquareTheme(event.getThemeBean());
        if (adapter != null) {
            adapter.setThemeConfig(liveSquareTheme == null ? null : liveSquareTheme.getPlaybackThemeConfig());
        }
        updatePageBgTheme();
        updateFootTheme();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Body of onDestroy, run through PageFragmentOnDestroyClosure; it calls the base onDestroy and
     * logs the type.
     */
    static final void onDestroyAround(PageFragment fragment, JoinPoint joinPoint) {
        fragment.superOnDestroy();
        Log.d("ws", "onDestroy: pageFragment: " + fragment.contentType);
    }

    @Override
    public void onDestroy() {
        // Same wrapping as onCreate, handing onDestroyAround to the aspect's destroy hook.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new PageFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Builds the request on first use, then sets its type and fixed live status before each call;
     * the page number stays as the view model last set it.
     */
    public void fetchData() {
        if (request == null) {
            request = new OrderingLiveRequest();
        }
        request.setContentType(contentType);
        request.setLiveStatus("7");
        // Results come back through showContent, onNoData, onNoNet or onError, followed by
        // onRequestComplete.
        viewModel.getOrderingLiveData(getContext(), request);
    }

    @Override
    public void showContent(OrderingLiveResponse response) {
        // Hides the status view and shows the list, since an earlier failure may have swapped
        // them.
        mLiveStatusLayoutView.showContentView();
        mLiveStatusLayoutView.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        updatePageBgTheme();
        rv.loadMoreComplete();
        List<LiveSquareLiveCardBean> datas = response.getData().getDatas();
        // Appends the new page to the accumulated list, then hands the whole list to the adapter.
        mList.addAll(datas);
        adapter.setNewData(mList);
        // Last page: load-more is switched off, the footer is added and the adapter is told
        // loading has ended.
        if (!response.getData().isHasNextPage()) {
            rv.loadMoreComplete();
            rv.setLoadingMoreEnabled(false);
            adapter.addFooterView(view);
            adapter.loadMoreEnd(true);
            // Runs on a later pass of the message queue, after the footer has been added, and
            // colours it from the theme then.
            footer.post(new Runnable() {
                @Override
                public void run() {
                    footer.setVisibility(View.VISIBLE);
                    updateFootTheme();
                }
            });

        } else {
            // More pages remain, so the footer stays hidden.
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the theme's primary title colour string; if parsing throws for any reason, or there is
     * no theme, the footer falls back to the color_07132b resource.
     */
    private void updateFootTheme() {
        if (liveSquareTheme != null) {
            try {
                int color = Color.parseColor(liveSquareTheme.getPrimaryTitleColor());
                footer.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
                footer.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_07132b));
            }
        } else {
            footer.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_07132b));
        }
    }

    /**
     * The empty, no-network and error states all hide the list, show the matching status view and
     * stop load-more until a retry.
     */
    @Override
    public void onNoData() {
        rv.setVisibility(View.GONE);
        mLiveStatusLayoutView.setVisibility(View.VISIBLE);
        mLiveStatusLayoutView.showNoDataView();
        rv.setLoadingMoreEnabled(false);
    }

    @Override
    public void onNoNet() {
        rv.setVisibility(View.GONE);
        mLiveStatusLayoutView.setVisibility(View.VISIBLE);
        mLiveStatusLayoutView.showNetErrorView();
        rv.setLoadingMoreEnabled(false);
    }

    @Override
    public void onError(String code, CharSequence msg) {
        rv.setVisibility(View.GONE);
        mLiveStatusLayoutView.setVisibility(View.VISIBLE);
        mLiveStatusLayoutView.showDataErrorView();
        rv.setLoadingMoreEnabled(false);
    }

    @Override
    public void onRequestComplete() {
        rv.loadMoreComplete();
    }

    @Override
    public void onErrorStatusRetryCalled(View v, int showStatus) {
        rv.setLoadingMoreEnabled(true);
        fetchData();
    }

    /**
     * Lets the static onCreateAround reach the base onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }
}
