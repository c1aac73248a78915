/*
 * Static helpers that animate views: alpha fades, slides in and out by the view's own height, and
 * a width change driven by a ValueAnimator. The hide variants hold the view weakly and set it GONE
 * once their animation ends.
 */
package com.calrero.base.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.lang.ref.WeakReference;

public class AnimationUtils {

	public static void setHideAnimation(View view, int duration) {
		// A null view or a negative duration is ignored.
		if (null == view || duration < 0) {
			return;
		}
		// The listener keeps only a weak reference, so the animation does not keep the view alive.
		// If the view has been collected, get returns null and the catch block swallows the
		// exception.
		final WeakReference<View> weakReference = new WeakReference<>(view);
		// Fades only to half opacity, and fill-after holds that state until the end listener sets
		// the view GONE.
		AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.5f);
		hideAnimation.setDuration(duration);
		// 动画完成后保持完成的状态
		hideAnimation.setFillAfter(true);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					weakReference.get().setAnimation(null);
					weakReference.get().setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		view.startAnimation(hideAnimation);
	}

	public static void setShowAnimation(View view, int duration) {
		if (null == view || duration < 0) {
			return;
		}
		// Fades from invisible to opaque and keeps the end state. Visibility is not changed, so a
		// GONE view stays hidden.
		AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f);
		showAnimation.setDuration(duration);
		showAnimation.setFillAfter(true);
		view.startAnimation(showAnimation);
	}

	public static void showScrollAnim(View view, int duration) {
		view.setVisibility(View.VISIBLE);
		// Y moves from -1.0 of its own height to 0, so the view drops in from just above where it
		// sits. It is made visible first so the slide can be seen.
		TranslateAnimation showScrollAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		showScrollAnim.setDuration(duration);
		view.startAnimation(showScrollAnim);
	}

	public static void hideScrollAnim(View view, int duration) {

		view.setVisibility(View.VISIBLE);
		final WeakReference<View> weakReference = new WeakReference<>(view);
		// The reverse of showScrollAnim: the view moves up by its own height, then the listener
		// hides it.
		TranslateAnimation hideScrollAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		hideScrollAnim.setDuration(duration);
		hideScrollAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					weakReference.get().setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		view.startAnimation(hideScrollAnim);
	}

	public static void changeViewWidthAnimatorStart(final View view, int startWidth, int endWidth) {
		if (view == null || startWidth < 0 || endWidth < 0) {
			return;
		}
		// Each frame writes the animated int into the layout width. For example, 100 to 300 passes
		// through intermediate widths over ValueAnimator's default duration.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(startWidth, endWidth);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// The view must already have layout params, which means it is attached to a
				// parent.
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.width = (int) valueAnimator.getAnimatedValue();
				view.setLayoutParams(layoutParams);
			}
		});
		valueAnimator.start();

	}
}
