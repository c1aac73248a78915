/*
 * Loads images into ImageView instances with Glide, after checking the context and the URL. The
 * shorter loadImage overloads fall through to the five-argument one. That method does nothing for
 * a null view or a finishing or destroyed activity. It shows the placeholder when checkUrlIsValid
 * or checkUrlIsImg rejects the URL, and otherwise passes the URL to Glide. URLs ending in "/null"
 * are also reported through LiveTLogUtils.
 */
package com.calrero.live.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calrero.live.R;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.ellaria.analytics.util.TLogUtils;

public class LiveImageLoader {

    public static void loadImage(String url, ImageView imageView){
        // The application context is never an Activity, so the activity liveness check always
        // passes for this overload.
        loadImage(LPBaseApplication.getApplication(), url, imageView);
    }
    /**
     * 加载图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if(!isContextValid(context))
            return;
        // The default avatar serves as both the placeholder and the error image.
        loadImage(context, url, imageView, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String url, ImageView iv, int placeholderResId, int errorResId) {
        if(iv == null) return;

        if(!isContextValid(context))
            return;

        // A rejected URL shows the placeholder resource, not the error resource, and Glide is
        // never called.
        if (!checkUrlIsValid(url) || !checkUrlIsImg(url, iv)) {
            iv.setImageResource(placeholderResId);
            return;
        }

        Glide.with(context).load(url).placeholder(placeholderResId).dontAnimate().error(errorResId).into(iv);
    }


    private static boolean isContextValid(Context context){
        if(context == null)
            return false;
        boolean result = true;
        // Non-activity contexts, such as the application, are always treated as valid.
        if(context instanceof Activity){
            result = LiveBaseUtils.isActivitySafe((Activity) context);
        }
        return result;
    }

    /**
     * 检测url是否有效（包括是否有主域名）
     */
    public static boolean checkUrlIsValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //含有主域名是有效的图片url
        if (url.contains(TDBaseUrlConstants.IMG_DOMAIN)) {
            url = url.replace(TDBaseUrlConstants.IMG_DOMAIN, "");
            return url.contains(".");
        } else if (url.startsWith("http") || url.startsWith("https")) {
            return true;
        }
        return false;
    }

    /**
     * 检测图片地址是否有误
     */
    public static boolean checkUrlIsImg(String url, View view) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // A path ending in "/null" is logged together with the view's XPath, so the screen that
        // produced it can be found.
        if (url.endsWith("/null")) {
            try {
                LiveTLogUtils.sendCustomLog("ImageView URL Error！", TLogUtils.getViewPath(view, true).xPath, "URL", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    public static void loadLiveRoomPendant(Fragment fragment, ImageView imageView, String pendantUrl){
        // The pendant path is appended to the normal image domain. A ".gif" suffix selects asGif
        // so the image animates.
        String url = TDBaseUrlConstants.IMG_DOMAIN_NORMAL + pendantUrl;
        if(pendantUrl.endsWith(".gif")){
            Glide.with(fragment).asGif().load(url).into(imageView);
        }else {
            Glide.with(fragment).load(url).into(imageView);
        }
    }
}
