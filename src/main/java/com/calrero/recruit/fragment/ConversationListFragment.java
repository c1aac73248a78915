/*
 * Inflates the messages tab and hosts a MessageFragment in message_body. It also shows a badge
 * with the total unread count of the list a caller passes to updateReadPoint.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;

import java.util.List;

/**
 * 首页“消息”标签：标题栏显示系统入口（系统消息、对我感兴趣、新加入等）的未读数，下面是消息页（MessageFragment）
 */
public class ConversationListFragment extends BaseFragmentV2 {

    private TextView mUnreadCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_fragment_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnreadCount = findViewById(R.id.unread_count);
        // A child is added only when none exists, so a MessageFragment restored after recreation
        // is not added twice.
        if (getChildFragmentManager().findFragmentById(R.id.message_body) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.message_body, new MessageFragment())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 系统入口的未读数变化：合计后显示在标题旁，没有未读时不显示
     */
    public void updateReadPoint(List<IBaseConversationInfo> data) {
        // Calls made before onViewCreated are dropped.
        if (mUnreadCount == null) {
            return;
        }
        int total = 0;
        if (data != null) {
            for (IBaseConversationInfo info : data) {
                // Negative counts add zero. For example, counts 3, -1 and 120 give 123, which
                // shows as "99+"; a null or empty list hides the badge.
                total += Math.max(0, info.unReadCount());
            }
        }
        if (total > 0) {
            mUnreadCount.setText(total > 99 ? "99+" : String.valueOf(total));
            mUnreadCount.setVisibility(View.VISIBLE);
        } else {
            mUnreadCount.setVisibility(View.GONE);
        }
    }
}
