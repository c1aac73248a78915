/*
 * getVideoThumbnail first resolves the content Uri with getVideoContentUri; that Uri decides both
 * whether the platform thumbnail service is used and what the frame reader opens.
 */
package com.calrero.recruit.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import java.io.IOException;

/**
 * 本地视频的 content uri 和缩略图
 */
public class UriUtils {

    /**
     * 媒体库里路径为 path 的视频的 content uri, 找不到时为 null
     */
    public static Uri getVideoContentUri(Context context, String path) {
        Cursor cursor = null;
        try {
            // Matches the DATA column exactly against path and asks only for _ID; the first
            // matching row wins.
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + "=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                // Appends the row id to the external video table Uri, giving a content Uri for
                // that one video.
                return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 视频的缩略图, 缩放到 width x height; Android 10 起由媒体库生成(读不到时抛 IOException),
     * 之前取视频第一帧. 取不到时为 null
     */
    public static Bitmap getVideoThumbnail(Context context, String path, int width, int height) throws IOException {
        Uri uri = getVideoContentUri(context, path);
        // Without a content Uri the platform service is skipped even on Android 10 and later, and
        // the file path is read directly below.
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getContentResolver().loadThumbnail(uri, new Size(width, height), null);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            if (uri != null) {
                // A found Uri is opened through the content resolver; otherwise the raw file path
                // is used.
                retriever.setDataSource(context, uri);
            } else {
                retriever.setDataSource(path);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failure in release is caught on its own, so an already read frame is still
            // returned.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // Scales and center-crops to width x height; OPTIONS_RECYCLE_INPUT recycles the full-size
        // frame, so only the returned bitmap is usable.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
