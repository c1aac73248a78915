package com.calrero.apply.widget.ocrimagecrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrero.photocut.CropActivity;

/**
 * Starts the crop screen for an image. The screen reports the cropped image through
 * CropSuccessEvent / the "crop_image_success" broadcast.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;

    private final Intent cropIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        cropIntent.putExtra("extra_url", source);
        cropIntent.putExtra("output", destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * 0, 0 leaves the crop box free.
     */
    public Crop withAspect(int x, int y) {
        cropIntent.putExtra("aspect_x", x);
        cropIntent.putExtra("aspect_y", y);
        return this;
    }

    /**
     * The page the crop was started from.
     */
    public Crop from(String from) {
        cropIntent.putExtra("from", from);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
