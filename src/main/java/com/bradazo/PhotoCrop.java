/*
 * Collects crop settings through chained setters, then startCrop packs them into Intent extras and
 * launches CropActivity. The listener is handed over through a static field on CropActivity rather
 * than the Intent. Callers configure first and call startCrop last, since only values set before
 * that call are sent.
 */
package com.bradazo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PhotoCrop {
    private boolean isCircle;
    private boolean isFreeMode;
    /**
     * When non-null, startCrop sends this Uri and ignores imagePath; otherwise imagePath is turned
     * into a file Uri.
     */
    private Uri imgUri = null;
    /**
     * startCrop always wraps imageOutPath in a file Uri, whether or not setImageOut was called.
     */
    private String imagePath = "", imageOutPath = "";
    /**
     * Unset values stay 0 and are still sent as extras with value 0.
     */
    private int aspectX, aspectY, outputX, outputY, quality;
    private boolean frameBaseImage;

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static PhotoCrop init() {
        return new PhotoCrop();
    }

    private PhotoCrop() {

    }

    public PhotoCrop setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
        return this;
    }

    public PhotoCrop setImage(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public PhotoCrop setImageOut(String imageOutPath) {
        this.imageOutPath = imageOutPath;
        return this;
    }

    public PhotoCrop setAspectX(int aspectX) {
        this.aspectX = aspectX;
        return this;
    }

    public PhotoCrop setAspectY(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    public PhotoCrop setOutputX(int outputX) {
        this.outputX = outputX;
        return this;
    }

    public PhotoCrop setOutputY(int outputY) {
        this.outputY = outputY;
        return this;
    }

    public PhotoCrop setFrameBaseImage(boolean frameBaseImage) {
        this.frameBaseImage = frameBaseImage;
        return this;
    }

    public PhotoCrop setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PhotoCrop setCircle(boolean circle) {
        isCircle = circle;
        return this;
    }

    public PhotoCrop setFreeMode(boolean freeMode) {
        isFreeMode = freeMode;
        return this;
    }

    public void startCrop(Activity activity, CropListener listener) {
        Intent intent = new Intent();
        intent.setClass(activity, CropActivity.class);
        // The extra key depends on the source: "img_uri" for a caller-supplied Uri, "extra_uri"
        // for a Uri built from imagePath.
        if (imgUri != null) {
            intent.putExtra("img_uri", imgUri);
        } else {
            Uri uri = Uri.fromFile(new File(imagePath));
            intent.putExtra("extra_uri", uri);

        }
        Uri outUri = Uri.fromFile(new File(imageOutPath));
        intent.putExtra("extra_out_uri", outUri);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("frame_base", frameBaseImage);
        intent.putExtra("quality", quality);
        intent.putExtra("circle", isCircle);
        intent.putExtra("freeMode", isFreeMode);
        // A later startCrop overwrites this static field, so only the most recent listener is
        // kept.
        CropActivity.listener = listener;
        activity.startActivity(intent);
    }

    public interface CropListener {
        void onCropFinish(boolean isSuccess);
    }
}
