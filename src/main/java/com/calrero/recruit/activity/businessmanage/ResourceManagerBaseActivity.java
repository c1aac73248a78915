/*
 * Base screen for resource management: a title plus a tab indicator over a ViewPager of fragments,
 * where subclasses supply only the title text and the fragment list. onCreate inflates the layout,
 * builds the indicator, pager and adapter in initView, and then sets the title in initData. That
 * order matters because initData reads mTitle, which initView assigns.
 */
package com.calrero.recruit.activity.businessmanage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.adapter.ResourceManagerBaseFragmentAdapter;
import com.calrero.recruit.adapter.ResourceManagerCommonNavigatorAdapter;
import com.calrero.recruit.fragment.businessmanage.ResourceManagerUserListBaseFragment;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public abstract class ResourceManagerBaseActivity extends BaseActivityV2 {

    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_resource_manager_base);
        initView();
        initData();

    }

    private void initData() {
        mTitle.setText(getTitleStr());
    }

    /**
     * Called from onCreate, so a subclass must be able to answer before any code it runs after
     * super.onCreate.
     */
    protected abstract String getTitleStr();

    private void initView() {
        mTitle = findViewById(R.id.title);
        MagicIndicator indicator = findViewById(R.id.indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Keeps up to three pages on each side of the current one alive, so nearby tab fragments
        // keep their views while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setAdapter(new ResourceManagerCommonNavigatorAdapter(viewPager));
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
        ResourceManagerBaseFragmentAdapter adapter = new ResourceManagerBaseFragmentAdapter(getSupportFragmentManager());
        // getFragments also runs inside onCreate, so it must not rely on state a subclass sets
        // after super.onCreate returns.
        adapter.setFragments(getFragments());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // 离开第一页时重置其列表状态
                if (position != 0) {
                    Fragment item = adapter.getItem(0);
                    if (item instanceof ResourceManagerUserListBaseFragment) {
                        ((ResourceManagerUserListBaseFragment) item).reset();
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }

    // 绑定页
    protected abstract List<Fragment> getFragments();
}
