/*
 * Static entry points for loading images into views and bitmap targets with Glide. Each string-URL
 * method first passes the URL through checkUrl and checkUrlIsEmpty, then cleans it with dealUrl
 * and builds a request; ImageView requests finish in load, which turns on full disk caching only
 * when storage permission is granted, adds a 50 ms cross-fade and optional placeholder and error
 * drawables. Where a URL fails the checks, several overloads set a fallback drawable directly
 * instead. Avatar and loadImage calls are handed to the base module's ImageLoader.
 */
package com.calrero.apply.util.glide;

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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.swift.util.LogUtils;

import java.net.URL;

public class ImageLoader {

    private static final String TAG = ImageLoader.class.getName();
    /**
     * Applied only after a storage permission check, so without that permission Glide's default
     * strategy stays in effect.
     */
    private static final DiskCacheStrategy STRATEGY = DiskCacheStrategy.ALL;

    /**
     * Only onFinish is called in this class, with the decoded bitmap.
     */
    public interface LoadFinishListener {
        void onFinish(Bitmap bitmap);

        void setIsDownload(boolean isDownload);
    }

    /**
     * Has no placeholder or error drawable, and leaves the view untouched when the URL fails
     * either check.
     */
    public static void download(final Context context, String url, ImageView v) {
        if (checkUrl(url)) {
            if (!checkUrlIsEmpty(url)) {
                RequestBuilder builder = Glide.with(context)
                        .load(getGlideUrl(dealUrl(url)));
                load(builder, 0, 0, v);
            }
        }
    }

    /**
     * defaultId serves as the error drawable; for an empty image URL it is set directly even when
     * 0, but after a failed checkUrl only when non-zero.
     */
    public static void download(final Context context, String url, ImageView v, int defaultId) {
        if (checkUrl(url)) {
            if (!checkUrlIsEmpty(url)) {
                RequestBuilder builder = Glide.with(context)
                        .load(getGlideUrl(dealUrl(url)));
                load(builder, 0, defaultId, v);
            } else {
                v.setImageResource(defaultId);
            }
        } else {
            if (defaultId != 0)
                v.setImageResource(defaultId);
        }
    }

    /**
     * width is used as the placeholder resource id and height as the error resource id and as the
     * direct fallback drawable; 0 means none.
     */
    public static void download(final Context context, String url, int width, int height, ImageView v) {
        if (checkUrl(url)) {
            if (!checkUrlIsEmpty(url)) {
                RequestBuilder builder = Glide.with(context).load(getGlideUrl(dealUrl(url)));
                load(builder, width, height, v);
            } else {
                v.setImageResource(height);
            }
        } else {
            if (height != 0)
                v.setImageResource(height);
        }
    }

    /**
     * A null or destroyed Activity context stops the call with no fallback drawable; this check
     * runs only after checkUrl passes.
     */
    public static void downloadCircle(final Context context, String url, int width, int height, ImageView v) {
        if (checkUrl(url)) {
            if (!isContextValid(context)) {
                return;
            }
            if (!checkUrlIsEmpty(url)) {
                RequestBuilder builder = Glide.with(context)
                        .load(getGlideUrl(dealUrl(url)))
                        .transform(new GlideCircleTransform(context));
                load(builder, width, height, v);
            } else {
                if (height != 0)
                    v.setImageResource(height);
            }
        } else {
            if (height != 0)
                v.setImageResource(height);
        }
    }

    /**
     * Only Activity contexts are checked for destruction; any other non-null context, such as the
     * application context, counts as valid.
     */
    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * radus is in density-independent units and is converted to pixels by GlideRoundTransform;
     * width and height are placeholder and error resource ids.
     */
    public static void downloadRound(final Context context, String url, ImageView v, float radus, int width, int height) {
        if (checkUrl(url)) {
            if (!checkUrlIsEmpty(url)) {
                RequestBuilder builder = Glide.with(context)
                        .load(getGlideUrl(dealUrl(url)))
                        .transform(new GlideRoundTransform(context, radus));
                load(builder, width, height, v);
            } else {
                if (height != 0)
                    v.setImageResource(height);
            }
        } else {
            if (height != 0)
                v.setImageResource(height);
        }
    }

    /**
     * The bitmap is loaded at original size, since CustomTarget's no-argument constructor asks for
     * that. If loading fails, the listener is never called, and onLoadCleared does nothing, so the
     * listener is not told when the bitmap is cleared.
     */
    public static void downloadBitmapforImageView(final Context context, String url, final LoadFinishListener finishListener) {
        if (!checkUrl(url)) {
            return;
        }
        if (checkUrlIsEmpty(url)) {
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap()
                .load(getGlideUrl(dealUrl(url)));
        if (LPPermission.hasPermission(context, Permission.STORAGE)) {
            builder.diskCacheStrategy(STRATEGY);
        }
        builder.into(new CustomTarget<Bitmap>() {
                         @Override
                         public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                             if (finishListener != null) {
                                 finishListener.onFinish(resource);
                             }
                         }

                         @Override
                         public void onLoadCleared(Drawable placeholder) {

                         }
                     }
        );
    }


    /**
     * Same URL checks and caching rule as above, but the caller's target receives the result and
     * handles clearing.
     */
    public static void downloadBitmapforImageView(final Context context, String url, final CustomTarget target) {
        if (!checkUrl(url)) {
            return;
        }
        if (checkUrlIsEmpty(url)) {
            return;
        }

        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap()
                .load(getGlideUrl(dealUrl(url)));
        if (LPPermission.hasPermission(context, Permission.STORAGE)) {
            builder.diskCacheStrategy(STRATEGY);
        }
        builder.into(target);
    }

