/*
 * Filters rapid repeated taps out of touch streams through static state shared by every caller.
 * initDoubleTap sets the switch and the time and distance limits, then each event goes through
 * isDoubleTap. A down that comes too soon and too close after the previous up is rejected, and so
 * is the up that ends that gesture.
 */
package com.calrero.recruit.util;

import android.view.MotionEvent;

import com.calrero.commtool.SizeUtils;

public class GestureUtils {
    private static float downX, upX, downY, upY;
    private static String tag = GestureUtils.class.getSimpleName();
    private static int mGestureTime, mGestureDistance;
    private static long downTime, upTime;
    public static final int DOUBLE_TAP_TIME = 300;
    private static boolean interceptDoubleTap = false; //控制是否过滤按钮重复快速点击
    private static boolean openLog = false;//是否打log
    private static boolean fromNetCanDoubleTap = false; //初始化时设定的过滤开关
    private static boolean isDispatchTouchEvent = true;//来控制第二个动作 down或up的拦截
    private static PushTLog pushTLog;
    private static StringBuilder sb;

    private static int DP_16 = 0;


    /**
     * Limits of zero or less fall back to 300 ms and 16 dp in pixels. When permitTap is false the
     * limits keep their previous values, which are zero before any enabling call.
     */
    public static void initDoubleTap(boolean permitTap, int gestureTime, int gestureDistance, boolean openLog, PushTLog pushTLog) {
        DP_16 = SizeUtils.dp2px(16);
        GestureUtils.interceptDoubleTap = permitTap;
        fromNetCanDoubleTap = permitTap;
        if (permitTap) {
            GestureUtils.mGestureTime = gestureTime > 0 ? gestureTime : DOUBLE_TAP_TIME;
            GestureUtils.mGestureDistance = gestureDistance > 0 ? gestureDistance : DP_16;
            GestureUtils.openLog = openLog;
            GestureUtils.pushTLog = pushTLog;
        }
    }


    /**
     * 判断是否是双击事件
     *
     * @return false 表示该事件被拦截
     */
    public static boolean isDoubleTap(MotionEvent ev, String clsName) {
        try {
            if (interceptDoubleTap) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    //记录按下的时间
                    downTime = System.currentTimeMillis();
                    downY = ev.getRawY();
                    downX = ev.getRawX();
                    //相邻两次touch，间隔小于mGestureTime,并且，mDistance<mGestureDistance，时,返回false
                    if ((downTime - upTime < mGestureTime) && getDistance() < mGestureDistance) {
                        // Remembers the rejection so that the matching up is swallowed too. For
                        // example, an up at 1000 ms at (100,200) and a down at 1200 ms at
                        // (105,200) are 200 ms and 5 px apart; with limits of 300 ms and 48 px,
                        // the down is rejected.
                        isDispatchTouchEvent = false;
                        return false;
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    // Time and position are stored even for a swallowed up, so a third quick tap
                    // is measured from it.
                    upTime = System.currentTimeMillis();
                    upY = ev.getRawY();
                    upX = ev.getRawX();
                    if (!isDispatchTouchEvent) {
                        isDispatchTouchEvent = true;
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the event then passes through.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 计算最近一次抬起与按下位置之间的距离
     */
    public static double getDistance() {
        // isDoubleTap calls this right after storing a down, so it measures from the previous up
        // to the current down.
        double dx = Math.abs(upX - downX);
        double dy = Math.abs(upY - downY);
        double mDistance = Math.sqrt(dx * dx + dy * dy);
        return mDistance;
    }

    /**
     * Keeps the value passed to initDoubleTap; setCanDoubleTap does not change it.
     */
    public static boolean isFromNetCanDoubleTap() {
        return fromNetCanDoubleTap;
    }

    public static boolean isCanDoubleTap() {
        return interceptDoubleTap;
    }

    public static void setCanDoubleTap(boolean canDoubleTap) {
        GestureUtils.interceptDoubleTap = canDoubleTap;
    }

    public static int getmGestureTime() {
        return mGestureTime;
    }

    public static void setmGestureTime(int mGestureTime) {
        GestureUtils.mGestureTime = mGestureTime;
    }

    public static int getmGestureDistance() {
        return mGestureDistance;
    }

    public static void setmGestureDistance(int mGestureDistance) {
        GestureUtils.mGestureDistance = mGestureDistance;
    }

    public interface PushTLog {
        void toPushTLog(String tag, int resId, float distanceX, float distanceY);
    }
}
