/*
 * Loads images into ImageViews with Glide, defaulting both placeholder and error drawables to the
 * default avatar. URLs that checkUrlIsEmpty flags skip Glide entirely and get the error drawable
 * at once.
 */
package com.calrero.resume.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.resume.R;

public class ImageUtils {
    public static void loadImage(Context context, String imgUrl, ImageView target) {
        loadImage(context, imgUrl, target, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
    }

    public static void loadImage(Context context, String imgUrl, ImageView target, int placeHolderRes, int errorRes) {
        // Flagged URLs skip the network request; null or empty URLs are not flagged and still go
        // through Glide.
        if (checkUrlIsEmpty(imgUrl)) {
            target.setImageResource(errorRes);
        } else {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(imgUrl)
                    .placeholder(placeHolderRes))
                    .dontAnimate())
                    .error(errorRes))
                    .into(target);
        }
    }

    public static void loadImage(Context context, String imgUrl, ImageView target, int errorRes) {
        if (checkUrlIsEmpty(imgUrl)) {
            target.setImageResource(errorRes);
        } else {
            ((RequestBuilder) Glide.with(context).load(imgUrl)
                    .error(errorRes))
                    .into(target);
        }
    }

    /**
     * True only for a URL containing IMG_DOMAIN_MIDDLE that has no "." once that part is removed,
     * meaning it names no file with an extension. Null, empty or other URLs return false.
     */
    public static boolean checkUrlIsEmpty(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(BaseUrlConstants.IMG_DOMAIN_MIDDLE)) {
            if (!imgUrl.replace(BaseUrlConstants.IMG_DOMAIN_MIDDLE, "").contains(".")) {
                return true;
            }
        }
        return false;
    }
}
