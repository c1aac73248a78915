/*
 * Wraps Glide for chat images. downloadBitmapforImageView screens the URL with checkUrl and
 * checkUrlIsEmpty, normalises it with dealUrl, and loads it into a full-size bitmap callback.
 * loadImage puts an image straight into an ImageView, skipping contexts whose activity has been
 * destroyed. The size-prefix constants derive from IMG_DOMAIN, and the validity checks match URLs
 * against them.
 */
package com.calrero.emchat.wrapper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.swift.util.LogUtils;

import java.net.URL;

public class ImageLoader {


    /**
     * The field is not final, but the prefixes below are built once at class initialisation.
     * Reassigning it later changes only checkUrl's last branch and checkUrlIsEmpty.
     */
    public static String IMG_DOMAIN = "https://image0.static.example/";


    //new zoom-set
    public static final String sUrl200x200 = IMG_DOMAIN + "big/";
    public static final String sUrl80x80 = IMG_DOMAIN + "middle/";
    public static final String sSmallUrl = IMG_DOMAIN + "small/";
    public static final String sUrl240x240 = IMG_DOMAIN + "huge/";
    public static final String sUrl120x120 = IMG_DOMAIN + "size_120x120/";
    public static final String sUrl180x90 = IMG_DOMAIN + "size_180x90/";
    public static final String IMG_URL = IMG_DOMAIN + "img/";
    public static final String userUpBasephotoUrl = IMG_DOMAIN + "img/";
    public static final String userUpBreviaryphotoUrl = IMG_DOMAIN + "middle/";
    public static final String userUpBreviaryphotoMega = IMG_DOMAIN + "mega_/";
    public static final String sFeedUrl = IMG_DOMAIN + "img/";

    private static final String TAG = ImageLoader.class.getName();

    private static final DiskCacheStrategy STRATEGY = DiskCacheStrategy.ALL;

    /**
     * A URL rejected by either check returns silently, and the listener is never called.
     */
    public static void downloadBitmapforImageView(final Context ctx, String url, final LoadFinishListener finishListener) {
        if (!checkUrl(url)) {
            return;
        }
        if (ImageLoader.checkUrlIsEmpty(url)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        // Disk caching is used only when storage permission is held; otherwise the image is
        // fetched without disk caching.
        if (LPPermission.hasPermission(ctx, Permission.STORAGE)) {
            requestOptions.diskCacheStrategy(STRATEGY);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(ctx)
                .asBitmap()
                .load(getGlideUrl(dealUrl(url)))
                .apply(requestOptions)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (finishListener != null) {
                            finishListener.onFinish(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * When dealUrl returned an empty string, the GlideUrl constructor rejects it, so the fixed
     * fallback URL is loaded instead.
     */
    private static GlideUrl getGlideUrl(String url) {
        try {
            return new GlideUrl(url, Headers.NONE);
        } catch (Exception e) {
            e.printStackTrace();
            return new GlideUrl("www.portal.example", Headers.NONE);
        }
    }


    /**
     * Returns "" for anything java.net.URL cannot parse. Otherwise it trims the URL and encodes
     * inner spaces, so "a b.png " becomes "a%20b.png".
     */
    private static String dealUrl(String sourceUrl) {
        if (!isURL(sourceUrl)) {
            return "";
        }
        if (TextUtils.isEmpty(sourceUrl)) {
            return "";
        }
        String targetUrl = sourceUrl.trim();
        if (targetUrl.contains(" ")) {
            targetUrl = targetUrl.replace(" ", "%20");
        }
        return targetUrl;
    }


    /**
     * Only parses the string and makes no network access; a missing or unknown protocol fails
     * here, and the exception is logged.
     */
    private static boolean isURL(String url) {
        boolean isurl = false;
        try {
            URL urlStr = new URL(url);
            urlStr.toString();
            isurl = true;
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.getMessage());
        }
        return isurl;
    }

    /**
     * method desc：图片链接是否合法校验
     */

    private static boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean result = false;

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
        } else {
            return true;
        }
        return result;
    }

    /**
     * Rejects a URL when the part after the prefix is empty, is the literal "null", or starts with
     * "*". For example, the prefix followed by "null" fails.
     */
    private static boolean checkLen(String url, String urlType) {
        //去掉头，校验后缀
        String urlbak = url.substring(urlType.length(), url.length());
        if (TextUtils.isEmpty(urlbak)) {
            return false;
        } else {
            if ("null".equals(urlbak)) {
                return false;
            }
            if (urlbak.startsWith("*")) {
                return false;
            }
        }
        return true;
    }


    /**
     * onFinish receives the decoded bitmap; setIsDownload is not invoked anywhere in this class.
     */
    public interface LoadFinishListener {
        void onFinish(Bitmap bmp);

        void setIsDownload(boolean isDownload);
    }


    /**
     * An invalid context shows nothing at all, not even the placeholder. A URL that looks like a
     * bare domain path skips Glide and shows the placeholder resource directly.
     */
    public static void loadImage(Context context, String filePath, ImageView imageView, int photo, int error) {
        if (!isContextValid(context)) return;

        if (!checkUrlIsEmpty(filePath)) {
            RequestOptions options = new RequestOptions().placeholder(photo).dontAnimate().error(error);
            Glide.with(context).load(filePath).apply(options).into(imageView);
        } else {
            imageView.setImageResource(photo);
        }
    }

    /**
     * Glide rejects loads started for a destroyed activity, so that case is filtered out here; any
     * non-activity context is accepted.
     */
    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        } else {
            if (context instanceof Activity) {
                return !((Activity) context).isDestroyed();
            } else {
                return true;
            }
        }
    }

    /**
     * Returns true only when the URL contains the domain and what remains after removing it has no
     * dot. For example, the domain plus "img/abc" gives true, but the domain plus "img/abc.jpg"
     * gives false, as does any URL outside the domain.
     */
    public static boolean checkUrlIsEmpty(String urlStr) {
        if (!TextUtils.isEmpty(urlStr) && urlStr.contains(IMG_DOMAIN)) {
            if (!urlStr.replace(IMG_DOMAIN, "").contains(".")) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }
}
