/*
 * Lists single chats that have unread messages and opens the chat on tap. The list is reloaded
 * from the chat SDK on every resume; the query uses the current IM id, the current time and a cap
 * of PAGE_SIZE, and the result is filtered locally to single chats with at least one unread
 * message.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理的联系人：有未读消息的单聊会话（新的在前），点一个进入聊天
 */
public class UnReadContactsActivity extends BaseActivityV2 {

    /**
     * 一次最多取出的会话数
     */
    private static final int PAGE_SIZE = 200;

    private StatusView mStatusView;
    /**
     * Holds the SDK's conversation objects directly; each row shows the peer's name, or the raw IM
     * id when no name is found.
     */
    private BaseQuickAdapter<EMConversation, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_unread_contacts);
        mStatusView = findViewById(R.id.status_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<EMConversation, BaseViewHolder>(R.layout.recruit_item_unread_contact) {
            @Override
            protected void convert(BaseViewHolder helper, EMConversation item) {
                // The lookup may return null or an empty name, in which case the IM id is shown
                // instead.
                UserSimpleInfo info = LPUtilities.getUserSimpleByImid(item.getToImId());
                helper.setText(R.id.user_name, info != null && !TextUtils.isEmpty(info.name) ? info.name : item.getToImId());
                // Shown as the plain number, e.g. 12 becomes "12".
                helper.setText(R.id.unread_count, String.valueOf(item.getUnreadCount()));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EMConversation conversation = mAdapter.getItem(position);
                // A null item is skipped, so a tap on it opens nothing.
                if (conversation != null) {
                    ChatOpenHelper.create()
                            .setToImId(conversation.getToImId())
                            .setChatType(ChatOpenHelper.CHAT_TYPE_SINGLE)
                            .start(getActivity());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from a chat where messages
        // may have been read.
        loadData();
    }

    private void loadData() {
        // Loading is shown only while no rows exist; later refreshes keep the old rows until the
        // new list arrives.
        if (mAdapter.getData().isEmpty()) {
            mStatusView.showLoading();
        }
        // The current time is passed as the bound on each load; at most PAGE_SIZE conversations
        // come back, and filtering can leave fewer.
        LPChat.getInstance().loadUnReadConversations(IMInfoManager.getInstance().getImId(), System.currentTimeMillis(), PAGE_SIZE,
                new LPEMLoadConversationListener() {
                    @Override
                    public void onSuccess(List<EMConversation> conversations) {
                        List<EMConversation> singles = new ArrayList<>();
                        if (conversations != null) {
                            for (EMConversation conversation : conversations) {
                                // Group chats and entries whose count is zero are dropped, even
                                // though unread conversations were asked for.
                                if (conversation.getChatType() == ChatType.SINGLE && conversation.getUnreadCount() > 0) {
                                    singles.add(conversation);
                                }
                            }
                        }
                        // setNewData replaces the whole list, so chats read since the last load
                        // disappear.
                        mAdapter.setNewData(singles);
                        if (singles.isEmpty()) {
                            mStatusView.showEmpty();
                        } else {
                            mStatusView.showContent();
                        }
                    }

                    @Override
                    public void onFail(LPEMException e) {
                        // The error page is shown even when rows from an earlier load exist.
                        mStatusView.showError();
                    }
                });
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }
}
