/*
 * Static helpers that load images through Glide: asynchronous Bitmap delivery to a listener, a
 * blocking download, and loading into an ImageView that is hidden when there is nothing to show.
 * Both Bitmap paths pass the same gates. checkUrl rejects known prefixes followed by nothing,
 * "null" or "*", and checkUrlAvailable rejects image-domain http(s) URLs with no dot after the
 * domain. dealUrl then trims the URL and escapes spaces, and getGlideUrl wraps it without headers.
 * loadWithVisibleCheck skips all of these and passes the URL to Glide as given.
 */
package com.calrero.recruit.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.permission.LPPermission;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPHttpApi;

import java.net.URL;

/**
 * 图片工具类
 */
public class ImageLoader {
    /**
     * Caches both original and transformed data on disk, but only where a caller applies it.
     */
    private static final DiskCacheStrategy STRATEGY = DiskCacheStrategy.ALL;
    private static final int PLACE_HOLDER = 0;
    private static final int ERROR = 0;

    /**
     * 下载Bitmap
     *
     * @param context
     * @param mContUrl
     * @param listener
     */
    public static void downloadBitmapforImageView(Context context, String mContUrl,
                                                  final LoadFinishListener listener) {
        // A rejected URL returns without any callback, so the listener hears nothing.
        if (!checkUrl(mContUrl)) return;
        if (!checkUrlAvailable(mContUrl)) return;
        RequestOptions options = new RequestOptions();
        // The ALL strategy is set only when LPPermission reports permission for this context;
        // otherwise Glide's default disk caching applies.
        if (LPPermission.hasPermission(context)) {
            options.diskCacheStrategy(STRATEGY);
        }
        Glide.with(context)
                .asBitmap()
                .load(getGlideUrl(dealUrl(mContUrl)))
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A null listener still triggers the load. No failure callback is
                        // overridden, so a failed load is never reported to the listener.
                        if (listener != null) {
                            listener.onFinish(resource);
                        }
                    }
                });
    }

    /**
     * 加载图片  并显示
     *
     * @param imageView 显示的图片控件
     * @param url       图片地址 为空则隐藏图片控件
     */
    public static void loadWithVisibleCheck(@NonNull final ImageView imageView,
                                            final String url) {
        // Guards against a null view even though the parameter is annotated NonNull.
        if (null == imageView) {
            return;
        }

        // An empty URL hides the view at once and starts no request.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // SIZE_ORIGINAL loads at full resolution regardless of the view's size.
        Glide.with(imageView.getContext()).load(url).override(Target.SIZE_ORIGINAL)
                .into(new CustomViewTarget<ImageView, Drawable>(imageView) {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
                // The view is shown only once the drawable arrives; until then it keeps its
                // previous visibility.
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the view is hidden and any old image is cleared, so no stale picture
                // remains.
                imageView.setVisibility(View.GONE);
                imageView.setImageDrawable(null);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 同步下载图片
     *
     * @param context
     * @param mContUrl
     * @return
     */
    public static Bitmap downloadImageSync(Context context, String mContUrl) {
        // Returns null, not an exception, when either gate rejects the URL.
        if (!checkUrl(mContUrl)) return null;
        if (!checkUrlAvailable(mContUrl)) return null;
        Bitmap bitmap = null;
        if (mContUrl != null) {
            try {

                // submit().get() blocks the calling thread until the load ends. Any exception,
                // including Glide refusing a call on the main thread or a failed load, is printed
                // and null is returned.
                bitmap = Glide.with(context)
                        .asBitmap()
                        .load(getGlideUrl(dealUrl(mContUrl)))
                        .submit().get();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private static GlideUrl getGlideUrl(String mContUrl) {
        try {
            // Wraps the URL with no extra headers.
            return new GlideUrl(mContUrl, Headers.NONE);
        } catch (Exception e) {
            e.printStackTrace();
            return new GlideUrl("www." + LPHttpApi.LP_DOMAIN, Headers.NONE);
        }
    }

    private static String dealUrl(String url) {
        // Any string that java.net.URL cannot parse becomes "", which later forces the getGlideUrl
        // fallback.
        if (!isURL(url)) {
            return "";
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        if (url.contains(" ")) {
            url = url.replace(" ", "%20");
        }
        return url;
    }

    private static boolean isURL(String url) {
        boolean isurl = false;
        try {
            new URL(url).toString();
            isurl = true;
        } catch (Exception e) {
            isurl = false;
        }
        return isurl;
    }

    /**
     * 检测url开头是否正确
     *
     * @param url
     * @return
     */
    private static boolean checkUrl(String url) {
        // An empty URL fails. Otherwise the first matching prefix decides through checkLen, and a
        // URL matching no listed prefix falls through and passes.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            if (url.startsWith(Global.DEFAULT_USER_HEAD)) {
                return checkLen(url, Global.DEFAULT_USER_HEAD);
            } else if (url.startsWith(Global.DEFAULT_USER_HEAD)) {
                return checkLen(url, Global.DEFAULT_USER_HEAD);
            } else if (url.startsWith(Global.DEFAULT_USER_HEAD)) {
                return checkLen(url, Global.DEFAULT_USER_HEAD);
            } else if (url.startsWith(Global.DEFAULT_USER_HEAD)) {
                return checkLen(url, Global.DEFAULT_USER_HEAD);
            } else if (url.startsWith(Global.IMG_URL)) {
                return checkLen(url, Global.IMG_URL);
            } else if (url.startsWith(Global.userUpBasephotoUrl)) {
                return checkLen(url, Global.userUpBasephotoUrl);
            } else if (url.startsWith(Global.userUpBreviaryphotoUrl)) {
                return checkLen(url, Global.userUpBreviaryphotoUrl);
            } else if (url.startsWith(Global.userUpBreviaryphotoMega)) {
                return checkLen(url, Global.userUpBreviaryphotoMega);
            } else if (url.startsWith(Global.IMG_DOMAIN)) {
                return checkLen(url, Global.IMG_DOMAIN);
            }
        }
        return true;
    }

    private static boolean checkLen(String url, String suffix) {
        // The name is the text after the matched prefix. With that prefix, "null" or "*a.jpg"
        // fails, while "a.jpg" passes.
        String name = url.substring(suffix.length(), url.length());
        if (TextUtils.isEmpty(name)) {
            return false;
        } else if ("null".equals(name)) {
            return false;
        } else if (name.startsWith("*")) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Also public. Non-http(s) URLs, and http(s) URLs without IMG_DOMAIN, pass unchanged.
     */
    public static boolean checkUrlAvailable(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if ((URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url))
                && !TextUtils.isEmpty(url)
                && url.contains(Global.IMG_DOMAIN)) {
            // Every occurrence of the domain is removed, and the rest must contain a dot. For
            // example, the domain plus "abc" fails, while the domain plus "abc.jpg" passes.
            String pic_url = url.replace(Global.IMG_DOMAIN, "");
            if (pic_url.contains(".")) {
                return true;
            }
            return false;
        }

        return true;
    }


    /**
     * Called only from downloadBitmapforImageView, and only when the bitmap loads successfully.
     */
    public interface LoadFinishListener {

        public void onFinish(Bitmap bitmap);
    }
}
