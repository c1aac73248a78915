package com.calrero.im.widget.conversation;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrero.base.bean.IMExpiredConfigBean;
import com.calrero.base.interfaces.IActivityLifeListenerAdapter;
import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.im.R;
import com.calrero.im.adapter.ConversationTestAdapter;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.Conversation;
import com.calrero.im.mvp.presenter.ConversationTestLayoutPresenter;
import com.calrero.im.mvp.view.IClickCompleteNotify;
import com.calrero.im.mvp.view.IConversationTestLayoutView;
import com.calrero.im.utils.IMStoreUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表基类
 *
 */
public abstract class ConversationTestBaseLayout<P extends ConversationTestLayoutPresenter> extends BaseFrameLayout
        implements IActivityLifeListenerAdapter, IConversationTestLayoutView, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemLongClickListener, IDefaultReloadListener {
    protected ImageView imLoading;
    protected LPStatusFrameLayout flStatus;
    protected XRecyclerView recyclerView;
    protected ConversationTestAdapter adapter;
    protected LinearLayoutManager manager;
    protected ConversationLayoutListenerAdapter listener;
    protected P presenter;
    private boolean hasAddFootView;
    protected FragmentActivity hostActivity;

    /**
     * 初始化
     *
     * @param hostActivity
     */
    public void init(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public ConversationTestBaseLayout(Context context) {
        this(context, null);
    }

    public ConversationTestBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationTestBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_test_base;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        flStatus = findViewById(R.id.flStatus);
        flStatus.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));
        imLoading = findViewById(R.id.imLoading);
        BaseUtils.loadImageWithRatioByWidth(imLoading);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        manager = new CustomLinearLayoutManager(getContext());
        adapter = new ConversationTestAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setEnableLoadMore(false);
        adapter.setTableName(getTabName());

        BaseUtils.initXRecyclerView(recyclerView, canRefresh(), canLoadMore());
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }

    public void initData() {
        presenter = createPresenter();
        presenter.init();
    }

    public abstract P createPresenter();

    /**
     * 是否可刷新
     *
     * @return
     */
    public abstract boolean canRefresh();

    /**
     * 是否可加载更多
     *
     * @return
     */
    public abstract boolean canLoadMore();

    /**
     * 会话列表TAB名
     *
     * @return
     */
    public abstract String getTabName();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ListUtils.isEmpty(this.adapter.getData())) {
            return;
        }
        // 使用下标前先校验数据
        if (getDataList().size() <= position - 1) {
            return;
        }
        // 点击会话
        presenter.clickItem(getDataList().get(position - 1));
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (ListUtils.isEmpty(this.adapter.getData())) {
            return false;
        }
        // 使用下标前先校验数据
        if (getDataList().size() <= position - 1) {
            return false;
        }
        Conversation conversation = getDataList().get(position - 1);
        if (conversation != null) {
            presenter.longClickItem(getContext(), (FrameLayout) recyclerView.getParent(), view, conversation,
                    new IClickCompleteNotify() {
                @Override
                public void onComplete() {
                    if (ConversationTestBaseLayout.this.adapter == null) {
                        return;
                    }
                    ConversationTestBaseLayout.this.adapter.notifyDataSetChanged();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onLoadDataComplete(List<Conversation> dataList, boolean canLoadMore) {
        imLoading.setVisibility(View.GONE);
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        recyclerView.setLoadingMoreEnabled(canLoadMore);
        adapter.setNewData(dataList);
        if (listener != null) {
            listener.onListRefresh(dataList);
        }
        if (ListUtils.isEmpty(dataList)) {
            flStatus.showNoDataView();
            flStatus.getDefaultNoDataView().getBtnReload().setVisibility(View.GONE);
        } else {
            flStatus.showContentView();
        }

        initFooterView(canLoadMore);
    }

    @Override
    public void onRefreshAdapterData(List<Conversation> dataList) {
        adapter.onlyResetData(dataList);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onListRefresh(dataList);
        }
    }

    @Override
    public void onAddTopConversationError(String toastMsg) {
        new TDPopupDialogFragment.Builder()
                .setContent(toastMsg)
                .setOneBtn(true)
                .setRightBtnContent("我知道了")
                .create()
                .safeShow(hostActivity);
    }


    @Override
    public void onErrorReload(View v) {

    }

    @Override
    public void onNoNetReload(View v) {

    }

    @Override
    public void onNoDataReload(View v) {

    }

    private void notifyDataSetChanged() {
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            adapter.notifyDataSetChanged();
        } else {
            IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                @Override
                public void onSwitchToMainThread() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    private void initFooterView(boolean canLoadMore) {
        if (hasAddFootView) {
            return;
        }
        IMExpiredConfigBean imExpiredConfigBean = IMStoreUtils.getIMExpiredConfig();
        if (imExpiredConfigBean != null && !TextUtils.isEmpty(imExpiredConfigBean.getContactListEndText()) && !canLoadMore) {
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.im_foot_conversation_list, recyclerView, false);
            TextView tvContent = footView.findViewById(R.id.tvBottomTip);
            tvContent.setText(imExpiredConfigBean.getContactListEndText());
            adapter.addFooterView(footView);

            hasAddFootView = true;
        }
    }

    public void setListener(ConversationLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public List<Conversation> getDataList() {
        if (ListUtils.isEmpty(adapter.getData())) {
            return new ArrayList<>();
        } else {
            return adapter.getData();
        }
    }

    public void showLoading() {
        imLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    public void initConversation() {
        presenter.initConversation();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    public void loadMoreConversation() {
        presenter.loadMoreConversation();
    }

    public abstract static class ConversationLayoutListenerAdapter {

        public void onRefresh() {

        }

        public void onLoadMore() {

        }

        public void onListRefresh(List<Conversation> dataList) {

        }

    }

    /**
     * 滚动到未读会话的位置
     */
    public void scrollToUnreadPosition() {
        try {
            // 从当前第一个可见项开始查找
            int pastVisounlateItems = manager.findFirstVisibleItemPosition();
            // 如果不能继续向下滚动则从头开始查找
            if (!recyclerView.canScrollVertically(1)) {
                pastVisounlateItems = 0;
            }

            boolean fromNext = true;
            while (fromNext) {
                for (int i = pastVisounlateItems; i < this.getDataList().size(); i++) {
                    if (this.getDataList().get(i).getUnreadCount() > 0) {
                        //找到最新未读的item——index  pos
                        pastVisounlateItems = i;
                        moveToPosition(pastVisounlateItems + 1);
                        fromNext = false;
                        break;
                    }
                }
                if (pastVisounlateItems == 0 && fromNext) {
                    break;
                }
                if (fromNext) {
                    pastVisounlateItems = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void moveToPosition(int n) {
        manager.scrollToPositionWithOffset(n, 0);
    }

    /**
     * 清除特别关注
     *
     * @param funcUrl
     */
    public void resetSpecialFavor(String funcUrl ) {
        presenter.clearSpecialFavor(funcUrl);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
    }
}
