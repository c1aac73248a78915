/*
 * Holds, as one shared instance, the last gesture recorded for the home recommendation list and a
 * flag for whether the recommended resume list has loaded once. The gesture is null or one of four
 * string tags. Setters overwrite it, and the is-methods compare it with TextUtils.equals, so while
 * it is null none of the four tests is true. Nothing is synchronized, so every caller of
 * getInstance reads and writes the same two fields.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

public class HomeRecommendGestureManager {

    private final String LOGIN = "LOGIN";
    private final String SWITCH_DOWN = "SWITCH_DOWN";
    private final String DOWN = "DOWN";
    private final String UP = "UP";

    /**
     * 上次操作的手势
     */
    private String mCurrentGesture;

    /**
     * 是否首次加载出推荐简历列表
     */
    private boolean mFisrtLoadRecommendResumeListSuccessFlag;

    private HomeRecommendGestureManager() {
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily; the JVM's
     * class initialization makes that creation happen once.
     */
    public static HomeRecommendGestureManager getInstance() {
        return HomeRecommendGestureManager.HolderClass.instance;
    }

    private static class HolderClass {
        private static final HomeRecommendGestureManager instance =
                new HomeRecommendGestureManager();
    }

    public boolean isNullGesture() {
        return mCurrentGesture == null;
    }

    public boolean isLoginGesture() {
        return TextUtils.equals(mCurrentGesture, LOGIN);
    }

    public boolean isSwitchDownGesture() {
        return TextUtils.equals(mCurrentGesture, SWITCH_DOWN);
    }

    public boolean isDownGesture() {
        return TextUtils.equals(mCurrentGesture, DOWN);
    }

    public boolean isUpGesture() {
        return TextUtils.equals(mCurrentGesture, UP);
    }

    public String getCurrentGesture() {
        return mCurrentGesture;
    }

    /**
     * Returns to the state that isNullGesture reports and in which all four is-tests are false.
     */
    public void resetGesture() {
        mCurrentGesture = null;
    }

    public void setLoginGesture() {
        mCurrentGesture = LOGIN;
    }

    public void setSwitchDownGesture() {
        mCurrentGesture = SWITCH_DOWN;
    }

    public void setDownGesture() {
        mCurrentGesture = DOWN;
    }

    public void setUpGesture() {
        mCurrentGesture = UP;
    }

    public void setFisrtLoadRecommendResumeListSuccess(boolean success) {
        mFisrtLoadRecommendResumeListSuccessFlag = success;
    }

    /**
     * Same effect as setFisrtLoadRecommendResumeListSuccess(false).
     */
    public void resetFisrtLoadRecommendResumeListSuccessFlag() {
        mFisrtLoadRecommendResumeListSuccessFlag = false;
    }

    public boolean isFisrtLoadRecommendResumeListSuccess() {
        return mFisrtLoadRecommendResumeListSuccessFlag;
    }
}
