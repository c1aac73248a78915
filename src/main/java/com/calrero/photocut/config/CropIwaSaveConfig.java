/*
 * Holds the destination Uri of a cropped image with its compress format and quality. These stay at
 * JPEG and 90 because nothing in this class changes them.
 */
package com.calrero.photocut.config;

import android.graphics.Bitmap;
import android.net.Uri;

/** Where and how a cropped image is written. */
public class CropIwaSaveConfig {

    private final Uri dstUri;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Passed straight to Bitmap.compress as its 0 to 100 quality.
     */
    private int quality = 90;

    public CropIwaSaveConfig(Uri dstUri) {
        this.dstUri = dstUri;
    }

    public Uri getDstUri() {
        return dstUri;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getQuality() {
        return quality;
    }
}
