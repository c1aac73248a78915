/*
 * Keeps a resume-detail ScrollView in step with a MagicIndicator tab strip, a header bar and a
 * floating chat layout. updateLocation or updateView measures the content offset of each tagged
 * section, including a recommendation block, after layout. onScrollChanged uses those offsets to
 * show the strip, toggle the bar's avatar and name, and select the deepest section's tab.
 * setSelect scrolls a chosen section to just under the strip. The chat layout is hidden while
 * scrolling and shown again by a 500 ms timer after scrolling stops.
 */
package com.calrero.recruit.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.widget.magicindicator.base.MagicIndicator;

import java.util.List;

/**
 * 简历详情的ScrollView滚动监听管理
 * 主要功能：1.tablayout的滚动联动,2.顶部简历头显示控制,3.滚动到指定的tab位置
 */
public class ResumeDetailScrollManager implements RecruitCustomScrollView.OnScrollingStateListener, RecruitCustomScrollView.ScrollChangedListener {

    /**
     * Strip height in pixels; every stored offset subtracts it so a section counts as reached when
     * it meets the strip's bottom edge.
     */
    private final int mMagicIndicatorHeight = SizeUtils.dp2px(44);

    //个人信息，工作经历，项目经历，教育经历，推荐人才在整个ScrollView中的Top
    private int mBaseTop, mWorkTop, mProjectTop, mEduTop, mRecommendTop;

    //简历头部 名字显示出现的滑动距离
    private final int mUserNameShowDistance = SizeUtils.dp2px(20);

    //滑动控件的最后滑动值
    private int mLastTop;
    private List<String> mTitles;

    private final ScrollView mScrollView;
    private final MagicIndicator mMagicIndicator;
    private final ResumeDetailBarManger mResumeDetailBarManger;
    private ConstraintLayout mChatLayout;
    /**
     * Set by onScrolling and cleared when the timer finishes; while true, onScrollChanged leaves
     * the chat layout and timer alone.
     */
    private boolean isScrolling = false;

