package com.calrero.im.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.interfaces.IFragmentLifeListener;
import com.calrero.base.widget.base.BaseFrameLayout;

/**
 * 会话列表相关组件基类
 */
public abstract class ConversationBaseLayout extends BaseFrameLayout implements IFragmentLifeListener {
    protected FragmentActivity hostActivity;
    protected boolean isResumed;

    public ConversationBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        // init schedule
        initParam();
        initData(saveInstance);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        isResumed = true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        releaseData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isResumed = !hidden;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    public void onRestart() {

    }

    protected abstract void initParam();

    protected abstract void initData(Bundle saveInstance);

    protected abstract void releaseData();
}
