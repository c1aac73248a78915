/*
 * Static file helpers for emoticon images. They provide a cache folder under the external cache
 * directory and a file name made from a url with MD5Util.toMd5. They also read an image's width
 * and height without decoding pixels. uriToFileApiQ turns a file or content Uri into an absolute
 * path, copying content into the external cache first.
 */
package com.sellanor.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.calrero.swift.util.MD5Util;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EmoticonDownloadUtil {
    private static final String CACHE_NAME = "emoticon";

    public static File getEmoticonParentFile(Context context) {
        // Created on first use; later calls find the folder and skip mkdirs.
        File file = new File(context.getExternalCacheDir(), CACHE_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getNameFromUrl(String url) {
        // Null and empty urls both pass "" and so give the same name.
        String newUrl = TextUtils.isEmpty(url) ? "" : url;
        return MD5Util.toMd5(newUrl);
    }

    /**
     * Returns {width, height}; every failure is swallowed and leaves zeros wherever nothing was
     * read.
     */
    public static int[] imgInfo(Context context, String filePath) {
        int[] wh = new int[2];
        try {
            File imgFile = new File(filePath);
            boolean isLocalFile = imgFile.isFile();
            Uri imgFileUri = null;
            if (isLocalFile) {
                // On SDK 29 and below, a local file is read by path; on newer versions it is
                // opened as a file Uri through the ContentResolver.
                if (Build.VERSION.SDK_INT <= 29) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding fills outWidth and outHeight without allocating the
                    // bitmap.
                    options.inJustDecodeBounds = true;
                    NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
                    wh[0] = options.outWidth;
                    wh[1] = options.outHeight;
                } else {
                    imgFileUri = Uri.fromFile(imgFile);
                }
            } else {
                // Anything that is not a local file is parsed as a Uri string, such as a content
                // Uri.
                imgFileUri = Uri.parse(filePath);
            }
            if (imgFileUri != null) {
                InputStream is = null;
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    is = contentResolver.openInputStream(imgFileUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    NBSBitmapFactoryInstrumentation.decodeStream(is, null, options);
                    wh[0] = options.outWidth;
                    wh[1] = options.outHeight;
                } catch (Exception e) {
                } finally {
                    // Runs whether or not the read failed; is may still be null here.
                    IoUtils.closeSilently(is);
                }
            }
        } catch (Throwable e) {
        }
        return wh;
    }

    /**
     * Returns the path for a file Uri, or the path of a cached copy for a content Uri. Other
     * schemes, or a failed copy before file is set, give null.
     */
    public static String uriToFileApiQ(Context context, Uri uri) {
        File file = null;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The display name comes from the first row of the query.
                @SuppressLint("Range") String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                if (displayName != null) {
                    // Keeps only the last name segment, so a name that contains slashes cannot
                    // point into other folders.
                    displayName = new File(displayName).getName();
                }
                try {
                    InputStream is = contentResolver.openInputStream(uri);
                    // The prefix is a number from 1000 to 2000: a random value of 0.25 gives 1250,
                    // so "a.png" becomes "1250a.png". All copies share one folder, and the prefix
                    // lowers the chance of replacing an earlier copy.
                    File cache = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    FileOutputStream fos = new FileOutputStream(cache);
                    // android.os.FileUtils.copy is a platform method available from API 29.
                    android.os.FileUtils.copy(is, fos);
                    // file is set before the streams are closed, so a failure while closing still
                    // returns the copy's path.
                    file = cache;
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Also closed when the cursor had no rows.
            if (cursor != null) {
                cursor.close();
            }
        }
        return file == null ? null : file.getAbsolutePath();
    }

}
