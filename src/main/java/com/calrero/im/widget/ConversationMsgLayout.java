package com.calrero.im.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.IMExpiredConfigBean;
import com.calrero.base.event.RefreshMsgNoticeLayout;
import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.im.R;
import com.calrero.im.adapter.ConversationAdapter;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.Conversation;
import com.calrero.im.mvp.presenter.ConversationPresenter;
import com.calrero.im.mvp.view.IConversationView;
import com.calrero.im.utils.IMStoreUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.List;

/**
 * 会话消息列表
 */
public class ConversationMsgLayout extends ConversationBaseLayout implements IConversationView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private IMConversationTipView tipView;

    private ConversationPresenter presenter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private ConversationAdapter adapter;
    private View loading;
    private int nextUnReadePosition = -1;
    private boolean hasAddFootView;

    public ConversationMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConversationMsgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_content_msg;
    }

    @Override
    protected void initView() {
        tipView = findViewById(R.id.tipView);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸事件
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    nextUnReadePosition = -1; // 下次要滚动到的未读位置
                }
                return false;
            }
        });
        manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        adapter = new ConversationAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        loading = findViewById(R.id.im_tab_loading);
        BaseUtils.setImgHeightByWindowRatio(loading, 1125, 2349);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initParam() {
        presenter = new ConversationPresenter(this);

        AutoTlogHelper.enableExposure(tipView, null, 1500L);
    }

    @Override
    protected void initData(Bundle saveInstance) {
        presenter.initConversationList();
        presenter.checkLPAlertAdFragmentDialog(hostActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTopTipLayout();
    }

    private void refreshTopTipLayout() {
    }

    @Override
    public void onInitComplete(List<Conversation> list) {
        adapter.resetData(list);
        adapter.loadMoreComplete();
        loading.setVisibility(GONE);
    }

    @Override
    public void onLoadMoreComplete(List<Conversation> list, boolean isHasMore) {
        initFooterView(isHasMore);

        adapter.resetData(list);
        adapter.loadMoreComplete();
        if (!isHasMore) {
            adapter.loadMoreEnd();
        }
    }


    /**
     * 没有更多数据时，在最底部添加配置的列表结束提示
     */
    private void initFooterView(boolean isHasMore) {
        if (hasAddFootView) {
            return;
        }

        IMExpiredConfigBean bean = IMStoreUtils.getIMExpiredConfig();
        if (bean == null || TextUtils.isEmpty(bean.getContactListEndText())) {
            return;
        }
        if (!isHasMore) {
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.im_foot_conversation_list,
                    mRecyclerView, false);
            TextView bottomTipView = footView.findViewById(R.id.tvBottomTip);
            bottomTipView.setText(bean.getContactListEndText());
            adapter.addFooterView(footView);
            hasAddFootView = true;
            return;
        }
    }

    @Override
    public void onRefreshAdapterData(List<Conversation> data) {
        adapter.onlyResetData(data);
        notifyDataSetChanged();
    }

    @Override
    public void onAddTopConversationError(String msg) {
        new TDPopupDialogFragment.Builder()
                .setContent(msg)
                .setOneBtn(true)
                .setRightBtnContent("我知道了")
                .create()
                .safeShow(hostActivity);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation conversation = this.adapter.getItem(position);
        presenter.clickItem(conversation);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMoreData();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation conversation = this.adapter.getItem(position);
        if (conversation != null) {
            presenter.longClickItem(getContext(), conversation.getToImId());
            return true;
        }
        return false;
    }

    private void notifyDataSetChanged() {
        long mainThreadId = Looper.getMainLooper().getThread().getId();
        long curThreadId = Thread.currentThread().getId();
        if (mainThreadId == curThreadId) {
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


    @Override
    protected void releaseData() {
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scroll to the up location of unread message
     * 往下滚动会话列表的未读消息的位置
     */
    public void scrollToUnreadMsgPosition() {
        try {
            if (!mRecyclerView.canScrollVertically(1)) {
                //已经到底部了，没必要滚动
                return;
            }

            if (nextUnReadePosition == -1) { //如果是-1，重新获取当前可见的最上面的位置
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                nextUnReadePosition = firstVisibleItem + 1;
            }

            // 从当前位置往下找，如果找到了消息，则+1，保证定位到下一位
            while (nextUnReadePosition < adapter.getData().size()) {
                if (isMoveToPosition(nextUnReadePosition)) {
                    nextUnReadePosition++;
                    return;
                }
                nextUnReadePosition++;
            }

            // 如果上面的没有找到，则从顶部开始到当前位置进行查找
            for (int i = 0; i < nextUnReadePosition; i++) {
                if (isMoveToPosition(i)) {
                    nextUnReadePosition = i + 1;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 该位置的会话有未读消息时，移动到该位置
     */
    private boolean isMoveToPosition(int position) throws Exception {
        Conversation conversation = (Conversation) adapter.getData().get(position);
        if (conversation.getUnreadCount() > 0) {
            moveToPosition(position);
            return true;
        }
        return false;
    }

    /**
     * 移动到指定位置
     */
    private void moveToPosition(int position) throws Exception {
        manager.scrollToPositionWithOffset(position, 0);
        manager.setStackFromEnd(true);
    }

    public void onEventMainThread(BaseEvent baseEvent) {
        try {
            if ("ConversationNewFragment".equals(baseEvent.key)) {
                if ("scrollToUnreadMsgPosition".equals(baseEvent.value)) {
                    scrollToUnreadMsgPosition();
                } else if ("goBack".equals(baseEvent.value)) {
                    moveToPosition(0);
                }
            } else if ("delConversation".equals(baseEvent.key)) {
                if (baseEvent.value != null && presenter != null) {
                    presenter.delConversation(baseEvent.value.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(RefreshMsgNoticeLayout refreshMsgNoticeLayout) {

    }


}
