/*
 * execute starts a new thread that runs run. run calls cropAndSave and posts either the written
 * Uri or the thrown error to the listener on the main thread. cropAndSave decodes the whole
 * source, turns the fraction rectangle into clamped pixel bounds, cuts the bitmap and compresses
 * it to the destination. open is also used by CropIwaView, so both read sources the same way.
 */
package com.calrero.photocut.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.calrero.photocut.config.CropIwaSaveConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cuts a region out of an image and writes it where the save config says, off the main thread.
 * The region is given as fractions (0..1) of the image's width and height.
 */
public class CropImageTask implements Runnable {

    public interface OnCropResultListener {
        void onCropSuccess(Uri croppedUri);

        void onCropFailed(Throwable e);
    }

    private final Context context;
    private final Uri srcUri;
    private final RectF cropFraction;
    private final CropIwaSaveConfig config;
    private final OnCropResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CropImageTask(Context context, Uri srcUri, RectF cropFraction,
                         CropIwaSaveConfig config, OnCropResultListener listener) {
        // Keeps only the application context, not the caller's, because the work runs later on
        // another thread.
        this.context = context.getApplicationContext();
        this.srcUri = srcUri;
        // Copied so a later change to the caller's rectangle cannot alter a crop already under
        // way.
        this.cropFraction = new RectF(cropFraction);
        this.config = config;
        this.listener = listener;
    }

    public void execute() {
        // Each call starts a fresh thread, so two calls crop twice and both write the same
        // destination.
        new Thread(this, "crop-image").start();
    }

    @Override
    public void run() {
        try {
            final Uri result = cropAndSave();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With no listener, the result is dropped without notice.
                    if (listener != null) listener.onCropSuccess(result);
                }
            });
        } catch (final Throwable e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onCropFailed(e);
                }
            });
        }
    }

    /** Opens an image; a Uri without a scheme is a file path, as the photo picker hands them over. */
    public static InputStream open(Context context, Uri uri) throws IOException {
        // A Uri with no scheme, such as one made from "/sdcard/a.jpg", is read as a file path; any
        // other Uri goes through the content resolver.
        return uri.getScheme() == null ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
    }

    /** Does the work on the calling thread; returns the written Uri. */
    public Uri cropAndSave() throws Exception {
        // Fails before the source is read, so a missing destination costs no decode.
        if (config == null || config.getDstUri() == null)
            throw new IllegalStateException("no destination");
        Bitmap src;
        InputStream in = open(context, srcUri);
        try {
            src = BitmapFactory.decodeStream(in);
        } finally {
            // The stream is closed even if decoding throws.
            if (in != null) in.close();
        }
        // decodeStream returns null when the bytes are not a decodable image.
        if (src == null)
            throw new IllegalArgumentException("cannot decode " + srcUri);
        int w = src.getWidth();
        int h = src.getHeight();
        // Clamping keeps at least one pixel each way. For w=1000 and fractions 0.25..0.75,
        // left=250 and right=750; for 1.0..1.0, left=999 and right=1000, so the width is 1.
        int left = clamp(Math.round(cropFraction.left * w), 0, w - 1);
        int top = clamp(Math.round(cropFraction.top * h), 0, h - 1);
        int right = clamp(Math.round(cropFraction.right * w), left + 1, w);
        int bottom = clamp(Math.round(cropFraction.bottom * h), top + 1, h);
        // createBitmap can return src itself when the region is the whole image, which is why a
        // check comes before recycling.
        Bitmap cropped = Bitmap.createBitmap(src, left, top, right - left, bottom - top);
        Uri dst = config.getDstUri();
        // A file Uri is written straight to the file; others go through the content resolver.
        OutputStream out = "file".equals(dst.getScheme()) && dst.getPath() != null
                ? new FileOutputStream(dst.getPath())
                : context.getContentResolver().openOutputStream(dst);
        try {
            // compress returns false when it cannot encode, and the resolver may give no stream;
            // both end in the same exception.
            if (out == null || !cropped.compress(config.getCompressFormat(), config.getQuality(), out))
                throw new IllegalStateException("cannot write " + config.getDstUri());
        } finally {
            if (out != null) out.close();
        }
        // Recycling cropped when it is src would recycle src twice.
        if (cropped != src) cropped.recycle();
        src.recycle();
        return config.getDstUri();
    }

    private static int clamp(int v, int min, int max) {
        // min is applied last, so it wins if it exceeds max; here left+1 ≤ w and top+1 ≤ h keep
        // that from happening.
        return Math.max(min, Math.min(max, v));
    }
}
