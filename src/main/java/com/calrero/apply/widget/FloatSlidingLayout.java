/*
 * Stacks two children: the first is a panel, and the second is a content view that starts shifted
 * up by its own height, out of sight. The content can be dragged down over the panel, or animated
 * there. scrollY mirrors the content's translationY and is clamped between minScroll (hidden) and
 * 0 (fully shown). dispatchTouchEvent observes touches without consuming them and always passes
 * them on to the children. A vertical drag that starts inside the panel moves the content, and
 * lifting the finger midway snaps it open or closed. While an animation runs, isAnim makes touch
 * tracking and new animations stand aside.
 */
package com.calrero.apply.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 滑动交互布局
 */
public class FloatSlidingLayout extends FrameLayout {
    private boolean considerTouch = true;//检测手指滑动开关
    private boolean isShowContent;//滚动内容
    private boolean isAnim;//默认动画状态

    private View panelView;
    private View contentView;
    private int minScroll;//显示内容高度
    private int scrollY;//滚动高度
    private float downY;

    /**
     * Running sum of the unclamped deltas; it is only written to the log.
     */
    int totalScroll = 0;

    public FloatSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatSlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A child count other than two only prints a stack trace, and layout continues.
        if (getChildCount() != 2) {
            try {
                throw new IllegalArgumentException("FloatSlidingLayout  only  hold 2 children ! ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs only on the first layout, because panelView is set afterwards; later layouts keep
        // the first minScroll. For example, content 600 px tall gives minScroll -600, which places
        // it just above the top edge.
        if (panelView == null) {
            panelView = getChildAt(0);
            contentView = getChildAt(1);
            // Both calls move the content to the end of the child order, so it draws over the
            // panel.
            contentView.bringToFront();
            bringChildToFront(contentView);
            minScroll = -contentView.getMeasuredHeight();
            contentView.setTranslationY(minScroll);
            scrollY = minScroll;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While animating, the handler skips its own tracking and only dispatches to the children.
        if (isAnim) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When content is shown, a press outside it starts closing it; either way, drag
                // tracking is switched off for this gesture.
                if (isShowContent) {
                    if (!isConsiderTouch(contentView, event)) {
                        closeContent();
                    }
                    considerTouch = false;
                    break;
                }
                downY = event.getY();
                // A drag is tracked only if the press lands inside the panel's bounds.
                considerTouch = isConsiderTouch(panelView, event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!considerTouch) {
                    break;
                }
                // Uses the delta since the last move event, then resets downY, so scroll receives
                // small steps. For example, moving from y=100 to y=130 scrolls the content down by
                // 30.
                int dis = (int) (event.getY() - downY);
                downY = event.getY();
                scroll(dis);
                break;
            case MotionEvent.ACTION_UP:
                if (!considerTouch) {
                    break;
                }
                checkOpenOrClose();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否考虑拖动事件
     */
    private boolean isConsiderTouch(View view, MotionEvent ev) {
        // Strict comparisons exclude the edge pixels. The bounds come from getLeft/getTop and so
        // ignore any translation.
        return ev.getX() > view.getLeft()
                && ev.getX() < view.getRight()
                && ev.getY() > view.getTop()
                && ev.getY() < view.getBottom();
    }

    /**
     * 检测手指抬起打开或者关闭内容视图
     */
    private void checkOpenOrClose() {
        // Acts only between the two stops. With minScroll -600, minScroll / 2 is -300: scrollY at
        // -300 or lower closes, and -299 or higher opens.
        if (scrollY < 0 && scrollY > minScroll) {
            if (scrollY <= minScroll / 2) {
                closeContent();
            } else {
                showContent();
            }
        }
    }

    /**
     * Adds the delta and clamps the result to [minScroll, 0]. isShowContent becomes true only at 0
     * and false only at minScroll; in between it keeps its previous value. The panel is made
     * visible at the hidden stop and gone at any point in between.
     */
    private void scroll(int sy) {
        scrollY += sy;

        totalScroll += sy;

        if (scrollY > 0) {
            scrollY = 0;
        }

        if (scrollY < minScroll) {
            scrollY = minScroll;
        }

        if (scrollY == 0) {
            isShowContent = true;
        }

        Log.i("scroll", sy + "-----====" + scrollY + "=======" + totalScroll);

        if (scrollY == minScroll) {
            isShowContent = false;
            panelView.setVisibility(VISIBLE);
        }

        contentView.setTranslationY(scrollY);
        if (scrollY < 0 && scrollY > minScroll) {
            panelView.setVisibility(GONE);
        }
    }

    /**
     * 显示内容模块
     */
    public void showContent() {
        if (isAnim) {
            return;
        }
        if (scrollY < 0) {
            // Animates from 0 to -minScroll (for example 0 to 600) and feeds each frame's
            // difference to scroll as a downward delta. The clamp stops the content at 0 even when
            // the total exceeds the remaining gap. isAnim clears on the final value.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -minScroll);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int oldValue = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int newValue = (int) animation.getAnimatedValue();
                    // Once the content reaches 0, the remaining frames change nothing.
                    if (scrollY < 0) {
                        scroll(newValue - oldValue);
                    }
                    oldValue = newValue;
                    isAnim = newValue != -minScroll;
                }
            });
            isAnim = true;
            valueAnimator.start();
        }
    }

    /**
     * 关闭内容模块
     */
    public void closeContent() {
        if (isAnim) {
            return;
        }
        if (scrollY > minScroll) {
            // Mirror of showContent: frames from minScroll up to 0 produce negative deltas
            // (oldValue - newValue), which push the content up until it clamps at minScroll.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(minScroll, 0);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                int oldValue = minScroll;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int newValue = (int) animation.getAnimatedValue();
                    if (scrollY > minScroll) {
                        scroll(oldValue - newValue);
                    }
                    oldValue = newValue;
                    isAnim = newValue != 0;
                }
            });
            isAnim = true;
            valueAnimator.start();
        }
    }
}
