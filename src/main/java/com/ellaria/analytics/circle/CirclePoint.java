/*
 * Draws the draggable translucent circle for the picker and turns raw touch events into three
 * outcomes: a tap goes to the click listener, each move beyond the touch slop is reported as an
 * offset, and the end of a drag asks the owner to find views. point holds the last raw screen
 * position, so each reported offset covers only the latest event, while dx and dy add up the whole
 * gesture to compare with the slop.
 */
package com.ellaria.analytics.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 悬浮Point
 */

public class CirclePoint extends View {
  private Paint paint;
  private Point point;
  private CircleListener listener;
  private int dx;
  private int dy;
  private boolean hasMove;
  private ViewConfiguration configuration;
  private OnClickListener clickListener;

  public void setListener(CircleListener listener) {
    this.listener = listener;
  }

  public CirclePoint(Context context) {
    super(context);
    init();
    configuration = ViewConfiguration.get(context);
  }

  private void init() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.BLUE);
    paint.setAlpha(100);
    point = new Point();
  }

  @Override protected void onDraw(Canvas canvas) {
    paint.setStyle(Paint.Style.FILL);
    // Fills the 120 by 120 window that CircleActivityCallback gives this view.
    canvas.drawCircle(60f, 60f, 60f, paint);
  }

  /**
   * Raw screen coordinates are used because the window itself moves during a drag, so
   * view-relative coordinates would shift under the finger.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    final int rawX = (int) event.getRawX();
    final int rawY = (int) event.getRawY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        dx = 0;
        dy = 0;
        hasMove = false;
        break;
      case MotionEvent.ACTION_MOVE:
        movePoint(rawX, rawY);
        break;
      case MotionEvent.ACTION_UP:
        if (hasMove) {
          if (listener != null) {
            listener.onStartFindView();
          }
        }
        if (!hasMove) {
          if (clickListener != null) {
            clickListener.onClick(this);
          }
        }
        break;
      default:
        break;
    }

    // Set after every event, including ACTION_DOWN, so the first move is measured from the
    // touch-down position.
    point.set(rawX, rawY);
    return true;
  }

  private void movePoint(int rawX, int rawY) {
    dx += rawX - point.x;
    dy += rawY - point.y;
    // Recomputed on every move, so a drag that returns within the touch slop counts as a tap when
    // the finger lifts.
    hasMove = Math.abs(dx) > configuration.getScaledTouchSlop()
        || Math.abs(dy) > configuration.getScaledTouchSlop();
    if (hasMove) {
      if (listener != null) {
        listener.onTouchMove(rawX - point.x, rawY - point.y);
      }
    }
  }

  /**
   * Stores the listener for onTouchEvent to call itself, as onTouchEvent consumes every event and
   * takes over tap handling.
   */
  @Override public void setOnClickListener(OnClickListener l) {
    this.clickListener = l;
  }

  public interface CircleListener {
    void onTouchMove(int offsetX, int offsetY);

    void onStartFindView();
  }
}
