package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;

public class ConversationTitleLayout extends BaseLinearLayout {
    public ConversationTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }
}
