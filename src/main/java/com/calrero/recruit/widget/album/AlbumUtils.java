/*
 * Turns a stored path string into a Uri. A null or empty string gives Uri.EMPTY; http,
 * android.resource, content and file strings are parsed as they are; anything else is treated as a
 * plain file path.
 */
package com.calrero.recruit.widget.album;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class AlbumUtils {
    public static Uri getUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return Uri.EMPTY;
        }
        if (path.startsWith("http") || path.startsWith("https")) {
            return Uri.parse(path);
        } else if (path.startsWith("android.resource://")) {
            return Uri.parse(path);
        } else if (path.startsWith("content://")) {
            return Uri.parse(path);
        } else if (path.startsWith("file://")) {
            return Uri.parse( path);
        } else {
            return Uri.fromFile(new File(path));
        }
    }
}