    /**
     * A Uri skips checkUrl, checkUrlIsEmpty and dealUrl; a null Uri does nothing.
     */
    public static void downloadUriforImageView(final Context context, Uri url, final CustomTarget simpleTarget) {
        if (url != null) {
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(url);
            if (LPPermission.hasPermission(context, Permission.STORAGE)) {
                builder.diskCacheStrategy(STRATEGY);
            }
            builder.into(simpleTarget);
        }
    }

    /**
     * The permission check uses the application context, not the caller's. Nonzero width and
     * height are resource ids for the placeholder and error drawables; Glide sizes the request
     * from the view itself.
     */
    private static void load(RequestBuilder builder, int width, int height, ImageView v) {
        if (builder != null && v != null) {
            if (LPPermission.hasPermission(ApplyApplication.getAppContext(), Permission.STORAGE)) {
                builder.diskCacheStrategy(STRATEGY);
            }
            builder.transition(new DrawableTransitionOptions().crossFade(50));
            if (width != 0) {
                builder.placeholder(width);
            }
            if (height != 0) {
                builder.error(height);
            }
            builder.into(v);
        }
    }

    private static String dealUrl(String path) {
        if (!isURL(path)) {
            return "";
        } else {
            if (!TextUtils.isEmpty(path)) {//空格转义
                String tempName = path.trim();
                if (tempName.contains(" ")) {
                    tempName = tempName.replace(" ", "%20");
                }
                return tempName;
            }
        }
        return "";
    }

    /**
     * Succeeds only when java.net.URL accepts the string, which needs a protocol it knows;
     * relative paths fail and are logged.
     */
    private static boolean isURL(String url) {
        try {
            new URL(url).toString();
            return true;
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
        return false;
    }

    /**
     * 检查图片地址在已知前缀之后是否有有效内容
     */
    private static boolean checkUrl(String photo) {
        // The first matching prefix decides, so their order matters when one prefix begins
        // another. A non-empty URL matching no prefix passes.
        boolean isCan = true;
        if (TextUtils.isEmpty(photo)) {
            return false;
        }
        if (photo.startsWith(Global.sSelvoLiaUrl)) {
            isCan = checkLen(photo, Global.sSelvoLiaUrl);
        } else if (photo.startsWith(Global.sSelvoliaUrlNormal)) {
            isCan = checkLen(photo, Global.sSelvoliaUrlNormal);
        } else if (photo.startsWith(Global.sCompanyUrl)) {
            isCan = checkLen(photo, Global.sCompanyUrl);
        } else if (photo.startsWith(Global.sCompanyUrl120x120)) {
            isCan = checkLen(photo, Global.sCompanyUrl120x120);
        } else if (photo.startsWith(Global.sCompanyUrl180x90)) {
            isCan = checkLen(photo, Global.sCompanyUrl180x90);
        } else if (photo.startsWith(Global.IMG_URL)) {
            isCan = checkLen(photo, Global.IMG_URL);
        } else if (photo.startsWith(Global.userUpBasephotoUrl)) {
            isCan = checkLen(photo, Global.userUpBasephotoUrl);
        } else if (photo.startsWith(Global.userUpBreviaryphotoUrl)) {
            isCan = checkLen(photo, Global.userUpBreviaryphotoUrl);
        } else if (photo.startsWith(Global.userUpBreviaryphotoMega)) {
            isCan = checkLen(photo, Global.userUpBreviaryphotoMega);
        } else if (photo.startsWith(BaseUrlConstants.IMG_DOMAIN)) {
            isCan = checkLen(photo, BaseUrlConstants.IMG_DOMAIN);
        }
        return isCan;
    }

    /**
     * 图片地址判断
     */
    private static boolean checkLen(String photo, String encodePathStr) {
        // Callers guarantee photo starts with encodePathStr; otherwise substring could throw or
        // compare the wrong part. The remainder fails when it is empty, the text "null", or starts
        // with "*", e.g. prefix + "null" returns false.
        String res = null;
        if (!TextUtils.isEmpty(photo)) {
            res = photo.substring(encodePathStr.length());
        }
        if (TextUtils.isEmpty(res)) {
            return false;
        } else if ("null".equals(res)) {
            return false;
        } else if (res.startsWith("*")) {
            return false;
        }
        return true;
    }

    /**
     * 加载自己的头像
     */
    public static void loadSelfAvatar(Context context, ImageView imageView) {

        // The local avatar URL wins; with neither value set, nothing is loaded and the view is
        // left as it was.
        if (!TextUtils.isEmpty(Global.getUserLocalAvatarUrl())) {
            loadImage(context, Global.getUserLocalAvatarUrl(), imageView, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
        } else if (!TextUtils.isEmpty(Global.getUserPhoto())) {
            // The user photo is a path appended to sSelvoliaUrlNormal.
            loadImage(context, Global.sSelvoliaUrlNormal + Global.getUserPhoto(), imageView, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String imageId, ImageView target) {
        // Passes the default avatar for both the default and error image arguments.
        com.calrero.base.utils.ImageLoader.loadImage(context, imageId, target, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String imageUrl, ImageView target, int defaultImage, int errorImage) {
        com.calrero.base.utils.ImageLoader.loadImage(context, imageUrl, target, defaultImage, errorImage);
    }

    private static String getGlideUrl(String url) {
        // Returns its input unchanged.
        return url;
    }


    /**
     * True when the URL contains IMG_DOMAIN and no dot remains once every occurrence of it is
     * removed, e.g. IMG_DOMAIN + "photos/" gives true while IMG_DOMAIN + "a.jpg" gives false.
     */
    public static boolean checkUrlIsEmpty(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(BaseUrlConstants.IMG_DOMAIN)) {
                if (!url.replace(BaseUrlConstants.IMG_DOMAIN, "").contains(".")) {
                    return true;
                }
            }
        }
        return false;
    }

}
