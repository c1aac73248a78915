/*
 * Owns the single process-wide camera session for barcode scanning. init creates the singleton,
 * and get returns null until it runs. openDriver opens the default camera and binds it to a
 * surface holder or texture, startPreview begins frames, and requestPreviewFrame arms a one-shot
 * callback that posts the next frame to a handler. stopPreview and closeDriver undo these steps in
 * reverse order. The handler and message fields carry each request to the callback and are cleared
 * when the frame is delivered, so every frame needs a new request.
 */
package com.calrero.swift.widget.zxing.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for the scanner and hands single preview frames to the decoder.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Handler previewHandler;
    /**
     * Message code the pending frame is sent with, set by requestPreviewFrame.
     */
    private int previewMessage;

    // One frame per request: the frame goes to the handler that asked, as (width, height, data).
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The handler is read and cleared before posting, so the next frame goes out only
            // after a new request.
            Handler handler = previewHandler;
            previewHandler = null;
            if (handler != null) {
                // Width and height travel as arg1 and arg2 so the receiver can read the raw frame
                // bytes in obj.
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls change nothing.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Does nothing when a camera is already open, so the first surface stays bound.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            open();
            // The preview target must be set before startPreview.
            camera.setPreviewDisplay(holder);
        }
    }

    public void openDriver(SurfaceTexture texture) throws IOException {
        if (camera == null) {
            open();
            camera.setPreviewTexture(texture);
        }
    }

    private void open() throws IOException {
        // Null when the device has no back camera.
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("no camera");
        }
        Camera.Parameters parameters = opened.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where the camera lists it; otherwise the default focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            opened.setParameters(parameters);
        }
        // The screen is portrait; the sensor is landscape.
        opened.setDisplayOrientation(90);
        // Assigned only after setup, so isCameraOpened stays false if an earlier step throws.
        camera = opened;
    }

    public boolean isCameraOpened() {
        return camera != null;
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping first clears any pending frame request before the camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        // The previewing flag makes repeated starts, and stops below, do nothing.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The callback is cleared so no frame is delivered for a request made before the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * Asks for the next preview frame; it is sent to handler as message what.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        // Ignored unless previewing, so a request made before startPreview is dropped and its
        // handler never gets a frame.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
