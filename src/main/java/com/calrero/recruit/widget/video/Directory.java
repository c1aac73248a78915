/*
 * Describes one video folder (bucket) with its path, name, item count and preview path, plus a
 * decoded preview bitmap cached through a soft reference. Identity for equals and hashCode is the
 * bucketId only.
 */
package com.calrero.recruit.widget.video;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Objects;

/**
 * 视频目录对象
 */

public class Directory {
    public String bucketId;
    public String data;
    public String name;
    public int size;
    public String pictures;

    /**
     * The soft reference lets the system reclaim the bitmap under memory pressure; getBitmap then
     * returns null and the adapters decode it again.
     */
    private SoftReference<Bitmap> bitmapSoftReference;

    public Bitmap getBitmap() {
        if (bitmapSoftReference != null) {
            final Bitmap bitmap = bitmapSoftReference.get();
            return bitmap;
        }
        return null;
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap is ignored, so an earlier cached bitmap is kept rather than cleared.
            return;
        }
        bitmapSoftReference = new SoftReference<>(bitmap);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Directory directory = (Directory) o;
        return Objects.equals(bucketId, directory.bucketId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bucketId);
    }
}
