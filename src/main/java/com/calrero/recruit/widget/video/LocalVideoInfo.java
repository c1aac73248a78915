/*
 * Value holder for one local video, matched by id and path, with a thumbnail bitmap cached through
 * a soft reference.
 */
package com.calrero.recruit.widget.video;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Objects;

/**
 * 本地视频信息（MediaStore 中一条视频及其缩略图）
 */
public class LocalVideoInfo {
    public int id;
    public String data;
    public long size;
    public String displayName;
    public String title;
    public long dateAdded;
    public long dateModified;
    public String mimeType;
    public long duration;
    public String artist;
    public String album;
    public String resolution;
    public String description;
    public int isPrivate;
    public String tags;
    public String category;
    public double latitude;
    public double longitude;
    public long dateTaken;
    public int miniThumbMagic;
    public String bucketId;
    public String bucketDisplayName;
    public int bookmark;
    public String thumbnailData;
    public int kind;
    public long width;
    public long height;

    /**
     * The garbage collector may clear this under memory pressure, so getBitmap can return null
     * even after setBitmap.
     */
    private SoftReference<Bitmap> bitmapSoftReference;

    public String getData() {
        return data;
    }

    public String getThumbnailData() {
        return thumbnailData;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public Bitmap getBitmap() {
        if (bitmapSoftReference != null) {
            return bitmapSoftReference.get();
        }
        return null;
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and any earlier cached bitmap stays.
        if (bitmap == null) {
            return;
        }
        bitmapSoftReference = new SoftReference<>(bitmap);
    }

    /**
     * 同一个视频：id 与路径相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocalVideoInfo that = (LocalVideoInfo) o;
        // Only id and data take part, so two entries with the same id and both paths null are
        // equal too; hashCode uses the same two fields, keeping them usable as set and map keys.
        return id == that.id && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, data);
    }
}
