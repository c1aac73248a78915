/*
 * Runs one listener tick per start through a Handler, with state 0 for new, 1 for scheduled, 2 for
 * fired and 3 for stopped.
 */
package com.calrero.swift.ad.base.log;

import android.os.Handler;

/**
 * 广告上报Runner
 */
public class AdPolicyRunner implements Runnable {

    public interface OnPolicyTickerListener {
        void onPolicyTicker();
    }

    private AdUploadPolicy policy;
    private int state;
    private Handler handler;
    private OnPolicyTickerListener listener;

    public AdPolicyRunner(Handler handler, OnPolicyTickerListener listener) {
        policy = new AdDefaultPolicy();
        state = 0;
        this.handler = handler;
        this.listener = listener;
    }

    public void start() {
        // Only a new or stopped runner starts; a new one ticks at once on the caller's thread, and
        // either posts a single delayed run after policyTime.
        if (state == 0 || state == 3) {
            if (state == 0) {
                if (listener != null) {
                    listener.onPolicyTicker();
                }
            }
            state = 1;
            handler.postDelayed(this, policy.policyTime());
        }
    }

    public void stop() {
        state = 3;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // It fires only while still scheduled and does not repost, so a runner left in state 2
        // ignores start until stop is called.
        if (state == 1) {
            state = 2;
            if (listener != null) {
                listener.onPolicyTicker();
            }
        }
    }
}
