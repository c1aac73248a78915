/*
 * Share payload holding a bitmap image, read through getImage.
 */
package com.share.share_media;

import android.graphics.Bitmap;

public class ShareImageMedia implements IShareMedia{

    private Bitmap mImage;

    public Bitmap getImage() {
        return mImage;
    }

}
