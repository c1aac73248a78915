/*
 * Slides a view horizontally off-screen (fold) and back to translationX 0 (unfold) with
 * nineoldandroids translationX animators, reporting start and end to optional listeners. The flag
 * field holds the direction started last. Each start call skips when that same direction is
 * recorded, and starting the opposite one cancels the running animator first. The flag is not
 * cleared when an animation ends, so a second startFold does nothing until startUnfold has run.
 * Durations scale with the distance left, up to one second for the full width plus offset.
 */
package com.calrero.resume.utils;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class FoldAnimation {

    private View mView;
    //上下或者滑出后的间距，正负
    private int mTranslateDx;
    //方向，0是右，1是左
    private int mFoldDirection;
    //折叠
    private OnAnimationFoldListener mFoldListener;
    //展开
    private OnAnimationUnFoldListener mUnfoldListener;
    // 表明正在折叠的状态，不用重复折叠
    private int flag = 0;

    /**
     * Rebuilt on every unfold start, so each gets a fresh listener whose canceled flag starts
     * false.
     */
    private Animator mUnfoldAnimator;

    private Animator mFoldAnimator;

    public FoldAnimation(View view, int dx, int direction) {
        mView = view;
        mTranslateDx = dx;
        mFoldDirection = direction;
    }

    public void setUnfoldListener(OnAnimationUnFoldListener unfoldListener) {
        this.mUnfoldListener = unfoldListener;
    }

    public void setFoldListener(OnAnimationFoldListener foldListener) {
        this.mFoldListener = foldListener;
    }

    public void startFold() {
        // Bit 1 means fold was the last direction started, so a repeat call is ignored even after
        // that fold has finished.
        if ((flag & 1) == 0) {
            initFoldAnimator();
            mFoldAnimator.start();
        }
    }

    public void startUnfold() {
        if ((flag & 2) == 0) {
            initUnFoldAnimator();
            mUnfoldAnimator.start();
        }
    }

    private void initFoldAnimator() {
        // Cancelling an unfold still fires its end callback, reporting canceled true, before this
        // fold starts from the current translation.
        if ((flag & 2) > 0 && mUnfoldAnimator != null) {
            mUnfoldAnimator.cancel();
        }
        flag = 1;
        //这种写法用到了 mView 的宽高，需要在Activity的 onCreate 之后调用
        int distance = mView.getMeasuredWidth() + mTranslateDx;
        // Direction 1 moves left (negative), any other value moves right. Width 300 and dx 20 give
        // endDistance 320 to the right.
        float endDistance = mFoldDirection == 1 ? -distance : distance;
        //保持匀速
        long duration = (long) Math.abs((endDistance - mView.getTranslationX()) * 1000f / (endDistance));
        mFoldAnimator = ObjectAnimator.ofFloat(mView, "translationX",
                mView.getTranslationX(), endDistance);
        mFoldAnimator.setInterpolator(new DecelerateInterpolator());
        mFoldAnimator.setDuration(duration);
        mFoldAnimator.addListener(new DefaultAnimatorListenerImpl() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mFoldListener != null) {
                    mFoldListener.onFoldStarted();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on a cancelled fold too, so the view is briefly invisible until the
                // replacing unfold makes it visible again on start.
                mView.setVisibility(View.INVISIBLE);
                if (mFoldListener != null) {
                    mFoldListener.onFoldEnd(canceled);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }
        });
    }

    private void initUnFoldAnimator() {
        if ((flag & 1) > 0 && mFoldAnimator != null) {
            mFoldAnimator.cancel();
        }
        // Bit 2 marks unfold as the last direction started.
        flag = 2;

        float start;
        // A view at translation 0 is treated as fully folded, so the slide starts from the
        // off-screen position; otherwise it resumes from where a cancelled fold stopped.
        if (mView.getTranslationX() == 0) {
            start = mView.getMeasuredWidth() + mTranslateDx;
            start = mFoldDirection == 1 ? -start : start;
        } else {
            start = mView.getTranslationX();
        }
        //保持匀速
        long duration = (long) Math.abs(1000f * (start) / (mView.getMeasuredWidth() + mTranslateDx));
        mUnfoldAnimator = ObjectAnimator.ofFloat(mView, "translationX", start, 0);
        mUnfoldAnimator.setDuration(duration);
        mUnfoldAnimator.setInterpolator(new DecelerateInterpolator());
        mUnfoldAnimator.addListener(new DefaultAnimatorListenerImpl() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at start because a finished fold leaves the view INVISIBLE.
                mView.setVisibility(View.VISIBLE);
                if (mUnfoldListener != null) {
                    mUnfoldListener.onUnFoldStarted();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mUnfoldListener != null) {
                    mUnfoldListener.onUnFoldEnd(canceled);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }
        });
    }

    static class DefaultAnimatorListenerImpl implements Animator.AnimatorListener {

        /**
         * Set by onAnimationCancel and read by the end callbacks, which the Animator API calls
         * after a cancel.
         */
        boolean canceled = false;

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }


    public interface OnAnimationFoldListener {
        /**
         * 动画开始
         */
        void onFoldStarted();

        /**
         * 动画结束，canceled 是否非法结束
         *
         * @param canceled
         */
        void onFoldEnd(boolean canceled);

    }

    public interface OnAnimationUnFoldListener {
        /**
         * 动画开始
         */
        void onUnFoldStarted();

        /**
         * 动画结束，canceled 是否非法结束
         *
         * @param canceled
         */
        void onUnFoldEnd(boolean canceled);
    }
}
