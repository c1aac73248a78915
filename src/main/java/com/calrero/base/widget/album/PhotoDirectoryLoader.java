/*
 * A cursor loader over the external image store. It returns id, file path, date added, bucket id
 * and bucket name for JPEG, PNG and WebP images only, sorted by date added with the newest first.
 */
package com.calrero.base.widget.album;

import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

/**
 * Loads the device's images (id, path, date, bucket) newest first.
 */
public class PhotoDirectoryLoader extends CursorLoader {

    /**
     * This order is the cursor's column order. Code that reads columns by index depends on it.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    public PhotoDirectoryLoader(FragmentActivity context) {
        // The three placeholders bind in order to the three MIME strings. A row matching any one
        // of them is included.
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png", "image/webp"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
