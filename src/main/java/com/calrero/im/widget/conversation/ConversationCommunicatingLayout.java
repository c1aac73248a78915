/*
 * Tab for conversations that are in progress, backed by ConversationCommunicatingPresenter. It
 * loads nothing itself. A caller passes in a ready list through initList, which goes straight to
 * the presenter's initConversation. Pull-to-refresh and load-more are both turned off for this
 * tab.
 */
package com.calrero.im.widget.conversation;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.im.bean.Conversation;
import com.calrero.im.mvp.presenter.ConversationCommunicatingPresenter;
import com.calrero.im.mvp.view.IConversationCommunicationView;

import java.util.List;

/**
 * <p>
 * 对话-沟通中
 * </p>
 */
public class ConversationCommunicatingLayout extends ConversationTestBaseLayout<ConversationCommunicatingPresenter>
        implements IConversationCommunicationView {

    public ConversationCommunicatingLayout(Context context) {
        this(context, null);
    }

    public ConversationCommunicatingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationCommunicatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ConversationCommunicatingPresenter createPresenter() {
        return new ConversationCommunicatingPresenter(this);
    }

    /**
     * Both the list and the loadMore flag pass to the presenter unchanged. Nothing is checked or
     * copied here.
     */
    public void initList(List<Conversation> conversations, boolean loadMore) {
        presenter.initConversation(conversations, loadMore);
    }


    /**
     * Refresh and load-more both return false. New data can only arrive through initList.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public String getTabName() {
        return "沟通中";
    }
}
