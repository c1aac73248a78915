/*
 * Tab for the full conversation list, driven by a ConversationAllLayoutPresenter that
 * createPresenter builds. initAllTabList starts the list through the base layout's
 * initConversation. checkCommunication asks the presenter to check all conversations, and the
 * result comes back through onCheckCommunicationComplete, which hands it to the
 * OnAllLayoutListener if one is set. This tab allows load-more but not pull-to-refresh.
 */
package com.calrero.im.widget.conversation;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.im.bean.Conversation;
import com.calrero.im.mvp.presenter.ConversationAllLayoutPresenter;
import com.calrero.im.mvp.view.IConversationAllView;

import java.util.List;

/**
 * <p>
 * 对话-全部
 * </p>
 */
public class ConversationAllLayout extends ConversationTestBaseLayout<ConversationAllLayoutPresenter>
        implements IConversationAllView {
    private OnAllLayoutListener onAllLayoutListener;

    public ConversationAllLayout(Context context) {
        this(context, null);
    }

    public ConversationAllLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationAllLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ConversationAllLayoutPresenter createPresenter() {
        return new ConversationAllLayoutPresenter(this);
    }

    public void setOnAllLayoutListener(OnAllLayoutListener onAllLayoutListener) {
        this.onAllLayoutListener = onAllLayoutListener;
    }

    public void initAllTabList() {
        initConversation();
    }

    public void checkCommunication() {
        // Uses the presenter held by the base layout. The list arrives later through
        // onCheckCommunicationComplete, not as a return value.
        presenter.checkAll();
    }

    @Override
    public void onCheckCommunicationComplete(List<Conversation> conversationList) {
        // With no listener set, the checked list is dropped.
        if (onAllLayoutListener != null) {
            onAllLayoutListener.onCheckCommunicationComplete(conversationList);
        }
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    /**
     * This is the only tab in this group that returns true for load-more. The communicating tab
     * turns off both refresh and load-more.
     */
    @Override
    public boolean canLoadMore() {
        return true;
    }

    @Override
    public String getTabName() {
        return "全部";
    }

    public interface OnAllLayoutListener {
        void onCheckCommunicationComplete(List<Conversation> conversationList);
    }
}
