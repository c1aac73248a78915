/*
 * Watches the media store's external images for changes and reports likely screenshots to a single
 * listener. startScreenShotObserver registers a ContentObserver on the main looper and
 * stopScreenShotObserver removes it; a flag makes repeated calls do nothing. On a change, and only
 * with storage permission, the changed row is read by its URI, or the newest image row is queried
 * when no URI is given, and the row becomes a ScreenShotInfo. The last URI and info are remembered
 * to drop repeat notifications. An image is dispatched only if it is PNG or JPEG, its name or path
 * contains a screenshot keyword, and it was added less than 6 seconds ago.
 */
package com.calrero.td.base.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;

import java.io.File;
import java.util.Objects;

public class ScreenShotEventObserver {

    private OnScreenShotEventListener screenShotEventListener;

    /**
     * Serves both as the two selection args of the latest-image queries and as the allowed types
     * in the final check.
     */
    private String[] imageType = new String[]{"image/png", "image/jpeg"};

    /**
     * Order matters: generateScreenShotInfoFromCursor reads these columns by index 0 to 7.
     */
    private String[] screenShotProjection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED
    };

    /**
     * Each entry is matched as a substring of the lower-cased display name or path.
     */
    private String[] screenShoot = new String[]{
            "screenshot",
            "screen_shot",
            "screen-sh",
            "screen shot",
            "screencapture",
            "screen_capture ",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap",
            "\u622A\u5C4F"
    };

    /**
     * URI of the last accepted change. A new notification with the same URI string returns before
     * any query.
     */
    private Uri uriPre;

    /**
     * Info of the last accepted image. A result with the same imageId is dropped as a repeat.
     */
    private ScreenShotInfo screenShotInfoPre;

    private ContentObserver contentObserver;

    private Context mContext;

    /**
     * Guards against registering the observer twice and against unregistering when it is not
     * registered.
     */
    private boolean startObserver = false;

    public ScreenShotEventObserver(Context mContext) {
        this.mContext = mContext;

        contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                // Without storage permission the change is ignored entirely.
                if (LPPermission.hasPermission(mContext, Permission.STORAGE)) {
                    identifyScreenShotImageOnChange(uri);
                }
            }
        };

    }

    public void setScreenShotEventListener(OnScreenShotEventListener screenShotEventListener) {
        this.screenShotEventListener = screenShotEventListener;
    }

    public void startScreenShotObserver() {
        if (!startObserver) {
            startObserver = true;
            mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
        }
    }

    public void stopScreenShotObserver() {
        if(startObserver) {
            startObserver = false;
            mContext.getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    private void identifyScreenShotImageOnChange(Uri uri) {
        try {
            ScreenShotInfo screenShotInfo = null;
            if (uri != null) {
                // URIs are compared by their string form. A repeat of the previous URI returns
                // without querying.
                if (uriPre == null || !uriPre.toString().equals(uri.toString())) {
                    screenShotInfo = queryChangedImageByUri(uri);
                    if (screenShotInfo == null) {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                // A null URI falls back to the newest image. On Android Q and above the limit goes
                // in a query Bundle; below Q it is appended to the sort order string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    screenShotInfo = queryLatestImageForApi26();
                } else {
                    screenShotInfo = queryLatestImage();
                }
            }

            // A missing row, or the same imageId as the last accepted image, ends here without
            // updating uriPre or screenShotInfoPre.
            if (screenShotInfo == null || (this.screenShotInfoPre != null && this.screenShotInfoPre.imageId == screenShotInfo.imageId)) {
                return;
            }

            screenShotInfo.imageUri = generateImagePathForApi29(screenShotInfo.imageId, screenShotInfo.imagePath);

            if (screenShotInfo.imageUri == null && screenShotInfo.imagePath == null) {
                return;
            }

            // These are stored before the type, name and time checks, so a rejected image still
            // suppresses later repeats of itself.
            uriPre = uri;
            screenShotInfoPre = screenShotInfo;

            if (!imageType[0].equals(screenShotInfo.imageMimeType) && !imageType[1].equals(screenShotInfo.imageMimeType)) {
                return;
            }
            // The display name is used first; the path is used only when the name is null or
            // empty.
            String name = screenShotInfo.imageName == null ? "" : screenShotInfo.imageName.toLowerCase();

            if (TextUtils.isEmpty(name)) {
                name = screenShotInfo.imagePath.toLowerCase();
            }

            for (String keyword : screenShoot) {
                // imageAddTime is DATE_ADDED in seconds, so it is compared with the clock in
                // seconds. For an image added at 1000 s, a check at 1005 s gives 5, which is
                // accepted; at 1006 s it gives 6, which is rejected.
                if (name.contains(keyword) && (System.currentTimeMillis() / 1000 - screenShotInfo.imageAddTime) < 6) {
                    dispatchScreenShotEvent(screenShotInfo);
                    // The break dispatches once per image even when several keywords match. For
                    // example, "screencapture" matches both "screencapture" and "screencap".
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void dispatchScreenShotEvent(ScreenShotInfo screenShotInfo) {
        if (screenShotEventListener != null) {
            screenShotEventListener.onScreenShotEvent(screenShotInfo);
        }
    }

    private ScreenShotInfo queryLatestImage() {
        final Uri uri = MediaStore.Files.getContentUri("external");
        Cursor cursor = null;

        try {
            // The two placeholders take the two MIME types, and the sort string carries "limit 1",
            // so only the row with the highest _ID comes back.
            cursor = mContext.getContentResolver().query(uri,
                    screenShotProjection,
                    "media_type=1 AND mime_type=? or mime_type=?",
                    imageType,
                    MediaStore.Files.FileColumns._ID + " DESC limit " + 1 + " ");
            if (cursor != null && cursor.moveToFirst()) {
                return generateScreenShotInfoFromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    private ScreenShotInfo queryLatestImageForApi26() {
        final Uri uri = MediaStore.Files.getContentUri("external");

        // A limit of 1 with offset 0 returns the single row with the highest _ID.
        final Bundle sqlQueryBundle = createSqlQueryBundle("media_type=1 AND mime_type=? or mime_type=?",
                imageType, MediaStore.Files.FileColumns._ID + " DESC",
                1,
                0);
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    screenShotProjection,
                    sqlQueryBundle,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                return generateScreenShotInfoFromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    private Bundle createSqlQueryBundle(String selection, String[] selectionArgs, String orderBy, int limit, int offset) {
        // Returns null only when selection, args and order are all null. Otherwise the limit is
        // always set; for example, limit 1 and offset 0 give "1 offset 0".
        if (selection == null && selectionArgs == null && orderBy == null) {
            return null;
        }
        final Bundle queryArgs = new Bundle();
        if (selection != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        }
        if (selectionArgs != null) {
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        }
        if (orderBy != null) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, orderBy);
        }
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit + " offset " + offset);
        return queryArgs;
    }

    private ScreenShotInfo queryChangedImageByUri(Uri uri) {
        Cursor cursor = null;
        try {
            // The notified URI identifies the row, so no selection or order is passed, and only
            // the first row is read.
            cursor = mContext.getContentResolver().query(uri,
                    screenShotProjection,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                return generateScreenShotInfoFromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a projected column is absent. Every
     * caller catches the exception and returns null.
     */
    private ScreenShotInfo generateScreenShotInfoFromCursor(Cursor cursor) throws Exception {
        final int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(screenShotProjection[0]));
        final String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(screenShotProjection[1]));
        final String imageName = cursor.getString(cursor.getColumnIndexOrThrow(screenShotProjection[2]));
        final long imageSize = cursor.getLong(cursor.getColumnIndexOrThrow(screenShotProjection[3]));
        final int imageWidth = cursor.getInt(cursor.getColumnIndexOrThrow(screenShotProjection[4]));
        final int imageHeight = cursor.getInt(cursor.getColumnIndexOrThrow(screenShotProjection[5]));
        final String imageMimeType = cursor.getString(cursor.getColumnIndexOrThrow(screenShotProjection[6]));
        final long imageAddTime = cursor.getLong(cursor.getColumnIndexOrThrow(screenShotProjection[7]));

        final ScreenShotInfo screenShotInfo = new ScreenShotInfo();
        screenShotInfo.imageId = imageId;
        screenShotInfo.imagePath = imagePath;
        screenShotInfo.imageName = imageName;
        screenShotInfo.imageSize = imageSize;
        screenShotInfo.imageWidth = imageWidth;
        screenShotInfo.imageHeight = imageHeight;
        screenShotInfo.imageMimeType = imageMimeType;
        screenShotInfo.imageAddTime = imageAddTime;
        Log.d("ScreenShot", "generateScreenShotInfo: [" + screenShotInfo + "]");

        return screenShotInfo;
    }

    /**
     * On Q and above the result is a content URI ending in the id; for example, id 42 is appended
     * as the last path segment of the external images URI. Below Q it is a file URI built from the
     * path.
     */
    private Uri generateImagePathForApi29(int id, String path) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
        } else {
            uri = Uri.fromFile(new File(path));

        }
        return uri;
    }

    public interface OnScreenShotEventListener {
        void onScreenShotEvent(ScreenShotInfo screenShotInfo);
    }

    /**
     * Plain holder filled from one cursor row. imageUri is set afterwards by the observer, not
     * from the cursor.
     */
    public static class ScreenShotInfo {

        private int imageId;

        private int imageWidth;

        private int imageHeight;

        private long imageSize;

        private String imagePath;

        private String imageName;

        private String imageMimeType;

        /**
         * DATE_ADDED value, in seconds since the epoch.
         */
        private long imageAddTime;

        private Uri imageUri;

        public Uri getImageUri() {
            return imageUri;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        @Override
        public String toString() {
            return "ScreenShotInfo{" +
                    "imageId='" + imageId + '\'' +
                    "imageName='" + imageName + '\'' +
                    ", imagePath='" + imagePath + '\'' +
                    ", imageSize=" + imageSize +
                    ", imageWidth=" + imageWidth +
                    ", imageHeight=" + imageHeight +
                    ", imageMimeType='" + imageMimeType + '\'' +
                    ", imageAddTime=" + imageAddTime +
                    '}';
        }
    }
}
