/*
 * Supports a conversation list fragment in two ways. It hands conversations to
 * ConversationInfoHelper to load their extension info. It also fetches custom entries from the
 * message-centre endpoint, updates the read points of the enclosing ConversationListFragment, and
 * pushes the entries into the shared ConversationManager. The Context is read from the fragment at
 * construction, so the presenter should be created while the fragment is attached.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.imdata.core.ConversationManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.fragment.ConversationListFragment;
import com.calrero.recruit.fragment.LetterFragmentV2;
import com.calrero.recruit.net.result.HomePointResult;
import com.calrero.recruit.util.IMCustomHelper;
import com.calrero.recruit.util.im.ConversationInfoHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

import java.util.List;

public class LetterPresenter {

    private final LetterFragmentV2 mFragment;

    private final Context mContext;

    public LetterPresenter(LetterFragmentV2 fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
    }

    /**
     * 获取扩展信息
     */
    public void getConversationExt(List<IBaseConversationInfo> data) {
        ConversationInfoHelper.loadInfo(data);
    }

    /**
     * 获取自定义消息
     */
    public void getCustomLetter() {
        new ENet<HomePointResult>(mContext)
                .url("/api/com.calrero.im.common.msg.centre")
                .doRequest(new INet.RequestCallBack<HomePointResult>() {
                    @Override
                    public void onSuccess(HomePointResult result) {
                        // A null result is ignored, so neither the read points nor the
                        // conversation manager change.
                        if (result == null) return;
                        addCustomData(result);
                    }
                });
    }

    /**
     * 添加自定义消息
     */
    private void addCustomData(HomePointResult result) {

        List<IBaseConversationInfo> data = IMCustomHelper.getCustomList(result);

        // Assumes this fragment sits two levels inside a ConversationListFragment. Any other
        // nesting throws ClassCastException or NullPointerException. Read points are updated from
        // the full list, before the removal below.
        ConversationListFragment fragment = (ConversationListFragment) mFragment.getParentFragment().getParentFragment();
        fragment.updateReadPoint(data);

        // Only the first entry titled 活跃人选 is removed, so that entry still counts toward read
        // points but is not added as a conversation. The break right after remove avoids skipping
        // an element after the indices shift.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).title(), "活跃人选")) {
                data.remove(i);
                break;
            }
        }

        ConversationManager.get().updateCustomConversation(data);
    }
}
