/*
 * Cycles a fixed set of views through a bubble animation. A background thread takes views from a
 * queue two at a time and posts them to a handler, the first at once and the second 700 ms later,
 * with one shared random vertical offset. Each view scales and fades in while moving, then fades
 * out, and is put back in the queue when its set ends. start and stop flip mRunning, which the
 * thread, the handler path and the end listener all check. The listener hears each set start with
 * a running count, and each cancellation.
 */
package com.calrero.resume.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;

public class DiagnoseBubbleAnimation {

    private View[] mViews;
    private float mScaleFrom;
    private float mScaleTo;
    private int mTranslateY;
    private int mTranslateX;
    private int repeatCount = 0;
    private OnAnimationPlayListener mAnimationPlayListener;
    private Thread mThread;
    private boolean mRunning = false;
    private float translateFactor = 0.6f;
    private ArrayBlockingQueue<View> mViewsQueue;
    private Random mRandom;
    private ArrayList<AnimatorSet> mAnimatorSetArrayList;

    /**
     * Handler(Callback) binds to the Looper of the thread constructing this object, so animations
     * start on that thread, and construction fails on a thread without a Looper.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            startAnimatorWithView((View) message.obj, message.arg1);
            return false;
        }
    });

    public DiagnoseBubbleAnimation(View[] views, float scaleFrom, float scaleTo, int translateX, int translateY) {
        this.mViews = views;
        this.mScaleFrom = scaleFrom;
        this.mScaleTo = scaleTo;
        this.mTranslateY = translateY;
        this.mTranslateX = translateX;
        this.mViews = views;
        // Capacity equals the number of views, so every view fits and requeued views never exceed
        // it.
        mViewsQueue = new ArrayBlockingQueue<>(mViews.length);
        mRandom = new Random(System.currentTimeMillis());
        mAnimatorSetArrayList = new ArrayList<>();
    }

    public void setAnimationPlayListener(OnAnimationPlayListener listener) {
        this.mAnimationPlayListener = listener;
    }

    /**
     * A second start while running is ignored; the count restarts from 0 and the queue is refilled
     * with every view.
     */
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        repeatCount = 0;
        mViewsQueue.clear();
        for (View view : mViews) {
            mViewsQueue.offer(view);
        }
        mThread = new Thread() {
            @Override
            public void run() {
                while (mRunning && !isInterrupted()) {
                    try {
                        // Views leave the queue only in pairs, so with fewer than two views in
                        // total nothing ever plays. Only this thread takes, so the take calls
                        // below do not block.
                        if (mViewsQueue.size() >= 2) {
                            // The int is converted to float and the float remainder keeps the
                            // dividend's sign, so the offset lies strictly between -mTranslateY/2
                            // and mTranslateY/2. Example: mTranslateY 200, nextInt -1234567 gives
                            // -67. When mTranslateY is 0, the remainder is NaN, which casts to 0.
                            int translateY = (int) (mRandom.nextInt() % (mTranslateY / 2f));
                            View view1 = mViewsQueue.take();
                            Message msg1 = Message.obtain();
                            msg1.obj = view1;
                            msg1.arg1 = translateY;
                            mHandler.sendMessage(msg1);

                            View view2 = mViewsQueue.take();
                            Message msg2 = Message.obtain();
                            msg2.obj = view2;
                            msg2.arg1 = translateY;
                            // The second view of the pair uses the same offset but starts 700 ms
                            // later.
                            mHandler.sendMessageDelayed(msg2, 700);
                        }
                        // The queue is polled every 150 ms.
                        sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // sleep clears the interrupt flag when it throws, so it is set again here
                        // to make isInterrupted end the loop.
                        this.interrupt();
                    }
                }
            }
        };
        mThread.start();
    }

    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        // The interrupt wakes the thread from sleep so it exits promptly.
        mThread.interrupt();
        // This drops pending messages, including a delayed second view of a pair.
        mHandler.removeCallbacksAndMessages(null);
        // mRunning was cleared first, so end listeners fired by these cancels neither remove from
        // this list nor requeue views while it is being iterated.
        Iterator<AnimatorSet> iterator = mAnimatorSetArrayList.iterator();
        while (iterator.hasNext()) {
            AnimatorSet animatorSet = iterator.next();
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            iterator.remove();
        }
    }

    private void startAnimatorWithView(final View view, final int offsetY) {
        Log.d("AnimationDiagnoseBubble", "startAnimatorWithView() called with: view = [" + view + "]");
        // This guards against a message that is dispatched after stop has cleared mRunning.
        if (!mRunning) {
            return;
        }
        initShowAnimatorConfig(view, offsetY);
        ObjectAnimator showAnimator = initShowAnimator(view, mScaleFrom, mScaleTo, mTranslateX, offsetY, mTranslateY);
        ObjectAnimator hideAnimator = initHideAnimator(view, mScaleTo, mScaleFrom, mTranslateX, offsetY, mTranslateY);

        final AnimatorSet animatorSet = new AnimatorSet();
        // The hide animator has a 750 ms start delay, so the show runs from 0 to 750 ms and the
        // hide from 750 to 1500 ms within one set.
        animatorSet.playTogether(showAnimator, hideAnimator);
        animatorSet.addListener(new DefaultAnimatorListenerImpl() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mAnimationPlayListener != null) {
                    // The count starts at 0 and rises by one for each set started since the last
                    // start().
                    mAnimationPlayListener.onAnimationPlayStarted(repeatCount++);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After stop, the set is neither removed nor requeued, because stop already clears
                // the list; either way the view is hidden.
                if (mRunning) {
                    mAnimatorSetArrayList.remove(animatorSet);
                    mViewsQueue.offer(view);
                }
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                onAnimatorCanceled();
            }
        });
        mAnimatorSetArrayList.add(animatorSet);
        animatorSet.start();
    }

    /**
     * The show covers 60% of the path and the hide covers the rest. Example: translateY 200,
     * offsetY 40 moves the view from -40 to -136 here, and the hide continues to -200. translateX
     * 100 moves it 0 to 60, then 60 to 100.
     */
    private ObjectAnimator initShowAnimator(View view, float scaleFrom, float scaleTo, float translateX, int offsetY, float translateY) {
        PropertyValuesHolder alphaAnim = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", scaleFrom, scaleTo);
        PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", scaleFrom, scaleTo);
        PropertyValuesHolder translateXAnim = PropertyValuesHolder.ofFloat("translationX", 0f, (translateX * translateFactor));
        PropertyValuesHolder translateYAnim = PropertyValuesHolder.ofFloat("translationY", -offsetY, (-offsetY - ((translateY - offsetY) * translateFactor)));
        ObjectAnimator showAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alphaAnim, scaleXAnim, scaleYAnim, translateXAnim, translateYAnim);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.setDuration(750);
        return showAnimator;
    }

    private ObjectAnimator initHideAnimator(View view, float scaleFrom, float scaleTo, float translateX, int offsetY, float translateY) {
        PropertyValuesHolder alphaAnim2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder scaleXAnim2 = PropertyValuesHolder.ofFloat("scaleX", scaleFrom, scaleTo);
        PropertyValuesHolder scaleYAnim2 = PropertyValuesHolder.ofFloat("scaleY", scaleFrom, scaleTo);
        PropertyValuesHolder translateXAnim2 = PropertyValuesHolder.ofFloat("translationX", (translateX * translateFactor), translateX);
        PropertyValuesHolder translateYAnim2 = PropertyValuesHolder.ofFloat("translationY", (-offsetY - ((translateY - offsetY) * translateFactor)), -translateY);
        ObjectAnimator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alphaAnim2, scaleXAnim2, scaleYAnim2, translateXAnim2, translateYAnim2);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setStartDelay(750);
        hideAnimator.setDuration(750);
        return hideAnimator;
    }

    /**
     * Pivot at the top-left makes scaling grow from that corner. translationY is set to the show
     * animator's start value before the view becomes visible.
     */
    private void initShowAnimatorConfig(View view, int offsetY) {
        Log.d("AnimationDiagnoseBubble", "initShowAnimatorConfig() called :" + offsetY);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(-offsetY);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * stop cancels every running set, so the listener can be told it stopped once per cancelled
     * set. A set that ends normally does not call this.
     */
    private void onAnimatorCanceled() {
        if (mAnimationPlayListener != null) {
            mAnimationPlayListener.onAnimationPlayStopped();
        }
    }

    public interface OnAnimationPlayListener {

        void onAnimationPlayStarted(int count);

        void onAnimationPlayStopped();
    }

    /**
     * Base listener that only logs. The end override above does not call super, so set ends are
     * not logged.
     */
    private static class DefaultAnimatorListenerImpl implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            Log.d("AnimationDiagnoseBubble", "onAnimationStart: ");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Log.d("AnimationDiagnoseBubble", "onAnimationEnd: ");
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Log.d("AnimationDiagnoseBubble", "onAnimationCancel: ");
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            Log.d("AnimationDiagnoseBubble", "onAnimationRepeat: ");
        }
    }

}
