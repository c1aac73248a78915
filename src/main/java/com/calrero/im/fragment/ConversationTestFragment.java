/*
 * Hosts three conversation layouts in one screen and shows one at a time by the selector's index.
 * The 全部 layout loads and pages the conversations. Its communication check feeds the 沟通中 layout,
 * which loads nothing itself, while the 未读 layout loads its own list. Selecting a tab toggles
 * visibility and refreshes that tab's data where needed. While the fragment is registered on the
 * event bus, a scroll-to-unread request goes to whichever of 全部 and 未读 is showing.
 */
package com.calrero.im.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrero.base.fragment.BaseFragment;
import com.calrero.im.R;
import com.calrero.im.bean.Conversation;
import com.calrero.im.widget.conversation.ConversationAllLayout;
import com.calrero.im.widget.conversation.ConversationCommunicatingLayout;
import com.calrero.im.widget.conversation.ConversationSelectorLayout;
import com.calrero.im.widget.conversation.ConversationTestBaseLayout;
import com.calrero.im.widget.conversation.ConversationUnreadLayout;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;

import java.util.List;

/**
 * 消息: the job seeker's conversation list (the home page's message tab), in three tabs: all
 * conversations page by page, the two-way chats among them (沟通中), and the unread ones.
 */
public class ConversationTestFragment extends BaseFragment {

    /**
     * These are the indexes the selector reports; showTab compares against them, so an index
     * outside 0 to 2 hides all three layouts.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_COMMUNICATING = 1;
    private static final int TAB_UNREAD = 2;

    private ConversationSelectorLayout llConversationSelector;
    private ConversationAllLayout llConversationAll;
    private ConversationCommunicatingLayout llConversationCommunicating;
    private ConversationUnreadLayout llConversationUnread;

    @Override
    protected int onLayoutId() {
        return R.layout.im_fragment_conversation_test;
    }

    @Override
    protected void initParam() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llConversationSelector = (ConversationSelectorLayout) findViewById(R.id.llConversationSelector);
        llConversationAll = (ConversationAllLayout) findViewById(R.id.llConversationAll);
        llConversationCommunicating = (ConversationCommunicatingLayout) findViewById(R.id.llConversationCommunicating);
        llConversationUnread = (ConversationUnreadLayout) findViewById(R.id.llConversationUnread);

        // Each layout gets the host activity before its listeners are set and before initData
        // starts loading.
        llConversationAll.init(getActivity());
        llConversationCommunicating.init(getActivity());
        llConversationUnread.init(getActivity());

        // Only load-more is handled here; the adapter's other callbacks keep their own behaviour.
        llConversationAll.setListener(new ConversationTestBaseLayout.ConversationLayoutListenerAdapter() {
            @Override
            public void onLoadMore() {
                llConversationAll.loadMoreConversation();
            }
        });
        // The two-way chats found among all conversations fill the 沟通中 tab.
        llConversationAll.setOnAllLayoutListener(new ConversationAllLayout.OnAllLayoutListener() {
            @Override
            public void onCheckCommunicationComplete(List<Conversation> conversationList) {
                llConversationCommunicating.initList(conversationList, false);
            }
        });
        llConversationSelector.setOnSelectedItemClickListener(new ConversationSelectorLayout.OnSelectedItemClickListener() {
            @Override
            public void onSelectedItemClick(int index) {
                showTab(index);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only 全部 and 未读 load at start; 沟通中 waits until its tab is chosen.
        llConversationAll.showLoading();
        llConversationAll.initAllTabList();
        llConversationUnread.initConversation();
    }

    private void showTab(int index) {
        llConversationAll.setVisibility(index == TAB_ALL ? View.VISIBLE : View.GONE);
        llConversationCommunicating.setVisibility(index == TAB_COMMUNICATING ? View.VISIBLE : View.GONE);
        llConversationUnread.setVisibility(index == TAB_UNREAD ? View.VISIBLE : View.GONE);
        // 沟通中 is rebuilt on every selection: its loading state shows until checkCommunication
        // reports through onCheckCommunicationComplete above.
        if (index == TAB_COMMUNICATING) {
            llConversationCommunicating.showLoading();
            llConversationAll.checkCommunication();
        } else if (index == TAB_UNREAD) {
            // 未读 reloads each time it is chosen; 全部 is not reloaded when it is chosen again.
            llConversationUnread.refreshList();
        }
    }

    /**
     * A second tap on the message tab moves the list to the next unread conversation.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event != null && "ConversationNewFragment".equals(event.key)
                && "scrollToUnreadMsgPosition".equals(event.value)) {
            // 沟通中 has no scroll target, so the event does nothing while that tab is showing.
            if (llConversationAll.getVisibility() == View.VISIBLE) {
                llConversationAll.scrollToUnreadPosition();
            } else if (llConversationUnread.getVisibility() == View.VISIBLE) {
                llConversationUnread.scrollToUnreadPosition();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in initParam, so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
