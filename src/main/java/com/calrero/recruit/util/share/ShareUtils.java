/*
 * Static helpers for the share flows: encoding bitmaps to bytes, with or without a size cap;
 * decoding Base64 images; building time-stamped transaction tags; and choosing the DD app id from
 * Utils.isSingleB().
 */
package com.calrero.recruit.util.share;

import android.graphics.Bitmap;
import android.util.Base64;

import com.calrero.recruit.util.Utils;
import com.calrero.swift.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;

public class ShareUtils {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        return bmpToByteArray(bmp, 100, needRecycle);
    }

    /**
     * Always encodes as PNG, which is lossless, so Bitmap.compress ignores quality here. When
     * needRecycle is true the bitmap is recycled and must not be used afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int quality, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, quality, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * 构建一个用于请求的唯一标示
     */
    public static String buildTransaction(String type) {
        // A null type gives the millisecond timestamp alone. Two calls in the same millisecond
        // with the same type give equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    public static Bitmap base64ToBitmap(String base64String) {
        // Base64.decode throws IllegalArgumentException on malformed input. The decoder returns
        // null when the bytes are not an image.
        byte[] decode = Base64.decode(base64String, Base64.DEFAULT);
        return NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * 把bitmap转换为字节数组，超过大小时逐步降低JPEG质量
     *
     * @param maxSize bitmap大小，单位字节
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The first try is PNG at full quality. While the output exceeds maxSize, it is re-encoded
        // as JPEG at 95, 90 and so on down to 15. The loop stops before 10, so the result can
        // still be larger than maxSize.
        for (int quality = 95; output.toByteArray().length > maxSize && quality != 10; quality -= 5) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }

    /**
     * Chooses between the two app ids based on Utils.isSingleB().
     */
    public static String getDDAppId() {
        if (Utils.isSingleB()) {
            return "YOUR_DD_APP_ID_SINGLE";
        } else {
            return "YOUR_DD_APP_ID_DOUBLE";
        }
    }
}
