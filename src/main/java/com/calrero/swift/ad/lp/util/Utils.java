/*
 * Helpers for the ad SDK: mapping opType codes to ad kinds, parsing server colors and survey text,
 * checking an ad's time window, reporting ad actions, and fetching ad images and videos into a
 * file cache. Every image and video fetch goes through download, which names the cache file by the
 * MD5 of the URL under the app's files dir and stores the ad's end time as the file's modified
 * time. On each call it also deletes other files in that folder whose time has passed. Network
 * results reach listeners on the main thread through mainHandler; cache hits and empty URLs are
 * reported at once on the caller's thread.
 */
package com.calrero.swift.ad.lp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.swift.ad.LPAdSDKManager;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.bean.FeedAdInfo;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.request.AdRequest;
import com.calrero.swift.ad.lp.request.DataCallback;
import com.calrero.swift.ad.lp.request.param.LogInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 广告工具：类型判断、时间校验、行为日志上报，以及广告素材（图片、视频）的下载和本地缓存。
 * 素材存在 files/<dir>/md5(url)，文件的修改时间记为广告的结束时间，过期的在下次下载时删掉
 */
public class Utils {

    private static final String VIDEO_DIR = "adsVideo";

    private static final String IMAGE_DIR = "adsImage";

    /** 问卷填空最多 200 字 */
    private static final int FILL_MAX_LENGTH = 200;

    /** 没有结束时间的图片缓存一天 */
    private static final long IMAGE_KEEP_TIME = 24 * 60 * 60 * 1000L;

    /**
     * Bound to the main looper, so postResult moves OkHttp's worker-thread results onto the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnBitmapLoadListener {
        void onSuccess(File file);

        void onFailed(String code, String msg);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloadFailed(String code, String msg);
    }

    /**
     * opType 1 为开屏广告
     */
    public static boolean isLaunchAd(String opType) {
        return "1".equals(opType);
    }

    /**
     * opType 2 为 banner 广告
     */
    public static boolean isBannerAd(String opType) {
        return "2".equals(opType);
    }

    /**
     * opType 3 为弹窗广告
     */
    public static boolean isAlertAd(String opType) {
        return "3".equals(opType);
    }

    /**
     * opType 4 为浮窗广告
     */
    public static boolean isFloatAd(String opType) {
        return "4".equals(opType);
    }

    /**
     * opType 7 为 NPS 问卷
     */
    public static boolean isNps(String opType) {
        return "7".equals(opType);
    }

    /**
     * 带素材的广告由 SDK 自己下载图片并展示
     */
    public static boolean isSDKAd(LPAdInfo info) {
        // Needs both a material object and a non-empty resource URL; a null info is not an SDK ad.
        return info != null && info.resMateraial != null && !TextUtils.isEmpty(info.resUrl);
    }

