package com.calrero.widget.popup.basepopup;

import android.graphics.drawable.Drawable;

/**
 * Display settings of a popup that its background view reads: the dim background, whether it
 * fades, and the show/exit animation lengths in ms.
 */
class BasePopupHelper {
    private final Drawable mPopupBackground;
    private final boolean mPopupFadeEnable;
    private final long mShowAnimationDuration;
    private final long mExitAnimationDuration;

    BasePopupHelper(Drawable background, boolean fadeEnable, long showDuration, long exitDuration) {
        mPopupBackground = background;
        mPopupFadeEnable = fadeEnable;
        mShowAnimationDuration = showDuration;
        mExitAnimationDuration = exitDuration;
    }

    Drawable getPopupBackground() {
        return mPopupBackground;
    }

    boolean isPopupFadeEnable() {
        return mPopupFadeEnable;
    }

    long getShowAnimationDuration() {
        return mShowAnimationDuration;
    }

    long getExitAnimationDuration() {
        return mExitAnimationDuration;
    }
}
