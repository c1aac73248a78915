/*
 * Moves a header and a content view together on a downward drag, through the statuses INIT,
 * PREPARE, LOADING and COMPLETE. Touches are intercepted once a pull past the touch slop is
 * allowed by canPull; each move goes through moveTo, which stores the offset in the PtrIndicator
 * and translates both views. On release the layout either starts a refresh and holds the header
 * open while the PtrHandler works, or animates back to zero. refreshComplete closes the header,
 * and reset returns the layout to INIT. A header that is a PtrUIHandler is told of each step.
 */
package com.ellaria.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ellaria.ui.ptr.indicator.PtrIndicator;

/**
 * Holds a header and one content child; the content can be pulled down to show the header, and
 * releasing past the refresh offset starts a refresh through the PtrHandler.
 */
public class PtrFrameLayout extends FrameLayout {
    /**
     * INIT is the only status from which a pull or autoRefresh can begin, and reset is the only
     * way back to it.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Finger movement is divided by this, so a 17 px drag moves the header 10 px.
     */
    private static final float RESISTANCE = 1.7f;

    protected View mHeaderView;
    protected View mContent;
    private PtrHandler mPtrHandler;
    private final PtrIndicator mIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * Milliseconds the header takes to slide back to zero after a release or a completed refresh.
     */
    private int mDurationToCloseHeader = 200;
    private final int mTouchSlop;
    /**
     * mDownY marks where the gesture began, for the slop test; mLastY is the last Y already
     * applied, so each move adds only the new delta.
     */
    private float mDownY;
    private float mLastY;
    /**
     * True from the moment a pull is accepted until the finger lifts; it decides whether this
     * layout takes the touch stream.
     */
    private boolean mPulling;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // From xml: a header then the content, or the content alone.
        if (getChildCount() >= 2 && mHeaderView == null) {
            mHeaderView = getChildAt(0);
            mContent = getChildAt(1);
        } else if (getChildCount() == 1) {
            // With one child there is no header from xml; a header set later through setHeaderView
            // is added beside it.
            mContent = getChildAt(0);
        } else if (mHeaderView != null) {
            // The header was already set in code, for example from a constructor, so the last
            // child that is not the header becomes the content.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mContent = getChildAt(i);
                }
            }
        }
        if (mHeaderView != null) {
            // Moved to the end of the child order so the header draws above the content while both
            // are translated.
            mHeaderView.bringToFront();
        }
    }

    public void setHeaderView(View header) {
        // A different old header is removed before the new one takes its place; setting the same
        // view again keeps it.
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        // Added only when it has no parent, so a header already inside this layout is not added
        // twice.
        if (header.getParent() == null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // If the content is still unknown, the last non-header child is taken; with no other child
        // mContent stays null until onFinishInflate sets it.
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    mContent = getChildAt(i);
                }
            }
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Without a handler, every pull from rest is allowed and no refresh work is started.
     */
    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /**
     * Handed to the indicator; onRelease compares the position with the indicator's
     * getOffsetToRefresh.
     */
    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public int getOffsetToRefresh() {
        return mIndicator.getOffsetToRefresh();
    }

    /**
     * Only LOADING counts; PREPARE during a pull and COMPLETE during the closing animation both
     * return false.
     */
    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header height is updated on every layout, so the indicator follows a header whose
        // size changes.
        if (mHeaderView != null) {
            mIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
        // Re-applied because the header's offset above the content depends on its height, which
        // may have changed in this layout.
        applyPos();
    }

    // The header sits just above the content; both move down by the current position.
    private void applyPos() {
        int pos = mIndicator.getCurrentPosY();
        if (mHeaderView != null) {
            // Example: with a 120 px header at pos 50, the header is translated by -70 and the
            // content by 50, so the header's bottom edge meets the content's top.
            mHeaderView.setTranslationY(pos - mHeaderView.getHeight());
        }
        if (mContent != null) {
            mContent.setTranslationY(pos);
        }
    }

    /**
     * underTouch tells the header whether the finger or an animation caused the move.
     */
    private void moveTo(int pos, boolean underTouch) {
        // The indicator holds the one stored offset, and applyPos then moves the views to match
        // it.
        mIndicator.setCurrentPos(pos);
        applyPos();
        // The first positive offset out of INIT switches to PREPARE and tells the header once;
        // later moves only report the position.
        if (mStatus == PTR_STATUS_INIT && mIndicator.getCurrentPosY() > 0) {
            mStatus = PTR_STATUS_PREPARE;
            if (mHeaderView instanceof PtrUIHandler) {
                ((PtrUIHandler) mHeaderView).onUIRefreshPrepare(this);
            }
        }
        // Called on every move, whether from touch or from the close animation, with the status as
        // it stands after the step above.
        if (mHeaderView instanceof PtrUIHandler) {
            ((PtrUIHandler) mHeaderView).onUIPositionChange(this, underTouch, mStatus, mIndicator);
        }
    }

    private boolean canPull() {
        // A pull starts only from rest with content present; without a handler it is always
        // allowed, otherwise the handler decides.
        return mStatus == PTR_STATUS_INIT && mContent != null && (mPtrHandler == null
                || mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh gesture resets both anchors and drops any earlier pull.
                mDownY = mLastY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the touch slop counts, so taps and small
                // jitters reach the children; mLastY jumps to this point so the slop distance
                // itself does not move the header.
                if (!mPulling && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mPulling = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children, and onTouchEvent then
        // receives it.
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN keeps the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPulling) {
                    // Example: a 34 px move since the last event gives dy 20. The int cast drops
                    // fractions, so a 1 px move gives 0, and because mLastY still advances, that
                    // fraction is lost rather than carried.
                    int dy = (int) ((ev.getY() - mLastY) / RESISTANCE);
                    mLastY = ev.getY();
                    moveTo(mIndicator.getCurrentPosY() + dy, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // The release is handled once per pull because mPulling is cleared first;
                    // CANCEL is treated the same as UP.
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onRelease() {
        // Example: with an offset to refresh of 100, a release at 120 starts a refresh; a release
        // at 80 closes the header, as does a pull still in INIT, which resets at once from zero.
        if (mStatus == PTR_STATUS_PREPARE
                && mIndicator.getCurrentPosY() >= mIndicator.getOffsetToRefresh()) {
            startRefresh();
        } else if (mStatus != PTR_STATUS_LOADING) {
            closeHeader();
        }
    }

    private void startRefresh() {
        // The status is set before moveTo, so the move cannot switch back to PREPARE and the
        // header sees LOADING in its position callback.
        mStatus = PTR_STATUS_LOADING;
        // Jumps, without animation, to the indicator's keep-header offset so the header stays
        // visible while the handler works.
        moveTo(mIndicator.getOffsetToKeepHeaderWhileLoading(), false);
        if (mHeaderView instanceof PtrUIHandler) {
            ((PtrUIHandler) mHeaderView).onUIRefreshBegin(this);
        }
        // The handler starts its work here; refreshComplete is the only method in this class that
        // leaves LOADING.
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** Shows the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        // Ignored while a pull, a refresh or a closing animation is under way, since each of these
        // holds a status other than INIT.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        // PREPARE is set directly, skipping the pull, so the header gets the same prepare and then
        // begin callbacks as after a manual pull.
        mStatus = PTR_STATUS_PREPARE;
        if (mHeaderView instanceof PtrUIHandler) {
            ((PtrUIHandler) mHeaderView).onUIRefreshPrepare(this);
        }
        startRefresh();
    }

    /** Ends the running refresh and slides the header back up. */
    public void refreshComplete() {
        // A call outside LOADING, such as a second call, does nothing.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // COMPLETE holds until the close animation reaches zero and reset runs, so new pulls wait
        // for the header to close.
        mStatus = PTR_STATUS_COMPLETE;
        if (mHeaderView instanceof PtrUIHandler) {
            ((PtrUIHandler) mHeaderView).onUIRefreshComplete(this);
        }
        closeHeader();
    }

    private void closeHeader() {
        final int from = mIndicator.getCurrentPosY();
        // At zero, or when detached from a window, the layout resets at once instead of animating.
        if (from == 0 || !isAttachedToWindow()) {
            reset();
            return;
        }
        // Example: from 150 with the default 200 ms, the position falls to 0 over 200 ms, and each
        // frame moves both views.
        android.animation.ValueAnimator anim = android.animation.ValueAnimator.ofInt(from, 0);
        anim.setDuration(mDurationToCloseHeader);
        anim.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator a) {
                moveTo((Integer) a.getAnimatedValue(), false);
                // Reset runs on the frame whose value is 0, after moveTo has already applied it.
                if ((Integer) a.getAnimatedValue() == 0) {
                    reset();
                }
            }
        });
        anim.start();
    }

    private void reset() {
        // The offset, the views and the status all return to rest, and the header is told last so
        // it sees the layout already at INIT.
        mIndicator.setCurrentPos(0);
        applyPos();
        mStatus = PTR_STATUS_INIT;
        if (mHeaderView instanceof PtrUIHandler) {
            ((PtrUIHandler) mHeaderView).onUIReset(this);
        }
    }
}
