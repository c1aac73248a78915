/*
 * Runnable that, when the fragment's tracker is set, logs the destroy through WLogger and
 * access$19400, destroys the tracker and clears the field, so a second run does nothing.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;

class FaceFragment$20 implements Runnable {
    final FaceFragment fragment;

    FaceFragment$20(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.tracker != null) {
            WLogger.d(FaceFragment.TAG, "yttracker destroy");
            FaceFragment.access$19400(this.fragment, FaceFragment.TAG, "yttracker destroy");
            this.fragment.tracker.destroy();
            this.fragment.tracker = null;
        }
    }
}
