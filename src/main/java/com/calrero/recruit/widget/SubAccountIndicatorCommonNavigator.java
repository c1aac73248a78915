/*
 * Tab strip navigator that starts with two fixed invitation titles and can take other titles
 * through setDatas. Its adapter builds one scaling title view per entry plus a line indicator, and
 * a tapped title moves the ViewPager given to setViewPager to its index. setViewPager must be
 * called before any title is tapped, since the click handler reads mItemPagerListener.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.CommonNavigatorAdapter;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.calrero.widget.magicindicator.base.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class SubAccountIndicatorCommonNavigator extends CommonNavigator {

    private List<String> mDatas;
    private ViewPager mViewPager;

    /**
     * Created in setViewPager; its getViewPager reads mViewPager at click time.
     */
    private TDMainNavigatorAdapter.OnItemViewPager mItemPagerListener;

    public SubAccountIndicatorCommonNavigator(Context context) {
        super( context );

        mDatas = new ArrayList<>();
        mDatas.add("邮箱邀请");
        mDatas.add("短信邀请");

        initNavigator();
    }

    private void initNavigator() {
        setScrollPivotX( 0.65f );
        setAdapter( new MyAdapter() );
    }


    private class MyAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // A null list from setDatas shows no tabs.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SizeScaleTransitionPagerTitleView titleView = new SizeScaleTransitionPagerTitleView( context );
            titleView.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
            // Text, selected and normal colours are the same, so selection does not change colour;
            // the title view's bold and scale changes and the indicator mark it.
            titleView.setTextColor( context.getResources().getColor( R.color.recruit_color_07132B ) );
            titleView.setSelectedColor( context.getResources().getColor( R.color.recruit_color_07132B ) );
            titleView.setNormalColor( context.getResources().getColor( R.color.recruit_color_07132B ) );
            titleView.setTextSize( 16 );
            titleView.setText( mDatas.get( index ) );
            titleView.setOnClickListener( new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // index is the final parameter captured for this title, so each view switches
                    // to its own page.
                    mItemPagerListener.getViewPager().setCurrentItem(index);
                }
            } );

            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(2);
            indicator.setLineHeight(SizeUtils.dp2px(2));
            indicator.setLineWidth(SizeUtils.dp2px(14));
            indicator.setRoundRadius(SizeUtils.dp2px(2));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(0.5f));
            indicator.setColors(context.getResources().getColor(R.color.recruit_color_0058FF));
            return indicator;
        }
    }

    /**
     * Replaces the list by reference and rebuilds the tabs through notifyDataSetChanged.
     */
    public void setDatas(List<String> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
        mItemPagerListener = new TDMainNavigatorAdapter.OnItemViewPager(){

            @Override
            public ViewPager getViewPager() {
                return SubAccountIndicatorCommonNavigator.this.mViewPager;
            }
        };

    }
}
