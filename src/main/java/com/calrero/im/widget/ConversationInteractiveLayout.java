package com.calrero.im.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrero.im.R;
import com.calrero.im.bean.InteractiveTitleBean;
import com.calrero.im.mvp.presenter.ConversationInteractiveLayoutPresenter;
import com.calrero.im.mvp.view.IConversationInteractiveLayoutView;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;

import java.util.List;

/**
 * 会话中的互动
 */
public class ConversationInteractiveLayout extends ConversationBaseLayout implements IConversationInteractiveLayoutView {
    private ConversationInteractiveLayoutPresenter presenter;
    private ViewPager viewPager;
    private MagicIndicator flIndicator;
    private InteractiveIndicatorAdapter indicatorAdapter;

    public ConversationInteractiveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationInteractiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_content_interactive;
    }

    @Override
    protected void initView() {
        initViewPager();
        initIndicator();
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
    }

    private void initIndicator() {
        indicatorAdapter = new InteractiveIndicatorAdapter()
                .setOnItemClickListener(new InteractiveIndicatorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        viewPager.setCurrentItem(position);
                    }
                });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(indicatorAdapter);
        flIndicator = findViewById(R.id.flIndicator);
        flIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected void initParam() {
        presenter = new ConversationInteractiveLayoutPresenter(this);
    }

    @Override
    protected void initData(Bundle saveInstance) {
        presenter.init();
    }


    @Override
    protected void releaseData() {
        presenter.onDestroy();
    }


    @Override
    public void onUpdateTitleRedPoint(List<InteractiveTitleBean> data) {
        indicatorAdapter.refreshRedPoint(data);
    }
}
