/*
 * Keeps a resume-detail ScrollView in step with a MagicIndicator tab strip and a header bar.
 * updateLocation or updateView measures each tagged section's content offset after layout.
 * onScrollChanged compares each new scroll value with those offsets to show the strip, toggle the
 * bar's avatar and name, and select the deepest section's tab. setSelect scrolls a chosen section
 * to just under the strip. mLastTop, written on every scroll change, feeds the header toggle,
 * updateView and refreshLocation.
 */
package com.calrero.recruit.util;

import android.view.View;
import android.widget.ScrollView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.widget.magicindicator.base.MagicIndicator;

import java.util.List;

/**
 * 简历详情的ScrollView滚动监听管理
 * 主要功能：1.tablayout的滚动联动,2.顶部简历头显示控制,3.滚动到指定的tab位置
 */
public class ResumeDetailInterviewScrollManager implements RecruitCustomScrollView.ScrollChangedListener {

    /**
     * Strip height in pixels; each stored offset subtracts it so a section counts as reached when
     * it meets the strip's bottom edge.
     */
    private final int mMagicIndicatorHeight = SizeUtils.dp2px(44);

    //名字，个人信息，工作经历，项目经历，教育经历在整个ScrollView中的Top
    private int mNameTop, mBaseTop, mWorkTop, mProjectTop, mEduTop;

    //简历头部 名字显示出现的滑动距离
    private final int mUserNameShowDistance = SizeUtils.dp2px(20);

    //滑动控件的最后滑动值
    private int mLastTop;

    private List<String> mTitles;

    private final ScrollView mScrollView;
    private final MagicIndicator mMagicIndicator;
    private final ResumeDetailBarManger mResumeDetailBarManger;

    public ResumeDetailInterviewScrollManager(ScrollView scrollView, MagicIndicator magicIndicator,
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


        // Both positions are window coordinates, so the needed scroll is the section's distance
        // below the ScrollView top minus the strip height; e.g. ScrollView at 200, section at 900
        // and a 132px strip give scrollBy(0, 568).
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
                // Subtracting the last scroll value undoes the shift without going back to the
                // top: ScrollView at 200, scrolled 300, section seen at 500 gives 500 - (200 -
                // 300) = 600, its offset.
                int baseY = currentY - mLastTop;

                calculateViewLocation(baseY);
            }
        });
    }

    public void refreshLocation() {
        mScrollView.scrollTo(0, mLastTop);
    }

    private void calculateViewLocation(int baseY) {

        //计算动态布局的位置
        mNameTop = SizeUtils.dp2px(76);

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
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        mLastTop = t;

        //简历工具条想 Tab切换器的联动
        int visibility = mMagicIndicator.getVisibility();

        // Visibility is read first so it is only set when it actually changes.
        if (t > mNameTop) {
            if (visibility != View.VISIBLE) {
                mMagicIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != View.GONE) {
                mMagicIndicator.setVisibility(View.GONE);
            }
        }

        //动态设置顶部名字显示和隐藏
        updateTitleVisible();

        //根据位置动态设置TabLayout的选中状态
        if (mTitles != null) {
            // Sections are tested from the lowest up, so the deepest section whose threshold is
            // reached wins and the return skips the rest.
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

    public void setTitles(List<String> titles) {
        mTitles = titles;
    }
}
