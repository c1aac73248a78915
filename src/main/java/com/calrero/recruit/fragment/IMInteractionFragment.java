package com.calrero.recruit.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.IMInteraction;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 互动列表的切换：对我感兴趣、新加入、活跃人选
 */
public class IMInteractionFragment extends IMBaseFragment
        implements View.OnClickListener
        , ViewPager.OnPageChangeListener {
    /**
     * Counts are cached here so onViewLoaded can apply them when the setters run before the dot
     * views exist.
     */
    int mFavouritesCount;
    int mNewCount;
    private int mActiveUserCount;
    ViewStub mContentStub;
    ViewPager mViewPager;
    MyAdapter mAdapter;
    View mFavouritesPoint;
    View mNewPoint;
    private View mActiveUserPoint;
    protected String mNeedTopEncryptResId = "";

    MyTitleNavigatorAdapter mNavigatorAdapter = new MyTitleNavigatorAdapter();

    @Override
    public int layoutId() {
        return R.layout.recruit_im_view_inter_tabs;
    }

    @Override
    public void onViewLoaded() {
        // Reuse a stub already assigned; a ViewStub can be inflated only once, so this method must
        // not run twice on the same view.
        if (mContentStub == null) {
            mContentStub = contentView().findViewById(R.id.v_content);
        }
        final View view = mContentStub.inflate();
        mViewPager = view.findViewById(R.id.v_im_view_tabs);
        mAdapter = new MyAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position. For example,
        // from page 0 both page 1 and page 2 stay within the limit.
        mViewPager.setOffscreenPageLimit(2);
        MagicIndicator indicator = view.findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(mNavigatorAdapter);
        indicator.setNavigator(commonNavigator);
        // Bind after the navigator is set so indicator scrolling follows the pager.
        ViewPagerHelper.bind(indicator, mViewPager);
        mViewPager.addOnPageChangeListener(this);

        mFavouritesPoint = view.findViewById(R.id.favourites);
        mNewPoint = view.findViewById(R.id.new_people);
        mActiveUserPoint = view.findViewById(R.id.active_user);
        // Apply counts that arrived before the view was inflated. Zero or negative values hide the
        // dot.
        mFavouritesPoint.setVisibility(mFavouritesCount > 0 ? View.VISIBLE : View.GONE);
        mNewPoint.setVisibility(mNewCount > 0 ? View.VISIBLE : View.GONE);
        mActiveUserPoint.setVisibility(mActiveUserCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Selecting a page clears its title dot. The title list index must match the pager index,
        // and notifyDataSetChanged rebuilds the title views so the dot disappears.
        mNavigatorAdapter.getItem(position).showPoint = false;
        mNavigatorAdapter.notifyDataSetChanged();
        setTab(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setEncryptResId(String encryptId) {
        mNeedTopEncryptResId = encryptId;
    }

    /**
     * The guard compares against the pager's attached child views, not the adapter count. A
     * position at or beyond that number is silently ignored.
     */
    public void setTab(int position) {
        if (mViewPager.getChildCount() > position)
            mViewPager.setCurrentItem(position);
    }

    /**
     * Page order is fixed here: 0 favourites, 1 newly joined, 2 active. It must match the title
     * order in MyTitleNavigatorAdapter.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        ArrayList<IMBaseSystemListUpFragment> frags = new ArrayList<>();

        public MyAdapter(FragmentManager fm) {
            // Only the visible page reaches RESUMED; offscreen pages stop at STARTED.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            frags.add(new IMFavouritesToMeFragment(getContext()));
            frags.add(new IMNewlyJoinedFragment(getContext()));
            frags.add(new IMActiveUserFragment(getContext()));
        }

        @Override
        public IMBaseSystemListUpFragment getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            return frags != null && position < frags.size() ? frags.get(position) : null;
        }

        @Override
        public int getCount() {
            return frags != null ? frags.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getItem(position).getTitleStr();
        }
    }

    /**
     * Only forwards the click to instrumentation. Exceptions from the analytics hook are swallowed
     * so a click never fails.
     */
    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        /** aop */
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The count is stored even when the dot view is not yet created; it is applied later in
     * onViewLoaded.
     */
    public void setFavouritesCount(int count) {

        mFavouritesCount = count;
        if (mFavouritesPoint != null) {
            if (count > 0) {
                mFavouritesPoint.setVisibility(View.VISIBLE);
            } else {
                mFavouritesPoint.setVisibility(View.GONE);
            }
        }
    }

    public void setNewCount(int count) {
        mNewCount = count;
        if (mNewPoint != null) {
            if (count > 0) {
                mNewPoint.setVisibility(View.VISIBLE);
            } else {
                mNewPoint.setVisibility(View.GONE);
            }
        }
    }

    public void setActiveCount(int count) {
        mActiveUserCount = count;
        if (mActiveUserPoint != null) {
            if (count > 0) {
                mActiveUserPoint.setVisibility(View.VISIBLE);
            } else {
                mActiveUserPoint.setVisibility(View.GONE);
            }
        }

    }

    public int getFavouritesCount() {
        return mFavouritesCount;
    }

    public int getNewCount() {
        return mNewCount;
    }

    public int getActiveUserCount() {
        return mActiveUserCount;
    }

    /**
     * showPoint starts false, so no title dot shows until it is set.
     */
    private static class TitleData {
        public TitleData(String title) {
            this.title = title;
        }

        public boolean showPoint;
        public String title;
    }

    private class MyTitleNavigatorAdapter extends CommonNavigatorAdapter {
        private final List<TitleData> mDatas = new ArrayList<>();

        public MyTitleNavigatorAdapter() {
            mDatas.add(new TitleData("对我感兴趣"));
            mDatas.add(new TitleData("新加入"));
            mDatas.add(new TitleData("活跃人选"));
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            IMInteraction simplePagerTitleView = new IMInteraction(context);
            HashMap<String, String> clickData = new HashMap<>();
            // The tab title is attached as click data so analytics can tell which tab was tapped.
            clickData.put("interactionTab", mDatas.get(position).title);
            AutoTlogHelper.setClickDataInfo(simplePagerTitleView, clickData);
            simplePagerTitleView.setText(mDatas.get(position).title);
            simplePagerTitleView.showPoint(mDatas.get(position).showPoint);
            simplePagerTitleView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Switching here triggers onPageSelected, which clears this tab's dot.
                    mViewPager.setCurrentItem(position);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed width set below, not at the title's width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(SizeUtils.dp2px(2));
            indicator.setLineWidth(SizeUtils.dp2px(14));
            indicator.setRoundRadius(SizeUtils.dp2px(2));
            indicator.setYOffset(SizeUtils.dp2px(4));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.5f));
            indicator.setColors(context.getResources().getColor(R.color.recruit_color_0058FF));
            return indicator;
        }

        public TitleData getItem(int position) {
            return mDatas.get(position);
        }
    }
}
