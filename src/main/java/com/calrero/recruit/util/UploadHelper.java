/*
 * Uploads content URIs to a private or a public endpoint and reports the result through
 * UploadListener. It also derives display file names from content URIs. Both upload methods first
 * read each URI through the ContentResolver and reject any file over 10 MiB. They then pass all
 * URIs and a fixed bucket parameter to a single httpRequestV1 call. On success, private uploads
 * report the returned tokens and public uploads report the returned objectIds.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calrero.recruit.net.result.UploadPhotoResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.impl.HttpClientFactory;
import com.calrero.widget.toast.LPToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传图片
 */
public class UploadHelper {

    /**
     * onFail(false) is used only for the local size rejection. onFail(true) is used for every
     * server or network failure.
     */
    public interface UploadListener {

        void uploadSuccess(String[] pUrls);

        void onFail(boolean pCanceled);
    }

    public static void uploadPrivate(Context context, String[] urls, final UploadListener listener) {
        try {
            for (String url : urls) {
                // If any exception occurs here, for example from an unreadable URI, it is printed
                // and ends the size check, and the upload still goes ahead.
                InputStream is = context.getContentResolver().openInputStream(Uri.parse(url));
                try {
                    // countBytes stops shortly after passing the limit, so a large file is not
                    // read to the end. Because the test is >, a file of exactly 10 MiB passes.
                    if (countBytes(is, 1024 * 1024 * 10) > 1024 * 1024 * 10) {
                        LPToast.normal("图片大小超过10M！");
                        listener.onFail(false);
                        return;
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("bucket", "calrero_r_recruiter_app");
        HttpClientFactory.getInstance().buildHttpClient(new HttpCallback<UploadPhotoResult>() {

            @Override
            public void onResponse(UploadPhotoResult pData, int pCallNo, HttpClientParam... pParam) {
                // Success needs a non-empty tokens list. If the list is empty or the body is
                // missing but the server sent a msg, that message is shown and the listener is not
                // called at all. Without a msg, the listener gets onFail(true).
                if (pData != null && pData.data != null && pData.data.tokens != null) {
                    List<String> tokens = pData.data.tokens;
                    if (listener != null) {
                        if (tokens.size() > 0) {
                            listener.uploadSuccess(tokens.toArray(new String[tokens.size()]));
                        } else if (!TextUtils.isEmpty(pData.msg)) {
                            LPToast.normal(pData.msg);
                        } else {
                            listener.onFail(true);
                        }
                    }
                } else if (pData != null && !TextUtils.isEmpty(pData.msg)) {
                    LPToast.normal(pData.msg);
                } else if (listener != null) {
                    listener.onFail(true);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy pErrorProxy, HttpClientParam... pParam) {
                if (listener != null) {
                    listener.onFail(true);
                }
            }

        }, UploadPhotoResult.class)
                .httpRequestV1(LPHttpApi.API_UPLOAD + "/upload/private-files.json", new HttpClientParam(), urls, false,
                        true, params);
    }

    public static void uploadPublic(Context context, String[] urls, final UploadListener listener) {
        try {
            for (String url : urls) {
                InputStream is = context.getContentResolver().openInputStream(Uri.parse(url));
                try {
                    if (countBytes(is, 1024 * 1024 * 10) > 1024 * 1024 * 10) {
                        LPToast.normal("图片大小超过10M！");
                        listener.onFail(false);
                        return;
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("bucket", "calrero_r_recruiter_app");
        HttpClientFactory.getInstance().buildHttpClient(new HttpCallback<UploadPhotoResult>() {

            @Override
            public void onResponse(UploadPhotoResult pData, int pCallNo, HttpClientParam... pParam) {
                // Unlike uploadPrivate, this path never shows the server msg. Any missing or empty
                // objectIds list gives onFail(true).
                if (pData == null || pData.data == null || pData.data.objectIds == null) {
                    if (listener != null) {
                        listener.onFail(true);
                    }
                    return;
                }

                List<String> objectIds = pData.data.objectIds;
                if (listener != null) {
                    if (objectIds.size() > 0) {
                        listener.uploadSuccess(objectIds.toArray(new String[objectIds.size()]));
                    } else {
                        listener.onFail(true);
                    }
                }

            }

            @Override
            public void onErrorResponse(HttpErrorProxy pErrorProxy, HttpClientParam... pParam) {
                if (listener != null) {
                    listener.onFail(true);
                }
            }

        }, UploadPhotoResult.class)
                .httpRequestV1(LPHttpApi.API_UPLOAD + "/upload/public-files.json", new HttpClientParam(), urls, false,
                        true, params);
    }

    private static long countBytes(InputStream is, long limit) throws IOException {
        // Reads in 8192-byte chunks until end of stream or until total passes limit. The result
        // can therefore exceed limit by up to one chunk and is exact only for streams no larger
        // than limit. With limit 10485760, a 12 MiB file returns at most 10485760 + 8192. The
        // stream is left open, and callers close it.
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while (total <= limit && (n = is.read(buffer)) != -1) {
            total += n;
        }
        return total;
    }

    /**
     * 通过 ContentProvider 获取文件名
     */
    public static String getFileName(Context context, Uri uri) {
        // Queries the DISPLAY_NAME column. A null cursor or no rows gives an empty string. An
        // empty name falls back to the last path segment of FileUtils.getRealFilePath. Any
        // exception also yields an empty string. The early return still runs the finally block
        // that closes the cursor.
        try {
            String displayName = "";
            String[] projection = {MediaStore.Images.ImageColumns.DISPLAY_NAME};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        displayName = cursor.getString(0);
                        if (TextUtils.isEmpty(displayName)) {
                            return subStringFileName(FileUtils.getRealFilePath(context, uri));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            return displayName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String subStringFileName(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // lastIndexOf gives -1 when there is no slash, so start becomes 0 and the whole string
            // is returned. For example, a/b/c.jpg gives c.jpg.
            int start = fileName.lastIndexOf("/") + 1;
            return fileName.substring(start);
        }
        return "";
    }
}
