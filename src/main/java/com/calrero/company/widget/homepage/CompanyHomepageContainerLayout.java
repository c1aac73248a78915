/*
 * Hosts the position list as a sheet dragged vertically between fully expanded (top at 0) and
 * collapsed (only peekHeight showing at the bottom). Touch events go to MyViewDragHelper. The
 * vertical clamp callback sums the drag into llScrollDistance, release picks expanded or collapsed
 * and starts settling, and computeScroll drives the animation. When settling ends, computeScroll
 * writes the final top margin into the list's layout params and tells the listener. setAimView and
 * initLocation must be called before any drag or expand. initLocation also registers for the bus
 * event that expands the sheet, and release unregisters it.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.widget.MyViewDragHelper;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.company.R;
import com.calrero.company.event.CompanyClickFilterEvent;
import com.calrero.swift.event.EventBus;

public class CompanyHomepageContainerLayout extends BaseFrameLayout {

    private MyViewDragHelper dragHelper;
    /**
     * True when the list is settled, or settling, at the top.
     */
    private boolean isExpand;
    private int totalHeight;
    /**
     * Half the total height; a release that moved further than this switches state.
     */
    private int scrollStand;
    private Point minLocation = new Point(0, 0);
    private Point maxLocation = new Point(0, 0);
    private int peekHeight;
    /**
     * Set when a settle starts so resetLocation commits the layout and notifies the listener only
     * once per settle.
     */
    private boolean isScrolling;
    /**
     * Net vertical drag in pixels since the last release, positive downward, summed from every dy.
     */
    private int llScrollDistance;
    private CompanyHomepagePositionListLayout aimView;
    private OnExpandListener expandListener;

    public CompanyHomepageContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompanyHomepageContainerLayout(Context context) {
        this(context, null);
    }

    public CompanyHomepageContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected int onLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

        initDragHelper();
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }


    public void initLocation(int totalHeight) {
        EventBus.getDefault().register(this);
        this.totalHeight = totalHeight;
        this.peekHeight = getResources().getDimensionPixelSize(R.dimen.company_homepage_peek_height_position_list);
        // E.g. totalHeight 2000 with a 300px peek gives a collapsed top of 1700 and a threshold of
        // 1000.
        maxLocation.set(0, totalHeight - peekHeight);
        scrollStand = totalHeight / 2;
    }

    private void initDragHelper() {

        dragHelper = MyViewDragHelper.create(this, 1f, new MyViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the position list can be picked up, and not while its filter panel is
                // expanded.
                return child instanceof CompanyHomepagePositionListLayout && !aimView.isFilterExpand();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return (int) getX();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {

                // Summed before clamping, so finger travel past either bound still counts toward
                // the release decision.
                llScrollDistance = llScrollDistance + dy;

                if (top < minLocation.y){
                    top = minLocation.y;
                }

                if (top > maxLocation.y){
                    top = maxLocation.y;
                }

                return top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // A release with zero net movement, such as a tap, leaves the sheet where it is.
                if(llScrollDistance == 0) return;
                afterRelease(yvel);

            }

            @Override
            public int getViewVerticalDragRange(View child) {
                if (child instanceof ScrollView) {
                    return 0;
                }
                if (child instanceof CompanyHomepagePositionListLayout) {
                    RecyclerView positionRecyclerView = ((CompanyHomepagePositionListLayout) child).getPositionRecyclerView();
                    // With no inner list yet, the sheet stays draggable.
                    if(positionRecyclerView == null) return 1;
                    // when expanded, only drag the list down once it is scrolled to the top
                    if(isExpand) {
                        // canScrollVertically(-1) is false at the list's top, which is the only
                        // time the expanded sheet takes the drag instead of the list.
                        if (!positionRecyclerView.canScrollVertically(-1)) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
                return 1;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                if (child instanceof ScrollView) {
                    return 0;
                }
                return 1;
            }

        });
    }

    private void afterRelease(float yVel) {

        // A downward drag of at most scrollStand, without a downward fling over 1000px/s, snaps
        // back to expanded; with threshold 1000, a 400px drag at 500px/s expands while the same
        // drag at 1500px/s collapses. Upward drags mirror this.
        if (llScrollDistance > 0) {
            if (llScrollDistance <= scrollStand && !(yVel > 1000)) {
                isExpand = Boolean.TRUE;
                dragHelper.settleCapturedViewAt(minLocation.x, minLocation.y);
            } else {
                isExpand = Boolean.FALSE;
                dragHelper.settleCapturedViewAt(maxLocation.x, maxLocation.y);
            }
        } else if (llScrollDistance < 0) {
            if (llScrollDistance >= -scrollStand && !(yVel < -1000)) {
                isExpand = Boolean.FALSE;
                dragHelper.settleCapturedViewAt(maxLocation.x, maxLocation.y);
            } else {
                isExpand = Boolean.TRUE;
                dragHelper.settleCapturedViewAt(minLocation.x, minLocation.y);
            }
        }
        // Cleared so the next gesture starts counting from zero.
        llScrollDistance = 0;

        // Marks a pending settle so computeScroll calls resetLocation once the animation stops.
        isScrolling = true;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Every event is consumed so the helper sees the full gesture.
        return Boolean.TRUE;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        } else {
            // Settling has finished, so the final position is committed.
            resetLocation();
        }
    }

    private void resetLocation() {

        if (aimView == null || !aimView.isAttachedToWindow()) return;

        if (isScrolling) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) aimView.getLayoutParams();
            // Writes the settled top into the margin so later layout passes place the list where
            // the drag left it.
            layoutParams.topMargin = isExpand ? 0 : (totalHeight - peekHeight);
            aimView.setLayoutParams(layoutParams);
            isScrolling = false;
            if (expandListener != null) {
                expandListener.onExpand(isExpand);
            }
        }
    }

    public void expand(){
        // smoothSlideViewTo returns true only when the list must move. resetLocation then runs at
        // once, applying the expanded margin and calling the listener right away.
        if (dragHelper.smoothSlideViewTo(aimView, minLocation.x, minLocation.y)) {
            ViewCompat.postInvalidateOnAnimation(CompanyHomepageContainerLayout.this);
            this.postInvalidate();
            isExpand = true;
            isScrolling = true;
            resetLocation();
        }
    }

    public void setAimView(CompanyHomepagePositionListLayout aimView) {
        this.aimView = aimView;
    }

    public void setExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface OnExpandListener {
        void onExpand(boolean isExpand);
    }

    /**
     * Runs when a CompanyClickFilterEvent reaches the bus registration made in initLocation, and
     * expands the sheet.
     */
    public void onEventMainThread(CompanyClickFilterEvent event) {
        expand();
    }

    public void release() {
        // Undoes the registration from initLocation; call it once the container is no longer used.
        EventBus.getDefault().unregister(this);
    }

}
