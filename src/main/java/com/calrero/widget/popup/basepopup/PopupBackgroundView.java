/*
 * Draws the background behind a popup, using a BasePopupHelper's drawable and fade settings.
 * creaete is the only way to build it; when the helper's background is judged invalid the view is
 * hidden and keeps no helper, so handleAnimateDismiss and update then do nothing. Otherwise it
 * fades in on creation, fades out on dismiss and reapplies the drawable on update. destroy drops
 * the helper, after which both calls stop acting.
 */
package com.calrero.widget.popup.basepopup;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calrero.widget.R;
import com.calrero.widget.popup.util.PopupUtils;

class PopupBackgroundView extends View {
    BasePopupHelper mHelper;

    private PopupBackgroundView(Context context) {
        this(context, null);
    }

    private PopupBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PopupBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static PopupBackgroundView creaete(Context context, BasePopupHelper helper) {
        PopupBackgroundView view = new PopupBackgroundView(context);
        view.init(context, helper);
        return view;
    }

    private void init(Context context, BasePopupHelper helper) {
        if (PopupUtils.isBackgroundInvalidated(helper.getPopupBackground())) {
            setVisibility(GONE);
            return;
        }
        mHelper = helper;
        setVisibility(VISIBLE);
        // setBackground exists from API 16; older releases need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(helper.getPopupBackground());
        } else {
            setBackgroundDrawable(helper.getPopupBackground());
        }
        if (helper.isPopupFadeEnable()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.basepopup_fade_in);
            if (animation != null) {
                // The fade lasts the longer of the resource duration and the show duration minus
                // 200 ms: a 500 ms show gives at least 300 ms, while a 150 ms show gives -50, so
                // the resource duration wins.
                long duration = helper.getShowAnimationDuration() - 200;
                animation.setDuration(Math.max(animation.getDuration(), duration));
                // Keeps the final alpha once the fade ends instead of snapping back.
                animation.setFillAfter(true);
                startAnimation(animation);
            }
        }
    }

    public void destroy() {
        mHelper = null;
    }

    public void handleAnimateDismiss() {
        if (mHelper != null && mHelper.isPopupFadeEnable()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.basepopup_fade_out);
            if (animation != null) {
                // Same rule as the fade-in, using the exit duration.
                long duration = mHelper.getExitAnimationDuration() - 200;
                animation.setDuration(Math.max(animation.getDuration(), duration));
                animation.setFillAfter(true);
                startAnimation(animation);
            }
        }
    }

    public void update() {
        if (mHelper != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(mHelper.getPopupBackground());
            } else {
                setBackgroundDrawable(mHelper.getPopupBackground());
            }
        }
    }
}
