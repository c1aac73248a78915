/*
 * Loads images into ImageViews through Glide, falling back to placeholder drawables. Entry points
 * check the context first: a null context is dropped, and an Activity must pass
 * BaseUtils.isActivitySafe. The resource-id and Drawable overloads also drop a null view, then
 * send the URL through checkUrlIsValid and checkUrlIsImg. If both checks pass the URL goes to
 * Glide; if not, the placeholder is set on the view directly. The shorter overloads pass the
 * default avatar as both placeholder and error. A separate one-shot bitmap download reports its
 * result to an OnResultDataListener.
 */
package com.calrero.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.core.interfaces.OnResultDataListener;
import com.ellaria.analytics.util.TLogUtils;

public class ImageLoader {
	
	
	/**
     * 加载公司Logo
     * 加载失败加载默认的图片
     */
    @SuppressLint("CheckResult")
    public static void loadCompanyLogo(Context context, String url, ImageView view){
    	// An empty url shows the default company icon without starting a request. A relative path
    	// is first prefixed with IMG_DOMAIN_WHITE_120 by wrapperCompanyLogoUrl, and the same icon
    	// serves as both placeholder and error.
    	if (!isContextValid(context)) {
    		return;
		}
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.icon_company_default);
        } else {
        	loadImage(context, wrapperCompanyLogoUrl(url), view, R.drawable.icon_company_default, R.drawable.icon_company_default);
        }
    }
    
    public static void loadImage(String url, final ImageView view) {
    	// Uses the application context, so Glide ties the request to the application's lifetime
    	// instead of a screen's.
    	loadImage(BaseApplication.getGlobalContext(), url, view);
    }

    
    public static void loadImage(Context context, String url, final ImageView view) {
    	if (!isContextValid(context)) {
    		return;
		}
    	loadImage(context, url, view, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
    }
    public static void loadImage(Context context, String url, ImageView view, @NonNull BaseRequestOptions<?> options) {
    	if (!isContextValid(context)) {
    		return;
		}
    	if (view == null) {
			return;
		}
    	// A default is filled in only when the caller set neither a drawable nor a resource id, so
    	// the caller's choice wins. Unlike the other URL overloads, this one hands the URL to
    	// Glide without the URL checks.
    	if (options.getPlaceholderDrawable() == null && options.getPlaceholderId() == 0) {
			options.placeholder(R.drawable.icon_default_avatar);
		}
		if (options.getErrorPlaceholder() == null && options.getErrorId() == 0) {
			options.error(R.drawable.icon_default_avatar);
		}
    	RequestBuilder<Drawable> builder = Glide.with(context)
        		.load(url)
        		.apply(options);
        builder.into(view);
    }
    public static void loadImage(Context context, String url, ImageView view, int resId) {
    	loadImage(context, url, view, resId, resId);
    }
    
    @SuppressLint("CheckResult")
	public static void loadImage(Context context, String url, final ImageView view, int resId, int errorResId) {
    	if (view == null) {
			return;
		}
    	if (!isContextValid(context)) {
    		return;
		}
    	// A URL that fails either check shows resId at once and starts no request. Examples are an
    	// image-domain URL with no dot after the domain, a non-http string, or a URL ending in
    	// "/null". dontAnimate stops any fade when the result arrives.
    	if (checkUrlIsValid(url) && checkUrlIsImg(url, view)) {
    		RequestBuilder<Drawable> builder = Glide.with(context)
    				.load(url)
    				.placeholder(resId)
    				.dontAnimate()
    				.error(errorResId);
            builder.into(view);
		} else {
			view.setImageResource(resId);
		}
    }
    
    public static void loadImage(Context context, String url, ImageView view, Drawable placeholder) {
    	loadImage(context, url, view, placeholder, placeholder);
    }
    
    @SuppressLint("CheckResult")
	public static void loadImage(Context context, String url, ImageView view, Drawable placeholder, Drawable error) {
    	if (view == null) {
			return;
		}
    	if (!isContextValid(context)) {
    		return;
		}
    	if (checkUrlIsValid(url) && checkUrlIsImg(url, view)) {
    		RequestBuilder<Drawable> builder = Glide.with(context).load(url)
    				.placeholder(placeholder)
    				.dontAnimate()
    				.error(error);
            builder.into(view);
		} else {
			// A rejected URL shows the placeholder, not the error drawable.
			view.setImageDrawable(placeholder);
		}
        
    }
    
    @SuppressLint("CheckResult")
	public static void loadImageWithoutDefault(Context context, String url, ImageView view) {
    	if (view == null) {
			return;
		}
    	if (!isContextValid(context)) {
    		return;
		}
    	// When the URL is rejected, nothing is set, so the view keeps whatever it was already
    	// showing.
    	if (checkUrlIsValid(url) && checkUrlIsImg(url, view)) {
    		RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(url)
                    .dontAnimate();

            builder.into(view);
		}
        
    }
    
    public static void loadImage(Context context, int resId, ImageView view) {
    	if (view == null) {
			return;
		}
    	if (!isContextValid(context)) {
    		return;
		}
    	Glide.with(context)
        .load(resId)
        .dontAnimate()
        .into(view);
    }
    
	/**
	 * A null context is rejected, an Activity is delegated to BaseUtils.isActivitySafe, and every
	 * other kind of context is accepted.
	 */
	private static boolean isContextValid(Context context) {
		if (null == context) {
			return false;
		}
		if (context instanceof Activity) {
			return BaseUtils.isActivitySafe((Activity) context);
		}
		return true;
	}
    
    /**
     * 检查加载图片的url是否正确
     */
    public static boolean checkUrlIsValid(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        // On the image domain, every occurrence of the domain is removed and the rest must contain
        // a dot: IMG_DOMAIN + "a/b.jpg" passes, IMG_DOMAIN + "a/b" fails. Any other URL must begin
        // with "http", which also covers "https"; a bare relative path fails.
        if (url.contains(BaseUrlConstants.IMG_DOMAIN)){
            url =  url.replace(BaseUrlConstants.IMG_DOMAIN, "");
            return url.contains(".");
        } else {
            return url.startsWith("http") || url.startsWith("https");
        }
    }
    
    private static String wrapperCompanyLogoUrl(String url){
    	return wrapperUrl(url, BaseUrlConstants.IMG_DOMAIN_WHITE_120);
    }

    private static String wrapperUrl(String url, String domain){
    	// An empty url gives "". An http(s) URL is returned unchanged. Anything else is appended
    	// to domain with no separator added.
    	if (TextUtils.isEmpty(url)){
            return "";
        }
        if (url.startsWith("http") || url.startsWith("https")){
            return url;
        }
        return domain + url;
    }
    
    public static boolean checkUrlIsImg(String url, View view){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        // Before rejecting a URL that ends in "/null", it logs the URL with the view's xPath. A
        // failure while logging is swallowed, so the check still returns false.
        if (url.endsWith("/null")) {
			try {
				BaseUtils.sendCustomLog("ImageView URL Error！", TLogUtils.getViewPath(view, true).xPath, "URL", url);
			}catch( Exception e ) {
				e.printStackTrace();
			}
			return false;
		}
        
        return true;
    }
    
    /**
     * 检查图片url在图片域名之后是否为空
     */
    public static boolean checkUrlIsEmpty(String url){
        // True only when the URL contains IMG_DOMAIN and nothing with a dot is left once the
        // domain is removed. An empty URL or one off the domain gives false.
        if (!TextUtils.isEmpty(url) && url.contains(BaseUrlConstants.IMG_DOMAIN)){
            url =  url.replace(BaseUrlConstants.IMG_DOMAIN, "");
            return !url.contains(".");
        } else {
            return false;
        }
    }
    
    /**
     * 下载图片
     *
     * @param url      图片地址
     * @param listener 回调接口
     */
    public static void downloadImg(String url, final OnResultDataListener<Bitmap> listener) {
        // No URL check is done here. The bitmap goes to listener.onSuccess, a failed load reports
        // the fixed message "download img fail", and clearing the target does nothing.
        Glide.with(BaseApplication.getGlobalContext())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        listener.onSuccess(bitmap);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        listener.onFail("download img fail");
                    }

                });

    }
}
