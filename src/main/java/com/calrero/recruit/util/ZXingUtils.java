/*
 * Turns a string into a QR code bitmap: ZXing encodes the content as UTF-8 with the highest error
 * correction and a one-module margin, then every set module becomes a black pixel and every other
 * pixel a white one. The logo variant builds a square code through the same method and then draws
 * the logo over its exact centre.
 */
package com.calrero.recruit.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class ZXingUtils {

    /**
     * content 为空或生成失败时为 null
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        // Empty content and non-positive sizes are rejected before encoding, so the pixel buffer
        // below is never empty or negative in size.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 中间可能盖上 logo, 用最高的纠错等级
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // QRCodeWriter scales the code into a matrix of at least width x height, so every
            // get(x, y) in the loops below stays in range.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The buffer is row-major: pixel (x, y) sits at y * width + x. With width 200, pixel
            // (5, 2) is index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the buffer has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 正方形二维码, 中间画上 logoSize 大小的 logo
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo, int logoSize) {
        // A null code is passed back as is. A missing logo or a non-positive logoSize returns the
        // plain code.
        Bitmap qrCode = createQRImage(content, size, size);
        if (qrCode == null || logo == null || logoSize <= 0) {
            return qrCode;
        }
        Canvas canvas = new Canvas(qrCode);
        // This centres the logo. With size 300 and logoSize 60, left and top are both 120, so the
        // logo covers 120 to 180 on both axes.
        int left = (size - logoSize) / 2;
        int top = (size - logoSize) / 2;
        // The null source rect draws the whole logo, scaled into the destination square whatever
        // its own size.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        return qrCode;
    }
}
