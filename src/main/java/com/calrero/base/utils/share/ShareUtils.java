/*
 * Static helpers used by the WeChat share classes: turning bitmaps into byte arrays for
 * thumbnails, building the transaction id each request needs, saving a bitmap into the camera
 * folder and gallery, and drawing an already laid-out view into a bitmap. None of them keeps
 * state.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.calrero.swift.util.LogUtils;
import com.calrero.widget.toast.LPToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {
    /**
     * PNG is lossless, so the quality argument of 100 has no effect on size. The bitmap is
     * recycled only after compress has finished reading it, so callers must not use it again when
     * needRecycle is true.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
        return result;
    }

    public static String buildTransaction(final String type) {
        // Appends the current millisecond count to the type, for example img followed by that
        // number; with a null type only the number is returned. Two calls in the same millisecond
        // with the same type give the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Writes picName + ".jpg" under DCIM/Camera, adds the bitmap to MediaStore and asks the media
     * scanner to index the path. Returns a content URI on Android N and later, otherwise a file
     * URI.
     */
    public static Uri saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        StringBuilder file = new StringBuilder();
        String mSaveBmpPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;

        FileOutputStream fos = null;
        String imagePath = null;
        Uri uriForFile = null;
        File appDir = null;
        try {
            file.append(picName + ".jpg");
            appDir = new File(mSaveBmpPath, file.toString());
            // From Android N, file URIs cannot be handed to other apps, so a content URI is built
            // from the FileProvider whose authority is the package name plus .fileprovider; that
            // provider must be declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriForFile = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        appDir);
            } else {
                uriForFile = Uri.fromFile(appDir);
            }
            imagePath = appDir.toString();
            fos = new FileOutputStream(imagePath);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            LPToast.normal("保存失败");
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LPToast.normal("保存失败");
                e.printStackTrace();
            }
        }
        // insertImage stores the bitmap itself through the content resolver, separately from the
        // JPEG file written above, which the scan broadcast then indexes.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, imagePath, "calrero share image");
        // 最后通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(Uri.fromFile(appDir));
        context.sendBroadcast(scannerIntent);
        LPToast.normal("已保存到系统相册");

        return uriForFile;
    }

    /**
     * Starts from a PNG encoding and, while the result is larger than maxkb, which is compared
     * directly against the byte count, re-encodes as JPEG at quality 95, 90 and so on. After the
     * pass at quality 15, options reaches 10 and the loop stops, so the result can still exceed
     * the limit. The bitmap is never recycled here.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int maxkb) {
        int options = 95;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // 逐步降低JPEG质量，直到不超过上限或质量降到10
        while (output.toByteArray().length > maxkb && options != 10) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 5;
        }
        return output.toByteArray();
    }

    /**
     * Uses the view's current size, so the view must already be laid out; a zero width or height
     * makes Bitmap.createBitmap throw. The white fill shows behind any transparent parts of the
     * view.
     */
    public static Bitmap createBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

}
