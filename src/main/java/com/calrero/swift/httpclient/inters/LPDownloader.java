/*
 * Fetches a URL with OkHttp and either writes the body to a file with percent progress or hands
 * the raw body stream to the caller. Every download overload ends in newCall, which adds the
 * global headers and an optional JSON POST body. The file path runs save on OkHttp's callback
 * thread, reports success only after the file is fully written, and deletes the file on any
 * failure. The singleton keeps no state between calls.
 */
package com.calrero.swift.httpclient.inters;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files with OkHttp. Callbacks run on OkHttp's worker thread.
 */
public class LPDownloader {
    /**
     * Created eagerly when the class loads, so no locking is needed.
     */
    private static final LPDownloader INSTANCE = new LPDownloader();

    public static LPDownloader getInstance() {
        return INSTANCE;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress percent, 0-100
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public interface OnDownloadResponse {
        void currentInputStream(InputStream inputStream);

        void onResponseFailed(Exception e);
    }

    /**
     * Saves to the app's cache, under a name made from the url.
     */
    public void download(String url, OnDownloadListener listener) {
        // The same URL always maps to the same file name, so a repeat download overwrites the
        // earlier copy.
        File dir = new File(SwiftApplication.getAppContext().getCacheDir(), "download");
        download(url, new File(dir, MD5Util.toMd5(url)), listener);
    }

    public void download(String url, File file, OnDownloadListener listener) {
        download(null, url, file, listener);
    }

    /**
     * With a param the request is a POST of its JSON, else a GET.
     */
    public void download(HttpClientParam param, String url, final File file, final OnDownloadListener listener) {
        Call call;
        try {
            // Building the request can throw, e.g. on a malformed url. That failure reaches the
            // listener at once, on the calling thread.
            call = newCall(param, url);
        } catch (Exception e) {
            listener.onDownloadFailed(e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, file, listener);
                } catch (Exception e) {
                    // Removes a partly written file so a failed download leaves nothing behind.
                    file.delete();
                    listener.onDownloadFailed(e);
                    return;
                }
                // Outside the try, so a throw from the success callback cannot delete the finished
                // file.
                listener.onDownloadSuccess(file);
            }
        });
    }

    /**
     * Hands over the body stream instead of saving it; file is not written.
     */
    public void download(HttpClientParam param, String url, File file, final OnDownloadResponse response) {
        Call call;
        try {
            call = newCall(param, url);
        } catch (Exception e) {
            response.onResponseFailed(e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                response.onResponseFailed(e);
            }

            @Override
            public void onResponse(Call call, Response r) {
                ResponseBody body = r.body();
                // A non-2xx status counts as failure just like a network error.
                if (!r.isSuccessful() || body == null) {
                    r.close();
                    response.onResponseFailed(new IOException("HTTP " + r.code()));
                    return;
                }
                // The response stays open here; the caller must close the stream to release the
                // connection.
                response.currentInputStream(body.byteStream());
            }
        });
    }

    private Call newCall(HttpClientParam param, String url) {
        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> headers = BaseHttpClient.getGlobalHeader();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Null keys or values are skipped because OkHttp's header() rejects them.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (param != null) {
            builder.post(RequestBody.create(MediaType.parse("application/json"), param.getParam()));
        }
        // A client is built for every call, from the target url.
        return OkHttpUtils.newClient(url).build().newCall(builder.build());
    }

    private void save(Response response, File file, OnDownloadListener listener) throws IOException {
        ResponseBody body = response.body();
        try {
            // This throw still passes through the outer finally, so the response is closed.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // contentLength is -1 when the server sends no length; progress then stays 0
            // throughout.
            long total = body.contentLength();
            long done = 0;
            int last = -1;
            byte[] buf = new byte[8192];
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Example: total 200000 and done 8192 give 819200 / 200000 = 4 percent. Doing
                    // the multiply in long avoids overflow on large files.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reports only on a change of percent, so a known-length download makes at
                    // most 101 progress calls.
                    if (progress != last) {
                        last = progress;
                        listener.onDownloading(progress);
                    }
                }
            } finally {
                // The file stream is closed even when a read fails. The input stream is released
                // by response.close below.
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
