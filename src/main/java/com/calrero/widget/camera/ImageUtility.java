package com.calrero.widget.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

/** Decoding and turning of captured photos. */
public class ImageUtility {

    /** Decodes JPEG bytes, sampled down so that the image is not much larger than the screen. */
    public static Bitmap decodeSampledBitmapFromByte(Context context, byte[] data) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int reqWidth = dm.widthPixels;
        int reqHeight = dm.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // The photo may still be turned, so compare its short side with the screen's short side.
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int reqShortSide = Math.min(reqWidth, reqHeight);
        while (reqShortSide > 0 && shortSide / (sampleSize * 2) >= reqShortSide) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The bitmap turned clockwise by rotationDegrees (the same bitmap for 0). */
    public static Bitmap rotatePhoto(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null || rotationDegrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
