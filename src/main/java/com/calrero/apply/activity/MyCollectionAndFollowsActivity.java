/*
 * Two-tab screen that pages between favourited positions (tab 0) and followed companies (tab 1).
 * The boolean "isPosition" extra chooses the starting tab, defaulting to positions. The title
 * bar's right text is shown only while the positions tab is current and its fragment reports
 * content mode, and it is rechecked on every scroll step and page selection. Activity results go
 * to whichever tab's fragment is current.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.apply.R;
import com.calrero.apply.fragment.FavoriteCompanyFragment;
import com.calrero.apply.fragment.FavoritePositionFragment;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.widget.PagerSlidingTabStrip;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.utils.BaseUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAndFollowsActivity extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * Tab fragments in tab order; the pager adapter returns these instances, so index 0 must stay
     * the positions fragment.
     */
    private List<BaseFragment> mFragments;

    /**
     * Kept separately so the title bar logic can ask it for content mode.
     */
    private FavoritePositionFragment positionFragment;

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_my_collection_follow;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If the extra is absent, the default true opens the positions tab.
        boolean isPosition = getIntent().getBooleanExtra("isPosition", true);

        mFragments = new ArrayList<>();
        positionFragment = new FavoritePositionFragment();
        mFragments.add(positionFragment);
        mFragments.add(new FavoriteCompanyFragment());

        mViewPager = findViewById(R.id.body);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The pager and the tab strip are both set to the same start index so that they agree on
        // first display.
        mViewPager.setCurrentItem(isPosition ? 0 : 1);

        PagerSlidingTabStrip tab = findViewById(R.id.tab_select);
        tab.newStyle();
        tab.setViewPager(mViewPager);
        tab.setSelectedPosition(isPosition ? 0 : 1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires repeatedly while dragging, so it reads the current item rather than
                // the scrolled position.
                resetTitlebarRightView(mViewPager.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                resetTitlebarRightView(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void resetTitlebarRightView(int index) {
        if (index == 0) {
            // Only the positions tab can show the right text, and only while its fragment is in
            // content mode; every other index hides it.
            if (positionFragment.isContentMode()) {
                titleBar.getRightTextView().setVisibility(View.VISIBLE);
            } else {
                titleBar.getRightTextView().setVisibility(View.GONE);
            }
        } else {
            titleBar.getRightTextView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "收藏/关注";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current tab's fragment receives the result. With the positions tab current, a
        // result meant for companies is lost.
        mFragments.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so nothing is written to outState for this screen or its fragments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Entry point that passes the starting tab and applies the shared open animation.
     */
    public static void startCollectionActivity(Activity activity, boolean isPosition) {
        Intent intent = new Intent(activity, MyCollectionAndFollowsActivity.class);
        intent.putExtra("isPosition", isPosition);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps its super call with the monitoring library's start
        // and end markers.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {


        /**
         * Tab titles in pager order; their length sets the page count, so it must match the size
         * of mFragments.
         */
        private final String[] mTitles = new String[]{"职位", "公司"};

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position gets an empty title instead of an exception, when
            // isSafeGetValue rejects it.
            return BaseUtils.isSafeGetValue(position, mTitles.length) ? mTitles[position] : "";
        }

        @Override
        public Fragment getItem(int position) {
            // This returns the ready-made fragment instead of creating a new one, so the activity
            // and the pager share the same instances.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }
    }
}
