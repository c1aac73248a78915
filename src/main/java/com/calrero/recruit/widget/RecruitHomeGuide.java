/*
 * Registers guide overlays by ViewStub id and shows or hides them on demand. set() records one
 * holder per stub id. show() inflates the stub the first time, or uses an existing view with id
 * vId once no stub is found. It then makes the guide visible and can hide it again after a delay.
 * dismiss() unregisters the holder and hides its view. Each auto-hide is a delayed message on a
 * main-looper Handler, keyed by the stub id.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

public class RecruitHomeGuide extends FrameLayout {

    /**
     * Created on the first set() call; keyed by ViewStub id.
     */
    private SparseArray<GuideHolder> mGuideHolders;

    public RecruitHomeGuide(Context context) {
        super(context);
        init();
    }

    public RecruitHomeGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecruitHomeGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    public void set(int vstubId, int vId) {
        set(vstubId, vId, null);
    }

    /**
     * The first registration for a stub id wins; later calls with the same id are ignored, along
     * with their vId and listener.
     */
    public void set(int vstubId, int vId, ViewStub.OnInflateListener listener) {

        if (mGuideHolders == null) {
            mGuideHolders = new SparseArray<>();
        } else {
            GuideHolder holder = mGuideHolders.get(vstubId);
            if (holder != null) {
                return;
            }
        }

        GuideHolder holder = new GuideHolder(vstubId, vId);
        holder.setOnInflateListener(listener);
        mGuideHolders.put(vstubId, holder);
    }

    /**
     * Removes the holder before hiding it, so a later show() for this id does nothing until set()
     * runs again; the inflated view stays in the hierarchy as GONE.
     */
    public void dismiss(int vstubId) {
        if (mGuideHolders == null) return;

        GuideHolder guideHolder = mGuideHolders.get(vstubId);
        if (guideHolder == null) return;

        mGuideHolders.delete(vstubId);
        guideHolder.dismiss();
    }

    public void show(int vstubId) {
        show(vstubId, 0);
    }

    /**
     * time is a delay in milliseconds before auto-hide; 0 or less means the guide stays visible. A
     * stub id of 0 is ignored.
     */
    public void show(int vstubId, long time) {
        if (mGuideHolders == null || vstubId == 0) {
            return;
        }

        GuideHolder guideHolder = mGuideHolders.get(vstubId);
        if (guideHolder == null) return;
        // Each show() overwrites the holder's delay, so only the latest value counts.
        guideHolder.setTimer(time).show();
    }

    private class GuideHolder {
        int vsId;
        int vId;
        long time;
        View guideView;
        Handler handler;
        ViewStub.OnInflateListener onInflateListener;

        public GuideHolder(int vstubId, int vId) {
            this.vsId = vstubId;
            this.vId = vId;
        }

        public GuideHolder setOnInflateListener(ViewStub.OnInflateListener onInflateListener) {
            this.onInflateListener = onInflateListener;
            return this;
        }

        public GuideHolder setTimer(long time) {
            this.time = time;
            return this;
        }

        public void dismiss() {
            if (handler != null) {
                // The message "what" is vsId, so only this holder's pending hide is removed.
                handler.removeMessages(vsId);
            }

            if (guideView != null) {
                guideView.setVisibility(View.GONE);
            }
        }

        private void startTimer() {
            // A non-positive delay also cancels a hide left pending by an earlier show(), so the
            // guide stays up.
            if (time <= 0) {
                if (handler != null) {
                    handler.removeMessages(vsId);
                }
                return;
            }

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (guideView != null) {
                            guideView.setVisibility(GONE);
                        }
                    }
                };
            } else {
                // A repeated show() restarts the countdown instead of stacking a second hide.
                handler.removeMessages(vsId);
            }
            handler.sendMessageDelayed(handler.obtainMessage(vsId), time);
        }

        public void show() {
            try {
                if (guideView == null) {
                    // The lookup runs on the enclosing layout. Once a stub has been inflated it is
                    // no longer found, so a newly registered holder for the same id falls back to
                    // vId.
                    ViewStub v = (ViewStub) findViewById(vsId);
                    if (v == null) {
                        guideView = findViewById(vId);
                        if (guideView == null) return;
                    } else {
                        v.setOnInflateListener(onInflateListener);
                        guideView = v.inflate();
                    }
                }

                guideView.setVisibility(VISIBLE);
                startTimer();
            } catch (Exception e) {

            }

        }
    }

}
