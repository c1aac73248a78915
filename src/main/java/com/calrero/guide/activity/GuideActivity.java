/*
 * Shows a swipeable three-page introduction and hands control back to the application when the
 * last page's button is tapped. startActivity launches it from the top activity on the stack, or
 * from the application context when no activity is available. initView inflates two sets of three
 * pages and keeps only the set chosen by RoleManager.isApplyRole in mGuideList. The inner
 * MyAdapter serves those same View instances to the ViewPager, and a page-change listener keeps
 * the IndicatorControlView in step. The back key is swallowed, so the finishing button, which
 * calls guideNodeComplete, is the way on.
 */
package com.calrero.guide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.guide.GuideApplication;
import com.calrero.guide.R;
import com.calrero.guide.base.GuideModuleBaseActivity;
import com.calrero.guide.utils.GuideUtils;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.role.manager.RoleManager;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.ImageUtils;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.cycleviewpager.core.IndicatorControlView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * description: guide页
 *
 **/
public class GuideActivity extends GuideModuleBaseActivity {

    /**
     * Holds the pages of the chosen set in display order. It is filled once in initView before the
     * adapter is set, and both the adapter and the page-change listener read it, so its size is
     * the page count everywhere.
     */
    private final List<View> mGuideList = new ArrayList<>();

    private ViewPager mViewPager;
    private IndicatorControlView mIndicator;

    /**
     * Width and height, in that order, passed as the original image size to loadImageWithRatio for
     * every middle image, giving a 1125:1731 ratio shared by both sets of pages.
     */
    private final int originWidth = 1125;
    private final int originHeight = 1731;

    @Override
    protected int onLayoutId() {
        return R.layout.guide_activity;
    }

    /**
     * Prefers the top activity so the slide transition can be applied with
     * overridePendingTransition. With no activity on the stack it falls back to the application
     * context, which needs FLAG_ACTIVITY_NEW_TASK because Android requires that flag when starting
     * an activity from a non-activity context. If the application context is also null, nothing is
     * launched.
     */
    public static void startActivity() {
        Activity currentActivity = LPActivityStackManager.getInstance().getTopActivity();
        if (currentActivity != null) {
            currentActivity.startActivity(new Intent(currentActivity, GuideActivity.class));
            currentActivity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
        }else{
            // 没有可用的Activity时，通过Application上下文启动
            Context context = GuideApplication.getInstance().getApplication();
            if(context != null){
                Intent intent = new Intent(context,GuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs as soon as the views are set up, before the user has seen or finished any page.
        GuideUtils.setGuideShow();

        mViewPager = findViewById(R.id.guide_list_parent);
        mIndicator = findViewById(R.id.indicator_control);
        mIndicator.setIndicatorIcon(R.drawable.guide_indicator_unselected, R.drawable.guide_indicator_selected);

        //c导
        View viewCOne = View.inflate(this, R.layout.activity_guide_c_one, null);
        View viewCTwo = View.inflate(this, R.layout.activity_guide_c_two, null);
        View viewCThree = View.inflate(this, R.layout.activity_guide_c_threee, null);
        //b导
        View viewBOne = View.inflate(this, R.layout.activity_guide_b_one, null);
        View viewBTwo = View.inflate(this, R.layout.activity_guide_b_two, null);
        View viewBThree = View.inflate(this, R.layout.activity_guide_b_threee, null);


        // Both sets get the same handler on the third page's btn_next, so whichever set is shown,
        // finishing goes through guideNodeComplete. An exception from AspectExecution is swallowed
        // so the click still completes.
        CustomButton bth_enter = viewCThree.findViewById(R.id.btn_next);
        bth_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                GuideApplication.getInstance().guideNodeComplete();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        CustomButton bthEnter = viewBThree.findViewById(R.id.btn_next);
        bthEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                GuideApplication.getInstance().guideNodeComplete();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // Only one set of three pages ends up in mGuideList; the other set is inflated and wired
        // but not added to the pager.
        if (RoleManager.getInstance().isApplyRole()) {
            mGuideList.add(viewCOne);
            mGuideList.add(viewCTwo);
            mGuideList.add(viewCThree);

            // 布局完成后按原图比例加载中部图片
            viewCOne.post(new Runnable() {
                @Override
                public void run() {

                    ImageUtils.loadImageWithRatio(originWidth, originHeight, (ImageView) viewCOne.findViewById(R.id.iv_guide_middle));
                }
            });
            viewCTwo.post(new Runnable() {
                @Override
                public void run() {

                    ImageUtils.loadImageWithRatio(originWidth, originHeight, (ImageView) viewCTwo.findViewById(R.id.iv_guide_middle));
                }
            });
            viewCThree.post(new Runnable() {
                @Override
                public void run() {

                    ImageUtils.loadImageWithRatio(originWidth, originHeight, (ImageView) viewCThree.findViewById(R.id.iv_guide_middle));
                }
            });
        } else {
            mGuideList.add(viewBOne);
            mGuideList.add(viewBTwo);
            mGuideList.add(viewBThree);

            // 布局完成后按原图比例加载中部图片
            viewBOne.post(new Runnable() {
                @Override
                public void run() {

                    ImageUtils.loadImageWithRatio(originWidth, originHeight, (ImageView) viewBOne.findViewById(R.id.iv_guide_middle));
                }
            });
            viewBTwo.post(new Runnable() {
                @Override
                public void run() {

                    ImageUtils.loadImageWithRatio(originWidth, originHeight, (ImageView) viewBTwo.findViewById(R.id.iv_guide_middle));
                }
            });
            viewBThree.post(new Runnable() {
                @Override
                public void run() {

                    ImageUtils.loadImageWithRatio(originWidth, originHeight, (ImageView) viewBThree.findViewById(R.id.iv_guide_middle));
                }
            });
        }


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // position % size leaves the position unchanged while it is inside the list, e.g.
                // page 2 of 3 gives 2 % 3 = 2. The emptiness check keeps the modulo from dividing
                // by zero.
                if (!ListUtils.isEmpty(mGuideList)) {
                    mIndicator.bindScrollIndexView(mGuideList.size(), position % mGuideList.size());
                }

                // Index 2 is the third and last page in either set, so the indicator is hidden
                // where the finishing button appears and shown again when swiping back.
                if(position == 2){
                    mIndicator.setVisibility(View.GONE);
                }else{
                    mIndicator.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Marks the first page before the adapter is attached, since onPageSelected is not fired
        // for the initial page.
        mIndicator.bindScrollIndexView(mGuideList.size(), 0);
        MyAdapter adapter = new MyAdapter();
        mViewPager.setAdapter(adapter);

        // With one page or none there is nothing to page through, so the indicator is hidden.
        if (mGuideList.size() <= 1) {
            mIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 预获取一键登录手机号
        BridgeLoginProviderManager.getInstance().preLoadPhoneNumber();
    }

    /**
     * Empty body: the back key never closes the guide, so leaving it depends on the finishing
     * button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with NBS calls: tracing starts before
        // onCreate and an end marker follows it. The same pattern repeats in the overrides below.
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
        // Stop is reported before super, with no end call after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Serves the prebuilt views from mGuideList instead of creating pages, so each position always
     * maps to the same View instance.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mGuideList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets instantiateItem add the same instance again later; a view
            // that still has a parent cannot be added to another one.
            container.removeView(mGuideList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mGuideList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }
    }
}
