/*
 * Bitmap helpers for decode options, Base64 text encoding and downsampling. bitmapToString and
 * compressBitmapByEqualRatio both go through bitmap2Bytes, which encodes the bitmap in memory as
 * JPEG at quality 100. compressBitmapByEqualRatio works out a sample size from the bitmap's
 * current size. Only when that size exceeds 1 does it decode those JPEG bytes again with it.
 */
package com.calrero.recruit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils {
    public static BitmapFactory.Options getOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return options;
    }

    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        byte[] data = bitmap2Bytes(bitmap);
        String image = Base64.encodeToString(data, Base64.DEFAULT);
        // Base64.DEFAULT inserts line breaks, so every CR and LF is removed to leave one
        // continuous string.
        return image.replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");


    }

    public static Bitmap compressBitmapByEqualRatio(Bitmap rawBitmap, int reqWidth, int reqHeight) {
        Bitmap smallBitmap = rawBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Nothing is decoded here: the bitmap's own dimensions are written into the options so
        // that the sample-size helper can read them.
        options.outWidth = rawBitmap.getWidth();
        options.outHeight = rawBitmap.getHeight();
        options.inSampleSize = calculateInSampleSizeByEqualRatio(options, reqWidth, reqHeight);
        // At a sample size of 1, the input bitmap itself is returned unchanged.
        if (options.inSampleSize > 1) {
            options.inJustDecodeBounds = false;
            byte[] imageData = bitmap2Bytes(rawBitmap);
            smallBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imageData, 0, imageData.length, options);
        }
        return smallBitmap;
    }

    private static int calculateInSampleSizeByEqualRatio(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        int inSampleSize = 1;

        // The sample size stays 1 when the bitmap fits within both requested dimensions.
        if (originalHeight > reqHeight || originalWidth > reqWidth) {

            // Both sides are divided by the larger requested side. Example: 4000x3000 with a
            // request of 800x600 gives 4000/800=5 and 3000/800=3.75, which rounds to 4, so the
            // result is 5. The decoder may round this down to a power of two.
            float targetRatio = reqHeight > reqWidth ? reqHeight : reqWidth;
            int heightRatio = Math.round(originalHeight / targetRatio);
            int widthRatio = Math.round(originalWidth / targetRatio);

            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    private static byte[] bitmap2Bytes(Bitmap bm) {
        return bitmap2Bytes(bm, Bitmap.CompressFormat.JPEG);
    }

    private static byte[] bitmap2Bytes(Bitmap bm, Bitmap.CompressFormat format) {
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG keeps no alpha channel, so transparent areas do not survive this re-encoding.
        bm.compress(format, 100, baos);
        byte[] result;
        try {
            // If copying the buffer throws, the stream is closed and null is returned, so callers
            // can get null here as well as for a null bitmap.
            result = baos.toByteArray();
        } catch (Throwable e) {
            // e.g. out of memory while copying the buffer
            try {
                baos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


}
