/*
 * Carries the gesture that started a refresh of the recommendation list as a single string. The
 * static factories each build a fresh instance holding one of five constant values. The
 * is...Gesture checks compare the stored string against those same constants through
 * BaseUtils.equals, so a factory-built bean answers true to its matching check.
 */
package com.calrero.apply.model.bean;

import com.calrero.base.bean.BaseBean;
import com.calrero.base.utils.BaseUtils;

public class MainRecommendRefreshGestureBean extends BaseBean {
    private String gesture;

    /**
     * The no-argument constructor leaves gesture null until setGesture is called.
     */
    public MainRecommendRefreshGestureBean() {
    }

    /**
     * Accepts any string. The check methods recognise it only if it equals one of the constants
     * below.
     */
    public MainRecommendRefreshGestureBean(String gesture) {
        this.gesture = gesture;
    }

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    /**
     * The stored values do not all match the constant names. GESTURE_CLICK holds "CLICK_DOWN",
     * GESTURE_AUTO holds "LOGIN" and GESTURE_SWITCH holds "SWITCH_DOWN", so anything that sends or
     * stores the raw string sees these values.
     */
    public static final String GESTURE_UP = "UP";
    public static final String GESTURE_DOWN = "DOWN";
    public static final String GESTURE_CLICK = "CLICK_DOWN";
    public static final String GESTURE_AUTO = "LOGIN";
    public static final String GESTURE_SWITCH = "SWITCH_DOWN";

    /**
     * Each factory returns a new object, so a caller can change its gesture without touching beans
     * handed out elsewhere.
     */
    public static MainRecommendRefreshGestureBean getUpPullRefreshGestureBean() {
        MainRecommendRefreshGestureBean gestureBean = new MainRecommendRefreshGestureBean();
        gestureBean.gesture = GESTURE_UP;
        return gestureBean;
    }

    public static MainRecommendRefreshGestureBean getDownPullRefreshGestureBean() {
        MainRecommendRefreshGestureBean gestureBean = new MainRecommendRefreshGestureBean();
        gestureBean.gesture = GESTURE_DOWN;
        return gestureBean;
    }

    public static MainRecommendRefreshGestureBean getClickRefreshGestureBean() {
        MainRecommendRefreshGestureBean gestureBean = new MainRecommendRefreshGestureBean();
        gestureBean.gesture = GESTURE_CLICK;
        return gestureBean;
    }

    public static MainRecommendRefreshGestureBean getAutoRefreshGestureBean() {
        MainRecommendRefreshGestureBean gestureBean = new MainRecommendRefreshGestureBean();
        gestureBean.gesture = GESTURE_AUTO;
        return gestureBean;
    }

    public static MainRecommendRefreshGestureBean getSwitchRefreshGestureBean() {
        MainRecommendRefreshGestureBean gestureBean = new MainRecommendRefreshGestureBean();
        gestureBean.gesture = GESTURE_SWITCH;
        return gestureBean;
    }

    /**
     * Compares against the constant rather than a literal, so changing a constant's value keeps
     * the factories and the checks in step.
     */
    public boolean isUpPullRefreshGesture() {
        return BaseUtils.equals(gesture, GESTURE_UP);
    }

    public boolean isDownPullRefreshGesture() {
        return BaseUtils.equals(gesture, GESTURE_DOWN);
    }

    public boolean isClickRefreshGesture() {
        return BaseUtils.equals(gesture, GESTURE_CLICK);
    }

    public boolean isAutoRefreshGesture() {
        return BaseUtils.equals(gesture, GESTURE_AUTO);
    }

    public boolean isSwitchRefreshGesture() {
        return BaseUtils.equals(gesture, GESTURE_SWITCH);
    }
}
