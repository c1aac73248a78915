package com.bradazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the album grid (PhotoPickerActivity) or the camera (ImageCaptureActivity). The listeners
 * cannot travel in an intent, so they wait in static fields until the screen answers or destroy()
 * drops them.
 */
public class PhotoPicker {

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_CONFIG = "picker_config";

    static OnPhotoPickListener sPickListener;
    static OnTakeCameraClickListener sCameraClickListener;

    private int maxCount = 9;
    private boolean showCamera = true;
    private PickerConfig config;

    public static PhotoPicker init() {
        return new PhotoPicker();
    }

    /** Drops the listeners of a pick still open, so they are not told nor held any longer. */
    public static void destroy() {
        sPickListener = null;
        sCameraClickListener = null;
    }

    public PhotoPicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PhotoPicker setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PhotoPicker setConfig(PickerConfig config) {
        this.config = config;
        return this;
    }

    public void startPick(Context context, OnPhotoPickListener listener) {
        startPick(context, listener, null);
    }

    /** The camera tile asks cameraClickListener (when given) for the camera permission first. */
    public void startPick(Context context, OnPhotoPickListener listener, OnTakeCameraClickListener cameraClickListener) {
        sPickListener = listener;
        sCameraClickListener = cameraClickListener;
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_CONFIG, config);
        start(context, intent);
    }

    /** Takes one photo; its path comes back through listener.onPhotoCapture. */
    public void startCamera(Context context, OnPhotoPickListener listener) {
        sPickListener = listener;
        start(context, new Intent(context, ImageCaptureActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
