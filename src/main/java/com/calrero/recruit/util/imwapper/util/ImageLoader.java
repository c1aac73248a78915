/*
 * Loads network, file, URI and resource images into ImageViews or bitmap targets through Glide,
 * after screening URLs that point at the image host. A remote URL goes through four steps in turn:
 * checkUrl (a known size prefix must be followed by a real name), checkUrlIsEmpty (a host URL with
 * no dot after the domain counts as empty), dealUrl and getGlideUrl. Most view loads then pass
 * through the shared load helper, which applies cache, placeholder, error and cross-fade options.
 * Where a disk cache strategy is set, full caching is used only when storage permission is
 * granted, and no disk caching otherwise. The loadImage group skips checkUrl and dealUrl and
 * instead requires a live Context.
 */
package com.calrero.recruit.util.imwapper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.recruit.R;
import com.calrero.swift.util.LogUtils;

import java.io.File;
import java.net.URL;

public class ImageLoader {

    //<editor-fold desc="变量" defaultstate="collapsed">
    private static final int DURATION = 150;
    /**
     * The host prefixes are built in the static block below. checkUrl tests them in a fixed order,
     * with IMG_DOMAIN last because it is a prefix of all the others.
     */
    public static final String sUrl200x200;
    public static final String sUrl80x80;
    public static final String sSmallUrl;
    public static final String sUrl240x240;
    public static final String sUrl120x120;
    public static final String sUrl180x90;
    public static final String IMG_URL;
    public static final String userUpBasephotoUrl;
    public static final String userUpBreviaryphotoUrl;
    public static final String userUpBreviaryphotoMega;
    private static final String TAG = ImageLoader.class.getName();
    /**
     * Zero acts as "no drawable": load only sets a placeholder or error image when the id is
     * non-zero, so passing ERROR or PLACE_HOLDER gives neither.
     */
    private static final int ERROR = 0;
    //获取图片的域名
    public static String IMG_DOMAIN;
    private static final int PLACE_HOLDER = 0;
    static {
        // IMG_DOMAIN is assigned first because every other prefix is concatenated onto it. It is
        // not final, but reassigning it later does not change the prefixes computed here.
        IMG_DOMAIN = "https://image0.img-host.example/";
        sUrl200x200 = IMG_DOMAIN + "big/";
        sUrl80x80 = IMG_DOMAIN + "middle/";
        sSmallUrl = IMG_DOMAIN + "small/";
        sUrl240x240 = IMG_DOMAIN + "huge/";
        sUrl120x120 = IMG_DOMAIN + "size_120x120/";
        sUrl180x90 = IMG_DOMAIN + "size_180x90/";
        IMG_URL = IMG_DOMAIN + "img/";
        userUpBasephotoUrl = IMG_DOMAIN + "img/";
        userUpBreviaryphotoUrl = IMG_DOMAIN + "middle/";
        userUpBreviaryphotoMega = IMG_DOMAIN + "mega_/";
        sFeedUrl = IMG_DOMAIN + "img/";
    }

    public static final String sFeedUrl;
    /**
     * Used only when storage permission is granted; otherwise requests fall back to
     * DiskCacheStrategy.NONE.
     */
    private static final DiskCacheStrategy STRATEGY = DiskCacheStrategy.ALL;
    //</editor-fold>

    //<editor-fold desc="常用加载图片" defaultstate="collapsed">
    public interface LoadFinishListener {
        /**
         * Called by downloadBitmapforImageView with the decoded bitmap on success. Nothing in this
         * class calls it on failure or calls setIsDownload.
         */
        void onFinish(Bitmap resource);

        public void setIsDownload(boolean isDownload);
    }


    /**
     * Loads a remote URL with no placeholder and no error image. A URL rejected by checkUrl, or
     * treated as empty by checkUrlIsEmpty, leaves the view untouched.
     */
    public static void download(Context context, String url, ImageView imageView) {
        if (!checkUrl(url)) {
            return;
        }
        if (!checkUrlIsEmpty(url)) {
            load(context, Glide.with(context)
                            .load(getGlideUrl(dealUrl(url))),
                    PLACE_HOLDER, ERROR, imageView);
        }

    }

