/*
 * Runs file downloads one at a time on a single background thread and reports each outcome through
 * a handler bound to the main looper. A download opens an HTTP connection and treats any status
 * other than 200 as an error. It then streams the body into the target file and posts either
 * success or failure to the listener. If a failure leaves a half-written file, that file is
 * deleted before the failure is reported.
 */
package com.calrero.base.manager.download;

import android.os.Handler;
import android.os.Looper;

import com.calrero.base.constant.BaseUrlConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载：在后台线程把 URL 内容写入目标文件，结果回调到主线程
 */
public class DownloadManager {

    private static final DownloadManager manager = new DownloadManager();

    /**
     * A single worker thread, so queued downloads run in submission order and never write files
     * concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper so listener callbacks run on the UI thread, whichever thread called
     * download.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return manager;
    }

    /**
     * 下载 TDOSS 上的对象（objectId 为对象路径）
     */
    public void downloadByTDOSS(String objectId, File file, DownloadListenerAdapter listener) {
        // A null objectId becomes an empty path. A slash is added only when the path lacks one, so
        // "a/b" and "/a/b" both produce a single slash after the endpoint.
        String path = objectId == null ? "" : objectId;
        download(BaseUrlConstants.API_END_POINT_TDOSS + (path.startsWith("/") ? "" : "/") + path, file, listener);
    }

    public void download(final String url, final File file, final DownloadListenerAdapter listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                File partial = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    // A non-200 status is thrown so it reaches the same catch block as I/O errors
                    // and is reported as "HTTP <code>".
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    // Marked only after the output file has been opened, so a failure before this
                    // point leaves any existing file untouched.
                    partial = file;
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    // Cleared only after copying and closing finish, so any exception up to here
                    // makes the catch block delete the file.
                    partial = null;
                    notifyResult(listener, file, null);
                } catch (Exception e) {
                    if (partial != null) {
                        partial.delete();
                    }
                    // String.valueOf turns a null exception message into the text "null", so
                    // onDownloadFailed never receives a null string.
                    notifyResult(listener, null, String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * With no listener the result is dropped. Otherwise the posted task picks the callback by
     * whether file is non-null, so success must pass a file and failure must pass null.
     */
    private void notifyResult(final DownloadListenerAdapter listener, final File file, final String error) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    listener.onDownloadSuccess(file);
                } else {
                    listener.onDownloadFailed(error);
                }
            }
        });
    }
}
