/*
 * Nested scroll container that lets a header above an inner RecyclerView scroll out of sight
 * before the list itself scrolls. The list comes from an XML attribute id or from
 * setWrappedRecyclerView. Its height is pinned to this view's measured height, and its y offset
 * after layout is kept as the header height. Nested pre-scroll and fling then let this view take
 * motion until scrollY reaches that height and pass the rest to the list. Without a list, every
 * override falls back to plain NestedScrollView behavior.
 */
package com.calrero.discover.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.discover.R;
import com.calrero.discover.utils.FlingUtil;

public class AdaptiveRecyclerNestedScrollView extends NestedScrollView {

    private RecyclerView wrappedRecyclerView;        // 被包含的RecyclerView
    private int contentHeight = 0;                   // RecyclerView上方内容布局高度
    private int adaptiveRecyclerId;                  // 被包含的RecyclerView的Id

    public AdaptiveRecyclerNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveRecyclerNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveRecyclerNestedScrollView);
        // Defaults to 0 when the attribute is absent; the list can then be supplied later through
        // setWrappedRecyclerView.
        adaptiveRecyclerId = array.getResourceId(R.styleable.AdaptiveRecyclerNestedScrollView_adaptiveRecycler, 0);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up here rather than in the constructor, because child views exist only after
        // inflation finishes.
        wrappedRecyclerView = findViewById(adaptiveRecyclerId);
    }

    // 设置被包含的RecyclerView
    public void setWrappedRecyclerView(RecyclerView recyclerView) {
        wrappedRecyclerView = recyclerView;
        // Requesting layout makes the next measure pass resize the new list and the next layout
        // pass recompute contentHeight.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrappedRecyclerView != null) {
            // RecyclerView高度设置为自身测量高度，从而不在本控件内部滚动，滚动交给本控件
            ViewGroup.LayoutParams params = wrappedRecyclerView.getLayoutParams();
            // getMeasuredHeight still holds the previous pass's value, since super.onMeasure has
            // not run yet in this call.
            params.height = getMeasuredHeight();
            wrappedRecyclerView.setLayoutParams(params);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // RecyclerView上方内容布局高度
        if (wrappedRecyclerView != null) {
            // The list's y offset after layout is used as the height of the content above it, and
            // it is where scrolling hands over to the list.
            contentHeight = (int) wrappedRecyclerView.getY();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (wrappedRecyclerView != null) {
            // Acts only while part of the header is still visible; once scrollY reaches
            // contentHeight nothing is consumed here, and the list gets the whole dy.
            if (getScrollY() < contentHeight) {
                if (getScrollY() + dy <= contentHeight) {
                    // The whole dy fits: with scrollY 100, contentHeight 300 and dy 50, this view
                    // moves to 150 and reports all 50 as consumed.
                    scrollBy(0, dy);
                    consumed[1] = dy;
                } else if (getScrollY() + dy > contentHeight) {
                    // Only part fits: with scrollY 280, contentHeight 300 and dy 50, this view
                    // scrolls 20 to reach 300 and reports 20, leaving 30 for the list.
                    int diff = contentHeight - getScrollY();
                    scrollBy(0, diff);
                    consumed[1] = diff;
                }
            }
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }

    @Override
    public void fling(int velocityY) {
        if (wrappedRecyclerView != null) {
            // Turns the velocity into the total distance the fling would travel, so that distance
            // can be split between the header and the list.
            int distance = (int) FlingUtil.getDistanceByVelocity(getContext(), velocityY);
            // When scrollY is already at or past contentHeight, only a fling back toward the
            // header (negative velocityY) is started here.
            if (getScrollY() < contentHeight) {
                if (getScrollY() + distance <= contentHeight) {
                    // The fling ends before the header is fully scrolled away, so this view
                    // handles all of it.
                    super.fling(velocityY);
                } else if (getScrollY() + distance > contentHeight) {
                    // 到达顶部显示的距离
                    int diff = contentHeight - getScrollY();
                    // Velocity that covers exactly the header's remaining diff; with scrollY 200
                    // and contentHeight 300, diff is 100.
                    int diffVelocity = FlingUtil.getVelocityByDistance(getContext(), diff);
                    // diffVelocity is derived from a distance, so the original velocity's sign is
                    // reapplied to keep the direction.
                    if (velocityY > 0) {
                        super.fling(diffVelocity);
                    } else {
                        super.fling(-diffVelocity);
                    }
                    // RecyclerView需要处理的距离
                    int recyclerDiff = distance - diff;
                    // The remainder goes to the list: a distance of 400 with diff 100 leaves 300,
                    // converted back into a velocity.
                    int recyclerVelocity = FlingUtil.getVelocityByDistance(getContext(), recyclerDiff);
                    // 距离顶部显示完后，再让RecyclerView处理fling
                    if (velocityY > 0) {
                        wrappedRecyclerView.fling(0, recyclerVelocity);
                    } else {
                        wrappedRecyclerView.fling(0, -recyclerVelocity);
                    }
                }
            } else if (velocityY < 0) {
                super.fling(velocityY);
            }
        } else {
            // No list, so this is a plain NestedScrollView fling.
            super.fling(velocityY);
        }
    }

}