    /**
     * Fixes the decoded size with override(width, height). A rejected URL shows errorResId when it
     * is non-zero. A domain-only URL such as IMG_DOMAIN + "big/abc" passes checkUrl, but
     * checkUrlIsEmpty flags it, so the error image is set directly.
     */
    public static void download(Context context, String url, ImageView imageView, int placeholderResId, int errorResId, int width, int height) {
        if (!checkUrl(url)) {
            if (errorResId != 0)
                imageView.setImageResource(errorResId);
            return;
        }
        if (!checkUrlIsEmpty(url)) {
            load(context,
                    Glide.with(context)
                            .load(getGlideUrl(dealUrl(url)))
                            .override(width, height)
                    , placeholderResId, errorResId, imageView);
        } else {
            imageView.setImageResource(errorResId);
        }
    }


    /**
     * Same flow with no placeholder. errorResId covers rejected URLs, domain-only URLs and failed
     * loads.
     */
    public static void download(Context context, String url, ImageView imageView, int errorResId) {
        if (!checkUrl(url)) {
            if (errorResId != 0)
                imageView.setImageResource(errorResId);
            return;
        }
        if (!checkUrlIsEmpty(url)) {
            load(context, Glide.with(context)
                            .load(getGlideUrl(dealUrl(url))),
                    PLACE_HOLDER, errorResId, imageView);
        } else {
            imageView.setImageResource(errorResId);
        }
    }

    /**
     * The full URL variant: the placeholder shows while loading, and errorResId is used for
     * rejected, domain-only or failed loads.
     */
    public static void download(Context context, String url, int placeholderResId, int errorResId, ImageView imageView) {
        if (!checkUrl(url)) {
            if (errorResId != 0)
                imageView.setImageResource(errorResId);
            return;
        }

        if (!checkUrlIsEmpty(url)) {
            load(context, Glide.with(context)
                            .load(getGlideUrl(dealUrl(url))),
                    placeholderResId, errorResId, imageView);
        } else {
            imageView.setImageResource(errorResId);
        }
    }


    /**
     * Loads a local file with no URL checks. A null file is ignored.
     */
    public static void download(Context context, File file, ImageView imageView, int placeholderResId) {
        if (file == null) {
            return;
        }

        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }

