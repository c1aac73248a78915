/*
 * Keeps a process-wide registry of floating windows keyed by a string tag, so callers can find or
 * tear down a window later. Callers start with with(view), chain Builder setters for size,
 * alignment, offsets, move type and animation, then call build. build turns the alignment choices
 * into pixel x/y offsets and registers a new IFloatWindowImpl, dismissing whatever window held
 * that tag before. Lookup, build and destroy each lock on the FloatWindow class object, so
 * replacing and removing entries cannot interleave.
 */
package com.calrero.live.widget.floatwindow;

import android.animation.TimeInterpolator;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.live.utils.LiveLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FloatWindow {

    /**
     * Maps tag to window. An entry stays until destroy removes it or a later build under the same
     * tag replaces it.
     */
    private static Map<String, IFloatWindow> mFloatWindowMap = Collections.synchronizedMap(new HashMap<String, IFloatWindow>());

    private FloatWindow() {

    }

    public static IFloatWindow get() {
        synchronized (FloatWindow.class) {
            // Uses the same tag that Builder and destroy() use by default, so a window built
            // without a custom tag is found here.
            return get("default_float_window_tag");
        }
    }

    public static IFloatWindow get(String tag) {
        synchronized (FloatWindow.class) {
            return mFloatWindowMap == null ? null : mFloatWindowMap.get(tag);
        }
    }

    public static Builder with(View view) {
        return new Builder(view);
    }

    public static boolean destroy() {
        LiveLog.d("destroy() called");
        return destroy("default_float_window_tag");
    }

    public static boolean destroy(String tag) {
        synchronized (FloatWindow.class) {
            LiveLog.d("destroy() called with: tag = [" + tag + "]");
            try {
                if (mFloatWindowMap == null) {
                    return false;
                }
                // The entry is removed before dismiss runs, so it is gone from the registry even
                // if dismissing fails or throws. An unknown tag returns false.
                IFloatWindow iFloatWindow = mFloatWindowMap.remove(tag);
                if (iFloatWindow == null) {
                    return false;
                }
                boolean result = iFloatWindow.dismiss();
                LiveLog.w("floatWindow", "----->> FloatWindow destroy " + (result ? "succeed" : "failed"));
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static class Builder {
        View mView;
        int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT, mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.START | Gravity.TOP;
        int xOffset, yOffset;
        int mMoveType = 3;
        long mDuration = 300;
        TimeInterpolator mInterpolator;
        LocationAlign locationAlignX, locationAlignY;
        /**
         * Minimum gap kept from the screen edge. During horizontal placement it overrides the
         * alignment margin whenever it is the larger of the two.
         */
        int horizontalSlideMargin;
        ViewStateListener mViewStateListener;
        private int mLayoutId;
        private String mTag = "default_float_window_tag";

        int locationXAlignMargin, locationYAlignMargin;

        Builder(View view) {
            this.mView = view;
        }

        public Builder setSize(int width, int height, int slideMargin) {
            this.mWidth = width;
            this.mHeight = height;
            this.horizontalSlideMargin = slideMargin;
            return this;
        }

        public Builder setSize(Context context, int widthScreenScale, float leftRightScreenMargin, int slideMargin, float heightWidthRatio) {
            int width = computeWidth(context, widthScreenScale, leftRightScreenMargin, slideMargin);
            setSize(width, (int) (width * heightWidthRatio), slideMargin);
            return this;
        }

        /**
         * Example: shorter side 1080, fraction 0.8, slideMargin 100 gives 864. Since 864+200 fits,
         * it is kept. Fraction 0.9 gives 972, and 972+200 exceeds 1080, so the width drops to 772.
         */
        private int computeWidth(Context context, int widthScreenScale, float leftRightScreenMargin, int slideMargin) {
            int screenWidth = getScreenWidth(context, widthScreenScale);
            int width = (int) (screenWidth * leftRightScreenMargin);
            if (width + slideMargin * 2 > screenWidth) {
                width -= slideMargin * 2;
            }
            return width;
        }

        // 0: shorter side of the real screen, otherwise the longer side
        private int getScreenWidth(Context context, int widthScreenScale) {
            return widthScreenScale == 0 ? Math.min(Util.getScreenRealWidth(context), Util.getScreenRealHeight(context)) : Math.max(Util.getScreenRealWidth(context), Util.getScreenRealHeight(context));
        }

        /**
         * 指定悬浮窗的x轴方向的对齐方式以及margin
         */
        public Builder locationX(LocationAlign locationAlign, int margin) {
            this.locationAlignX = locationAlign;
            this.locationXAlignMargin = margin;
            return this;
        }

        /**
         * 指定悬浮窗的Y轴方向的对齐方式
         *
         * @param marginScreenScale 0 <= marginScreenScale <= 1
         */
        public Builder locationY(Context context, LocationAlign locationAlign, float marginScreenScale) {
            // The fraction always scales the longer screen side. For example, 0.1 on a 1920x1080
            // screen gives a margin of 192.
            return locationY(locationAlign, (int) (marginScreenScale * getScreenWidth(context, 1)));
        }

        /**
         * 指定悬浮窗的Y轴方向的对齐方式以及margin
         */
        public Builder locationY(LocationAlign locationAlign, int margin) {
            this.locationAlignY = locationAlign;
            this.locationYAlignMargin = margin;
            return this;
        }

        public Builder setX(int x) {
            this.xOffset = x;
            return this;
        }

        public Builder setY(int y) {
            this.yOffset = y;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.mMoveType = moveType;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.mDuration = duration;
            this.mInterpolator = interpolator;
            return this;
        }

        public Builder setViewStateListener(ViewStateListener listener) {
            this.mViewStateListener = listener;
            return this;
        }

        private void initHorizontalLocation(Context context) {
            int screenWidth = Util.getScreenWidth(context);
            // locationX must be set before build, because switching on a null enum throws
            // NullPointerException. CENTER, TOP and BOTTOM leave xOffset unchanged. This method
            // uses Util.getScreenWidth, not the real width used for sizing.
            switch (locationAlignX) {
                case CENTER:
                    break;
                case LEFT:
                    if (mWidth >= screenWidth) {
                        this.setX(0);
                    } else if (horizontalSlideMargin >= locationXAlignMargin) {
                        this.setX(horizontalSlideMargin);
                    } else if (mWidth + locationXAlignMargin >= screenWidth) {
                        this.setX(screenWidth - mWidth);
                    } else {
                        this.setX(locationXAlignMargin);
                    }
                    break;
                case RIGHT:
                    if (mWidth >= screenWidth) {
                        this.setX(0);
                    } else if (horizontalSlideMargin >= locationXAlignMargin) {
                        // Right alignment is expressed as a left offset: 1080-(40+500)=540. It
                        // falls back to 0 when window plus margin would not fit.
                        if (horizontalSlideMargin + mWidth >= screenWidth)
                            this.setX(0);
                        else
                            this.setX(screenWidth - (horizontalSlideMargin + mWidth));
                    } else if (locationXAlignMargin + mWidth >= screenWidth) {
                        this.setX(0);
                    } else {
                        this.setX(screenWidth - (locationXAlignMargin + mWidth));
                    }
                    break;
            }
        }

        private void initVerticalLocation(Context context) {
            int screenHeight = Util.getScreenHeight(context);
            // locationY must be set before build for the same null-switch reason. Other values
            // leave yOffset unchanged.
            switch (locationAlignY) {
                case BOTTOM:
                    if (locationYAlignMargin + mHeight >= screenHeight) {
                        this.setY(0);
                    } else {
                        // Example: screen height 1920, window 486, margin 100 gives y = 1334.
                        this.setY(screenHeight - mHeight - locationYAlignMargin);
                    }
                    break;
                case TOP:
                    if (locationYAlignMargin + mHeight >= screenHeight)
                        this.setY(0);
                    else
                        this.setY(locationYAlignMargin);
                    break;
            }
        }

        public void build(Application application) {
            synchronized (FloatWindow.class) {
                // A view that was already supplied wins. Otherwise the layout id is inflated, and
                // a zero id with no view is rejected.
                if (this.mView == null && this.mLayoutId == 0) {
                    throw new IllegalArgumentException("View has not been set!");
                }
                if (null == this.mView) {
                    this.mView = Util.inflate(application, mLayoutId);
                }

                // Offsets are resolved before the window is constructed, so the builder handed to
                // it already carries the final x/y.
                initHorizontalLocation(application);
                initVerticalLocation(application);

                IFloatWindow iFloatWindow = new IFloatWindowImpl(application, this);
                // put returns the previous window for this tag. Dismissing it keeps at most one
                // live window per tag.
                IFloatWindow element = mFloatWindowMap.put(mTag, iFloatWindow);
                if (element != null) element.dismiss();
            }
        }
    }
}
