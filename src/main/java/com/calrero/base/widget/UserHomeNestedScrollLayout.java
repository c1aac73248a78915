/*
 * A NestedScrollView whose single child holds a top view and a content group. The content is sized
 * to this view's height minus a status-bar-plus-54dp gap and topMargin. While the content scrolls
 * toward the end, this view scrolls first until the top view is collapsed to that gap. fling
 * stores a positive starting velocity, and scroll-change callbacks add up the distance travelled.
 * On reaching the bottom, dispatchChildFling turns the remaining spline distance into a velocity
 * for an inner RecyclerView. Every scroll position is also forwarded to an optional
 * OnScrollListener.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.FlingHelper;
import com.calrero.commtool.SizeUtils;
import com.calrero.widget.StatusBarView;

public class UserHomeNestedScrollLayout extends NestedScrollView {
    private View mTopView;
    private ViewGroup mContentView;
    /**
     * Part of the top view left showing once it is collapsed; it also shrinks the content group so
     * that the content fits below that strip.
     */
    private int mGap = 0;
    public int topMargin = 0;
    private FlingHelper mFlingHelper;
    int mTotalDy = 0;
    boolean mIsStartFling = false;
    private int mVelocityY = 0;

    public UserHomeNestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserHomeNestedScrollLayout(@NonNull Context context) {
        this(context, null);
        init();
    }

    public UserHomeNestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public UserHomeNestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        init();
    }

    private void init() {
        mGap = StatusBarView.getStatusBarHeight(getContext()) + SizeUtils.dp2px(54);
        mFlingHelper = new FlingHelper(getContext());
        // From API 23 scroll changes arrive through this listener, and below it through
        // onScrollChanged, so each change is handled once either way.
        if (Build.VERSION.SDK_INT >= 23) {
            setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    handleScrollChange(v, scrollY, oldScrollY);
                }
            });
        }
    }

    private void handleScrollChange(View view, int scrollY, int oldScrollY) {
        // The first callback after a positive fling restarts the count, so mTotalDy measures only
        // the fling's own travel.
        if (mIsStartFling) {
            mTotalDy = 0;
            mIsStartFling = false;
        }
        if (scrollY == getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
            //滚动到底部，把剩余惯性交给子 RecyclerView
            dispatchChildFling();
        }
        mTotalDy += scrollY - oldScrollY;
        if (mScrollListener != null) {
            mScrollListener.onScroll(scrollY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (Build.VERSION.SDK_INT < 23) {
            handleScrollChange(UserHomeNestedScrollLayout.this, t, oldt);
        }
    }

    private void dispatchChildFling() {
        if (mVelocityY != 0) {
            double splineFlingDistance = mFlingHelper.getSplineFlingDistance(mVelocityY);
            // Only the leftover distance is handed on. With a spline distance of 1200 and 900
            // pixels already scrolled, the child gets the velocity for 300 pixels; if the parent
            // has already travelled that far, nothing is flung.
            if (splineFlingDistance > mTotalDy) {
                childFling(mFlingHelper.getVelocityByDistance(splineFlingDistance - mTotalDy));
            }
        }
        mTotalDy = 0;
        mVelocityY = 0;
    }

    private void childFling(int velocityY) {
        RecyclerView childRecyclerView = getChildRecyclerView(mContentView);
        if (childRecyclerView != null) {
            childRecyclerView.fling(0, velocityY);
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        // Only positive velocities, toward the end, are kept; a zero or negative fling clears the
        // stored velocity, so reaching the bottom then passes nothing on.
        if (velocityY <= 0) {
            mVelocityY = 0;
        } else {
            mIsStartFling = true;
            mVelocityY = velocityY;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the first child to be a ViewGroup whose child 0 is the top view and whose child
        // 1 is a ViewGroup; onMeasure and onNestedPreScroll use both fields.
        ViewGroup vg = (ViewGroup) getChildAt(0);
        mTopView = vg.getChildAt(0);
        mContentView = (ViewGroup) vg.getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        // Runs on every measure pass. Example: measured 2000, mGap 150 and topMargin 0 give the
        // content 1850 pixels, so it fills the rest once the top is collapsed.
        lp.height = getMeasuredHeight() - mGap - topMargin;
        mContentView.setLayoutParams(lp);

    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        Log.i("AskSky", getScrollY() + "::onNestedPreScroll::" + mTopView.getMeasuredHeight());
        // Takes all of dy while scrolling toward the end and the offset is still short of the top
        // view height minus mGap; otherwise the target keeps the scroll.
        boolean hiddenTop = dy > 0 && getScrollY() < mTopView.getMeasuredHeight() - mGap;
        if (hiddenTop) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    //递归查找第一个 RecyclerView
    private RecyclerView getChildRecyclerView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // Matches only objects whose class is exactly RecyclerView, so subclasses are skipped;
            // the search goes depth-first in child order.
            if (viewGroup.getChildAt(i) instanceof RecyclerView
                    && viewGroup.getChildAt(i).getClass() == RecyclerView.class) {
                return (RecyclerView) viewGroup.getChildAt(i);
            }
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                RecyclerView recyclerView;
                ViewGroup vg = (ViewGroup) viewGroup.getChildAt(i);
                recyclerView = getChildRecyclerView(vg);
                if (recyclerView instanceof RecyclerView) {
                    return (RecyclerView) recyclerView;
                }
            }
        }
        return null;
    }

    private OnScrollListener mScrollListener;

    public void setScrollListener(OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int newScrollY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public void setOnIntercept(boolean intercept) {
        setNestedScrollingEnabled(!intercept);
    }
}
