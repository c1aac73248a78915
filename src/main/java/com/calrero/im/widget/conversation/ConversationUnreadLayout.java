package com.calrero.im.widget.conversation;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.im.mvp.presenter.ConversationUnreadPresenter;
import com.calrero.im.mvp.view.IConversationUnreadView;

/**
 * 会话列表未读会话
 *
 */
public class ConversationUnreadLayout extends ConversationTestBaseLayout<ConversationUnreadPresenter> implements IConversationUnreadView {

    public ConversationUnreadLayout(Context context) {
        this(context, null);
    }

    public ConversationUnreadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationUnreadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ConversationUnreadPresenter createPresenter() {
        return new ConversationUnreadPresenter(this);
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public boolean canLoadMore() {
        return true;
    }

    @Override
    public String getTabName() {
        return "未读";
    }

    public void refreshList() {
        presenter.refresh();
    }
}
