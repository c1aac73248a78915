/*
 * Helpers that turn a picked Uri into something uploadable: a filesystem path, a display name, a
 * cached copy or a Base64 string. The copying helpers share one 8 KB copy loop. The lookups query
 * the content resolver and fall back to null or the last path segment instead of throwing.
 */
package com.calrero.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;

import com.calrero.base.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件选择/上传用到的 Uri 与文件操作
 */
public class FileUtils {

    private static final String TAG = "upLoadFile";

    /**
     * Uri 对应的文件绝对路径；file:// 直接取路径，content:// 查媒体库的 DATA 列，取不到时为 null
     */
    public static String getAbsolutelyFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // A provider without a DATA column either gives index -1 or throws; both cases end in
            // null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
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
     * Uri 对应的显示文件名，查不到时取路径最后一段
     */
    public static String getFileName(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // A null display name falls through to the path-segment fallback instead of being
                // returned.
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // For example, a Uri ending in /docs/cv.pdf yields cv.pdf.
        return uri.getLastPathSegment();
    }

    /**
     * 把 Uri 的内容复制到缓存目录下名为 fileName 的文件
     */
    public static File copyFromUriToFile(Context context, Uri uri, String fileName) throws IOException {
        // An existing file with the same name in the cache directory is truncated and overwritten.
        File file = new File(context.getCacheDir(), fileName);
        InputStream in = context.getContentResolver().openInputStream(uri);
        // A null stream is turned into an IOException, so callers have a single failure path.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            copy(in, out);
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        return file;
    }

    /**
     * Uri 内容转 Base64，失败时为 null
     */
    public static String fileToBase64(Uri uri) {
        try {
            InputStream in = BaseApplication.getGlobalContext().getContentResolver().openInputStream(uri);
            // Any exception, such as a missing file or an unreadable Uri, is printed and becomes
            // null.
            return in == null ? null : toBase64(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件内容转 Base64，失败时为 null
     */
    public static String fileToBase64(File file) {
        try {
            return toBase64(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole stream into memory before encoding, so memory use grows with file size. The
     * stream is closed here, which both fileToBase64 overloads rely on.
     */
    private static String toBase64(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        // NO_WRAP omits line breaks, so the result is one line; for example, the three bytes of
        // "abc" encode to YWJj.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // Loops until read returns -1 and writes only the bytes actually read, so a short final
        // chunk adds no stale buffer bytes.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * 上传附件前记录端侧环境：系统版本与外部存储状态
     */
    public static void runAfterTheUploadFileLog() {
        // Logs under the upLoadFile tag at debug level; it only records state and touches no
        // files.
        Log.d(TAG, "sdkInt=" + Build.VERSION.SDK_INT + ", externalStorage=" + Environment.getExternalStorageState());
    }
}
