/*
 * A preview SurfaceView that focuses the camera on a tap. The owner supplies the camera with
 * setCamera and allows focusing with setIsFocusReady; until both are set, taps are ignored.
 */
package com.calrero.widget.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/** The camera's preview surface; a tap focuses the camera once focusing is ready. */
public class SquareCameraPreview extends SurfaceView {

    private Camera mCamera;
    private boolean mIsFocusReady;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        mIsFocusReady = isFocusReady;
    }

    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mIsFocusReady && mCamera != null) {
            try {
                // Any focus still running is cancelled first so the new request starts fresh;
                // autoFocus gets no callback.
                mCamera.cancelAutoFocus();
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                // The camera was released or is not previewing: nothing to focus.
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }
}
