/*
 * Launch ad view that adds only a getRoot accessor returning itself, matching the other job ad
 * views; it sets up no listener.
 */
package com.calrero.base.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.swift.ad.lp.view.LPLaunchAdView;

public class JobLPLaunchAdView extends LPLaunchAdView {
    public JobLPLaunchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobLPLaunchAdView getRoot() {
        return this;
    }
}