    /**
     * A 500 ms one-shot delay whose ticks do nothing; finishing clears isScrolling and shows the
     * chat layout, and cancel followed by start postpones that.
     */
    private CountDownTimer scrollCountTimer = new CountDownTimer(500,1) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            isScrolling = false;
            if(mChatLayout != null){
                mChatLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    public ResumeDetailScrollManager(ScrollView scrollView, MagicIndicator magicIndicator,
            ResumeDetailBarManger resumeDetailBarManger) {
        mScrollView = scrollView;
        mMagicIndicator = magicIndicator;
        mResumeDetailBarManger = resumeDetailBarManger;
    }

    public void setSelect(String title) {

        // The first section is reached by returning to the very top rather than aligning it under
        // the strip.
        if ("个人信息".equals(title)) {
            mScrollView.scrollTo(0, 0);
            return;
        }

        View targetView = mScrollView.findViewWithTag(title);


        // Positions are in window coordinates, so the needed scroll is the section's distance
        // below the ScrollView top minus the strip height; e.g. 200, 900 and a 132px strip give
        // scrollBy(0, 568).
        int baseLocation = getY(mScrollView);
        int targetLocation = getY(targetView);

        int dxY = targetLocation - mMagicIndicatorHeight - baseLocation;

        mScrollView.scrollBy(0, dxY);
    }

    private int getY(View view) {
        if (view == null) {
            return 0;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);

        return location[1];
    }

    /**
     * 更新位置
     */
    public void updateLocation() {
        // At scroll 0, each section's window position is the ScrollView's position plus its
        // content offset; posting defers the measurement until this scroll has been applied.
        mScrollView.scrollTo(0, 0);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int baseY = getY(mScrollView);
                calculateViewLocation(baseY);
            }
        });
    }

    /**
     * 更新位置
     */
    public void updateView() {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int currentY = getY(mScrollView);
                // Subtracting the last scroll value undoes the shift: ScrollView at 200, scrolled
                // 300, section seen at 500 gives 500 - (200 - 300) = 600, its offset.
                int baseY = currentY - mLastTop;

                calculateViewLocation(baseY);
            }
        });
    }

    private void calculateViewLocation(int baseY) {

        //计算动态布局的位置
        View recommendView = mScrollView.findViewWithTag("可能感兴趣的人");
        View eduView = mScrollView.findViewWithTag("教育经历");
        View projectView = mScrollView.findViewWithTag("项目经历");
        View workView = mScrollView.findViewWithTag("工作经历");
        View baseView = mScrollView.findViewWithTag("个人信息");


        if (baseView != null) {
            int baseTop = getY(baseView);

            // The first section gets an extra 10dp, so its tab is selected that much earlier.
            int top = baseTop - baseY - mMagicIndicatorHeight - SizeUtils.dp2px(10);

            // Non-positive results are dropped and the previous value, initially 0, stays.
            if (top > 0) {
                mBaseTop = top;
            }
        }

        if (workView != null) {
            int workTop = getY(workView);
            int top = workTop - baseY - mMagicIndicatorHeight;

            if (top > 0) {
                mWorkTop = top;
            }
        }

        if (projectView != null) {
            int workTop = getY(projectView);
            int top = workTop - baseY - mMagicIndicatorHeight;

            if (top > 0) {
                mProjectTop = top;
            }
        }

        if (eduView != null) {
            int workTop = getY(eduView);
            int top = workTop - baseY - mMagicIndicatorHeight;

            if (top > 0) {
                mEduTop = top;
            }
        }


        // The recommendation block is measured the same way and is checked first in
        // onScrollChanged, so it takes priority once passed.
        if (recommendView != null) {
            int workTop = getY(recommendView);
            int top = workTop - baseY - mMagicIndicatorHeight;

            if (top > 0) {
                mRecommendTop = top;
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        mLastTop = t;

        // The strip follows the first section's offset; before any measurement mBaseTop is 0, so
        // the strip shows at every position.
        if (t >= mBaseTop) {
            mMagicIndicator.setVisibility(View.VISIBLE);
        } else {
            mMagicIndicator.setVisibility(View.GONE);
        }

        //动态设置顶部名字显示和隐藏
        updateTitleVisible();

        //根据位置动态设置TabLayout的选中状态
        if (mTitles != null) {

            // Entries are tested from the lowest up, so the deepest one whose threshold is reached
            // wins and the return skips the rest.
            if (mRecommendTop != 0 && t >= mRecommendTop) {
                int index = mTitles.indexOf("可能感兴趣的人");

                if (index > 0) {
                    mMagicIndicator.onPageSelected(index);
                }

                return;
            }

            if (mEduTop != 0 && t >= mEduTop) {
                int index = mTitles.indexOf("教育经历");

                if (index > 0) {
                    mMagicIndicator.onPageSelected(index);
                }

                return;
            }

            if (mProjectTop != 0 && t >= mProjectTop) {
                int index = mTitles.indexOf("项目经历");

                if (index > 0) {
                    mMagicIndicator.onPageSelected(index);
                }

                return;
            }


            if (mWorkTop != 0 && t >= mWorkTop) {
                int index = mTitles.indexOf("工作经历");

                if (index > 0) {
                    mMagicIndicator.onPageSelected(index);
                }

                return;
            }


            if (mBaseTop != 0 && t >= mBaseTop) {
                int index = mTitles.indexOf("个人信息");

                if (index >= 0) {
                    mMagicIndicator.onPageSelected(index);
                }
            }
        }

        // Changes arriving outside a reported scroll still hide the chat layout; cancelling before
        // each start keeps the reshow 500 ms after the last change.
        if(mChatLayout != null && !isScrolling){
            // 页面滚动中，隐藏掉chat按钮
            scrollCountTimer.cancel();
            if(mChatLayout.getVisibility() != View.GONE){
                mChatLayout.setVisibility(View.GONE);
            }
            scrollCountTimer.start();
        }
    }

    public void updateTitleVisible() {
        if (mResumeDetailBarManger != null) {

            // The avatar and name show once the last scroll value reaches 20dp.
            if (mLastTop >= mUserNameShowDistance) {
                ViewUtils.setVisibility(mResumeDetailBarManger.getUserIco(), View.VISIBLE);
                ViewUtils.setVisibility(mResumeDetailBarManger.getUserName(), View.VISIBLE);
            } else {
                ViewUtils.setVisibility(mResumeDetailBarManger.getUserIco(), View.GONE);
                ViewUtils.setVisibility(mResumeDetailBarManger.getUserName(), View.GONE);
            }

        }
    }

    @Override
    public void onScrolling(boolean scrolling) {
        this.isScrolling = scrolling;
        // Cancelling any pending reshow keeps the chat layout from reappearing mid-scroll.
        if (scrolling) {
            scrollCountTimer.cancel();
            if(mChatLayout != null){
                mChatLayout.setVisibility(View.GONE);
            }
        } else {
            // 停止滑动500毫秒之后显示
            scrollCountTimer.start();
        }
    }

    /**
     * With no chat layout set, only isScrolling and the timer change.
     */
    public void setChatLayout(ConstraintLayout chatLayout) {
        this.mChatLayout = chatLayout;
    }

    public void setTitles(List<String> titles) {
        mTitles = titles;
    }
}