    /**
     * 解析服务端给的颜色，为空或格式不对时用 defColor
     */
    public static int parseColor(String color, String defColor) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // Adds the leading '#' when it is missing, so "ff0000" and "#ff0000" parse alike;
                // a malformed value throws and falls through to defColor.
                return Color.parseColor(color.startsWith("#") ? color : "#" + color);
            } catch (IllegalArgumentException e) {
                // 用默认色
            }
        }
        // defColor is parsed without a catch, so it has to be a valid color string.
        return Color.parseColor(defColor);
    }

    /**
     * 去掉表情（非 BMP 字符）和控制字符
     */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        // Walks by code point rather than char: a surrogate pair such as an emoji is read as one
        // code point outside the BMP, skipped whole, and i advances by 2 for it.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (Character.isBmpCodePoint(cp) && !Character.isISOControl(cp)) {
                sb.append((char) cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * 截到填空的字数上限
     */
    public static String getLimitSubstring(String str) {
        // Null passes through as null; a 250-char string returns its first 200 chars. Length is
        // counted in UTF-16 chars.
        if (str == null || str.length() <= FILL_MAX_LENGTH) {
            return str;
        }
        return str.substring(0, FILL_MAX_LENGTH);
    }

    /**
     * 广告还没到结束时间
     */
    public static boolean isAvailable(LPAdInfo info) {
        // Only the end time is checked, so an ad that has not started yet still counts as
        // available, unlike in isInShowing.
        return info != null && System.currentTimeMillis() < info.endTime;
    }

    /**
     * 当前在广告的投放时间内
     */
    public static boolean isInShowing(LPAdInfo info) {
        long now = System.currentTimeMillis();
        // startTime is inclusive and endTime exclusive: at exactly endTime the ad is no longer
        // showing.
        return info != null && info.startTime <= now && now < info.endTime;
    }

    /**
     * 上报广告行为，type：1 展示，2 点击，3 关闭，4 完成
     */
    public static void sendLog(String type, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        LogInfo logInfo = new LogInfo();
        logInfo.opCode = adInfo.opCode;
        logInfo.adId = adInfo.adId;
        logInfo.type = type;
        logInfo.timeSamp = System.currentTimeMillis();
        // userId stays unset when no client is registered.
        if (LPAdSDKManager.getClient() != null) {
            logInfo.userId = LPAdSDKManager.getClient().getUserId();
        }
        if (adInfo instanceof FeedAdInfo) {
            logInfo.feedIndex = ((FeedAdInfo) adInfo).index;
        }
        // The report is not awaited: success is ignored and a failure is only logged in debug
        // mode.
        AdRequest.getInstance().uploadLog(logInfo, new DataCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
            }

            @Override
            public void onFailed(String errCode, String msg) {
                if (LogUtil.isDebug()) {
                    LogUtil.showLog("sendLog # failed # " + errCode + " " + msg);
                }
            }
        });
    }

    /**
     * 缓存过的开屏视频；没有缓存时返回的文件不存在
     */
    public static File getVideoPath(String url) {
        return getFile(VIDEO_DIR, url);
    }

    public static void downloadVideo(String url, long endTime, final OnDownloadListener listener) {
        // Adapts OnDownloadListener to the internal listener type; listener is called without a
        // null check in both paths.
        download(url, VIDEO_DIR, endTime, new OnBitmapLoadListener() {
            @Override
            public void onSuccess(File file) {
                listener.onDownloadSuccess(file);
            }

            @Override
            public void onFailed(String code, String msg) {
                listener.onDownloadFailed(code, msg);
            }
        });
    }

    public static void downLoadImage(String url, String dir, long endTime, OnBitmapLoadListener listener) {
        download(url, dir, endTime, listener);
    }

    /**
     * 下载广告图到 files/adsImage，缓存一天
     */
    public static void downLoadImage(String url, OnBitmapLoadListener listener) {
        // The expiry is one day from this call, now + 86,400,000 ms, and is stamped only when the
        // file is newly downloaded, not on a cache hit.
        download(url, IMAGE_DIR, System.currentTimeMillis() + IMAGE_KEEP_TIME, listener);
    }

    /**
     * 显示 files/adsImage 里的广告图，没有缓存时下载；index 是图片在轮播里的位置，只用于日志
     */
    public static void loadImage(String url, ImageView imageView, int index, OnBitmapLoadListener listener) {
        if (LogUtil.isDebug()) {
            LogUtil.showLog("loadImage # " + index + " # " + url);
        }
        // imgRes 0 means no placeholder is set on failure.
        loadImage(url, System.currentTimeMillis() + IMAGE_KEEP_TIME, imageView, 0, IMAGE_DIR, listener);
    }

    /**
     * 显示图片：先用本地缓存，没有再下载。失败时显示 imgRes（不为 0 时）
     */
    public static void loadImage(String url, long endTime, final ImageView imageView, final int imgRes, String dir,
                                 final OnBitmapLoadListener listener) {
        download(url, dir, endTime, new OnBitmapLoadListener() {
            @Override
            public void onSuccess(File file) {
                // A cached or downloaded file that does not decode is deleted so the next call
                // downloads it again, and the failure goes through the same onFailed path with
                // code "-2".
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    file.delete();
                    onFailed("-2", "image decode failed");
                    return;
                }
                // On a cache hit this runs on the caller's thread, after a download on the main
                // thread, so the view is only touched on the main thread when loadImage itself is
                // called there.
                imageView.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onSuccess(file);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (imgRes != 0) {
                    imageView.setImageResource(imgRes);
                }
                if (listener != null) {
                    listener.onFailed(code, msg);
                }
            }
        });
    }

    private static File getFile(String dir, String url) {
        File folder = new File(CommToolAppDelegate.getAppContext().getFilesDir(), dir);
        // The same URL always maps to the same file name, and different dirs keep separate copies.
        return new File(folder, MD5Util.toMd5(url == null ? "" : url));
    }

    /**
     * 下载到 files/<dir>，已有缓存直接回调成功。回调都在主线程
     */
    private static void download(String url, String dir, final long endTime, final OnBitmapLoadListener listener) {
        // An empty URL fails at once, on the caller's thread, with code "-1".
        if (TextUtils.isEmpty(url)) {
            listener.onFailed("-1", "url is empty");
            return;
        }
        final File file = getFile(dir, url);
        File folder = file.getParentFile();
        // Prunes the folder before the cache lookup: any other file whose modified time, its ad
        // end time, is already past is deleted. listFiles returns null while the folder does not
        // exist yet.
        File[] old = folder.listFiles();
        if (old != null) {
            for (File f : old) {
                // 正在下载的 .tmp 不动
                if (!f.equals(file) && !f.getName().endsWith(".tmp") && f.lastModified() < System.currentTimeMillis()) {
                    f.delete();
                }
            }
        }
        // The requested file is skipped by the pruning above, so it is returned here even when its
        // own end time has passed; this callback is not posted through mainHandler.
        if (file.exists()) {
            listener.onSuccess(file);
            return;
        }
        // Created only now, just before the .tmp file is written into it.
        folder.mkdirs();
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        OkHttpUtils.newClient(url).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors such as a failed connection or a timeout report code "-1" with
                // the exception message.
                postResult(listener, null, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Writes to a sibling .tmp file and renames it into place, so a partial download
                // never shows up under the name that file.exists() checks; pruning skips names
                // ending in .tmp.
                File tmp = new File(file.getPath() + ".tmp");
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        // HTTP failures use the status code as the error code, for example "404".
                        postResult(listener, null, String.valueOf(response.code()), response.message());
                        return;
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(tmp);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // Only the output stream is closed here; the body stream is released by
                        // response.close() in the outer finally.
                        out.close();
                    }
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                    // Later download calls delete this file from the folder once this time has
                    // passed.
                    file.setLastModified(endTime);
                    postResult(listener, file, null, null);
                } catch (IOException e) {
                    // Any write or rename failure removes the partial .tmp and reports code "-1".
                    tmp.delete();
                    postResult(listener, null, "-1", e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postResult(final OnBitmapLoadListener listener, final File file, final String code, final String msg) {
        // A null file marks a failure, and only failures are logged.
        if (LogUtil.isDebug() && file == null) {
            LogUtil.showLog("download # failed # " + code + " " + msg);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    listener.onSuccess(file);
                } else {
                    listener.onFailed(code, msg);
                }
            }
        });
    }
}
