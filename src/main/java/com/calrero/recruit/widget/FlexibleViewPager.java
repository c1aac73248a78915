/*
 * A ViewPager whose whole body can be dragged sideways once requestMoveRight(true) is set and the
 * adapter has more than one page. A leftward drag lays the pager out shifted by half the finger
 * travel from the bounds recorded in onPageScrolled. On release, animation reports onLoadMore or
 * onRefresh when the shift passes a sixth of the width, then returns the pager to those bounds.
 * With dragging disabled, a leftward drag on the last page shows a toast instead.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

import com.calrero.widget.toast.LPToast;

public class FlexibleViewPager extends ViewPager {

  //是否可以进行上拉或下拉
  private boolean isMoveRight = false;

  /**
   * Pager bounds recorded in onPageScrolled; every shift and the return are measured from them.
   */
  private final Rect normal = new Rect();

  private OnRefreshListener listener;

  public FlexibleViewPager(Context context) {
    super(context);
  }

  public FlexibleViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Finger x where the drag began; 0 means not yet recorded, so the first move records it.
   */
  float x = 0f;
  /**
   * Half the finger's leftward travel since x, negative when it moved right; kept between events
   * so release can judge it.
   */
  int xMove = 0;

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_CANCEL:
        // A cancelled drag snaps back without a callback.
        xMove = 0;
      // With dragging enabled the pager returns and may fire a callback; otherwise only the start
      // point resets.
      case MotionEvent.ACTION_UP:
        if (isMoveRight) {
          animation(xMove);
        } else {
          x = 0f;
        }
        break;
      case MotionEvent.ACTION_MOVE: {
        if (x == 0) {
            x = ev.getX();
        }

        // The cast applies before the halving: from 500 to 380 gives 120 / 2 = 60 px, and the
        // pager is laid out 60 px left of normal.
        xMove = (int) (x - ev.getX()) / 2;
        // Returning true skips the ViewPager's own paging while shifted; a rightward drag falls
        // through to normal handling.
        if (isMoveRight && xMove >= 0 && getAdapter() != null && getAdapter().getCount() > 1) {
          layout(normal.left - xMove, normal.top, normal.right - xMove, normal.bottom);
          return true;
        } else {
          if (!isMoveRight && xMove >= 0 && getAdapter() != null) {
            // The toast shows on every leftward move event on the last page.
            if (getCurrentItem() + 1 == getAdapter().getCount()) {
              LPToast.normal("操作过于频繁，请稍后再试");
            }
          }
        }
      }
    }
    return super.onTouchEvent(ev);
  }

  @Override
  protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Bounds are recorded only while empty or zero-height, so later shifted layouts do not
    // overwrite them.
    if (normal.isEmpty() || (normal.top - normal.bottom == 0)) {
      normal.set(getLeft(), getTop(), getRight(), getBottom());
    }
    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }
  
  /**
   * 位移动画
   * @param xMove
   */
  public void animation(int xMove) {
    if (listener != null) {
      // A leftward shift past a sixth of the width asks for more data, and a rightward one asks
      // for a refresh: a 1080 px pager needs over 180 px of shift, or 360 px of finger travel.
      if (xMove > getWidth() / 6) {
        listener.onLoadMore();
      } else if (xMove < -getWidth() / 6) {
        listener.onRefresh();
      }
    }
    x = 0f;//恢复初始状态，方便再次触发事件
    // The 200 ms animation eases the view back while layout restores the normal bounds at once.
    TranslateAnimation translateAnimation = new TranslateAnimation(getX(), normal.left, 0, 0);
    translateAnimation.setDuration(200);
    startAnimation(translateAnimation);
    layout(normal.left, normal.top, normal.right, normal.bottom);
  }

  //设置上拉或下拉监听器
  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  public interface OnRefreshListener {
    //刷新
    void onRefresh();
    //加载
    void onLoadMore();
  }

  /**
   * Turns the drag-to-shift behaviour on or off; it is off by default.
   */
  public void requestMoveRight(boolean requestMoveRight) {
    this.isMoveRight = requestMoveRight;
  }
}
