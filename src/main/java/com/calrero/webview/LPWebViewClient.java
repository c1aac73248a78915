/*
 * Serves js and css files from the configured static domains out of a per-URL disk cache, and
 * counts how many requests of the current page were answered locally. shouldInterceptRequest
 * decides whether a request qualifies, asks LPWebViewHolder for the cache file, and fills it with
 * download when the file is absent. It then wraps the file in a response. Any IOException sends
 * the request to the network as usual.
 */
package com.calrero.webview;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用 H5 页面的 WebViewClient 基类。LPWebViewHolder 配置的静态资源域名下的 js/css 存进本地缓存，
 * 之后直接从缓存返回，不再走网络。intercount 是当前页面被拦截（由本地返回）的请求数
 */
public class LPWebViewClient extends WebViewClient {

    private static final String TAG = "LPWebViewClient";

    /**
     * volatile lets other threads read the latest count. The increment is done under the client's
     * lock because ++ on a volatile field is not atomic.
     */
    protected volatile int intercount = 0;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        intercount = 0;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String path = request.getUrl().getPath();
        String mime = null;
        // The type comes from the path only, so "a.js?v=2" still counts as script. Other file
        // types are never cached.
        if (path != null && path.endsWith(".js")) {
            mime = "application/javascript";
        } else if (path != null && path.endsWith(".css")) {
            mime = "text/css";
        }
        LPWebViewHolder holder = LPWebViewHolder.getInstance();
        // Only GET requests for js or css under a listed domain are served locally. Before
        // LPWebViewHolder.init runs, the holder is null and everything goes to the network.
        if (mime == null || holder == null || !"GET".equalsIgnoreCase(request.getMethod())
                || !holder.isInterceptUrl(url)) {
            return super.shouldInterceptRequest(view, request);
        }
        File file = holder.getCacheFile(url);
        try {
            // The first request downloads the file within this call; later requests reuse the
            // file.
            if (!file.exists()) {
                download(url, file);
            }
            Map<String, String> headers = new HashMap<>();
            // This header lets pages read the file as a cross-origin script or stylesheet.
            headers.put("Access-Control-Allow-Origin", "*");
            WebResourceResponse response = new WebResourceResponse(mime, "UTF-8", 200, "OK",
                    headers, new FileInputStream(file));
            synchronized (this) {
                intercount++;
            }
            return response;
        } catch (IOException e) {
            // 缓存不可用时照常走网络
            Log.w(TAG, "cache miss " + url + ": " + e);
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * 只缓存 200 的响应；先写临时文件，写完再改名，半截文件不会被当成缓存
     */
    private static void download(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        // The temp name carries the thread id, so two threads fetching the same url write separate
        // files, and only a finished file is renamed into place.
        File tmp = new File(file.getPath() + ".tmp" + Thread.currentThread().getId());
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("no cache dir " + dir);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("rename failed " + file);
            }
        } finally {
            // Runs on every path. After a successful rename the temp file no longer exists and
            // delete does nothing; after a failure it removes the partial file.
            tmp.delete();
            conn.disconnect();
        }
    }
}
