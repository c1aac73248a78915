/*
 * Presents team introduction strings in a ViewPager with a current-of-total page counter. initView
 * fixes the pager's width, page margin and offscreen limit once. setData then installs a fresh
 * TeamIntroductionAdapter and a page listener that rewrites the current-page number. The counter
 * keeps current and total in two separate text views.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calrero.apply.R;
import com.calrero.apply.adapter.TeamIntroductionAdapter;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class TeamIntroductionLayout extends FrameLayout {

    private TextView mCountTv;
    private TextView mPositionTv;
    private ViewPager mViewPager;
    private View mVPParent;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public TeamIntroductionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamIntroductionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_team_introduction, this);
        mCountTv = view.findViewById(R.id.team_info_count);
        mPositionTv = view.findViewById(R.id.team_info_position);
        mViewPager = view.findViewById(R.id.team_vp);
        // 15dp gap between pages; up to three pages on each side of the current one stay attached.
        mViewPager.setPageMargin(SizeUtils.dp2px(15));
        mViewPager.setOffscreenPageLimit(3);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // Pager is 100dp narrower than the screen. For example, if 100dp converts to 300px on a
        // 1080px-wide screen, the pager is 780px wide.
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);
        mViewPager.setLayoutParams(layoutParams);
        mVPParent = view.findViewById(R.id.vp_parent);
    }

    public void setData(List<String> strings) {
        // An empty list only hides the pager container; the adapter and counters from an earlier
        // call stay as they were.
        if (strings.size() == 0) {
            mVPParent.setVisibility(GONE);
        } else {
            mVPParent.setVisibility(VISIBLE);
            TeamIntroductionAdapter adapter = new TeamIntroductionAdapter(getContext());
            adapter.setData(strings);
            mViewPager.setAdapter(adapter);
            // Three strings give "/3" here and "1" below, read together as 1/3.
            mCountTv.setText("/" + String.valueOf(strings.size()));
            mPositionTv.setText(String.valueOf(1));
            // Removing the previous listener keeps repeated setData calls from stacking listeners
            // on the same pager.
            if (mPageChangeListener != null) {
                mViewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    // position is zero-based, so the second page shows 2.
                    mPositionTv.setText(String.valueOf(position + 1));
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }
    }
}