        load(context, Glide.with(context)
                .load(file), placeholderResId, ERROR, imageView);
    }

    //</editor-fold>

    private static boolean isContextValid(Context context) {
        // Returns false for a null Context or a destroyed Activity, which Glide.with would reject.
        // Any other Context passes.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        } else {
            return true;
        }

    }

    //<editor-fold desc="下载图片" defaultstate="collapsed">
    public static void downloadBitmapforImageView(Context context, String url, final LoadFinishListener loadFinishListener) {
        // Both checks must pass before a request starts. The no-argument CustomTarget requests
        // Target.SIZE_ORIGINAL, so the listener gets the bitmap at its original size.
        if (!checkUrl(url)) {
            return;
        }
        if (checkUrlIsEmpty(url)) {
            return;
        }
        // Full disk caching with storage permission, none without it; the same rule is repeated in
        // the other bitmap loaders and in load.
        RequestOptions options = new RequestOptions();
        if (LPPermission.hasPermission(context, Permission.STORAGE)) {
            options.diskCacheStrategy(STRATEGY);
        } else {
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(context)
                .asBitmap()
                .load(getGlideUrl(dealUrl(url)))
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (loadFinishListener != null) {
                            loadFinishListener.onFinish(resource);
                        }
                    }

                    // Nothing to release, because this target keeps no reference to the bitmap.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {}
                });
    }


    /**
     * Same flow as the listener variant, but delivery, sizing and clearing are left to the
     * caller's target.
     */
    public static void downloadBitmapforImageView(Context context, String url, final SimpleTarget simpleTarget) {
        if (!checkUrl(url)) {
            return;
        }
        if (checkUrlIsEmpty(url)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (LPPermission.hasPermission(context, Permission.STORAGE)) {
            options.diskCacheStrategy(STRATEGY);
        } else {
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(context)
                .asBitmap()
                .load(getGlideUrl(dealUrl(url)))
                .apply(options)
                .into(simpleTarget);
    }

    /**
     * A null Uri is ignored; a Uri bypasses all URL checks.
     */
    public static void downloadUriforImageView(Context context, Uri uri, final SimpleTarget simpleTarget) {
        if (uri != null) {
            RequestOptions options = new RequestOptions();
            if (LPPermission.hasPermission(context, Permission.STORAGE)) {
                options.diskCacheStrategy(STRATEGY);
            } else {
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .apply(options)
                    .into(simpleTarget);
        }
    }
    //</editor-fold>

    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        // Only checkUrlIsEmpty guards the path. A path without IMG_DOMAIN makes it return false,
        // so such a path goes to Glide unchanged.
        if (!checkUrlIsEmpty(path)) {
            load(context, Glide.with(context).load(path), PLACE_HOLDER, ERROR, imageView);
        }
    }

    /**
     * Wraps the URL with no extra headers. If construction throws, the exception is printed and a
     * fixed fallback address is used, so callers always get a non-null GlideUrl.
     */
    private static GlideUrl getGlideUrl(String url) {
        GlideUrl glideUrl;
        try {
            glideUrl = new GlideUrl(url, Headers.NONE);
        } catch (Exception e) {
            e.printStackTrace();
            glideUrl = new GlideUrl("www.app-site.example", Headers.NONE);
        }
        return glideUrl;
    }

    //带错误图片显示的load
    private static void load(Context context, RequestBuilder requestBuilder, int placeholderResId, int errorResId, ImageView imageView) {
        // A null builder or a null view cancels the load silently.
        if (requestBuilder == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        // Cross-fades from the placeholder to the image over DURATION milliseconds (150).
        DrawableTransitionOptions dto = new DrawableTransitionOptions()
                .crossFade(DURATION);
        if (LPPermission.hasPermission(context, Permission.STORAGE)) {
            requestOptions.diskCacheStrategy(STRATEGY);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (placeholderResId != 0) {
            requestOptions.placeholder(placeholderResId);
        }

        if (errorResId != 0)
            requestOptions.error(errorResId);

        requestBuilder.apply(requestOptions)
                .transition(dto)
                .into(imageView);
    }

    //处理url中的空格
    private static String dealUrl(String url) {
        // Returns "" for anything java.net.URL cannot parse, such as a bare path without a
        // protocol. Otherwise the URL is trimmed and each space is encoded, so IMG_DOMAIN + "img/a
        // b.jpg" becomes IMG_DOMAIN + "img/a%20b.jpg".
        if (!isURL(url)) {
            return "";
        }

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String urlString = url.trim();
        if (urlString.contains((" "))) {
            urlString = urlString.replace(" ", "%20");
        }
        return urlString;
    }


    //判断是否是url
    private static boolean isURL(String str) {
        // True when the java.net.URL constructor accepts the string. Any exception is logged and
        // yields false.
        boolean result = true;
        String urlStr = str;
        URL url = null;
        try {
            url = new URL(urlStr);
            urlStr = url.toString();
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.getMessage());
            result = false;
        }

        return result;
    }


    //<editor-fold desc="图片url校验" defaultstate="collapsed">
    private static boolean checkUrl(String url) {
        // Null or empty fails. A URL under a known prefix must have a valid name after it, as
        // checkLen decides. A URL under no known prefix, including other hosts, passes.
        if (TextUtils.isEmpty(url))
            return false;
        boolean result = true;
        // The first matching prefix wins, so the size folders are tested before the bare
        // IMG_DOMAIN.
        if (url.startsWith(sUrl200x200)) {
            result = checkLen(url, sUrl200x200);
        } else if (url.startsWith(sUrl80x80)) {
            result = checkLen(url, sUrl80x80);
        } else if (url.startsWith(sUrl240x240)) {
            result = checkLen(url, sUrl240x240);
        } else if (url.startsWith(sUrl120x120)) {
            result = checkLen(url, sUrl120x120);
        } else if (url.startsWith(sUrl180x90)) {
            result = checkLen(url, sUrl180x90);
        } else if (url.startsWith(IMG_URL)) {
            result = checkLen(url, IMG_URL);
        } else if (url.startsWith(userUpBasephotoUrl)) {
            result = checkLen(url, userUpBasephotoUrl);
        } else if (url.startsWith(userUpBreviaryphotoUrl)) {
            result = checkLen(url, userUpBreviaryphotoUrl);
        } else if (url.startsWith(userUpBreviaryphotoMega)) {
            result = checkLen(url, userUpBreviaryphotoMega);
        } else if (url.startsWith(IMG_DOMAIN)) {
            result = checkLen(url, IMG_DOMAIN);
        }
        return result;
    }


    private static boolean checkLen(String url, String keyUrl) {
        // Takes the part after the prefix and rejects it when it is empty, the literal "null", or
        // starts with "*". For example, sUrl80x80 + "null" fails and sUrl80x80 + "a.jpg" passes.
        String subString = url.substring(keyUrl.length(), url.length());
        if (TextUtils.isEmpty(subString)) {
            return false;
        } else if ("null".equals(subString)) {
            return false;
        } else {
            return !subString.startsWith("*");
        }
    }
    //</editor-fold>




    //<editor-fold desc="通用加载图片" defaultstate="collapsed">
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Uses the default avatar drawable as both the placeholder and the error image.
        if (isContextValid(context)) {

            loadImage(context, url, imageView, R.drawable.recruit_ic_im_avatar_def2, R.drawable.recruit_ic_im_avatar_def2);
        }
    }

    /**
     * Loads the raw URL without checkUrl or dealUrl, with animation off and Glide's default disk
     * caching. A domain-only URL shows the placeholder instead of loading.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        if (isContextValid(context)) {
            if (!checkUrlIsEmpty(url)) {
                RequestOptions options = new RequestOptions().placeholder(placeholderResId)
                        .dontAnimate()
                        .error(errorResId);
                Glide.with(context).load(url).apply(options).into(imageView);
            } else {
                imageView.setImageResource(placeholderResId);
            }
        }
    }

    /**
     * Loads a drawable resource id with animation off and no placeholder.
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        if (isContextValid(context)) {
            RequestOptions options = new RequestOptions().dontAnimate();
            Glide.with(context).load(resId).apply(options).into(imageView);
        }
    }

    public static void loadImage(Context context, int resId, ImageView imageView, int placeholderResId, int errorResId) {
        if (isContextValid(context)) {
            RequestOptions options = new RequestOptions().dontAnimate()
                    .placeholder(placeholderResId)
                    .error(errorResId);
            Glide.with(context).load(resId).apply(options).into(imageView);
        }
    }

    //只有图片域名而没有带后缀的文件名时返回true
    public static boolean checkUrlIsEmpty(String url) {
        // Null or empty is not reported as empty here; the download paths reject it earlier
        // through checkUrl.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!(url.contains(IMG_DOMAIN))) {
            return false;
        }
        // Removes every occurrence of IMG_DOMAIN and looks for a dot in what remains. IMG_DOMAIN +
        // "big/abc" leaves "big/abc", which has no dot, so the result is true; IMG_DOMAIN +
        // "big/a.jpg" gives false.
        String subString = url.replace(IMG_DOMAIN, "");
        return !(subString.contains("."));
    }
    //</editor-fold>

}
