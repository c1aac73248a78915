/*
 * A NestedScrollView that holds a top view above a bottom container, flBottomLayout, which holds a
 * RecyclerView. During nested scrolling it consumes upward drags itself until the top view is
 * scrolled away, and only then lets the inner list scroll. It records the velocity of an upward
 * fling and counts the pixels scrolled since that fling began. When the scroll reaches the bottom,
 * it hands the fling distance still left over to the inner RecyclerView. onMeasure makes the
 * bottom container as tall as this view minus mGap and topMargin, so the container fills the
 * screen once the top view is gone.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.FlingHelper;
import com.calrero.base.widget.UserHomeNestedScrollLayout;
import com.calrero.company.R;

/**
 *  <p>描述: 在线求职，滑动布局 </p>
 */
public class StudentNestedScrollLayout extends NestedScrollView {

    /**
     * Bottom container found by the id flBottomLayout; onMeasure resizes it, and childFling
     * searches it for the list to fling.
     */
    private ViewGroup mContentView;
    /**
     * 滑动帮助类
     */
    private FlingHelper mFlingHelper;
    /**
     * First child of the scrolled content; its measured height is the distance this view scrolls
     * before it passes drags on.
     */
    private View mTopView;
    //底部布局距顶部的间隔
    private int mGap = 0;
    /**
     * 滑动监听
     */
    private UserHomeNestedScrollLayout.OnScrollListener mScrollListener;

    /**
     * Extra pixels taken off the bottom container's height in onMeasure, for example to leave room
     * for an overlay at the top.
     */
    public int topMargin = 0;

    public StudentNestedScrollLayout(Context context) {
        this(context, null);

        init();
    }

    public StudentNestedScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public StudentNestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        init();
    }

    public StudentNestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFlingHelper = new FlingHelper(getContext());
        // On API 23 and up, scroll changes arrive through this listener; on older versions
        // onScrollChanged forwards them, so each change is handled once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, final int scrollX, final int scrollY, int oldScrollX, final int oldScrollY) {
                    handleScrollChange(v, scrollY, oldScrollY);
                }
            });
        }
    }

    private void handleScrollChange(View v, int scrollY, int oldScrollY) {
        // On the first scroll change after a fling starts, the counter is reset so that it
        // measures only the distance travelled by this fling.
        if (mIsStartFling) {
            mTotalDy = 0;
            mIsStartFling = false;
        }
        // True only at the maximum scroll. For example, with content 3000px tall and this view
        // 2000px tall, that is scrollY 1000.
        if (scrollY == getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            dispatchChildFling();
        }
        //移动距离
        mTotalDy += scrollY - oldScrollY;

        if (null != mScrollListener){
            mScrollListener.onScroll(scrollY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            handleScrollChange(this,t,oldt);
        }
    }

    /**
     * 开始惯性滑动
     * 将惯性滑动分发给子recycleView进行滑动
     */
    private void dispatchChildFling() {
        // The fling's total travel is worked out from its initial velocity. Only the part the
        // parent has not already used is passed on. For example, if a fling would travel 1500px
        // and the parent scrolled 1000px, the child gets a velocity worth 500px.
        if (mVelocityY != 0) {
            double splineFlingDistance = mFlingHelper.getSplineFlingDistance(mVelocityY);
            if (splineFlingDistance > mTotalDy) {
                childFling(mFlingHelper.getVelocityByDistance(splineFlingDistance - (double) mTotalDy));
            }
        }
        //重置
        mTotalDy = 0;
        mVelocityY = 0;
    }

    /**
     * 惯性滑动
     *
     * @param velocityY 惯性初始速度
     */
    private void childFling(int velocityY) {
        RecyclerView childRecyclerView = getChildRecyclerView(mContentView);
        if (childRecyclerView != null) {
            childRecyclerView.fling(0, velocityY);
        }
    }
    /**
     * 滑动移动的总距离
     */
    int mTotalDy = 0;
    /**
     * 惯性滑动初始速度
     */
    private int mVelocityY = 0;

    /**
     * Set by fling and cleared on the next scroll change, where it triggers the reset of mTotalDy.
     */
    boolean mIsStartFling = false;
    /**
     * 手势释放惯性滑动时调用，记录向上的惯性初始速度
     *
     * @param velocityY 惯性初始速度
     */
    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);

        // Only positive velocities, which move toward the bottom, are kept for handing to the
        // child; any other fling clears the stored velocity.
        if(velocityY <= 0){
            mVelocityY = 0;
            return;
        }

        //标记开始惯性滑动
        mIsStartFling = true;
        mVelocityY = velocityY;
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must have a ViewGroup as its first child, with the top view first inside it,
        // and must contain flBottomLayout, because onMeasure and onNestedPreScroll use these views
        // without checking them.
        ViewGroup _vg = (ViewGroup) getChildAt(0);
        mTopView = _vg.getChildAt(0);
        mContentView = (ViewGroup) findViewById(R.id.flBottomLayout);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //设置高度
        ViewGroup.LayoutParams _lp = mContentView.getLayoutParams();
        // For example, a measured height of 2000, with mGap 0 and topMargin 100, gives the bottom
        // container a height of 1900.
        _lp.height = getMeasuredHeight() - mGap - topMargin;
        mContentView.setLayoutParams(_lp);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        //上推
        Log.i("AskSky",getScrollY()+"::onNestedPreScroll::" + mTopView.getMeasuredHeight());
        // Upward drags (dy > 0) are consumed only while part of the top view is still showing.
        // Downward drags, and all drags once the top is hidden, are left for the child to scroll.
        boolean hideTop = dy > 0 && getScrollY() < mTopView.getMeasuredHeight() - mGap;
        if (hideTop) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    private RecyclerView getChildRecyclerView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            // The exact-class check skips RecyclerView subclasses. The search is depth-first and
            // returns the first plain RecyclerView it finds, or null.
            if (view instanceof RecyclerView && view.getClass() == RecyclerView.class) {
                return (RecyclerView) viewGroup.getChildAt(i);
            }
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                View recyclerView = getChildRecyclerView((ViewGroup) viewGroup.getChildAt(i));
                if (recyclerView instanceof RecyclerView) {
                    return (RecyclerView) recyclerView;
                }
            }
        }
        return null;
    }

    public void setScrollListener(UserHomeNestedScrollLayout.OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }



    public void setOnIntercept(boolean isIntercept) {
        // Passing true turns nested scrolling off, so drags in the inner list no longer reach this
        // view.
        setNestedScrollingEnabled(!isIntercept);
    }

}
